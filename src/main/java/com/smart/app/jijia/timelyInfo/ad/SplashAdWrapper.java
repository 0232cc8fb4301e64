/*
 * Asks the JJ ad manager to show a splash ad in the given root. Both an ad error and an ad close
 * lead to one finish step. That step clears the root and delivers "from" to the stored callback at
 * most once.
 */
package com.smart.app.jijia.timelyInfo.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.smart.app.jijia.timelyInfo.DebugLogUtil;
import com.smart.system.advertisement.JJAdManager;

/**
 * Shows a JJ splash ad in a root view and reports its end once, with the "from" it was shown for.
 */
public class SplashAdWrapper {

    public interface SplashAdCallback {
        void onSplashAdFinished(String from);
    }

    /**
     * Set by show and cleared on first delivery or by destroy.
     */
    private SplashAdCallback callback;

    public void show(Activity activity, final ViewGroup root, final String from, String posId, SplashAdCallback callback) {
        this.callback = callback;
        JJAdManager.getInstance().showSplashAd(activity, root, posId, new JJAdManager.SplashAdListener() {
            @Override
            public void onAdError(String message) {
                DebugLogUtil.log("SplashAd", "onAdError " + message);
                finish(root, from);
            }

            @Override
            public void onAdClose() {
                finish(root, from);
            }
        });
    }

    private void finish(ViewGroup root, String from) {
        // The root is emptied on every finish, even when no callback remains.
        root.removeAllViews();
        if (callback != null) {
            // The callback is cleared before it is called, so an error followed by a close, or a
            // re-entrant call, reports only once.
            SplashAdCallback cb = callback;
            callback = null;
            cb.onSplashAdFinished(from);
        }
    }

    public void destroy() {
        // After destroy, late ad events still clear the root but reach no callback.
        callback = null;
    }
}
