/** Stand-in for the news-feed SDK's detail-page helper (not available): records the activity whose first page loaded. */
package com.smart.system.infostream;

import android.app.Activity;

public final class WebPlusUIHelper {
    private static final WebPlusUIHelper INSTANCE = new WebPlusUIHelper();

    private Activity firstPageLoadedActivity;

    private WebPlusUIHelper() {
    }

    public static WebPlusUIHelper getInstance() {
        return INSTANCE;
    }

    public void setFirstPageHasLoaded(Activity activity) {
        firstPageLoadedActivity = activity;
    }

    public Activity getFirstPageLoadedActivity() {
        return firstPageLoadedActivity;
    }
}
