/*
 * Keeps the running Application in a static field set during onCreate, so getInstance returns null
 * before that call.
 */
package jzfd.chaojwen.kddwry;

import android.app.Application;

/**
 * The application. getInstance returns the running instance once onCreate has run.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }
}
