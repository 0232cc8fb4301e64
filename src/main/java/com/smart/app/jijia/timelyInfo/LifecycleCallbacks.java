/*
 * Tracks whether any activity is visible. Each start raises a counter and each stop lowers it.
 * When the counter reaches zero, the current elapsedRealtime is stored, and any resume clears it
 * back to 0. The single shared instance is read through getCallbacks.
 */
package com.smart.app.jijia.timelyInfo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Counts started activities and records when the app went to the background (see
 * ad.AdTimeUtils).
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final LifecycleCallbacks callbacks = new LifecycleCallbacks();

    private int startedCount;
    /**
     * elapsedRealtime when the last started activity stopped; 0 while in the foreground.
     */
    private long backgroundTime;

    public static LifecycleCallbacks getCallbacks() {
        return callbacks;
    }

    public long getBackgroundTime() {
        return backgroundTime;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The counter is not thread-guarded and relies on lifecycle callbacks arriving on one
        // thread.
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // The clamp keeps the count from going negative when a stop has no matching start.
        if (startedCount <= 0) {
            startedCount = 0;
            // elapsedRealtime keeps counting through deep sleep, so later differences measure real
            // time spent in the background.
            backgroundTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The time is cleared on resume rather than on start, so between a start and its resume
        // the old background time is still visible.
        backgroundTime = 0;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
