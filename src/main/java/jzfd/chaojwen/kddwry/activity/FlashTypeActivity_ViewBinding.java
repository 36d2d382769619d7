/*
 * Connects a FlashTypeActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it in the activity, and it sets a debouncing click
 * listener on the kg view that calls onClick. unbind clears those fields and the listener, and it
 * can succeed only once.
 */
package jzfd.chaojwen.kddwry.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.naikhfu.iitorkw.R;

public class FlashTypeActivity_ViewBinding implements Unbinder {
    private FlashTypeActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View viewKg;

    @UiThread
    public FlashTypeActivity_ViewBinding(FlashTypeActivity target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        // The view is found first and cast separately because it serves both as a field and as the
        // click source.
        View view = Utils.findRequiredView(source, R.id.kg, "field 'kg' and method 'onClick'");
        target.kg = Utils.castView(view, R.id.kg, "field 'kg'", QMUIAlphaImageButton.class);
        viewKg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.ivL = Utils.findRequiredViewAsType(source, R.id.iv_l, "field 'ivL'", ImageView.class);
        target.rvbg = Utils.findRequiredViewAsType(source, R.id.rvbg, "field 'rvbg'", ImageView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlashTypeActivity target = this.target;
        // A second call finds target already null and throws, so the bindings are cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.kg = null;
        target.ivL = null;
        target.rvbg = null;
        target.topBar = null;

        viewKg.setOnClickListener(null);
        viewKg = null;
    }
}
