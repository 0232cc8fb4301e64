/*
 * A runner, not an assertion test, that starts MainActivity from the real launcher intent. It
 * prints every visible text on the home page and in dialogs, before and after accepting consent.
 * It then waits for the server config and prints again.
 */
package com.smart.app.jijia.timelyInfo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.timelyInfo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would and prints what the home page shows (see README). Not a test:
 * run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLauncher {

    @Test
    public void start() throws Exception {
        // Using the package's launcher intent starts the app the way a home screen would, extras
        // included.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        print("Home page", activity.getWindow().getDecorView());
        // The first dialog on a fresh start is the consent one, and this cast fails if it is not
        // an AlertDialog.
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        print("Dialog", consent.getWindow().getDecorView());
        System.out.println("> tapping 同意");
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A non-default response means the real config has been fetched and applied, so the second
        // printout shows what the config changed.
        TestSupport.waitUntil(() -> !SerCfgManager.getInstance().getCfgResponse().isDefault());
        print("Home page", activity.getWindow().getDecorView());
        // Prints only dialogs still open, since ShadowDialog keeps a record of every dialog ever
        // shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                print("Dialog", dialog.getWindow().getDecorView());
            }
        }
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden view hides its whole subtree, so the walk skips it together with its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // A hardware layer on a view group with an id is used here as the sign of the grey
            // theme.
            if (group.getLayerType() == View.LAYER_TYPE_HARDWARE && group.getId() != View.NO_ID) {
                System.out.println("  (grey theme)");
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
