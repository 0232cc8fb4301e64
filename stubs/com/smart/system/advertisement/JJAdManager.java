/** Stand-in for the maker's ad SDK (not available): keeps what the app hands it; its splash answers "no ad". */
package com.smart.system.advertisement;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public final class JJAdManager {
    private static final JJAdManager INSTANCE = new JJAdManager();
    private static AppStatAgent appStatAgent;

    private String oaid;
    private CustomSdkController customSdkController;
    private BaiduSdkPermissionController baiduSdkPermController;
    private AdSdkConfig config;
    private String configId;
    private int splashRequests;

    private JJAdManager() {
    }

    public static JJAdManager getInstance() {
        return INSTANCE;
    }

    public static void setAppStatAgent(AppStatAgent agent) {
        appStatAgent = agent;
    }

    public static AppStatAgent getAppStatAgent() {
        return appStatAgent;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setCustomSdkController(CustomSdkController controller) {
        customSdkController = controller;
    }

    public CustomSdkController getCustomSdkController() {
        return customSdkController;
    }

    public void setBaiduSdkPermController(BaiduSdkPermissionController controller) {
        baiduSdkPermController = controller;
    }

    public BaiduSdkPermissionController getBaiduSdkPermController() {
        return baiduSdkPermController;
    }

    public void init(Context context, AdSdkConfig adSdkConfig) {
        config = adSdkConfig;
    }

    public AdSdkConfig getConfig() {
        return config;
    }

    public void initConfigData(Context context, String configId) {
        this.configId = configId;
    }

    public String getConfigId() {
        return configId;
    }

    public void onDestroy(List<String> scenes) {
    }

    public void onPause(List<String> scenes) {
    }

    public void onResume(List<String> scenes) {
    }

    /** How many splash ads were asked for. */
    public int getSplashRequests() {
        return splashRequests;
    }

    /** The stand-in has no ads: the listener hears "no ad" at once. */
    public void showSplashAd(Activity activity, ViewGroup container, String posId, SplashAdListener listener) {
        splashRequests++;
        if (listener != null) {
            listener.onAdError("no ad");
        }
    }

    public interface SplashAdListener {
        void onAdError(String message);

        void onAdClose();
    }

    public interface AppStatAgent {
        void onEvent(Context context, String eventId);

        void onEvent(Context context, String eventId, String name);

        void onEvent(Context context, String eventId, Map<String, String> map);
    }
}
