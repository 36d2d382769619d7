/*
 * Shows a web page in a ProgressWebView whose address comes from the icp_url string resource,
 * under a top bar whose left button steps back through the page history. initViews configures the
 * WebSettings before loadUrl, so they apply to the first load. goBack leaves the activity only
 * when the WebView has no earlier page.
 */
package jzfd.chaojwen.kddwry.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.chaojwen.kddwry.App;
import jzfd.chaojwen.kddwry.ad.AdActivity;
import jzfd.chaojwen.kddwry.view.ProgressWebView;
import jzfd.naikhfu.iitorkw.R;

public class IcpActivity extends AdActivity {


    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    private WebSettings webSettings;
    @BindView(R.id.webView)
    ProgressWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icp;
    }

    @Override
    protected void initViews() {
        // The left button is given R.id.top_bar_right_image as its id, and its click reaches
        // goBack through onBackClicked.
        topBar.addLeftImageButton(R.mipmap.feed_black_back, R.id.top_bar_right_image).setOnClickListener(click -> onBackClicked(click));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        topBar.setTitle("ICP/IP地址/域名信息备案管理系统").setTextColor(Color.BLACK);
        webSettings = webView.getSettings();
        configureWebSettings();
        
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(App.getInstance().getString(R.string.icp_url));
    }

    private void configureWebSettings() {
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUserAgentString("User-Agent:Android");//设置用户代理，一般设置为Android
        
        webSettings.setJavaScriptEnabled(true);//如果访问的页面中要与Javascript交互，必须设置为true
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//网页支持javascript弹窗
        // LOAD_NO_CACHE makes every load fetch the page from the network instead of the HTTP
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置 缓存模式

        /*---------------------缓存支持*/
        webSettings.setDomStorageEnabled(true);//开启DOM-storage缓存功能，加快页面后续加载速度
        webSettings.setDatabaseEnabled(true);//开启Database storage API功能, 加快页面后续加载速度

        webSettings.setAppCacheEnabled(true);//开启应用缓存功能，加快页面后续加载速度
        webSettings.setAllowFileAccess(true);//启用或禁止WebView访问文件数据
        /*------设置WebView------*/
        webSettings.setSavePassword(true);
        // 设置是否允许WebView使用缩放的功能,默认为false,这里要提供WebView支持缩放,所以设为true
        webSettings.setSupportZoom(true);

        // 设置WebView是否支持Multi touch屏幕缩放机制
        webSettings.setBuiltInZoomControls(true);

        // 设置布局方式
        // 单列布局---只适应于web界面，H5效果都较差
        // 默认--可以适应H5效果
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 设置WebView 按钮是否缩小页面来响应预见 viewport的meta tag
        // 设置加载进来的页面自适应手机屏幕，可缩放(让网页自适应屏幕宽度)
        webSettings.setUseWideViewPort(true);
    }

    @Override
    protected void goBack() {
        // The base behaviour runs first; then the WebView moves back a page if it can, and
        // otherwise, including when webView is null, the activity finishes.
        super.goBack();
        if (webView!=null && webView.canGoBack()){
            webView.goBack();
        } else {
            finish();
        }
    }

    private void onBackClicked(View click) {
        goBack();
    }
}
