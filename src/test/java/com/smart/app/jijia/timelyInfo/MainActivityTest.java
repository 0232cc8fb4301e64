/*
 * Robolectric tests of the home page: the consent dialog, splash ad timing, effects of the server
 * config and the separate splash activity. Each test starts from TestSupport.reset, and most store
 * consent and serve a config through TestSupport before starting MainActivity.
 */
package com.smart.app.jijia.timelyInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.smart.app.jijia.timelyInfo.activity.AbsSplashAdActivity;
import com.smart.app.jijia.timelyInfo.activity.MainActivity;
import com.smart.app.jijia.timelyInfo.activity.SmartInfoDetailActivity;
import com.smart.app.jijia.timelyInfo.activity.SplashAdActivity;
import com.smart.app.jijia.timelyInfo.minors.ReadMeActivity;
import com.smart.app.jijia.timelyInfo.ui.ballwidget.BallWidgetManager;
import com.smart.system.advertisement.JJAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static MainActivity start() {
        // setup drives create, start, postCreate, resume and visible, so the activity is fully
        // shown on return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void click(AlertDialog dialog, int button) {
        // Idling the main looper after the tap runs any work the click handler posted.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentStartsSdksOnceAndIsAskedOnce() {
        // Declining consent must finish the activity, save no consent and start no SDK, which
        // shows as the absence of the "my_device" event.
        MainActivity declined = start();
        click(latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(declined.isFinishing());
        assertFalse(SharedPrefs.getBoolean("user_auth", false));
        assertNull(TestSupport.event("my_device"));

        // After a decline, the next start asks again.
        start();
        AlertDialog consent = latestDialog();
        click(consent, AlertDialog.BUTTON_POSITIVE);
        assertTrue(SharedPrefs.getBoolean("user_auth", false));
        assertNotNull(TestSupport.event("my_device"));

        start();
        // The same dialog object still being the latest shows that the third start after consent
        // opened no new dialog.
        assertSame(consent, latestDialog());
    }

    @Test
    public void splashAdOnCreateUnlessTurnedOffAndOnReturnAfter30s() {
        SharedPrefs.putBoolean("user_auth", true);
        JJAdManager ads = JJAdManager.getInstance();
        // Counts are compared with the value at test start, since the ad manager keeps its counter
        // across tests.
        int requests = ads.getSplashRequests();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(requests + 1, ads.getSplashRequests());

        // An activity started with showSplashAd false must not request an ad at all.
        Intent noSplash = new Intent(controller.get(), MainActivity.class).putExtra("showSplashAd", false);
        Robolectric.buildActivity(MainActivity.class, noSplash).setup().pause().stop().destroy();
        assertEquals(requests + 1, ads.getSplashRequests());

        controller.pause().stop();
        // A return after 10 s in the background shows no new splash.
        SystemClock.sleep(Duration.ofSeconds(10).toMillis());
        controller.newIntent(new Intent()).restart().resume();
        assertEquals(requests + 1, ads.getSplashRequests());
        controller.pause().stop();
        // After 31 s away, which is more than the 30 s limit, newIntent alone must trigger a
        // second request.
        SystemClock.sleep(Duration.ofSeconds(31).toMillis());
        controller.newIntent(new Intent());
        assertEquals(requests + 2, ads.getSplashRequests());
    }

    @Test
    public void configTurnsHomeGreyShowsMinorsDialogAndBall() throws Exception {
        SharedPrefs.putBoolean("user_auth", true);
        // TestSupport.config() with no arguments is relied on to turn on the grey theme, show the
        // minors dialog and include a usable ball.
        TestSupport.serve(TestSupport.config());
        MainActivity activity = start();
        View ball = activity.findViewById(R.id.ball_widget);
        // The ball shows only once the fetched config has been applied, so the test waits for it.
        TestSupport.waitUntil(ball::isShown);
        // A hardware layer on the main root is how the grey theme is applied.
        assertEquals(View.LAYER_TYPE_HARDWARE, activity.findViewById(R.id.main_root).getLayerType());

        AlertDialog minors = latestDialog();
        assertTrue(minors.isShowing());
        // The neutral button reports 1 to the listener, which must open ReadMeActivity.
        click(minors, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(ReadMeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // setEnable(false) must hide the ball at once, and setEnable(true) must show it again.
        BallWidgetManager.getInstance().setEnable("test", false);
        assertFalse(ball.isShown());
        BallWidgetManager.getInstance().setEnable("test", true);
        ball.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartInfoDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The ball has a page URL, so the tap opens it in SmartInfoDetailActivity through its url
        // extra.
        assertEquals("http://localhost:8000/ball-gift.html", opened.getStringExtra("intent_adwebview_url"));

        start();
        // A later start must not show the minors dialog again.
        assertSame(minors, latestDialog());
    }

    @Test
    public void greyThemeEndsAfterItsEndDate() throws Exception {
        SharedPrefs.putBoolean("user_auth", true);
        // The end date lies in the past, so the fetched config must not turn the home page grey
        // even though the theme flag is on.
        TestSupport.serve(TestSupport.config("2099-12-31", "2000-01-01"));
        MainActivity activity = start();
        // Waiting for the ball makes sure the config was applied before the layer is checked.
        TestSupport.waitUntil(activity.findViewById(R.id.ball_widget)::isShown);
        assertEquals(View.LAYER_TYPE_NONE, activity.findViewById(R.id.main_root).getLayerType());
    }

    @Test
    public void oppoSplashRunsInItsOwnActivityAndReturnsItsScene() throws Exception {
        // The private static flag is forced through reflection so that the separate splash
        // activity path runs.
        Field oppo = AbsSplashAdActivity.class.getDeclaredField("oppoAdSdkAvailable");
        oppo.setAccessible(true);
        oppo.set(null, true);
        try {
            SharedPrefs.putBoolean("user_auth", true);
            TestSupport.serve(TestSupport.config());
            MainActivity activity = start();
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(SplashAdActivity.class.getName(), request.intent.getComponent().getClassName());
            SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, request.intent).setup().get();
            // The splash activity must return the scene it was opened for, "onCreate", in its
            // result intent.
            assertEquals("onCreate", shadowOf(splash).getResultIntent().getStringExtra("scene"));
            // Handing the result back to MainActivity must let startup continue to the
            // config-driven ball.
            shadowOf(activity).receiveResult(request.intent, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
            TestSupport.waitUntil(activity.findViewById(R.id.ball_widget)::isShown);
        } finally {
            // Resets the static field to null so the forced value does not leak into other tests.
            oppo.set(null, null);
        }
    }
}
