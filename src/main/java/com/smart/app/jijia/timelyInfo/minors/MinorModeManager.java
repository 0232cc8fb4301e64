/*
 * Decides whether the home page may show the minors-mode dialog by itself by comparing today's
 * formatted date with the last date it was shown. That date is kept in memory and in SharedPrefs.
 */
package com.smart.app.jijia.timelyInfo.minors;

import com.smart.app.jijia.timelyInfo.SharedPrefs;
import com.smart.app.jijia.timelyInfo.utils.DateUtils;

import java.util.Date;

/**
 * Keeps the minors-mode dialog that the home page shows by itself to once a day.
 */
public class MinorModeManager {
    private static final MinorModeManager instance = new MinorModeManager();

    /**
     * Null until init or onAutoShown, and null makes shouldAutoShow true.
     */
    private String lastAutoShowDate;

    public static MinorModeManager getInstance() {
        return instance;
    }

    /**
     * Without init, a dialog already shown today would be shown again after a restart.
     */
    public void init() {
        lastAutoShowDate = SharedPrefs.getString("minors_mode_auto_show_date", null);
    }

    public boolean shouldAutoShow() {
        return !today().equals(lastAutoShowDate);
    }

    public void onAutoShown() {
        lastAutoShowDate = today();
        // The date is saved in the same call, so the record survives process death.
        SharedPrefs.putString("minors_mode_auto_show_date", lastAutoShowDate);
    }

    private static String today() {
        return DateUtils.dateFormat.get().format(new Date());
    }
}
