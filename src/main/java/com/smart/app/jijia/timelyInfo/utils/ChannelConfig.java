/*
 * Loads per-channel flags from a bundled JSON asset and records the day of first launch.
 * ChannelUtils reads the flags through getEntry, and getAliveDays counts days from that launch.
 * init must run before the other methods to give them real values.
 */
package com.smart.app.jijia.timelyInfo.utils;

import com.google.gson.reflect.TypeToken;
import com.smart.app.jijia.timelyInfo.DebugLogUtil;
import com.smart.app.jijia.timelyInfo.MyApplication;
import com.smart.app.jijia.timelyInfo.SharedPrefs;
import com.smart.app.jijia.timelyInfo.network.NetJson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Per-channel values from assets/channel_config.json, and the days since the first launch.
 */
public class ChannelConfig {
    /**
     * Gson fills it by field name; a key missing from the asset leaves 0 or false.
     */
    static class Entry {
        int type;
        int level;
        boolean trusted;
        boolean restricted;
    }

    /**
     * Starts as an all-default Entry, so reads before init, or after a failed load, see 0 and
     * false.
     */
    private static Entry entry = new Entry();
    private static String firstLaunchDate;
    /**
     * Package-visible so ChannelUtils can read it.
     */
    static boolean firstLaunch;

    /**
     * Saves the first-launch date on the first start, then loads the channel's entry ("default"
     * when the channel has none).
     */
    public static void init() {
        // A null pref means no earlier launch has saved a date.
        firstLaunchDate = SharedPrefs.getString("first_launch_date", null);
        firstLaunch = firstLaunchDate == null;
        if (firstLaunch) {
            // The date is taken in the device's default time zone, matching how getAliveDays
            // parses it.
            firstLaunchDate = DateUtils.dateFormat.get().format(new Date());
            SharedPrefs.putString("first_launch_date", firstLaunchDate);
        }
        try (Reader reader = new InputStreamReader(MyApplication.getInstance().getAssets().open("channel_config.json"), "UTF-8")) {
            Map<String, Entry> entries = NetJson.gson.fromJson(reader, new TypeToken<Map<String, Entry>>() {
            }.getType());
            // Uses the channel name as the map key, falling back to the "default" entry below.
            Entry channelEntry = entries.get(MyApplication.getChannel());
            entry = channelEntry != null ? channelEntry : entries.get("default");
        } catch (Exception e) {
            // A missing asset or bad JSON leaves the previous entry in place and only logs.
            DebugLogUtil.d("ChannelConfig", "init " + e);
        }
    }

    /**
     * 1 on the day of the first launch, 2 the day after, and so on.
     */
    public static int getAliveDays() {
        try {
            // Parsing the stored string and today's formatted date both give local midnights, so
            // only whole days differ.
            long first = DateUtils.dateFormat.get().parse(firstLaunchDate).getTime();
            long today = DateUtils.dateFormat.get().parse(DateUtils.dateFormat.get().format(new Date())).getTime();
            // The added 12 h absorbs 23- or 25-hour days around clock changes; for a launch two
            // days ago, 48 h + 12 h = 60 h, which gives 2 days, so the result is 3.
            return (int) TimeUnit.MILLISECONDS.toDays(today - first + TimeUnit.HOURS.toMillis(12)) + 1;
        } catch (Exception e) {
            // Also reached when init never ran and firstLaunchDate is null, making such a process
            // count as day 1.
            return 1;
        }
    }

    public static int getChannelType() {
        return entry.type;
    }

    public static int getLevel() {
        return entry.level;
    }

    static Entry getEntry() {
        return entry;
    }
}
