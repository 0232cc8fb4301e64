/*
 * Drives PushHelper under Robolectric. Each test registers push handling on the application, then
 * feeds hand-built UMessage objects to the message and click handlers that registration leaves on
 * PushAgent. It then checks the recorded analytics events and the activities that were started.
 * The third test calls openPushTarget directly while MainActivity is alive, then goes through the
 * click handler after it is destroyed, so both launch paths are covered.
 */
package com.smart.app.jijia.timelyInfo;

import static com.smart.app.jijia.timelyInfo.TestSupport.event;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.smart.app.jijia.timelyInfo.activity.MainActivity;
import com.smart.app.jijia.timelyInfo.activity.SmartInfoDetailActivity;
import com.smart.app.jijia.timelyInfo.activity.TransferActivity;
import com.smart.app.jijia.umenglib.PushPayload;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.android.agoo.xiaomi.MiPushRegistar;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {
    /**
     * Custom payload of type 1 that carries an article URL. The third test swaps its deeplink for
     * one whose smartapp scheme it registers on SmartInfoDetailActivity.
     */
    private static final String ARTICLE = "{'type':1,'articleUrl':'http://a/1','deeplink':'none://x'}";
    private MyApplication app;

    @Before
    public void setUp() throws Exception {
        // Reset runs before the instance is taken because it clears the push message handler, the
        // Umeng initialized flag and the recorded events that every assertion here reads.
        TestSupport.reset();
        app = MyApplication.getInstance();
    }

    /**
     * Builds a notification-type message whose body has after_open set to go_custom and carries
     * the given custom JSON. The msg_id m1 is what the click event later reports as msgId.
     */
    private static UMessage message(String custom) throws Exception {
        return new UMessage(new JSONObject().put("msg_id", "m1").put("display_type", "notification")
                .put("body", new JSONObject().put("after_open", "go_custom").put("custom", custom)));
    }

    @Test
    public void registerInstallsHandlerDroppingGoCustomNonArticles() throws Exception {
        // Cleared first, so the next assert shows that register with the default manufacturer
        // leaves MiPushRegistar.registered false, and only the second call, made after the
        // manufacturer is set to xiaomi, turns it true.
        MiPushRegistar.registered = false;
        PushHelper.register(app);
        assertFalse(MiPushRegistar.registered);
        ShadowBuild.setManufacturer("xiaomi");
        PushHelper.register(app);
        assertTrue(MiPushRegistar.registered);

        // register left this handler on the shared PushAgent. event returns the last matching
        // event, so each assert below reads the result of the call just before it.
        UmengMessageHandler handler = (UmengMessageHandler) PushAgent.getInstance(app).getMessageHandler();
        // A type 2 payload opened with go_custom is expected to be dropped: dealWith is false
        // while enabled stays true.
        handler.dealWithNotificationMessage(app, message("{'type':2}"));
        assertEquals("false", event("push_notification_received").get("dealWith"));
        assertEquals("true", event("push_notification_received").get("enabled"));
        handler.dealWithNotificationMessage(app, message(ARTICLE));
        assertEquals("true", event("push_notification_received").get("dealWith"));
        // The same non-article payload with after_open set to go_app is expected to be passed on,
        // as dealWith true shows.
        UMessage goApp = message("{'type':2}");
        goApp.after_open = "go_app";
        handler.dealWithNotificationMessage(app, goApp);
        assertEquals("true", event("push_notification_received").get("dealWith"));
    }

    @Test
    public void tapOnNonArticleLaunchesApp() throws Exception {
        // The custom click action on a type 2 payload should start MainActivity from the
        // application context and log click_push_notification with msgId m1.
        PushHelper.register(app);
        ((UmengNotificationClickHandler) PushAgent.getInstance(app).getNotificationClickHandler())
                .dealWithCustomAction(app, message("{'type':2}"));
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launched.getComponent().getClassName());
        assertEquals("m1", event("click_push_notification").get("msgId"));
    }

    @Test
    public void articleOpensPinnedDeeplinkOrMainActivityThenArticlePage() throws Exception {
        // Gives the smartapp scheme a resolvable target, so the deeplink below can be turned into
        // an intent for SmartInfoDetailActivity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("smartapp");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(app, SmartInfoDetailActivity.class), filter);
        SharedPrefs.putBoolean("user_auth", true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PushHelper.openPushTarget(PushPayload.parse(ARTICLE.replace("none://x", "smartapp://smartinfo/detail?pos=__POS_ID__&url=__URL__")));
        String[] uris = shadowOf(main.get()).getNextStartedActivity().getStringArrayExtra("intent_uris");
        assertEquals(1, uris.length);
        Intent target = Intent.parseUri(uris[0], 0);
        assertEquals("smartapp://smartinfo/detail?pos=YOUR_INFO_POS_ID&url=http%3A%2F%2Fa%2F1", target.getDataString());
        assertEquals(app.getPackageName(), target.getPackage());

        // With MainActivity destroyed, the click handler is expected to start TransferActivity
        // from the application with two URIs: the article page first and MainActivity second.
        main.pause().stop().destroy();
        PushHelper.register(app);
        ((UmengNotificationClickHandler) PushAgent.getInstance(app).getNotificationClickHandler())
                .dealWithCustomAction(app, message(ARTICLE));
        Intent transfer = shadowOf(app).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(2, transfer.getStringArrayExtra("intent_uris").length);
        // Creating TransferActivity with that intent starts the queued intents, which are read
        // back here in order. The home intent must carry showSplashAd false.
        Robolectric.buildActivity(TransferActivity.class, transfer).create();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://a/1", detail.getStringExtra("intent_adwebview_url"));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.getBooleanExtra("showSplashAd", true));
    }
}
