/*
 * Shows a minors-mode AlertDialog as soon as it is built and reports which button was tapped
 * through OnSelectListener.
 */
package com.smart.app.jijia.timelyInfo.minors;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;

/**
 * Tells of minors mode. Choice 0 is "我知道了", choice 1 asks for the minors-mode page.
 */
public class MinorsModeSetDialog {

    public interface OnSelectListener {
        /**
         * Gets 0 for the positive button and 1 for the neutral one; closing the dialog any other
         * way never calls it.
         */
        void onSelect(int which);
    }

    /**
     * The cancelable flag decides whether back or an outside tap can close the dialog without a
     * choice.
     */
    public static void show(Activity activity, boolean cancelable, OnSelectListener listener, ViewGroup container, boolean autoShow) {
        new AlertDialog.Builder(activity)
                .setTitle("青少年模式")
                .setMessage("为呵护未成年人健康成长，我们推出了青少年模式。")
                .setPositiveButton("我知道了", (d, w) -> listener.onSelect(0))
                .setNeutralButton("进入青少年模式", (d, w) -> listener.onSelect(1))
                .setCancelable(cancelable)
                .show();
    }
}
