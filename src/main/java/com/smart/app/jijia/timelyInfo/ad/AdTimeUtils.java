package com.smart.app.jijia.timelyInfo.ad;

import android.os.SystemClock;

import com.smart.app.jijia.timelyInfo.LifecycleCallbacks;

public class AdTimeUtils {

    /**
     * True when the app went to the background more than timeout ms ago.
     */
    public static boolean isBackgroundTimeOut(long timeout) {
        long backgroundTime = LifecycleCallbacks.getCallbacks().getBackgroundTime();
        return backgroundTime > 0 && SystemClock.elapsedRealtime() - backgroundTime > timeout;
    }
}
