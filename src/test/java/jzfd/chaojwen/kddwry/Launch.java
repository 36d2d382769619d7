/*
 * Starts every launcher activity of the app's own package under Robolectric and saves a PNG of
 * each one's drawn window. A fake camera "0" is registered first, so screens that look up the
 * torch at startup find one. The screens are started one after another, each run through its full
 * start-up and then given a second of main-looper time before drawing.
 */
package jzfd.chaojwen.kddwry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraManager;
import android.view.View;


import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, not a test: opens each launcher screen of the manifest as the phone would (with a
 * camera "0" for the torch) and draws it to target/screens/<Activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // The camera has to exist before any activity is built, because setup runs onCreate and
        // onResume right away.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            // asSubclass throws ClassCastException if a launcher entry is not an Activity.
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // The launch intent carries the activity's class name, so getIntent on the screen sees
            // the launcher action and category as a real launch would.
            Activity activity = Robolectric.buildActivity(type, new Intent(launcher).setClassName(app, info.activityInfo.name)).setup().get();
            // Gives delayed posts and layout passes up to one second to run, so the drawing shows
            // the settled screen.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View decor = activity.getWindow().getDecorView();
            // The decor view's size comes from layout; a width or height of 0 would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(dir, type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("started " + info.activityInfo.name + " -> " + png);
        }
    }
}
