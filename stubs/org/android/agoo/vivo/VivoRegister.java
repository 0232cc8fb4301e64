/** Stand-in for Umeng's vivo push registrar (not available): records that it was called. */
package org.android.agoo.vivo;

import android.content.Context;

public final class VivoRegister {
    public static boolean registered;

    private VivoRegister() {
    }

    public static void register(Context context) {
        registered = true;
    }
}
