/** Stand-in for TalkingData analytics (not available): records the init ids, the current page and every event. */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class TCAgent {
    public static boolean LOG_ON = false;

    /** Every event as {id, label, map}; label and map may be null. */
    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<>());

    private static String appId;
    private static String channel;
    private static boolean reportUncaughtExceptions;
    private static String currentPage;

    private TCAgent() {
    }

    public static void init(Context context, String tdAppId, String tdChannel) {
        appId = tdAppId;
        channel = tdChannel;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaughtExceptions = report;
    }

    public static boolean isReportUncaughtExceptions() {
        return reportUncaughtExceptions;
    }

    public static void onPageStart(Context context, String pageName) {
        currentPage = pageName;
    }

    /** Clears the current page when it is the one that ends. */
    public static void onPageEnd(Context context, String pageName) {
        if (currentPage != null && currentPage.equals(pageName)) {
            currentPage = null;
        }
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    public static void onEvent(Context context, String id) {
        onEvent(context, id, null, null);
    }

    public static void onEvent(Context context, String id, String label) {
        onEvent(context, id, label, null);
    }

    public static void onEvent(Context context, String id, String label, Map<String, Object> map) {
        events.add(new Object[]{id, label, map});
    }
}
