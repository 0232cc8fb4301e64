/*
 * Asks NotificationManagerCompat, through the application context, whether the user allows this
 * app's notifications; it needs no Activity.
 */
package com.smart.app.jijia.timelyInfo.ui;

import android.support.v4.app.NotificationManagerCompat;

import com.smart.app.jijia.timelyInfo.MyApplication;

public class NotificationSettings {

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(MyApplication.getInstance()).areNotificationsEnabled();
    }
}
