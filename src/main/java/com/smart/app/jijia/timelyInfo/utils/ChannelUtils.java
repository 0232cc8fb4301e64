/*
 * Reads the channel flags loaded by ChannelConfig and matches the device maker from
 * Build.MANUFACTURER.
 */
package com.smart.app.jijia.timelyInfo.utils;

import android.os.Build;

public class ChannelUtils {

    public static boolean isTrustedChannel() {
        // Reflects the current entry, so the result can change once init has loaded the asset.
        return ChannelConfig.getEntry().trusted;
    }

    /**
     * True in the process that saved the first-launch date.
     */
    public static boolean isFirstLaunch() {
        return ChannelConfig.firstLaunch;
    }

    public static boolean isRestrictedChannel() {
        return ChannelConfig.getEntry().restricted;
    }

    public static boolean isXiaomi() {
        // These checks compare Build.MANUFACTURER with a fixed lower-case name, ignoring case.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
