/** Stand-in for the maker's news-feed SDK (not available): keeps what the app hands it; it has no history/favourite pages. */
package com.smart.system.infostream;

import android.app.Activity;
import android.content.Context;

import com.smart.system.advertisement.CustomSdkController;

public final class SmartInfoStream {
    private static final SmartInfoStream INSTANCE = new SmartInfoStream();

    /** The stand-in has no audit switch: isAppMarketAuditMode answers this (a test may set it). */
    public static boolean appMarketAuditMode = false;

    private static boolean canLoadAdFromSDK;
    private static boolean supportClickableTips;
    private static String wxAppId;
    private static boolean personalRecommend;

    private CustomSdkController customSdkController;
    private SmartInfoConfig config;
    private int aliveDays;
    private boolean useDetailPage;
    private boolean supportFullscreen;
    private String lastPageRequest;

    private SmartInfoStream() {
    }

    public static SmartInfoStream getInstance() {
        return INSTANCE;
    }

    public static void setCanLoadAdFromSDK(boolean canLoad) {
        canLoadAdFromSDK = canLoad;
    }

    public static boolean isCanLoadAdFromSDK() {
        return canLoadAdFromSDK;
    }

    public static void setSupportClickableTips(boolean support) {
        supportClickableTips = support;
    }

    public static boolean isSupportClickableTips() {
        return supportClickableTips;
    }

    public static void setWxAppId(String appId) {
        wxAppId = appId;
    }

    public static String getWxAppId() {
        return wxAppId;
    }

    public static void setPersonalRecommend(boolean recommend) {
        personalRecommend = recommend;
    }

    public static boolean isPersonalRecommend() {
        return personalRecommend;
    }

    /** The default is not used: the stand-in answers appMarketAuditMode. */
    public static boolean isAppMarketAuditMode(boolean def) {
        return appMarketAuditMode;
    }

    public void setCustomSdkController(CustomSdkController controller) {
        customSdkController = controller;
    }

    public CustomSdkController getCustomSdkController() {
        return customSdkController;
    }

    public void init(Context context, SmartInfoConfig smartInfoConfig) {
        config = smartInfoConfig;
    }

    public SmartInfoConfig getConfig() {
        return config;
    }

    public void setAliveDays(int aliveDays) {
        this.aliveDays = aliveDays;
    }

    public int getAliveDays() {
        return aliveDays;
    }

    public void setUseDetailPage(boolean useDetailPage) {
        this.useDetailPage = useDetailPage;
    }

    public boolean isUseDetailPage() {
        return useDetailPage;
    }

    public void setSupportFullscreen(boolean supportFullscreen) {
        this.supportFullscreen = supportFullscreen;
    }

    public boolean isSupportFullscreen() {
        return supportFullscreen;
    }

    public void startHistoryActivity(Activity activity, String scene) {
        lastPageRequest = "history:" + scene;
    }

    public void startFavoriteActivity(Activity activity, String scene) {
        lastPageRequest = "favorite:" + scene;
    }

    /** The last page asked for, e.g. "history:setting" or "favorite:setting"; null if none. */
    public String getLastPageRequest() {
        return lastPageRequest;
    }
}
