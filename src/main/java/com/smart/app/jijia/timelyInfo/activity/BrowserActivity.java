/*
 * Builds a WebView in code and shows only http or https URIs. A "post_data" extra turns the load
 * into a POST with that body. Back navigation walks the page history first, and the WebView is
 * destroyed together with the activity.
 */
package com.smart.app.jijia.timelyInfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an http(s) page: the data of the ACTION_START_BROWSER_ACTIVITY intent, or a URL posted
 * with startWithPostData.
 */
public class BrowserActivity extends BaseActivity {
    private WebView webView;

    /**
     * The params travel as a string extra and are sent as the raw POST body.
     */
    public static void startWithPostData(Activity activity, String url, String params) {
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("post_data", params);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        Uri uri = getIntent().getData();
        String scheme = uri != null ? uri.getScheme() : null;
        // Missing data or any other scheme closes the activity before anything loads.
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            finish();
            return;
        }
        String postData = getIntent().getStringExtra("post_data");
        if (postData != null) {
            // getBytes uses the platform default charset for the body.
            webView.postUrl(uri.toString(), postData.getBytes());
        } else {
            webView.loadUrl(uri.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the web history first and leaves the page only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity teardown.
        webView.destroy();
        super.onDestroy();
    }
}
