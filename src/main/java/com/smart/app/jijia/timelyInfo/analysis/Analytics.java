/*
 * Each event goes to both Umeng and TalkingData with the same id, so both services receive the
 * same event stream.
 */
package com.smart.app.jijia.timelyInfo.analysis;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends events to Umeng and TalkingData.
 */
public class Analytics {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
        TCAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
        TCAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
        // TCAgent takes a Map<String, Object> plus a label, so the string map is copied into a new
        // HashMap and the label is left empty.
        TCAgent.onEvent(context, eventId, "", new HashMap<String, Object>(map));
    }
}
