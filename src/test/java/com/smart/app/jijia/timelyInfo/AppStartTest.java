/*
 * Robolectric smoke test for a fresh install: it checks the values set at application start, then
 * opens the home page and follows the settings button.
 */
package com.smart.app.jijia.timelyInfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.smart.app.jijia.timelyInfo.activity.MainActivity;
import com.smart.app.jijia.timelyInfo.activity.SettingActivity;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void freshInstallStartsAndShowsHome() {
        // The application start must already have saved the channel that the bundled libraries
        // read.
        assertEquals("oppo", SharedPrefs.getString("channel_for_smart_libs", null));
        // Checks the Umeng app key set during application start.
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity keeps a static reference to its live instance.
        assertSame(activity, MainActivity.getInstance());
        activity.findViewById(R.id.btn_setting).performClick();
        // getNextStartedActivity returns the intent recorded when the button was tapped;
        // Robolectric does not actually launch it.
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The latest dialog shown by the home page must still be open after the settings tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
