/** Stand-in for the weather SDK's config (not available): holds what its builder was given. */
package com.smart.sdk.weather;

public final class WeatherSdkConfig {
    private final String appName;
    private final String smartLibsChannel;

    private WeatherSdkConfig(Builder builder) {
        appName = builder.appName;
        smartLibsChannel = builder.smartLibsChannel;
    }

    public String getAppName() {
        return appName;
    }

    public String getSmartLibsChannel() {
        return smartLibsChannel;
    }

    public static final class Builder {
        private String appName;
        private String smartLibsChannel;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setSmartLibsChannel(String smartLibsChannel) {
            this.smartLibsChannel = smartLibsChannel;
            return this;
        }

        public WeatherSdkConfig build() {
            return new WeatherSdkConfig(this);
        }
    }
}
