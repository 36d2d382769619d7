/*
 * A WebView that places a horizontal ProgressBar at its top-left corner and shows it from the
 * start to the end of each page load. The bar is indeterminate, so it shows only that a load is
 * under way, not how far it has got.
 */
package jzfd.chaojwen.kddwry.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import jzfd.chaojwen.kddwry.util.DensityUtil;

/**
 * A WebView with a thin progress bar along its top while a page loads. Its own WebViewClient keeps
 * followed links inside the view, so they join its back history.
 */
public class ProgressWebView extends WebView {
    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The horizontal style attribute is what turns the bar into a strip rather than a spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        // WebView's LayoutParams take width, height, x and y, so this pins a full-width bar 3dp
        // tall at the top-left.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 3), 0, 0));
        // setWebViewClient replaces any earlier client, so a caller that later sets its own client
        // also removes this show and hide behaviour.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(GONE);
            }
        });
    }
}
