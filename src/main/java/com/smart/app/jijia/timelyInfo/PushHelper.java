/*
 * Registers the app with the push SDK, installs its message and click handlers, and then registers
 * any device-maker push channel that matches the device and is present at runtime. When a
 * notification arrives with after_open "go_custom" and a payload that is not an article with a
 * URL, it is not passed to the SDK for display. Every received notification is still reported to
 * analytics. A click on a custom action routes article payloads to openPushTarget and launches the
 * app for everything else. openPushTarget builds an ordered list of intent URIs and hands it to
 * TransferActivity.
 */
package com.smart.app.jijia.timelyInfo;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.smart.app.jijia.timelyInfo.activity.MainActivity;
import com.smart.app.jijia.timelyInfo.activity.SmartInfoDetailActivity;
import com.smart.app.jijia.timelyInfo.activity.TransferActivity;
import com.smart.app.jijia.timelyInfo.analysis.Analytics;
import com.smart.app.jijia.timelyInfo.analysis.DataMap;
import com.smart.app.jijia.timelyInfo.ui.NotificationSettings;
import com.smart.app.jijia.timelyInfo.utils.ChannelUtils;
import com.smart.app.jijia.timelyInfo.utils.IntentUtils;
import com.smart.app.jijia.umenglib.PushPayload;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * 推送消息配置工具
 */
public class PushHelper {

    public static void register(Context context) {
        // Handlers are configured before register() is called, so they are in place before
        // registration starts.
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setResourcePackageName("com.smart.app.jijia.timelyInfo");
        configureHandlers(context);
        DebugLogUtil.log("PushHelper", "register");
        // The callbacks only log; the device token is not stored anywhere in this class.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                DebugLogUtil.log("PushHelper", "deviceToken --> " + deviceToken);
            }

            @Override
            public void onFailure(String code, String desc) {
                DebugLogUtil.log("PushHelper", "register failure：--> "
                        + "code:" + code + ",desc:" + desc);
            }
        });

        // Vendor channels are registered after the SDK register call has been issued, whatever its
        // outcome.
        registerDeviceChannels(context);
    }

    /**
     * 配置消息处理 handler
     */
    private static void configureHandlers(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setDisplayNotificationNumber(0);

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage uMessage) {
                super.dealWithCustomMessage(context, uMessage);
                DebugLogUtil.log("PushHelper", "dealWithCustomMessage:" + uMessage.getRaw().toString());
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                // parse can return null, and each use below checks for that.
                PushPayload payload = PushPayload.parse(uMessage.custom);
                boolean dealWith = true;
                // Display is suppressed only when all three hold. For example, a "go_custom"
                // payload of type 1 with an empty article URL fails shouldDealWithPush, so
                // dealWith becomes false. Any other after_open value, or an unparseable payload,
                // is always shown.
                if ("go_custom".equals(uMessage.after_open) && payload!= null
                        && !shouldDealWithPush(payload)) {
                    // 仅处理类型为文章消息推送
                    dealWith = false;
                }

                if (dealWith) {
                    //交给友盟处理
                    super.dealWithNotificationMessage(context, uMessage);
                }

                final boolean areNotificationsEnabled = NotificationSettings.areNotificationsEnabled();
                DebugLogUtil.log("PushHelper", "dealWithNotificationMessage:" + uMessage.getRaw().toString()
                        + ", dealWith:" + dealWith
                        + ", areNotificationsEnabled:" + areNotificationsEnabled);

                // Sent for every received notification, including suppressed ones, so dealWith and
                // the notification permission state can be compared in analytics.
                Analytics.onEvent(context, "push_notification_received",
                        DataMap.get()
                                .append("msgId", uMessage.msg_id)
                                .append("after_open", uMessage.after_open)
                                .append("dealWith", dealWith)
                                .append("enabled", areNotificationsEnabled));
            }

            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                DebugLogUtil.log("PushHelper", "getNotification:" + uMessage.getRaw().toString()
                        + ", msg.builder_id:" + uMessage.builder_id);
                return super.getNotification(context, uMessage);
            }
        };
        pushAgent.setMessageHandler(messageHandler);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                DebugLogUtil.log("PushHelper", "dealWithCustomAction: " + uMessage.getRaw().toString());
                // A null payload or a type other than 1 only launches the app. Type 1 goes to
                // openPushTarget even when the article URL is empty, and openPushTarget then falls
                // back to whatever it can build.
                PushPayload payload = PushPayload.parse(uMessage.custom);
                if (payload != null) {
                    if (payload.getType() != PUSH_TYPE_ARTICLE) {
                        IntentUtils.launchApp(context);
                    } else {
                        openPushTarget(payload);
                    }
                } else {
                    //其他推送格式，也兼容处理
                    IntentUtils.launchApp(context);
                }

                // 消息打开统计
                Analytics.onEvent(context, "click_push_notification",
                        DataMap.get()
                                .append("push_channel", "umeng")
                                .append("msgId", uMessage.msg_id)
                                .append("after_open", uMessage.after_open));
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                DebugLogUtil.log("PushHelper", "click launchApp: " + uMessage.getRaw().toString());
                // The default launch runs first, then the same click event as dealWithCustomAction
                // is sent, so clicks are counted on every click path.
                super.launchApp(context, uMessage);

                // 消息打开统计
                Analytics.onEvent(context, "click_push_notification",
                        DataMap.get()
                                .append("push_channel", "umeng")
                                .append("msgId", uMessage.msg_id)
                                .append("after_open", uMessage.after_open));
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                DebugLogUtil.log("PushHelper", "click openActivity: " + uMessage.getRaw().toString());
                // Same pattern as launchApp: the default open runs first, then the shared click
                // event is sent.
                super.openActivity(context, uMessage);

                // 消息打开统计
                Analytics.onEvent(context, "click_push_notification",
                        DataMap.get()
                                .append("push_channel", "umeng")
                                .append("msgId", uMessage.msg_id)
                                .append("after_open", uMessage.after_open));
            }

            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                DebugLogUtil.log("PushHelper", "click dismissNotification: " + uMessage.getRaw().toString());
                // Dismissals only log and are not reported as clicks.
                super.dismissNotification(context, uMessage);
            }
        };
        pushAgent.setNotificationClickHandler(notificationClickHandler);
    }

    /**
     * Type 1 marks an article payload; it drives both the display filter and the click routing.
     */
    private static final int PUSH_TYPE_ARTICLE = 1;
    /**
     * 注册厂商通道
     */
    private static void registerDeviceChannels(Context context) {
        // 注册小米推送
        if (ChannelUtils.isXiaomi() && IntentUtils.isClassExist("org.android.agoo.xiaomi.MiPushRegistar")) {
            // Each vendor is registered only when the device matches and its registrar class can
            // be found at runtime, so a build without that vendor library skips it.
            DebugLogUtil.log("PushHelper", "registerDeviceChannel xiaomi");
            MiPushRegistar.register(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        }
        // 注册华为推送
        if (ChannelUtils.isHuawei() && IntentUtils.isClassExist("org.android.agoo.huawei.HuaWeiRegister")) {
            // This registrar takes an Application, hence the cast of the application context.
            HuaWeiRegister.register((Application)context.getApplicationContext());
        }
        // 注册OPPO推送
        if (ChannelUtils.isOppo() && IntentUtils.isClassExist("org.android.agoo.oppo.OppoRegister")) {
            DebugLogUtil.log("PushHelper", "registerDeviceChannel oppo");
            OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        }
        // 注册VIVO推送
        if (ChannelUtils.isVivo() && IntentUtils.isClassExist("org.android.agoo.vivo.VivoRegister")) {
            VivoRegister.register(context);
        }
    }

    /**
     * @return true 仅处理类型为文章消息推送
     */
    private static boolean shouldDealWithPush(PushPayload payload) {
        // True only for type 1 with a non-empty article URL; any other type, or a missing URL,
        // returns false.
        if (payload.getType() == PUSH_TYPE_ARTICLE && !TextUtils.isEmpty(payload.getArticleUrl())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 主动打开推送消息深度链接目标
     */
    public static void openPushTarget(@NonNull PushPayload payload) {
        // Order matters: the URIs are handed to TransferActivity in list order, with the home
        // screen first when it is not running and the target last.
        List<String> intentUris = new ArrayList<>();
        // A null instance means MainActivity is not alive.
        if (MainActivity.getInstance() == null) {
            //非启动页启动，需先启动首页，不显示启动广告
            Intent intent = new Intent();
            intent.setClass(MyApplication.getInstance(), MainActivity.class);
            intent.putExtra("showSplashAd", false);
            // toUri(0) serialises the intent to a string so it can travel in the array.
            intentUris.add(intent.toUri(0));
        }
        Intent targetIntent = null;
        String url = payload.getDeeplink();
        if (!TextUtils.isEmpty(url)) {
            if(url.startsWith("smartapp://smartinfo/detail")) {
                String encodedUrl = IntentUtils.encodeUrl(payload.getArticleUrl());
                url = url.replace("__POS_ID__", "YOUR_INFO_POS_ID").replace("__URL__", encodedUrl != null ? encodedUrl : "");
            }
            targetIntent = IntentUtils.parseIntent(url);
            //测试是否有组件处理此intent
            List<ResolveInfo> resolveInfos = IntentUtils.queryIntentActivities(MyApplication.getInstance(), targetIntent);
            // If no activity can handle the parsed intent, it is dropped so the article-URL
            // fallback below can apply.
            if (IntentUtils.isEmpty(resolveInfos)) {
                targetIntent = null;
            } else {
                // When one of the matching activities belongs to this app's package, the intent is
                // pinned to that package. Otherwise it is left unpinned.
                for (int i = 0; i < resolveInfos.size(); i ++) {
                    ResolveInfo resolveInfo = resolveInfos.get(i);
                    DebugLogUtil.log("PushHelper", "deeplink:" + url + ", activityInfo:" + resolveInfo.activityInfo);
                    if("com.smart.app.jijia.timelyInfo".equals(resolveInfo.activityInfo != null? resolveInfo.activityInfo.packageName : null)){
                        //指定目标包
                        IntentUtils.setPackage(targetIntent, "com.smart.app.jijia.timelyInfo");
                        break;
                    }
                }
            }
        }
        // If there is no usable deeplink but there is an article URL, the detail activity is
        // opened directly. If neither exists, the list holds at most the home-screen intent.
        if (targetIntent != null) {
            targetIntent.putExtra("intent_pos_id", "YOUR_INFO_POS_ID");
            intentUris.add(targetIntent.toUri(0));
        } else if (!TextUtils.isEmpty(payload.getArticleUrl())) {
            intentUris.add(SmartInfoDetailActivity.createIntent("YOUR_INFO_POS_ID", payload.getArticleUrl(), "").toUri(0));
        }

        // Starts from the live MainActivity when there is one, and otherwise from the application
        // instance.
        TransferActivity.startActivity(
                MainActivity.getInstance() != null ? MainActivity.getInstance() : MyApplication.getInstance(),
                intentUris.toArray(new String[intentUris.size()]));
    }
}
