/** Stand-in for the CPS SDK's config (not available): keeps what its chained setters are given. */
package com.smart.system.cps;

public final class SmartCPSConfig {
    private String smartLibsAppID;
    private String smartLibsChannel;
    private String appPackageName;
    private String appVersionName;
    private String appVersionCode;
    private String wxAppId;
    private String appName_CN;
    private int appIconResId;
    private boolean checkWxLogin;
    private String loadingText;
    private String alibabaAppKey;
    private String jdAppId;
    private String jdKeySecret;
    private boolean supportSetting;
    private boolean lightSDK;

    private SmartCPSConfig() {
    }

    public static SmartCPSConfig obtain() {
        return new SmartCPSConfig();
    }

    public SmartCPSConfig setSmartLibsAppID(String smartLibsAppID) {
        this.smartLibsAppID = smartLibsAppID;
        return this;
    }

    public SmartCPSConfig setSmartLibsChannel(String smartLibsChannel) {
        this.smartLibsChannel = smartLibsChannel;
        return this;
    }

    public SmartCPSConfig setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
        return this;
    }

    public SmartCPSConfig setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
        return this;
    }

    public SmartCPSConfig setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
        return this;
    }

    public SmartCPSConfig setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public SmartCPSConfig setAppName_CN(String appName_CN) {
        this.appName_CN = appName_CN;
        return this;
    }

    public SmartCPSConfig setAppIconReaId(int appIconResId) {
        this.appIconResId = appIconResId;
        return this;
    }

    public SmartCPSConfig setCheckWxLogin(boolean checkWxLogin) {
        this.checkWxLogin = checkWxLogin;
        return this;
    }

    public SmartCPSConfig setLoadingText(String loadingText) {
        this.loadingText = loadingText;
        return this;
    }

    public SmartCPSConfig setAlibabaAppKey(String alibabaAppKey) {
        this.alibabaAppKey = alibabaAppKey;
        return this;
    }

    public SmartCPSConfig setJdAppId(String jdAppId) {
        this.jdAppId = jdAppId;
        return this;
    }

    public SmartCPSConfig setJdKeySecret(String jdKeySecret) {
        this.jdKeySecret = jdKeySecret;
        return this;
    }

    public SmartCPSConfig setSupportSetting(boolean supportSetting) {
        this.supportSetting = supportSetting;
        return this;
    }

    public SmartCPSConfig setLightSDK(boolean lightSDK) {
        this.lightSDK = lightSDK;
        return this;
    }

    public String getSmartLibsChannel() {
        return smartLibsChannel;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppName_CN() {
        return appName_CN;
    }
}
