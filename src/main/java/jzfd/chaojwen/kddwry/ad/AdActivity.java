/*
 * Gives every screen one fixed start-up order: set the window flags, inflate the layout, bind
 * views, then let the subclass set itself up. Subclasses supply the layout and setup and may
 * override the two no-op hooks; a switch click is routed through handleSwitchClick to toggleTorch.
 */
package jzfd.chaojwen.kddwry.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the screens: full screen unless isFullScreen says no, the layout from getLayoutId, the
 * ButterKnife bindings, then initViews. goBack and toggleTorch are hooks for the screens.
 */
public abstract class AdActivity extends Activity {
    protected Context context;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (isFullScreen()) {
            // The fullscreen flag is set before setContentView, while the window is still being
            // set up.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the bound views only exist once the layout
        // is inflated; initViews comes last so it can use them.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    protected void goBack() {
    }

    protected void toggleTorch() {
    }

    // 开关按钮点击
    protected void handleSwitchClick() {
        toggleTorch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is assigned only in onCreate, so this relies on onCreate having completed.
        unbinder.unbind();
    }
}
