/** Stand-in for the maker's CPS (shopping) SDK (not available): keeps the config it is initialised with. */
package com.smart.system.cps;

import android.content.Context;

public final class SmartCPS {
    private static final SmartCPS INSTANCE = new SmartCPS();

    private SmartCPSConfig config;

    private SmartCPS() {
    }

    public static SmartCPS getInstance() {
        return INSTANCE;
    }

    public void init(Context context, SmartCPSConfig smartCPSConfig) {
        config = smartCPSConfig;
    }

    public SmartCPSConfig getConfig() {
        return config;
    }
}
