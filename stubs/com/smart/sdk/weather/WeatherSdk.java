/** Stand-in for the weather SDK (not available): keeps the config it is initialised with. */
package com.smart.sdk.weather;

import android.content.Context;

public final class WeatherSdk {
    private static WeatherSdkConfig config;

    private WeatherSdk() {
    }

    public static void init(Context context, WeatherSdkConfig weatherSdkConfig) {
        config = weatherSdkConfig;
    }

    public static WeatherSdkConfig getConfig() {
        return config;
    }
}
