/** Stand-in for the ad web-view SDK's page callback (not available): the app overrides what it needs. */
package com.smart.system.webview;

public class WebPlusClientCallBack {
    public void onPageFinished(String url, int currentIndex, int historyTotalSize) {
    }
}
