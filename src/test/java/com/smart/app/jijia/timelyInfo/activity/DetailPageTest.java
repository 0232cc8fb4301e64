/*
 * Checks SmartInfoDetailActivity and BrowserActivity by building them from their intents and
 * reading ShadowWebView state. This covers the URL loaded, the text zoom taken from the stored
 * font scale, the page-loaded event and back navigation through web history. It also covers the
 * POST sent by startWithPostData, which a custom shadow of WebView.postUrl records.
 */
package com.smart.app.jijia.timelyInfo.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.smart.app.jijia.timelyInfo.MyApplication;
import com.smart.app.jijia.timelyInfo.R;
import com.smart.app.jijia.timelyInfo.SharedPrefs;
import com.smart.app.jijia.timelyInfo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DetailPageTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Builds the detail activity from its own createIntent with source feed and channel ch, runs
     * it to resumed, and returns the web view it laid out.
     */
    private static WebView detail(String url) {
        Activity activity = Robolectric.buildActivity(SmartInfoDetailActivity.class,
                SmartInfoDetailActivity.createIntent("feed", url, "ch")).setup().get();
        return activity.findViewById(R.id.ad_web_view);
    }

    @Test
    public void loadsUrlWithFontZoomAndBaiduCpuWithPrefersFontSize() throws Exception {
        // The scale is written straight into the app's preferences, then reset runs again because
        // it nulls the cached scale in FontScaleSetting, so 1.3 is read fresh. A scale of 1.3
        // gives a text zoom of 130.
        MyApplication.getInstance().getSharedPreferences(SharedPrefs.NAME, Context.MODE_PRIVATE)
                .edit().putFloat("font_scale", 1.3f).commit();
        TestSupport.reset();
        WebView web = detail("http://app.example/a.html");
        assertEquals("http://app.example/a.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(130, web.getSettings().getTextZoom());
        // One history entry is pushed before onPageFinished is called by hand. The
        // detail_page_loaded event should then report the first page with posId feed/8010000/1.
        shadowOf(web).pushEntryToHistory("http://app.example/a.html");
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://app.example/a.html");
        assertEquals("feed/8010000/1", TestSupport.event("detail_page_loaded").get("posId"));
        assertEquals("true", TestSupport.event("detail_page_loaded").get("firstPage"));

        // For a URL on this host, the scale is expected to travel as prefersfontsize=xlarge
        // appended to the URL, while the web view's text zoom stays at 100.
        String cpu = "https://cpu.baidu.com/api/1022/x?pkg=com.smart.app.jijia.timelyInfo";
        web = detail(cpu);
        assertEquals(cpu + "&prefersfontsize=xlarge", shadowOf(web).getLastLoadedUrl());
        assertEquals(100, web.getSettings().getTextZoom());
    }

    @Test
    public void backStepsThroughHistoryThenCloses() {
        WebView web = detail("http://app.example/a.html");
        Activity activity = (Activity) web.getContext();
        // The first back press, with history, goes back once and keeps the activity. The second,
        // with no history, does not go back again and finishes it.
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = PostShadow.class)
    public void browserLoadsActionUrlAndPostsParams() {
        // The custom action, pinned to this package with an http URL, must resolve to
        // BrowserActivity. The activity loads the data URL in the web view it places as the first
        // child of its content view.
        Intent action = new Intent("com.smart.app.jijia.timelyInfo.ACTION_START_BROWSER_ACTIVITY",
                Uri.parse("http://app.example/privacy.html")).setPackage("com.smart.app.jijia.timelyInfo");
        Context app = MyApplication.getInstance();
        assertEquals(BrowserActivity.class.getName(), app.getPackageManager().resolveActivity(action, 0).activityInfo.name);
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, action).setup().get();
        assertFalse(browser.isFinishing());
        assertEquals("http://app.example/privacy.html", shadowOf((WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());

        // startWithPostData starts a new BrowserActivity. Building it from the captured intent
        // makes its web view call postUrl, which PostShadow records as the URL, a space, then the
        // body.
        BrowserActivity.startWithPostData(browser, "https://fb.example/post", "nickname=a&openid=b");
        Robolectric.buildActivity(BrowserActivity.class, shadowOf(browser).getNextStartedActivity()).setup();
        assertEquals("https://fb.example/post nickname=a&openid=b", PostShadow.posted);
    }

    @Implements(WebView.class)
    public static class PostShadow extends ShadowWebView {
        static String posted;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            // Decoded with the platform default charset, which is enough for the ASCII form body
            // used here.
            posted = url + " " + new String(data);
        }
    }
}
