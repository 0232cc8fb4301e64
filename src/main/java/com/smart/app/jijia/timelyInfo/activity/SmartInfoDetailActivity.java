/*
 * Shows one web page in an AdWebView. createIntent packs a position id, URL and channel id as
 * extras, and onCreate reads them back through DetailActivityIntentParams, sets up the web view
 * and loads the page with a text zoom taken from the font scale. DetailActivityHelper receives the
 * container and is told of creation, page loads, pause, resume and destroy, with webCallback
 * reporting whether a load is the first page or a later one. Back steps through web history before
 * closing the screen.
 */
package com.smart.app.jijia.timelyInfo.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.kwad.sdk.R;
import com.smart.app.jijia.timelyInfo.DebugLogUtil;
import com.smart.app.jijia.timelyInfo.FontScaleSetting;
import com.smart.app.jijia.timelyInfo.MyApplication;
import com.smart.app.jijia.timelyInfo.analysis.DetailActivityHelper;
import com.smart.app.jijia.timelyInfo.utils.StatusBarHelper;
import com.smart.system.infostream.WebPlusUIHelper;
import com.smart.system.infostream.ui.DetailActivityIntentParams;
import com.smart.system.infostream.widget.SwipeBackLayout;
import com.smart.system.webview.WebPlusClientCallBack;
import com.smart.system.webview.view.AdWebView;

public class SmartInfoDetailActivity extends BaseActivity implements FontScaleSetting.OnFontScaleChangedListener {
    private DetailActivityHelper detailHelper = new DetailActivityHelper(SmartInfoDetailActivity.class.getSimpleName());

    private AdWebView webView;
    private DetailActivityIntentParams intentParams;
    /**
     * Loads of about:blank are ignored. Index 0 marks the first page as loaded and reports true;
     * any higher index reports false.
     */
    private WebPlusClientCallBack webCallback = new WebPlusClientCallBack() {
        @Override
        public void onPageFinished(String url, int currentIndex, int historyTotalSize) {
            super.onPageFinished(url, currentIndex, historyTotalSize);
            DebugLogUtil.debug("SmartInfoDetailActivity", "onPageFinished url:" + url + ", currentIndex:" + currentIndex + ", progress:" + historyTotalSize);
            if (!"about:blank".equals(url)) {
                if (currentIndex == 0) {
                    WebPlusUIHelper.getInstance().setFirstPageHasLoaded(SmartInfoDetailActivity.this);
                    detailHelper.onPageLoaded(true);
                }
                if (currentIndex > 0) {
                    detailHelper.onPageLoaded(false);
                }
            }
        }
    };
    private FrameLayout container;


    private void initView() {
        SwipeBackLayout swipeBackLayout = findViewById(com.smart.app.jijia.timelyInfo.R.id.swipe_back_layout);
        // The container id comes from the imported SDK resource class R, while the layout and the
        // swipe layout use the app's own R by its full name.
        container = swipeBackLayout.findViewById(R.id.content);
        // Swipe-back is disabled on API 26 only.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }

        webView = findViewById(com.smart.system.webview.R.id.ad_web_view);
        // The callback is attached here, before onCreate calls loadUrl, so the first page finish
        // is reported.
        setupWebCallback();
    }

    private void setupWebCallback() {
        webView.setWebPlusClientCallBack(webCallback);
    }

    /**
     * Builds an explicit intent against the application context. No flags are added, so callers
     * starting it from a non-activity context must add them.
     */
    public static final Intent createIntent(String posId, String url, String channelId) {
        Intent intent = new Intent();
        intent.setClass(MyApplication.getInstance(), SmartInfoDetailActivity.class);
        intent.putExtra("intent_pos_id", posId);
        intent.putExtra("intent_adwebview_url", url);
        intent.putExtra("intent_channel_id", channelId);
        return intent;
    }

    @Override
    public void onFontScaleChanged(float scale) {
        // For example, scale 1.25 becomes a zoom of 125.
        int textZoom = (int) (scale * 100);
        webView.setTextZoom(textZoom);
    }

    @Override
    public void onBackPressed() {
        // Walks back through web history first; the activity closes only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickFontScale(View view) {
        FontScaleSetting.showDialog(this, "browser", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, -1, -1, true);

        setContentView(com.smart.app.jijia.timelyInfo.R.layout.smart_info_detail_activity);
        final Intent intent = getIntent();
        intentParams = new DetailActivityIntentParams(intent);
        String url = intentParams.getUrl();

        initView();

        String posId = intentParams.getPosId();
        // For example, posId "defPosId" gives "defPosId/8010000/1", which is used for both
        // initialization and statistics.
        String webViewPosId = posId + "/8010000/1";
        DebugLogUtil.debug("SmartInfoDetailActivity", "webViewPosId:" + webViewPosId + " channelId:" + intentParams.getChannelId() + ", url:" + url);
        int androidApi = 15;
        webView.init(this, webViewPosId, String.valueOf(intentParams.getCp()), androidApi);
        webView.setStatisticsArgs(webViewPosId, intentParams.getChannelId());

        float fontScale = FontScaleSetting.getFontScale();
        // 百度CPU页面通过prefersfontsize参数自行处理字体大小，WebView不再缩放
        if (url.startsWith("https://cpu.baidu.com/api/") && url.contains("com.smart.app.jijia.timelyInfo") && !url.contains("prefersfontsize")) {
            url += "&prefersfontsize=" + FontScaleSetting.getPrefersFontSize(fontScale);
            webView.setTextZoom(100);
        } else {
            webView.setTextZoom((int) (fontScale * 100));
        }

        webView.loadUrl(url);

        detailHelper.init(this, container , webViewPosId, intent);
        detailHelper.onCreated(this);
    }

    @Override
    public void onDestroy() {
        // The helper is notified first. The web view is then detached from its parent before its
        // history and children are cleared and it is destroyed.
        detailHelper.onDestroy();
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        detailHelper.onPause();
        // Pausing the web view follows the helper, mirroring onResume.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailHelper.onResume();
        webView.onResume();
    }
}
