/** Stand-in for the maker's common library settings (not available): keeps the channel and app id. */
package com.smart.system.commonlib;

public final class SmartLibsUtils {
    private static String smartLibsChannel;
    private static String smartLibsAppId;

    private SmartLibsUtils() {
    }

    public static void setSmartLibsChannel(String channel) {
        smartLibsChannel = channel;
    }

    public static String getSmartLibsChannel() {
        return smartLibsChannel;
    }

    public static void setSmartLibsAppId(String appId) {
        smartLibsAppId = appId;
    }

    public static String getSmartLibsAppId() {
        return smartLibsAppId;
    }
}
