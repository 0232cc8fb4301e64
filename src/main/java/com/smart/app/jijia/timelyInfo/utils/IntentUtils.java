/*
 * Static helpers for intents and packages. openDeeplink chains parseIntent and
 * queryIntentActivities and starts an activity only when something can handle the link. The other
 * helpers cover reading the channel from the manifest, restarting the process through
 * RestartService, launching the app and small collection and URL utilities.
 */
package com.smart.app.jijia.timelyInfo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.smart.app.jijia.timelyInfo.DebugLogUtil;
import com.smart.app.jijia.timelyInfo.RestartService;

import java.net.URLEncoder;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class IntentUtils {

    /**
     * The channel in the manifest's "UMENG_CHANNEL" meta-data, else def.
     */
    public static String getChannel(Context context, String def) {
        try {
            // GET_META_DATA is needed, or metaData comes back null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String channel = metaData != null ? metaData.getString("UMENG_CHANNEL") : null;
            // An empty meta-data string is treated like a missing one.
            return TextUtils.isEmpty(channel) ? def : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return def;
        }
    }

    /**
     * RestartService kills the process pid and opens the app again.
     */
    public static void restartProcess(Activity activity, int pid) {
        Intent intent = new Intent(activity, RestartService.class);
        intent.putExtra("pid", pid);
        // Uses startService, so the call requires that starting a service be allowed at that
        // moment.
        activity.startService(intent);
    }

    /**
     * Accepts a fully qualified name; loading also initializes the class.
     */
    public static boolean isClassExist(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> void addIfAbsent(List<T> list, T item) {
        // contains uses equals and scans the list, so each call costs O(n); the list must be
        // mutable.
        if (!list.contains(item)) {
            list.add(item);
        }
    }

    /**
     * @return true when an activity handles the link and was started
     */
    public static boolean openDeeplink(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        // A malformed URI gives null, which queryIntentActivities turns into an empty list, so the
        // method returns false below.
        Intent intent = parseIntent(uri);
        // Checking first avoids ActivityNotFoundException when nothing can handle the link.
        if (isEmpty(queryIntentActivities(context, intent))) {
            return false;
        }
        if (!(context instanceof Activity)) {
            // A context that is not an Activity has no task to start into, so the new activity
            // needs its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            DebugLogUtil.d("IntentUtils", "openDeeplink " + e);
            return false;
        }
    }

    public static void launchApp(Context context) {
        // Returns null when the package has no launcher activity, in which case nothing happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK lets this work from any context, including a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static String encodeUrl(String s) {
        try {
            // Form encoding turns a space into + and reserved characters into %XX, so "a b&c"
            // becomes "a+b%26c"; a null input throws inside and the method returns null.
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static Intent parseIntent(String uri) {
        try {
            // URI_INTENT_SCHEME accepts "intent:" URIs carrying extras and components as well as
            // ordinary scheme URIs.
            return Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (Exception e) {
            DebugLogUtil.d("IntentUtils", "parseIntent " + e);
            return null;
        }
    }

    public static List<ResolveInfo> queryIntentActivities(Context context, Intent intent) {
        if (intent == null) {
            return Collections.emptyList();
        }
        // Flags 0 match activities without requiring the DEFAULT category.
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    public static void setPackage(Intent intent, String pkg) {
        intent.setPackage(pkg);
    }
}
