/** Stand-in for Umeng's OPPO push registrar (not available): records that it was called. */
package org.android.agoo.oppo;

import android.content.Context;

public final class OppoRegister {
    public static boolean registered;

    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
        registered = true;
    }
}
