/*
 * Robolectric tests for the font-size setting and for RestartService. One test follows the setting
 * from a dialog tap through the saved scale, resized text and a restart request. The other drives
 * the service with a pid, without one and with a null intent, and checks what it kills, opens and
 * stops.
 */
package com.smart.app.jijia.timelyInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.widget.TextView;

import com.smart.app.jijia.timelyInfo.activity.RestartActivity;
import com.smart.app.jijia.timelyInfo.activity.SettingActivity;
import com.smart.system.uikit.setting.SettingItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class FontScaleTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void choosingAScaleSavesItResizesTitlesAndRestartsTheApp() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.text_title);
        // Size is captured before the change to compare against after.
        float size = title.getTextSize();
        activity.findViewById(R.id.item_font).performClick();
        // Taps the fourth list entry (index 3), which this test expects to give scale 1.3 and the
        // label "特大".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);

        assertEquals(1.3f, FontScaleSetting.readSavedFontScale(activity), 0);
        // Allows 0.5 px for rounding when the pixel size is scaled.
        assertEquals(size * 1.3f, title.getTextSize(), 0.5f);
        assertEquals("特大", ((SettingItem) activity.findViewById(R.id.item_font)).getValueTextView().getText().toString());
        Intent restart = shadowOf(MyApplication.getInstance()).getNextStartedService();
        assertEquals(RestartService.class.getName(), restart.getComponent().getClassName());
        // The restart request must carry this process's own pid, since that is the process the
        // service kills.
        assertEquals(Process.myPid(), restart.getIntExtra("pid", -1));

        // A fresh activity must read the saved scale into its configuration without being told.
        SettingActivity next = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(1.3f, next.getResources().getConfiguration().fontScale, 0);
    }

    @Test
    public void restartServiceKillsTheProcessOpensTheAppAndStops() {
        ServiceController<RestartService> withPid = Robolectric.buildService(RestartService.class,
                new Intent().putExtra("pid", 4242)).create().startCommand(0, 1);
        assertTrue(ShadowProcess.wasKilled(4242));
        Intent opened = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(RestartActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ServiceController<RestartService> withoutPid = Robolectric.buildService(RestartService.class, new Intent())
                .create().startCommand(0, 1);
        // Without a pid nothing is killed and no activity is opened.
        assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        // SystemClock.sleep advances Robolectric's fake clock, and idling the main looper runs
        // tasks that came due, so together they prove the service stops between 1 and 2 s after
        // start.
        SystemClock.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(shadowOf(withoutPid.get()).isStoppedBySelf());
        SystemClock.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(withoutPid.get()).isStoppedBySelf());
        // The pid case must also have stopped itself by now.
        assertTrue(shadowOf(withPid.get()).isStoppedBySelf());

        RestartService restarted = Robolectric.buildService(RestartService.class).create().get();
        // A redelivered start with a null intent must not open the app.
        restarted.onStartCommand(null, Service.START_FLAG_REDELIVERY, 1);
        assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
    }
}
