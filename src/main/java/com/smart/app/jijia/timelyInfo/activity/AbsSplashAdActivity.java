/*
 * Base for activities that may show a splash ad; each outcome ends in onSplashAdFinished with the
 * scene name. When a specific ad SDK class is present, the ad is shown in a separate
 * SplashAdActivity, and its result carries the scene back through onActivityResult. Otherwise
 * SplashAdWrapper shows the ad inside the given root view, with this activity as the callback.
 * Pause, resume and destroy are forwarded to the ad manager for the single ad scene.
 */
package com.smart.app.jijia.timelyInfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.smart.app.jijia.timelyInfo.DebugLogUtil;
import com.smart.app.jijia.timelyInfo.ad.AdTimeUtils;
import com.smart.app.jijia.timelyInfo.ad.SplashAdWrapper;
import com.smart.app.jijia.timelyInfo.utils.IntentUtils;
import com.smart.system.advertisement.JJAdManager;

import java.util.Arrays;
import java.util.List;

/**
 * 开屏广告抽象类
 */
public abstract class AbsSplashAdActivity extends BaseActivity implements SplashAdWrapper.SplashAdCallback {
    public static int splashRequestCode = 1001;
    public static int splashResultCode = 1001;
    private static String adPosId = "A333";

    private SplashAdWrapper splashAdWrapper = new SplashAdWrapper();

    private static Boolean oppoAdSdkAvailable; // oppo广告sdk是否可用

    private List<String> adScenes = Arrays.asList(adPosId);

    protected boolean isAdSdkOPPO() {
        // The check is cached in a static Boolean shared by all subclasses, where null means not
        // yet checked.
        if (oppoAdSdkAvailable == null) {
            oppoAdSdkAvailable = IntentUtils.isClassExist("com.heytap.msp.mobad.api.MobAdManager");
        }
        return oppoAdSdkAvailable;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JJAdManager.getInstance().onDestroy(adScenes);
        splashAdWrapper.destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JJAdManager.getInstance().onPause(adScenes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JJAdManager.getInstance().onResume(adScenes);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are 1001, and the result must carry data with a "scene" extra.
        if (requestCode == splashRequestCode && resultCode == splashResultCode && data != null) {
            String from = data.getStringExtra("scene");
            onSplashAdFinished(from);
        }
    }

    /**
     * @return true 显示开屏广告，否则返回false
     */
    protected boolean showSplashAd(String from, ViewGroup splashAdRootView) {
        if (splashAdRootView != null) {
            boolean showSplash = false;
            // The 30 * 1000L threshold means the app must have been in the background for more
            // than 30 seconds.
            boolean isTimeOutOfBackground = AdTimeUtils.isBackgroundTimeOut(30 * 1000L);
            DebugLogUtil.log("SplashAd", getSimpleName() + ".showSplashAd isBackgroundTimeOut:" + isTimeOutOfBackground);
            // "onCreate" always shows the ad. "onNewIntent" shows it only after the background
            // timeout. Any other from value never shows it.
            if ("onCreate".equals(from)) {
                showSplash = true;
            } else if (isTimeOutOfBackground && "onNewIntent".equals(from)) {
                showSplash = true;
            }

            if (showSplash) {
                if (isAdSdkOPPO()) {
                    Intent intent = new Intent(this, SplashAdActivity.class);
                    intent.putExtra("scene", from);
                    startActivityForResult(intent, splashRequestCode);
                    overridePendingTransition(0, 0);
                } else {
                    // 使用JJ广告
                    splashAdWrapper.show(this, splashAdRootView, from, adPosId, this);
                }
                // No onSplashAdFinished call here: it arrives later from the wrapper callback or
                // from onActivityResult.
                return true;
            }
        } else {
            DebugLogUtil.log("SplashAd", getSimpleName() + ".showSplashAd splashAdRootView is null");
        }

        // Reached when the root view is null or no ad is due, so the caller is told the splash
        // finished immediately.
        onSplashAdFinished(from);
        return false;
    }

    /**
     * A no-op by default, so subclasses override it to continue after the splash.
     */
    @Override
    public void onSplashAdFinished(String from) {
    }
}
