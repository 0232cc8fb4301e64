/** Stand-in for Umeng's Huawei push registrar (not available): records that it was called. */
package org.android.agoo.huawei;

import android.app.Application;

public final class HuaWeiRegister {
    public static boolean registered;

    private HuaWeiRegister() {
    }

    public static void register(Application application) {
        registered = true;
    }
}
