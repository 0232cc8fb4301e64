/** Stand-in for the maker's common library device helpers (not available). */
package com.smart.system.commonlib;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

public final class DeviceUtils {
    /** The stand-in cannot tell a "Panguite" device: isPanguiteDevice answers this (a test may set it). */
    public static boolean panguiteDevice = false;

    private DeviceUtils() {
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The app never gets the phone-state permission, so there is no IMEI to read. */
    public static String getImei(Context context) {
        return null;
    }

    public static boolean isPanguiteDevice(Context context) {
        return panguiteDevice;
    }

    public static boolean hasRootPrivilege() {
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    public static boolean isDebuggable() {
        String tags = Build.TAGS;
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE)
                || (tags != null && tags.contains("test-keys"));
    }
}
