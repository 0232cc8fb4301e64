/*
 * Static helpers read and write the "timely_info" file through the MyApplication instance, so that
 * instance must exist before any call.
 */
package com.smart.app.jijia.timelyInfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences.
 */
public class SharedPrefs {
    public static final String NAME = "timely_info";

    /**
     * The file is fetched on each call instead of being cached.
     */
    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
