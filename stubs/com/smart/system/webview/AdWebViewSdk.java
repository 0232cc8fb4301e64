/** Stand-in for the maker's ad web-view SDK settings (not available): keeps the SDK-ad switch. */
package com.smart.system.webview;

public final class AdWebViewSdk {
    private static boolean canLoadAdFromSDK;

    private AdWebViewSdk() {
    }

    public static void setCanLoadAdFromSDK(boolean canLoad) {
        canLoadAdFromSDK = canLoad;
    }

    public static boolean isCanLoadAdFromSDK() {
        return canLoadAdFromSDK;
    }
}
