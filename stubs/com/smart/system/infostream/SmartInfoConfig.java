/** Stand-in for the news-feed SDK's config (not available): keeps what its chained setters are given. */
package com.smart.system.infostream;

public final class SmartInfoConfig {
    private String smartLibsChannel;
    private String smartLibsAppID;
    private boolean keyGuard;
    private String ttDpSdkSettingJson;
    private String appName_EN;
    private int fontSizeLevel;
    private float fontScale;
    private boolean supportHistoryList;
    private boolean supportImgTxtVideoMixed;

    private SmartInfoConfig() {
    }

    public static SmartInfoConfig obtain() {
        return new SmartInfoConfig();
    }

    public SmartInfoConfig setSmartLibsChannel(String smartLibsChannel) {
        this.smartLibsChannel = smartLibsChannel;
        return this;
    }

    public SmartInfoConfig setSmartLibsAppID(String smartLibsAppID) {
        this.smartLibsAppID = smartLibsAppID;
        return this;
    }

    public SmartInfoConfig setKeyGuard(boolean keyGuard) {
        this.keyGuard = keyGuard;
        return this;
    }

    public SmartInfoConfig setTTDpSdkSettingJson(String ttDpSdkSettingJson) {
        this.ttDpSdkSettingJson = ttDpSdkSettingJson;
        return this;
    }

    public SmartInfoConfig setAppName_EN(String appName_EN) {
        this.appName_EN = appName_EN;
        return this;
    }

    public SmartInfoConfig setFontSize(int level, float scale) {
        fontSizeLevel = level;
        fontScale = scale;
        return this;
    }

    public SmartInfoConfig setSupportHistoryList(boolean supportHistoryList) {
        this.supportHistoryList = supportHistoryList;
        return this;
    }

    public SmartInfoConfig setSupportImgTxtVideoMixed(boolean supportImgTxtVideoMixed) {
        this.supportImgTxtVideoMixed = supportImgTxtVideoMixed;
        return this;
    }

    public String getSmartLibsChannel() {
        return smartLibsChannel;
    }

    public int getFontSizeLevel() {
        return fontSizeLevel;
    }

    public float getFontScale() {
        return fontScale;
    }
}
