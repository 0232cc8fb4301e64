/** Stand-in for Umeng's Xiaomi push registrar (not available): records that it was called. */
package org.android.agoo.xiaomi;

import android.content.Context;

public final class MiPushRegistar {
    public static boolean registered;

    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
        registered = true;
    }
}
