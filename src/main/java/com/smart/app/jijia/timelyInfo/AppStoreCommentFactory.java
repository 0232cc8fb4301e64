/*
 * Maps a channel name to an app-store package and wraps that package in a Comment. A Comment can
 * check whether the store is installed and can send a market details intent for this app to that
 * store. isAvailable and launch work independently of each other. An unknown or null channel gives
 * no Comment at all.
 */
package com.smart.app.jijia.timelyInfo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens this app's page in the app store of its channel.
 */
public class AppStoreCommentFactory {

    /**
     * @return null when the channel has no app store
     */
    public static Comment create(String channel) {
        // Literal-first equals lets a null channel fall through to null. Matching is
        // case-sensitive, so "OPPO" is not matched.
        if ("oppo".equals(channel)) {
            return new Comment("com.heytap.market");
        } else if ("xiaomi".equals(channel)) {
            return new Comment("com.xiaomi.market");
        } else if ("huawei".equals(channel)) {
            return new Comment("com.huawei.appmarket");
        } else if ("vivo".equals(channel)) {
            return new Comment("com.bbk.appstore");
        }
        return null;
    }

    public static class Comment {
        private final String storePackage;

        Comment(String storePackage) {
            this.storePackage = storePackage;
        }

        /**
         * True when the store is installed.
         */
        public boolean isAvailable(Activity activity) {
            try {
                // getPackageInfo throws NameNotFoundException when the package is not installed.
                // That exception is the only signal of absence used here.
                activity.getPackageManager().getPackageInfo(storePackage, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        public void launch(Activity activity) {
            // The details URI names this app's own package, taken at call time from the activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            // Restricting the intent to the store package stops any other market app from taking
            // the intent.
            intent.setPackage(storePackage);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                DebugLogUtil.d("AppStoreCommentFactory", "launch " + e);
            }
        }
    }
}
