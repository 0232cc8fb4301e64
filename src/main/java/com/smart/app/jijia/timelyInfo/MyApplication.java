/*
 * Application subclass that prepares each process at startup and starts the third-party SDKs only
 * after consent. attachBaseContext stores the instance and applies the saved font scale. onCreate
 * returns early for a guarded sub-process; otherwise it fixes the library channel, gives non-main
 * processes their own WebView data suffix and calls initSdks only when the "user_auth" preference
 * is true. initSdks sets up the ad, info-stream, CPS and weather libraries in the main process
 * only, passing privacy switches built lazily from the channel and alive-day count. Umeng and
 * TalkingData start in every process that reaches initSdks.
 */
package com.smart.app.jijia.timelyInfo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.smart.app.jijia.timelyInfo.analysis.Analytics;
import com.smart.app.jijia.timelyInfo.analysis.DataMap;
import com.smart.app.jijia.timelyInfo.minors.MinorModeManager;
import com.smart.app.jijia.timelyInfo.utils.ChannelConfig;
import com.smart.app.jijia.timelyInfo.utils.ChannelUtils;
import com.smart.app.jijia.timelyInfo.utils.IntentUtils;
import com.smart.app.jijia.timelyInfo.utils.OAIdUtils;
import com.smart.sdk.weather.WeatherSdk;
import com.smart.sdk.weather.WeatherSdkConfig;
import com.smart.system.advertisement.AdSdkConfig;
import com.smart.system.advertisement.BaiduSdkPermissionController;
import com.smart.system.advertisement.CustomSdkController;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.commonlib.DeviceUtils;
import com.smart.system.commonlib.SmartLibsUtils;
import com.smart.system.cps.SmartCPS;
import com.smart.system.cps.SmartCPSConfig;
import com.smart.system.infostream.SmartInfoConfig;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.newscard.FnRunnable;
import com.smart.system.webview.AdWebViewSdk;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.List;
import java.util.Map;

import app.process.guard.ProcessGuard;

public class MyApplication extends MultiDexApplication {
    /**
     * Set in attachBaseContext before super runs, and again in onCreate, so getInstance works
     * while the base context is being attached.
     */
    private static MyApplication instance;
    /**
     * Null until initSmartLibs runs, and never set in a guarded sub-process. Once stored under
     * "channel_for_smart_libs", the first value is kept on every later launch, even if channel
     * differs then.
     */
    private static String smartLibsChannel;
    private CustomSdkController customSdkController;
    private BaiduSdkPermissionController baiduSdkPermController;

    /**
     * Default build channel. onCreate replaces it through IntentUtils.getChannel only when it is
     * "xiaomi" or "huawei", so with this default it is left as is.
     */
    public static String channel = "oppo";
    /**
     * Null until onCreate sets it. initSdks and logDeviceInfo unbox it, so they must run only
     * after onCreate has assigned it.
     */
    private static Boolean isMainProgress;

    /**
     * Set before any SDK work starts, so initSdks runs its body at most once per Application, even
     * if a library init throws part way.
     */
    private boolean initialized = false;

    /**
     * Built on first call and cached, so the alive-day and channel state at that moment fixes the
     * switches for the process. Device info, device ID and app list are always off. Example:
     * channel "xiaomi", aliveDay 1 and a trusted channel gives notAllowed true, so storage and
     * location are off. With aliveDay 2, notAllowed is false and both are on.
     */
    private BaiduSdkPermissionController getBaiduSdkPermController() {
        if (baiduSdkPermController == null) {
            baiduSdkPermController = new BaiduSdkPermissionController();
            String ch = getChannel();
            int aliveDay = ChannelConfig.getAliveDays();
            // oppo/xiaomi channels on the first alive day get no storage or location access
            boolean notAllowed = ("oppo".equals(ch) || "xiaomi".equals(ch))
                    && aliveDay == 1
                    && (ChannelUtils.isTrustedChannel() || !ChannelUtils.isFirstLaunch());
            baiduSdkPermController.setPermStorage(!notAllowed)
                    .setPermDeviceInfo(false)
                    .setPermReadDeviceID(false)
                    .setPermAppList(false)
                    .setPermLocation(!notAllowed);
        }
        return baiduSdkPermController;
    }

    /**
     * Uses the same condition as getBaiduSdkPermController and caches the result. disable is
     * captured once, so later calls on the controller keep that answer. Phone state, Android ID,
     * app list and record audio are always refused. Write external, Wi-Fi state and location
     * follow !disable. The OAID, Android ID and IMEI getters read the current value on every call.
     */
    private CustomSdkController getCustomSdkController() {
        if (customSdkController == null) {
            final int aliveDay = ChannelConfig.getAliveDays();
            String ch = getChannel();
            boolean disable = ("oppo".equals(ch) || "xiaomi".equals(ch))
                    && aliveDay == 1
                    && (ChannelUtils.isTrustedChannel() || !ChannelUtils.isFirstLaunch());
            DebugLogUtil.d("MyApplication", "createCustomSdkController disable:" + disable);
            customSdkController = new CustomSdkController() {
                @Override
                public boolean isCanUsePhoneState() {
                    return false;
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    return !disable;
                }

                @Override
                public boolean alist() {
                    return false;
                }

                @Override
                public boolean isCanUseWifiState() {
                    return !disable;
                }

                @Override
                @Nullable
                public String getDevOaid() {
                    return OAIdUtils.getOaid();
                }

                @Override
                @Nullable
                public String getAndroidId() {
                    return DeviceUtils.getAndroidId(getInstance());
                }

                @Override
                @Nullable
                public String getDevImei() {
                    return DeviceUtils.getImei(getInstance());
                }

                @Override
                public boolean isCanUseLocation() {
                    return !disable;
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return false;
                }

                @Override
                public boolean isCanUsePermissionRecordAudio() {
                    return false;
                }

            };
        }
        return customSdkController;
    }

    /**
     * Returns the stored library channel, not the build channel field. It is null before
     * initSmartLibs has run in this process.
     */
    public static String getChannel() {
        return smartLibsChannel;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Finds this process's name by matching the own pid against the running app processes. Returns
     * null for a null context or when no entry matches.
     */
    private String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : procInfos) {
            int pid = process.pid;
            if (pid == android.os.Process.myPid()) {
                return process.processName;
            }
        }
        return null;
    }


    @Keep
    public static void onCreate(Application application, String channelId, String wxAppID, String adAppID) {
    }


    /**
     * Must run before anything that reads getChannel. Example: on first launch with channel
     * "oppo", the preference is empty, so "oppo" is stored. A later launch reads "oppo" back
     * without looking at channel again.
     */
    private void initSmartLibs() {
        smartLibsChannel = SharedPrefs.getString("channel_for_smart_libs", null);
        if (TextUtils.isEmpty(smartLibsChannel)) {
            smartLibsChannel = channel;
            SharedPrefs.putString("channel_for_smart_libs", smartLibsChannel);
        }
        SmartLibsUtils.setSmartLibsChannel(smartLibsChannel);
        SmartLibsUtils.setSmartLibsAppId("YOUR_SMART_LIBS_APP_ID");
    }

    /**
     * Skipped entirely on the first alive day on a device where isPanguiteDevice is true.
     * Otherwise logging is turned on before init, and uncaught exceptions are reported with the
     * stored channel.
     */
    private void initTalkingData() {
        int aliveDay = ChannelConfig.getAliveDays();
        if (aliveDay == 1 && DeviceUtils.isPanguiteDevice(this)) {
            return;
        }
        TCAgent.LOG_ON = true;
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", getChannel());
        TCAgent.setReportUncaughtExceptions(true);
    }

    /**
     * From Android P, one WebView data directory cannot be shared by several processes of an app.
     * Every process other than the one named after the package gets its own suffix. The suffix
     * must be set before that process creates any WebView, which is why onCreate calls this early.
     */
    private void initWebViewDataDirectory(Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.P) {
            String currentProcessName = getCurrentProcessName(context);
            Log.d("MyApplication", "MyApplication.onCreate processName:" + currentProcessName);

            if (!"com.smart.app.jijia.timelyInfo".equals(currentProcessName)) {
                WebView.setDataDirectorySuffix(currentProcessName);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        instance = this;
        Log.d("MyApplication", "MyApplication.attachBaseContext base:" + base);
        // Above Android N, the base context is wrapped with the saved font scale. On N and below
        // the scale is applied in getResources instead.
        super.attachBaseContext(Build.VERSION.SDK_INT > Build.VERSION_CODES.N ? FontScaleSetting.wrapContext("MyApplication.attachBaseContext", base, FontScaleSetting.readSavedFontScale(base)) : base);
    }

    /**
     * Work is done in this order: OAID request in every process, then the main-process library
     * block, then Umeng and TalkingData in every process. Later calls return at once.
     */
    public void initSdks() {
        DebugLogUtil.d("MyApplication", "init --> mIsInit\uff1a" + initialized);
        if (initialized) {
            return;
        }

        initialized = true;
        // The OAID arrives asynchronously and is handed to the ad manager whenever it comes. The
        // controller's getDevOaid reads OAIdUtils separately.
        OAIdUtils.requestOaid(new FnRunnable<String>() {
            @Override
            protected void call(@NonNull String data) {
                JJAdManager.getInstance().setOaid(data);
            }
        });
        if (isMainProgress) {
            int aliveDay = ChannelConfig.getAliveDays();
            // False only on alive day 1 on a device where isPanguiteDevice is true. Example:
            // aliveDay 1 on such a device gives false, so both libraries skip SDK ads; aliveDay 3
            // gives true.
            boolean isSDKAd = aliveDay != 1 || !DeviceUtils.isPanguiteDevice(this);
            AdWebViewSdk.setCanLoadAdFromSDK(isSDKAd);
            SmartInfoStream.setCanLoadAdFromSDK(isSDKAd);
            // One controller instance is shared by the info stream and the ad manager, so both get
            // the same answers.
            CustomSdkController customSdkController = getCustomSdkController();
            SmartInfoStream.getInstance().setCustomSdkController(customSdkController);
            JJAdManager.getInstance().setCustomSdkController(customSdkController);
            JJAdManager.getInstance().setBaiduSdkPermController(getBaiduSdkPermController());

            // Forwards each of the ad library's three event overloads unchanged to Analytics.
            JJAdManager.setAppStatAgent(new JJAdManager.AppStatAgent() {
                @Override
                public void onEvent(Context context, String eventId) {
                    Analytics.onEvent(context, eventId);
                }

                @Override
                public void onEvent(Context context, String eventId, String name) {
                    Analytics.onEvent(context, eventId, name);
                }

                @Override
                public void onEvent(Context context, String eventId, Map<String, String> map) {
                    Analytics.onEvent(context, eventId, map);
                }
            });
            // The ad manager is given its config before initConfigData loads the remotely
            // configured data for it.
            JJAdManager.getInstance().init(this, new AdSdkConfig.Builder()
                    .setSmartLibsChannel(smartLibsChannel)
                    .setSmartLibsAppID("YOUR_SMART_LIBS_APP_ID")
                    .setWxAppId("YOUR_WX_APP_ID")
                    .build());
            JJAdManager.getInstance().initConfigData(this, RemoteConfig.getString("appTimelyInfo", "channelOPPO"));

            // The font level and raw scale both come from the current font scale, so a later scale
            // change reaches this library only through the process restart in
            // notifyFontScaleChanged.
            SmartInfoStream.getInstance().init(
                    this,
                    SmartInfoConfig.obtain()
                            .setSmartLibsChannel(getChannel())
                            .setSmartLibsAppID("YOUR_SMART_LIBS_APP_ID")
                            .setKeyGuard(false)
                            .setTTDpSdkSettingJson("TT_Content_SDK_Setting.json")
                            .setAppName_EN("timely_info")
                            .setFontSize(FontScaleSetting.toFontSizeLevel(FontScaleSetting.getCurrentFontScale()), FontScaleSetting.getCurrentFontScale())
                            .setSupportHistoryList(true)
                            .setSupportImgTxtVideoMixed(true)
            );
            SmartInfoStream.setSupportClickableTips(false);
            SmartInfoStream.setWxAppId("YOUR_WX_APP_ID");
            SmartInfoStream.getInstance().setAliveDays(aliveDay);
            SmartInfoStream.getInstance().setUseDetailPage(true);

            SmartInfoStream.getInstance().setSupportFullscreen(false);
            // Personalized recommendation is on unless the user has stored false.
            SmartInfoStream.setPersonalRecommend(SharedPrefs.getBoolean("personalized_recommendation", true));
            SmartCPS.getInstance().init(this, SmartCPSConfig.obtain()
                    .setSmartLibsAppID("YOUR_SMART_LIBS_APP_ID")
                    .setSmartLibsChannel(getChannel())
                    .setAppPackageName("com.smart.app.jijia.timelyInfo")
                    .setAppVersionName("1.5.1.c")
                    .setAppVersionCode(String.valueOf(10501003))
                    .setWxAppId("YOUR_WX_APP_ID")
                    .setAppName_CN(getString(R.string.app_name))
                    .setAppIconReaId(R.mipmap.ic_launcher)
                    .setCheckWxLogin(false)
                    .setLoadingText("\u65b0\u95fb\u5feb\u62a5")
                    .setAlibabaAppKey("YOUR_ALIBABA_APP_KEY")
                    .setJdAppId("YOUR_JD_APP_ID")
                    .setJdKeySecret("YOUR_JD_KEY_SECRET")
                    .setSupportSetting(false)
                    .setLightSDK(true));

            WeatherSdk.init(this, new WeatherSdkConfig.Builder()
                    .setAppName("\u65b0\u95fb\u5feb\u62a5")
                    .setSmartLibsChannel(getChannel())
                    .build());

            // Runs only in the main process; logDeviceInfo checks isMainProgress again itself.
            logDeviceInfo();

            // Starts the server config load, which may fetch in the background. Then minor mode is
            // set up, and the minute-tick receiver is registered once on this Application.
            SerCfgManager.getInstance().init();
            MinorModeManager.getInstance().init();
            TimeChangedManager.getInstance().register(MyApplication.this);
        }
        // Runs in every process that reaches initSdks, not only the main one.
        UmengHelper.init(this);
        initTalkingData();
    }

    /**
     * The alive-day count is bucketed for the event. Example: 45 becomes "30+", while 7 stays "7".
     */
    private void logDeviceInfo() {
        if (isMainProgress) {
            DebugLogUtil.d("MyApplication",
                    "hasRootPrivilege:" + DeviceUtils.hasRootPrivilege()
                            + ", isDebuggable:" + DeviceUtils.isDebuggable()
                            + ", Build.TAGS:" + Build.TAGS
            );
            int aliveDay = ChannelConfig.getAliveDays();
            Analytics.onEvent(
                    this.getApplicationContext(),
                    "my_device",
                    DataMap.get()
                            .append("brand", Build.BRAND)
                            .append("manufacturer", Build.MANUFACTURER)
                            .append("isDebuggable", DeviceUtils.isDebuggable())
                            .append("BuildTAGS", Build.TAGS)
                            .append("hasRootPrivilege", DeviceUtils.hasRootPrivilege())
                            .append("aliveDays", aliveDay > 30 ? "30+" : String.valueOf(aliveDay))
                            .append("isPanguiteDevice", DeviceUtils.isPanguiteDevice(this))
            );
        }
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public Resources getResources() {
        // On N and below, attachBaseContext does not wrap the context. The current font scale is
        // therefore applied to the resources on every call.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            Resources resources = super.getResources();
            float fontScale = FontScaleSetting.getCurrentFontScale();
            FontScaleSetting.applyResourcesFontScale(resources, fontScale);
            return resources;
        }

        return super.getResources();
    }

    /**
     * The new scale is not pushed to open activities. The process is restarted instead, so
     * everything rereads the saved scale; fontScale is only logged here.
     */
    public void notifyFontScaleChanged(Activity curActivity, float fontScale) {
        DebugLogUtil.d("MyApplication", "notifyActivitiesFontScaleChanged:" + fontScale);
        IntentUtils.restartProcess(curActivity, android.os.Process.myPid());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLogUtil.d("MyApplication", "onConfigurationChanged " + newConfig);
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        long beginTime = SystemClock.elapsedRealtime();
        // Only these two channel values are looked up again; any other build channel is used as
        // is.
        if (channel.equals("xiaomi") || channel.equals("huawei")) {
            channel = IntentUtils.getChannel(this, channel);
        }

        // Set before the sub-process check, so it holds a value in every process that reaches this
        // line.
        isMainProgress = UMUtils.isMainProgress(this);
        // A guarded sub-process stops here, before the channel, WebView or any SDK setup.
        if (ProcessGuard.isSubProcess(this)) {
            return;
        }
        ProcessGuard.init(this);

        initSmartLibs();

        initWebViewDataDirectory(this);

        OAIdUtils.init();

        registerActivityLifecycleCallbacks(LifecycleCallbacks.getCallbacks());
        Log.d("MyApplication", "MyApplication.onCreate getBaseContext:" + getBaseContext()
                + ", sIsMainProgress:" + isMainProgress
                + ", elapsedRealtime:" + beginTime);

        // ChannelConfig must be initialized before initSdks, which reads the alive-day count.
        // Umeng's pre-init runs even without consent.
        ChannelConfig.init();
        UmengHelper.preInit(this);

        // Defaults to false, so on a fresh install no SDK starts until consent is stored. initSdks
        // is then run by another caller.
        boolean userAgreeAuth = SharedPrefs.getBoolean("user_auth", false);
        if (userAgreeAuth) {
            initSdks();
        }
    }
}
