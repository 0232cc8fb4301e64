package com.smart.app.jijia.timelyInfo.utils;

import android.provider.Settings;

import com.smart.app.jijia.timelyInfo.MyApplication;
import com.smart.system.infostream.newscard.FnRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's advertising id (OAID). Stand-in for the vendors' id service, which this host lacks:
 * init reads the system's "advertising_id" setting, "" when there is none.
 */
public class OAIdUtils {
    private static String oaid;
    private static final List<FnRunnable<String>> pending = new ArrayList<>();

    public static void init() {
        String id = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), "advertising_id");
        oaid = id != null ? id : "";
        for (FnRunnable<String> callback : pending) {
            callback.setArg(oaid).run();
        }
        pending.clear();
    }

    /**
     * Calls back once the id is known: at once when init already ran.
     */
    public static void requestOaid(FnRunnable<String> callback) {
        if (oaid != null) {
            callback.setArg(oaid).run();
        } else {
            pending.add(callback);
        }
    }

    public static String getOaid() {
        return oaid;
    }
}
