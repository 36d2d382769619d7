/*
 * Checks that the screen's two sign images swap drawable levels every half second, and that the
 * swapping stops after the screen is closed and destroyed.
 */
package jzfd.chaojwen.kddwry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import jzfd.naikhfu.iitorkw.R;

@RunWith(RobolectricTestRunner.class)
public class JgpActivityTest {

    private static void assertLevels(JgpActivity activity, int iv1, int iv2) {
        // The two levels are always opposite, so one sign shows level 1 while the other shows 0.
        assertEquals(iv1, ((ImageView) activity.findViewById(R.id.iv1)).getDrawable().getLevel());
        assertEquals(iv2, ((ImageView) activity.findViewById(R.id.iv2)).getDrawable().getLevel());
    }

    @Test
    public void signsSwapEveryHalfSecondUntilClosed() {
        ActivityController<JgpActivity> controller = Robolectric.buildActivity(JgpActivity.class).setup();
        JgpActivity activity = controller.get();
        assertLevels(activity, 0, 1);
        // Each 500 ms of main-looper time performs exactly one swap.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertLevels(activity, 1, 0);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertLevels(activity, 0, 1);

        activity.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(activity.isFinishing());
        // destroy runs after finish has been requested through the back button, as on a real
        // close.
        controller.destroy();
        // The swap already posted still runs once; none follows it.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertLevels(activity, 1, 0);
        // Another 1.5 s, three more periods, passes with no further swap.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertLevels(activity, 1, 0);
    }
}
