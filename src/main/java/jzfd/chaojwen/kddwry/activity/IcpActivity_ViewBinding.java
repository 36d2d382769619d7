/*
 * Looks up the top bar and the ProgressWebView by id in the source view and stores them in the
 * IcpActivity's fields. unbind clears them and throws IllegalStateException if the bindings were
 * already cleared.
 */
package jzfd.chaojwen.kddwry.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.chaojwen.kddwry.view.ProgressWebView;
import jzfd.naikhfu.iitorkw.R;

public class IcpActivity_ViewBinding implements Unbinder {
    private IcpActivity target;

    @UiThread
    public IcpActivity_ViewBinding(IcpActivity target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IcpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a second unbind fails the check above.
        this.target = null;

        target.topBar = null;
        target.webView = null;
    }
}
