package jzfd.chaojwen.kddwry.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import jzfd.chaojwen.kddwry.ad.AdActivity;
import jzfd.naikhfu.iitorkw.R;

/**
 * Warning sign screen. iv1 and iv2 swap drawable levels every 500 ms while animating is true.
 */
public final class JgpActivity extends AdActivity {
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jgp;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findViewCached(R.id.topBar)).setTitle("警告牌");
        ((QMUITopBarLayout) findViewCached(R.id.topBar)).setBackgroundResource(R.color.whiteno);
        ((QMUITopBarLayout) findViewCached(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                JgpActivity.this.finish();
            }
        });
        ((ImageView) findViewCached(R.id.iv2)).setImageLevel(1);
        startBlink();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Caches findViewById by id. A null result is looked up again next time, because get returns
     * null for it as well.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(i, findViewById);
            return findViewById;
        }
        return view;
    }

    // 每500毫秒交替切换两张图片的显示级别
    public final void startBlink() {
        // Each run reschedules itself. Clearing animating stops new posts, but a run already
        // posted still executes once.
        if (this.animating) {
            ((ImageView) findViewCached(R.id.iv1)).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ImageView imageView = (ImageView) JgpActivity.this.findViewCached(R.id.iv1);
                    Drawable drawable = imageView.getDrawable();
                    int level;
                    // Any nonzero level counts as on and is set back to 0.
                    if (drawable.getLevel() == 0) {
                        level = 1;
                    } else {
                        level = 0;
                    }
                    ImageView imageView2 = (ImageView) JgpActivity.this.findViewCached(R.id.iv1);
                    Drawable drawable2 = imageView2.getDrawable();
                    drawable2.setLevel(level);
                    ImageView imageView3 = (ImageView) JgpActivity.this.findViewCached(R.id.iv2);
                    Drawable drawable3 = imageView3.getDrawable();
                    // level ^ 1 flips 0 and 1, so iv2 always shows the opposite level of iv1.
                    drawable3.setLevel(level ^ 1);
                    JgpActivity.this.startBlink();
                }
            }, 500L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.animating = false;
    }

    private boolean animating = true;
}
