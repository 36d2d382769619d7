/*
 * Drives the flashlight screen through its switch, its horizontal mode picker, the light sensor
 * and the back button. It checks the torch state of camera "0" and the registered sensor
 * listeners. Each test starts from a freshly set-up activity with the camera and light sensor
 * registered. Drags are slow touch sequences followed by idle time, so the picker's snap decides
 * which mode is centred and applied. Blink timing runs on real wall-clock time, with tolerance
 * ranges, because the blinking works on its own timing rather than through the idled main looper.
 */
package jzfd.chaojwen.kddwry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import jzfd.chaojwen.kddwry.entity.SgdModel;
import jzfd.naikhfu.iitorkw.R;

@RunWith(RobolectricTestRunner.class)
public class FlashTypeActivityTest {
    private ActivityController<FlashTypeActivity> controller;
    private FlashTypeActivity activity;
    private ShadowCameraManager camera;
    private ShadowSensorManager sensors;
    private Sensor light;
    private RecyclerView list;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(FlashTypeActivity.class).setup();
        activity = controller.get();
        camera = shadowOf((CameraManager) activity.getSystemService(Context.CAMERA_SERVICE));
        camera.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        sensors.addSensor(light);
        list = activity.findViewById(R.id.list);
        // The first idle lets the list lay out and snap, which the picker test relies on to find
        // mode 0 centred.
        idle(1000);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private void clickSwitch() {
        activity.findViewById(R.id.kg).performClick();
        idle(100);
    }

    // A slow touch-drag that moves the content dx pixels to the left, then lets the list settle.
    private void drag(int dx) {
        long t = SystemClock.uptimeMillis();
        // The touch starts at the list's centre, so the drag acts on the centred item.
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 50 ms apart, each adding a tenth of dx: for dx = 110, x falls by 11 px per
        // step and ends 110 px left of centre.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, x - dx * i / 10f, y, 0));
        }
        // A last move at the same spot 1.5 s later leaves the release with almost no velocity, so
        // no fling adds to the snap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x - dx, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x - dx, y, 0));
        idle(1000);
    }

    // The name on the item whose centre is the list's centre, or null when none is centred.
    private String centredName() {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // This is an exact pixel match, so an item that is off by one pixel, or a list still
            // moving, gives null.
            if (child.getLeft() + child.getWidth() / 2 == list.getWidth() / 2) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }

    private String modeName(int type) {
        // Indexing by type works only because each mode's position in getlist equals its type.
        return SgdModel.getlist().get(type).getName();
    }

    private void sense(float lux) {
        // The single value is the lux reading.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] {lux}).build());
    }

    private int imageOf(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchTurnsTorchOnAndOffAndSwapsPictures() {
        clickSwitch();
        assertTrue(camera.getTorchMode("0"));
        // Torch on shows the tab1_lightk and tab1_lk pictures; torch off brings back lightg and
        // lg.
        assertEquals(R.mipmap.tab1_lightk, imageOf(R.id.iv_l));
        assertEquals(R.mipmap.tab1_lk, imageOf(R.id.kg));
        clickSwitch();
        assertFalse(camera.getTorchMode("0"));
        assertEquals(R.mipmap.tab1_lightg, imageOf(R.id.iv_l));
        assertEquals(R.mipmap.tab1_lg, imageOf(R.id.kg));
    }

    @Test
    public void pickerCentresFirstModeThenSnapsTheDraggedItemAndAppliesIt() {
        assertEquals(modeName(0), centredName());
        clickSwitch();
        // A drag of about one item to the left centres mode 1, the light sensor mode, and applying
        // it registers exactly one listener.
        drag(110);
        assertEquals(modeName(1), centredName());
        assertEquals(1, sensors.getListeners().size());
    }

    @Test
    public void snapStopsAtTheFirstRealMode() {
        // Dragging to the right past the start cannot centre a placeholder; the snap stops on mode
        // 0.
        drag(-300);
        assertEquals(modeName(0), centredName());
    }

    // Times the torch's next full on or off phase in ms, or 0 when none ends within 3 s.
    private long phase() throws InterruptedException {
        // changed stays 0 until the first flip; since currentTimeMillis is positive, a non-zero
        // value marks that the timing has started.
        long changed = 0;
        boolean last = camera.getTorchMode("0");
        // Polls every 5 ms for at most 3 s, so measured phases are accurate to a few milliseconds
        // plus sleep overshoot.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            boolean now = camera.getTorchMode("0");
            if (now != last) {
                long at = System.currentTimeMillis();
                // The first flip starts the clock and the second returns the elapsed time, so one
                // call measures one complete on or off phase.
                if (changed > 0) return at - changed;
                changed = at;
                last = now;
            }
        }
        return 0;
    }

    @Test
    public void lightSensorModeSwitchesTorchAtFiftyLuxUntilLeftOrClosed() {
        clickSwitch();
        drag(100);
        // The short second drag snaps back to mode 1, so re-applying the same mode must still
        // leave only one listener.
        drag(30);
        assertEquals(modeName(1), centredName());
        assertEquals(1, sensors.getListeners().size());
        // The torch is on below 50 lux and off at 50 or more: 10 gives on, 50 gives off, and 49.9
        // gives on.
        sense(10);
        assertTrue(camera.getTorchMode("0"));
        sense(50);
        assertFalse(camera.getTorchMode("0"));
        sense(49.9f);
        assertTrue(camera.getTorchMode("0"));
        // Moving to mode 0 removes the listener, so 100 lux no longer switches the torch off and
        // the steady mode keeps it on.
        drag(-100);
        sense(100);
        assertTrue(camera.getTorchMode("0"));
        assertTrue(sensors.getListeners().isEmpty());
        // Destroying the screen must leave no listener and the torch off.
        controller.destroy();
        assertTrue(sensors.getListeners().isEmpty());
        assertFalse(camera.getTorchMode("0"));
    }

    @Test
    public void blinkModeBlinksAtItsPeriodUntilClosed() throws InterruptedException {
        clickSwitch();
        drag(200);
        assertEquals(modeName(2), centredName());
        long phase = phase();
        // Mode 2 is the 500 ms blink; the range 450 to 900 allows for polling and scheduling
        // delay.
        assertTrue("phase " + phase, phase >= 450 && phase < 900);
        // Mode 3 blinks at 1000 ms alone once mode 2's thread has run out its cycle.
        drag(100);
        Thread.sleep(600);
        for (int i = 0; i < 2; i++) {
            phase = phase();
            // Two phases in a row within 900 to 1400 ms exclude any leftover 500 ms flips mixed
            // in.
            assertTrue("phase " + phase, phase >= 900 && phase < 1400);
        }
        // Steady mode 0, chosen while the blink is on, keeps the torch on.
        for (int i = 0; i < 400 && !camera.getTorchMode("0"); i++) Thread.sleep(5);
        drag(-300);
        assertEquals(modeName(0), centredName());
        // Waiting past one full 1000 ms phase means a blink that was still running would have
        // turned the torch off by now.
        Thread.sleep(1100);
        assertTrue(camera.getTorchMode("0"));
        drag(200);
        assertEquals(modeName(2), centredName());
        controller.destroy();
        // The 1.2 s wait outlasts any blink phase, then ten samples over about 600 ms must all
        // find the torch off.
        Thread.sleep(1200);
        for (int i = 0; i < 10; i++, Thread.sleep(60)) {
            assertFalse(camera.getTorchMode("0"));
        }
    }

    @Test
    public void backTurnsTorchOffAndCloses() {
        clickSwitch();
        // The QMUI top bar's left back button.
        activity.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertFalse(camera.getTorchMode("0"));
        assertTrue(activity.isFinishing());
    }
}
