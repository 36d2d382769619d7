/*
 * Blinks two images in turn. initViews sets up the top bar and gives iv2 level 1, then startBlink
 * schedules itself every 500 ms to flip iv1's drawable level between 0 and 1 and give iv2 the
 * opposite level. Views are found through a lazily created cache, and onDestroy clears the
 * animating flag so the chain of callbacks stops.
 */
package jzfd.chaojwen.kddwry.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import jzfd.chaojwen.kddwry.ad.AdActivity;
import jzfd.naikhfu.iitorkw.R;

public final class JgpActivity extends AdActivity {
    private HashMap<Integer, View> viewCache;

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
            public void onClick(View view) {
                finish();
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
     * The map is created on first use; a null result from findViewById is stored too, but it is
     * looked up again on the next call, since a null entry counts as missing.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            View found = findViewById(id);
            this.viewCache.put(id, found);
            return found;
        }
        return view;
    }

    // 每500毫秒交替切换两张图片的显示级别
    public void startBlink() {
        if (this.animating) {
            ((ImageView) findViewCached(R.id.iv1)).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Drawable drawable = ((ImageView) findViewCached(R.id.iv1)).getDrawable();
                    int level;
                    if (drawable.getLevel() == 0) {
                        level = 1;
                    } else {
                        level = 0;
                    }
                    drawable.setLevel(level);
                    ((ImageView) findViewCached(R.id.iv2)).getDrawable().setLevel(level ^ 1);
                    startBlink();
                }
            }, 500L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A callback already posted still runs once more after this; startBlink then sees false
        // and schedules nothing.
        this.animating = false;
    }

    /**
     * True from construction, so the call in initViews already schedules the first flip.
     */
    private boolean animating = true;
}
