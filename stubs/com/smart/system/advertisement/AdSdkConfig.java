/** Stand-in for the maker's ad SDK config (not available): holds what its builder was given. */
package com.smart.system.advertisement;

public final class AdSdkConfig {
    private final String smartLibsChannel;
    private final String smartLibsAppID;
    private final String wxAppId;

    private AdSdkConfig(Builder builder) {
        smartLibsChannel = builder.smartLibsChannel;
        smartLibsAppID = builder.smartLibsAppID;
        wxAppId = builder.wxAppId;
    }

    public String getSmartLibsChannel() {
        return smartLibsChannel;
    }

    public String getSmartLibsAppID() {
        return smartLibsAppID;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public static final class Builder {
        private String smartLibsChannel;
        private String smartLibsAppID;
        private String wxAppId;

        public Builder setSmartLibsChannel(String smartLibsChannel) {
            this.smartLibsChannel = smartLibsChannel;
            return this;
        }

        public Builder setSmartLibsAppID(String smartLibsAppID) {
            this.smartLibsAppID = smartLibsAppID;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public AdSdkConfig build() {
            return new AdSdkConfig(this);
        }
    }
}
