/** Stand-in for the news-feed SDK's Baidu CPU loader (not available): gives a stable per-install user id. */
package com.smart.system.infostream.baiducpu;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class CpuNativeDataLoader {
    private static final String PREFS_NAME = "smart_info_cpu";
    private static final String KEY_USER_ID = "user_id";

    private CpuNativeDataLoader() {
    }

    /** A random UUID without dashes, made on first call and kept in SharedPreferences. */
    public static synchronized String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String userId = prefs.getString(KEY_USER_ID, null);
        if (userId == null || userId.isEmpty()) {
            userId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_USER_ID, userId).apply();
        }
        return userId;
    }
}
