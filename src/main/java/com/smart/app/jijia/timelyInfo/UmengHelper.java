/*
 * Initialises the analytics and push SDKs with the app key and channel, then registers push
 * through PushHelper. Initialisation is skipped only when the channel type is 1 on a device that
 * the device check matches. The static initialized flag records success so that notifyAppStart
 * reports app starts only after init has run.
 */
package com.smart.app.jijia.timelyInfo;

import android.app.Activity;
import android.content.Context;

import com.smart.app.jijia.timelyInfo.utils.ChannelConfig;
import com.smart.system.commonlib.DeviceUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

public class UmengHelper {
    private static boolean initialized;

    public static void init(Context context) {
        DebugLogUtil.log("MyApplication", "initUmeng --> CHANNEL:" + MyApplication.getChannel());
        // Every other combination, including channel type 1 on other devices, initialises
        // normally.
        if(!(ChannelConfig.getChannelType() == 1 && DeviceUtils.isPanguiteDevice(context))) {
            UMConfigure.init(context, "YOUR_UMENG_APP_KEY",
                    MyApplication.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
            //设置AUTO页面采集模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            //打开统计SDK调试模式
            UMConfigure.setLogEnabled(DebugLogUtil.isDebug());
            PushHelper.register(context);
            // Set only after push registration has been issued, so notifyAppStart stays a no-op
            // when init was skipped.
            initialized = true;
        }
    }

    public static void preInit(Context context) {
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", MyApplication.getChannel());
    }

    public static void notifyAppStart(Activity activity) {
        if (initialized) {
            //统计应用启动数据
            PushAgent.getInstance(activity.getApplicationContext()).onAppStart();
        }
    }
}
