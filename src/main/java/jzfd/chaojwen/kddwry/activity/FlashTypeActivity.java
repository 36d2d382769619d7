/*
 * Drives the torch from a horizontal picker of modes. Once the list has been laid out, placeholder
 * items are added at both ends so the first and last real items can reach the middle. Each call of
 * scrollToCenter that finds its item reads that item's type into flashMode and applies it.
 * applyFlashMode sets the torch directly for mode 0, ties it to the light sensor for mode 1, and
 * starts a background blinking thread for modes 2 to 12, each guarded by the torchOn and blinking
 * flags. Toggling, going back and destruction all change these flags before the mode is applied
 * again.
 */
package jzfd.chaojwen.kddwry.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import jzfd.chaojwen.kddwry.util.DensityUtil;
import jzfd.chaojwen.kddwry.util.ItemSelector;
import jzfd.chaojwen.kddwry.ad.AdActivity;
import jzfd.chaojwen.kddwry.adapter.CheckAdapter;
import jzfd.chaojwen.kddwry.entity.SgdModel;
import jzfd.naikhfu.iitorkw.R;

public class FlashTypeActivity extends AdActivity {

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.iv_l)
    ImageView ivL;
    @BindView(R.id.kg)
    QMUIAlphaImageButton kg;
    @BindView(R.id.rvbg)
    ImageView rvbg;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    private CheckAdapter adapter;
    private List<SgdModel> models;
    /**
     * Number of empty placeholder items added at each end of the list; it stays 0 until the first
     * layout pass computes it.
     */
    private int paddingItems = 0;
    /**
     * Horizontal middle of the list in pixels, the point every snapped item's centre is moved to.
     */
    private int centerX;
    private CameraManager cameraManager;
    /**
     * Type of the item last centred; it is -1 until the first snap, and applyFlashMode has no case
     * for -1, so then only the blinking flag changes.
     */
    private int flashMode = -1;
    private boolean torchOn = false; // 用于切换手电筒开关的标志
    private boolean blinking = false; // 标志是否正在闪烁
    private volatile int blinkRun = 0; // counts blinkTorch calls; only the latest thread blinks

    private DecelerateInterpolator interpolator = new DecelerateInterpolator();
    /**
     * Set by any touch on the list and cleared when scrolling settles, so only scrolls the user
     * started lead to a snap; the smoothScrollBy inside scrollToCenter also ends in the idle
     * state, and without this flag it would trigger another snap.
     */
    private boolean userTouching = false;
    /**
     * Reused buffer holding the three positions around the middle, each with its distance from
     * centerX.
     */
    private List<ItemSelector.CenterCandidate> centerCandidates = new ArrayList<>();
    
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash_type;
    }
    
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initViews() {
        topBar.setTitle("炫彩手电筒");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClicked(v));
        // 获取 CameraManager
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        ViewTreeObserver vto = list.getViewTreeObserver();
        // The list's width is known only after layout, so the padding and the list data are set up
        // here; the listener removes itself on API 16 and above, so setupList runs once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                //获得整个列表的中心位置
                centerX = list.getWidth()/2;
                //由于使用的是HORIZONTAL的布局，所以获取到的宽度图片宽度，就是一个item的宽度,dp转换为像素px
                int itemPx = DensityUtil.dpToPx(context, 100.0F);
                // For a 1080 px wide list and a 100 dp item of 300 px at density 3, 1080/300 = 3
                // and (3+1)/2 = 2, so two placeholders go at each end.
                paddingItems = (list.getWidth()/itemPx+1)/2; // 计算需要补全的item数量
                setupList();
            }
        });

        // 延时滑动到中间
        list.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void run() {
                scrollToCenter(paddingItems);
            }
        }, 100);
    }

    private void setupList() {
        adapter = new CheckAdapter();
        models = SgdModel.getlist();
        // 在列表的开头和末尾添加占位项
        for (int i = 0; i < paddingItems; i++) {
            models.add(0, new SgdModel(true, "", 1));
        }

        for (int i = 0; i < paddingItems; i++) {
            models.add(new SgdModel(true, "", 1));
        }

        adapter.setData(models);
        list.setAdapter(adapter);

        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    Log.i("ccb", "onScrollStateChanged:首个item: "+firstVisibleItem+"  末尾item:"+lastVisibleItem);
                    if (userTouching){
                        // 重置用户触摸标记
                        userTouching = false;
                        // Middle of the visible range: first 3 and last 7 give 3 + 4/2 = 5, so
                        // positions 4, 5 and 6 are measured.
                        int centerPosition = (firstVisibleItem + (lastVisibleItem - firstVisibleItem) / 2);
                        centerCandidates.clear();
                        // Position 0 is not measured because it has no left neighbour;
                        // scrollToCenter then clamps it to the first real item.
                        if (centerPosition!=0){
                            for (int a = centerPosition-1; a < centerPosition+2; a++){
                                View centerItem = recyclerView.getLayoutManager().findViewByPosition(a);
                                int location = centerItem.getLeft()+centerItem.getWidth()/2;
                                int diff = Math.abs(centerX-location);
                                centerCandidates.add(new ItemSelector.CenterCandidate(a, diff));
                            }
                            // The position returned by ItemSelector.findClosest for these
                            // candidates replaces the middle guess.
                            ItemSelector.CenterCandidate closest = ItemSelector.findClosest(centerCandidates);
                            centerPosition = closest.position;
                        }
                        scrollToCenter(centerPosition);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    recyclerView.getChildAt(i).invalidate();
                }
            }
        });

        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 标记为用户正在触摸
                userTouching = true;
                // Returning false leaves the event to the RecyclerView, so scrolling works as
                // usual while the flag is recorded.
                return false;
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void scrollToCenter(int centerPosition) {
        // Clamps to the real items: with 2 placeholders at each end of 13 real ones (17 items),
        // positions below 2 become 2, and positions from 14 up become 14, the last real item.
        if (centerPosition<paddingItems){
            centerPosition = paddingItems;
        }
        if (centerPosition >= adapter.getItemCount() - paddingItems-1){
            centerPosition = adapter.getItemCount() - paddingItems-1;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
        View centerItem = layoutManager.findViewByPosition(centerPosition);
        Log.i("ccb", "滑动后中间View的索引: "+centerPosition);
        // findViewByPosition gives null for an item that is not laid out, and then neither the
        // scroll nor the mode change happens.
        if (centerItem==null){
            return;
        }
        int halfw = centerItem.getWidth()/2;
        // 计算需要滚动到的位置
        int left = centerItem.getLeft();
        // Distance from the item's centre to the list's centre: left 400, half-width 150 and
        // centerX 540 give 400 - 540 + 150 = 10, so the content moves 10 px left and the item's
        // centre goes from 550 to 540.
        int scrollOffset = left - centerX + halfw;
        Log.i("ccb", "\n居中位置距离左部距离: "+centerX+"\n当前居中控件距离左部距离: "+left+"\n当前居中控件的一半高度: "+halfw+"\n滑动后再次移动距离: "+scrollOffset);
        // 平滑滚动到中间
        list.smoothScrollBy(scrollOffset, 0,interpolator);
        // The mode is read and applied as the scroll starts, not when it ends.
        flashMode = models.get(centerPosition).getType();
        applyFlashMode();
    }
    
    private void onBackClicked(View v) {
        // Clearing torchOn before applying makes mode 0 turn the torch off, makes mode 1
        // unregister the sensor, and lets a blinking thread stop after its current cycle.
        torchOn = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            applyFlashMode();
        }
        finish();
    }

// region 灵敏度
    // 传感器监听器
    public class LightSensorListener implements SensorEventListener {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onSensorChanged(SensorEvent event) {
            // 传感器数据改变时调用
            float accuracy = event.accuracy;//感应器的精度
            float lightLevel = event.values[0];
            // Any reading that arrives after the mode has left 1 unregisters the listener and
            // leaves the torch to the mode now chosen.
            if (flashMode!=1){
                sensorManager.unregisterListener(this);
                return;
            }
            if (lightLevel < 50) {// 低于50lux时将手电筒打开
                turnOnTorch();
            }  else {// 不低于50lux时将手电筒关闭
                turnOffTorch();
            }
            Log.i("8899", "onSensorChanged: acc"+accuracy+       "onSensorChanged: lux"+lightLevel);
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 传感器精度改变时调用
        }
    }
    private SensorManager sensorManager;
    private Sensor lightSensor;
    private LightSensorListener sensorListener;
    // 注册光线传感器监听
    private void registerLightSensor() {
        // The manager and sensor are fetched again on each registration; sensorManager stays null
        // until mode 1 first runs with the torch on, which unregisterLightSensor checks for.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // One listener is kept, so applying the mode again does not register a second one.
        if (sensorListener == null) {
            sensorListener = new LightSensorListener();
        }
        sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    // 取消光线传感器监听
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void unregisterLightSensor() {
        // 取消光线传感器监听
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        // 关闭手电筒
        turnOffTorch();
    }
// endregion

    @Override
    protected void toggleTorch() {
        super.toggleTorch();
        // The flag flip, the mode change and the image swap are posted to the list's queue, so
        // they run together on the UI thread after super.toggleTorch.
        list.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void run() {
                torchOn = !torchOn; // 切换手电筒状态
                applyFlashMode(); // 应用闪光模式
                if (torchOn) {
                    ivL.setImageResource(R.mipmap.tab1_lightk);
                    kg.setImageResource(R.mipmap.tab1_lk);
                } else {
                    ivL.setImageResource(R.mipmap.tab1_lightg);
                    kg.setImageResource(R.mipmap.tab1_lg);
                }
            }
        });
    }

    // 根据 flashMode 变量更改手电筒状态
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void applyFlashMode() {
        // Blinking starts from torchOn; modes 0 and 1 clear it, and a mode outside 0 to 12, such
        // as the initial -1, changes nothing else.
        blinking = torchOn; // 只有手电筒开启时才开始闪烁
        
        switch (flashMode) {
            case 0 -> {
                blinking = false;
                if (torchOn){
                    turnOnTorch();
                } else {
                    turnOffTorch();
                }
            }
            case 1 -> {// 光感感应模式：低于50lux时打开手电筒，否则关闭
                blinking = false;
                if (torchOn){
                    registerLightSensor();
                } else {
                    unregisterLightSensor();
                }
            }
            // Each number is both the on time and the off time in milliseconds, so mode 2 gives a
            // 1 s cycle and mode 12 a 200 ms cycle. Modes 2 and 8 both use 500. With torchOn
            // false, blinkTorch still ends the previous thread, and the new one exits at once.
            case 2 -> blinkTorch(500);
            case 3 -> blinkTorch(1000);
            case 4 -> blinkTorch(900);
            case 5 -> blinkTorch(800);
            case 6 -> blinkTorch(700);
            case 7 -> blinkTorch(600);
            case 8 -> blinkTorch(500);
            case 9 -> blinkTorch(400);
            case 10 -> blinkTorch(300);
            case 11 -> blinkTorch(200);
            case 12 -> blinkTorch(100);
        }
    }

    // 用于关闭闪光灯（手电筒）
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void turnOffTorch() {
        try {
            // A CameraAccessException is only printed, so the torch keeps whatever state it had.
            cameraManager.setTorchMode(CAMERA_ID, false);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    // 用于打开闪光灯（手电筒）
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void turnOnTorch() {
        try {
            cameraManager.setTorchMode(CAMERA_ID, true);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera id string passed to every setTorchMode call.
     */
    private  String CAMERA_ID = "0";

    // 用于实现闪烁效果的方法
    public void blinkTorch(int delay) {
        // Each call starts a new thread and ends the one before. A thread checks blinking and
        // whether it is still the latest only after a full on/off cycle, so it stops up to
        // 2 × delay later and ends with the torch off, unless mode 0 or 1 has taken over with the
        // torch on.
        int run = ++blinkRun;
        new Thread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void run() {
                while (blinking && run == blinkRun) {
                    // 打开
                    turnOnTorch();
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // 关闭
                    if (!torchOn || flashMode > 1) {
                        turnOffTorch();
                    }
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.kg})
    public void onClick() {
        handleSwitchClick();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing blinking lets a running blink thread end after its current cycle; the listener
        // is then removed and the torch turned off.
        blinking = false; // 停止闪烁
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            turnOffTorch();
            unregisterLightSensor();
        }
    }
}
