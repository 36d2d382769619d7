/*
 * Opens the ICP record screen and checks its title, the page it loads and its WebView settings. It
 * then walks the back button through a faked WebView history until the screen closes.
 */
package jzfd.chaojwen.kddwry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import jzfd.naikhfu.iitorkw.R;

@RunWith(RobolectricTestRunner.class)
public class IcpActivityTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own freshly set-up
     * activity.
     */
    private final IcpActivity activity = Robolectric.buildActivity(IcpActivity.class).setup().get();
    private final WebView webView = activity.findViewById(R.id.webView);

    @Test
    public void opensIcpPageWithItsSettingsAndTitle() {
        QMUITopBarLayout topBar = activity.findViewById(R.id.topBar);
        assertEquals("ICP/IP地址/域名信息备案管理系统", topBar.getTitleView().getText().toString());
        assertEquals("https://beian.miit.gov.cn/", shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        // The user agent must equal this exact string, with no default agent added.
        assertEquals("User-Agent:Android", settings.getUserAgentString());
        assertEquals(WebSettings.LayoutAlgorithm.NARROW_COLUMNS, settings.getLayoutAlgorithm());
    }

    @Test
    public void backStepsThroughHistoryThenCloses() {
        ShadowWebView web = shadowOf(webView);
        // After two pushes, the second URL is the current page and one step back is available.
        web.pushEntryToHistory("https://beian.miit.gov.cn/");
        web.pushEntryToHistory("https://beian.miit.gov.cn/#/Integrated/index");
        // Back is wired to the top bar's right image, not the left back item.
        activity.findViewById(R.id.top_bar_right_image).performClick();
        assertEquals("https://beian.miit.gov.cn/", webView.getUrl());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.top_bar_right_image).performClick();
        // With no history left, the same click closes the screen.
        assertTrue(activity.isFinishing());
    }
}
