package com.smart.app.jijia.timelyInfo;

import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Logging through android.util.Log. d and log always write; debug writes only in a debuggable build.
 */
public class DebugLogUtil {

    public static boolean isDebug() {
        MyApplication app = MyApplication.getInstance();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }
}
