/*
 * Sets window bar colours and switches the status bar to dark icons, leaving untouched whatever
 * the caller marks with -1.
 */
package com.smart.app.jijia.timelyInfo.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarHelper {

    /**
     * A colour of -1 keeps the current one; lightMode draws dark status bar icons (API 23+).
     */
    public static void setStatusBar(Activity activity, int statusBarColor, int navigationBarColor, boolean lightMode) {
        Window window = activity.getWindow();
        if (statusBarColor != -1) {
            window.setStatusBarColor(statusBarColor);
        }
        if (navigationBarColor != -1) {
            window.setNavigationBarColor(navigationBarColor);
        }
        if (lightMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // ORs the flag in, so other system UI flags already set on the decor view are kept.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
