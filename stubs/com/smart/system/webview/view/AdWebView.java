/** Stand-in for the ad web-view SDK's WebView (not available): a plain WebView that keeps its ids and reports page loads. */
package com.smart.system.webview.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.system.webview.WebPlusClientCallBack;

public class AdWebView extends WebView {
    private String posId;
    private String cp;
    private String channelId;
    private WebPlusClientCallBack webPlusClientCallBack;

    public AdWebView(Context context) {
        super(context);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Activity activity, String posId, String cp, int androidApi) {
        this.posId = posId;
        this.cp = cp;
        getSettings().setJavaScriptEnabled(true);
    }

    public void setTextZoom(int textZoom) {
        getSettings().setTextZoom(textZoom);
    }

    public void setStatisticsArgs(String posId, String channelId) {
        this.posId = posId;
        this.channelId = channelId;
    }

    /** Installs a WebViewClient that reports each finished page with its place in the history. */
    public void setWebPlusClientCallBack(final WebPlusClientCallBack callBack) {
        webPlusClientCallBack = callBack;
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (callBack != null) {
                    WebBackForwardList list = view.copyBackForwardList();
                    callBack.onPageFinished(url, list.getCurrentIndex(), list.getSize());
                }
            }
        });
    }

    public String getPosId() {
        return posId;
    }

    public String getCp() {
        return cp;
    }

    public String getChannelId() {
        return channelId;
    }

    public WebPlusClientCallBack getWebPlusClientCallBack() {
        return webPlusClientCallBack;
    }
}
