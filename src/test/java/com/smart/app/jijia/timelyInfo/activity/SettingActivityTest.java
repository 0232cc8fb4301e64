/*
 * Builds SettingActivity and taps its rows to check which rows appear with and without a loaded
 * server config. It also checks where each tap leads, what the dialogs do and what the switches
 * save and apply. Config comes from TestSupport.loadConfig or serve. Outcomes are read back from
 * started intents, toasts, SharedPrefs, the info stream and recorded events.
 */
package com.smart.app.jijia.timelyInfo.activity;

import static org.junit.Assert.*;
import static com.smart.app.jijia.timelyInfo.TestSupport.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.smart.app.jijia.timelyInfo.R;
import com.smart.app.jijia.timelyInfo.SharedPrefs;
import com.smart.app.jijia.timelyInfo.minors.ReadMeActivity;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.uikit.setting.SettingItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /**
     * Clicks, runs queued main-looper work and returns the latest dialog. This lets a row tap be
     * chained straight into a tap on a button of the dialog that row opened. The dialog returned
     * is simply the last one shown, not necessarily one opened by this click.
     */
    private static AlertDialog tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void configRowsShownOrHidden() throws Exception {
        // These rows depend on the server config. With audit mode on and only the default config,
        // they and the history row are hidden and no ball switches are added.
        int[] rows = {R.id.item_qq, R.id.item_wechat_service, R.id.item_feedback, R.id.item_market, R.id.recyclerView};
        SmartInfoStream.appMarketAuditMode = true;
        SettingActivity plain = buildActivity(SettingActivity.class).setup().get();
        for (int id : rows) {
            assertFalse(plain.findViewById(id).isShown());
        }
        assertFalse(plain.findViewById(R.id.item_history).isShown());
        assertEquals(0, ((ViewGroup) plain.findViewById(R.id.ball_container)).getChildCount());

        PackageInfo market = new PackageInfo();
        market.packageName = "com.heytap.market";
        shadowOf(plain.getPackageManager()).installPackage(market);
        loadConfig(config());
        SettingActivity full = buildActivity(SettingActivity.class).setup().get();
        for (int id : rows) {
            assertTrue(full.findViewById(id).isShown());
        }
        assertEquals("QQ:123456789", ((SettingItem) full.findViewById(R.id.item_qq)).getValueTextView().getText());
        assertEquals(5, ((ViewGroup) full.findViewById(R.id.ball_container)).getChildCount());
        tap(full.findViewById(R.id.item_market));
        Intent store = shadowOf(full).getNextStartedActivity();
        assertEquals("com.heytap.market", store.getPackage());
        assertEquals("market://details?id=com.smart.app.jijia.timelyInfo", store.getDataString());
    }

    @Test
    public void tapsThatLeaveThePage() throws Exception {
        loadConfig(config());
        SettingActivity page = buildActivity(SettingActivity.class).setup().get();
        // Privacy policy resolves to BrowserActivity with a URL that carries the app's package
        // name.
        tap(page.findViewById(R.id.item_privacy_policy));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getPackageManager().resolveActivity(browser, 0).activityInfo.name);
        assertEquals("https://app.example/static/privacy/privacy.html?pkg=com.smart.app.jijia.timelyInfo", browser.getDataString());

        // Feedback posts a nickname that ends in six word characters, and an openid equal to those
        // same six. The \1 backreference enforces the match, and the post string serves as the
        // failure message.
        tap(page.findViewById(R.id.item_feedback));
        Intent feedback = shadowOf(page).getNextStartedActivity();
        assertEquals("http://localhost:8000/feedback.html", feedback.getDataString());
        String post = feedback.getStringExtra("post_data");
        assertTrue(post, post.matches("nickname=热心用户_(\\w{6})&avatar=https://.+&openid=\\1"));

        // The first recommended app opens its URL in the in-app web page and logs rec_app_click
        // with its package name.
        tap(((ViewGroup) page.findViewById(R.id.recyclerView)).getChildAt(0));
        assertEquals("http://localhost:8000/reader.html", shadowOf(page).getNextStartedActivity().getStringExtra("intent_adwebview_url"));
        assertEquals("com.example.reader", event("rec_app_click").get("pkgName"));

        // Favorites is expected to request the favorite page from the info stream with source
        // setting; the back button finishes the page.
        tap(page.findViewById(R.id.item_collect));
        assertEquals("favorite:setting", SmartInfoStream.getInstance().getLastPageRequest());
        tap(page.findViewById(R.id.btn_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void dialogOutcomes() throws Exception {
        loadConfig(config());
        SettingActivity page = buildActivity(SettingActivity.class).setup().get();
        // The minor mode row opens a dialog. Its neutral button starts ReadMeActivity and logs
        // which as 1.
        tap(tap(page.findViewById(R.id.item_minor_mode)).getButton(AlertDialog.BUTTON_NEUTRAL));
        assertEquals(ReadMeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", event("minors_mode_select").get("which"));

        // With activity checks on, starting an activity that nothing resolves throws, so the
        // positive buttons of both contact dialogs fall back to their not-installed toasts.
        shadowOf(page.getApplication()).checkActivities(true);
        tap(tap(page.findViewById(R.id.item_qq)).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("请先安装手Q客户端", ShadowToast.getTextOfLatestToast());
        tap(tap(page.findViewById(R.id.item_wechat_service)).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("请先安装微信客户端或升级最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchesSaveAndApply() throws Exception {
        SharedPrefs.putBoolean("user_auth", true);
        // The test triggers no fetch itself. It waits for MainActivity, built with user_auth set,
        // to show its ball view before it opens settings.
        serve(config());
        View ball = buildActivity(MainActivity.class).setup().get().findViewById(R.id.ball_widget);
        waitUntil(ball::isShown);
        SettingActivity page = buildActivity(SettingActivity.class).setup().get();
        View personal = page.findViewById(R.id.item_personal_recommend);
        // Each tap flips the stored flag and the info stream's setting together, so two taps bring
        // both back to true.
        tap(personal);
        assertFalse(SharedPrefs.getBoolean("personalized_recommendation", true) || SmartInfoStream.isPersonalRecommend());
        tap(personal);
        assertTrue(SharedPrefs.getBoolean("personalized_recommendation", false) && SmartInfoStream.isPersonalRecommend());

        // The first ball switch saves ball_widget_enable and hides or shows the ball in the
        // MainActivity that is still alive.
        View ballSwitch = ((ViewGroup) page.findViewById(R.id.ball_container)).getChildAt(0);
        tap(ballSwitch);
        assertFalse(SharedPrefs.getBoolean("ball_widget_enable", true) || ball.isShown());
        tap(ballSwitch);
        assertTrue(ball.isShown());
    }
}
