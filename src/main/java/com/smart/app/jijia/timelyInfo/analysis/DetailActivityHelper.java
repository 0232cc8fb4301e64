/*
 * Records one detail page's events with the page name and posId. onResume and onPause add resumed
 * stretches into readTime, and onDestroy closes the open stretch before sending the total. init
 * must run before onPageLoaded or onDestroy, which use the stored activity and posId.
 */
package com.smart.app.jijia.timelyInfo.analysis;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.ViewGroup;

/**
 * Reading events of a detail page: each page loaded, and on destroy the time it was read
 * (resumed time only).
 */
public class DetailActivityHelper {
    private final String name;
    private Activity activity;
    private String posId;
    /**
     * A resumeTime of 0 means the page is not resumed at the moment.
     */
    private long resumeTime;
    private long readTime;

    public DetailActivityHelper(String name) {
        this.name = name;
    }

    /**
     * Only the activity and posId are kept.
     */
    public void init(Activity activity, ViewGroup container, String posId, Intent intent) {
        this.activity = activity;
        this.posId = posId;
    }

    public void onCreated(Activity activity) {
        // Uses the activity passed in, but posId comes from init, so calling this before init logs
        // "null".
        Analytics.onEvent(activity, "detail_page_open", DataMap.get().append("page", name).append("posId", posId));
    }

    public void onPageLoaded(boolean firstPage) {
        Analytics.onEvent(activity, "detail_page_loaded", DataMap.get()
                .append("page", name)
                .append("posId", posId)
                .append("firstPage", firstPage));
    }

    public void onResume() {
        resumeTime = SystemClock.elapsedRealtime();
    }

    public void onPause() {
        // The guard makes a pause without a resume, or a second pause, add nothing.
        if (resumeTime > 0) {
            readTime += SystemClock.elapsedRealtime() - resumeTime;
            resumeTime = 0;
        }
    }

    public void onDestroy() {
        // A final pause counts the last stretch when the page is destroyed while resumed. For
        // example, 5000 ms resumed, a pause, then 3000 ms more gives a duration of 8000.
        onPause();
        Analytics.onEvent(activity, "detail_read_time", DataMap.get()
                .append("page", name)
                .append("posId", posId)
                .append("duration", readTime));
    }
}
