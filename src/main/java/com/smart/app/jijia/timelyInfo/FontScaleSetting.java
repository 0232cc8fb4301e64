/*
 * Keeps the chosen font scale in a static cache backed by the preferences file. It maps any scale
 * to the nearest of four offered levels for labels and web font-size values, and applies a scale
 * either to a wrapped Context or to existing Resources. The cache is filled lazily by getFontScale
 * or eagerly by readSavedFontScale. showDialog updates the cache and the file together, then hands
 * control to the listener and MyApplication. SCALES, LABELS and PREFERS_FONT_SIZES are parallel
 * arrays indexed by that level.
 */
package com.smart.app.jijia.timelyInfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.smart.app.jijia.timelyInfo.analysis.Analytics;
import com.smart.app.jijia.timelyInfo.analysis.DataMap;

/**
 * The app's font scale, saved in the app's preferences under "font_scale".
 */
public class FontScaleSetting {
    /**
     * Must stay the same length as LABELS and PREFERS_FONT_SIZES. A level from toFontSizeLevel
     * indexes all three arrays, and the dialog's item index picks from SCALES.
     */
    private static final float[] SCALES = {0.9f, 1.0f, 1.15f, 1.3f};
    private static final String[] LABELS = {"小", "标准", "大", "特大"};
    private static final String[] PREFERS_FONT_SIZES = {"small", "normal", "large", "xlarge"};
    private static final String KEY = "font_scale";

    /**
     * Null until first read. It is boxed so that "not read yet" differs from every real scale.
     */
    private static Float fontScale;

    public interface OnFontScaleChangedListener {
        void onFontScaleChanged(float scale);
    }

    /**
     * Reads the saved scale through the given context, before the application can be used.
     */
    public static float readSavedFontScale(Context context) {
        // Default 1.0 when nothing is saved. The cache is overwritten on every call, not only the
        // first.
        fontScale = prefs(context).getFloat(KEY, 1.0f);
        return fontScale;
    }

    public static float getFontScale() {
        // Lazy read through the application instance. That instance must exist here, unlike with
        // readSavedFontScale.
        if (fontScale == null) {
            readSavedFontScale(MyApplication.getInstance());
        }
        return fontScale;
    }

    public static float getCurrentFontScale() {
        return getFontScale();
    }

    /**
     * A context whose configuration carries the scale.
     */
    public static Context wrapContext(String tag, Context base, float scale) {
        DebugLogUtil.d("FontScaleSetting", tag + " wrapContext scale:" + scale);
        // Copies the configuration so the base context's resources keep their own scale. Only the
        // returned context sees the new one.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.fontScale = scale;
        return base.createConfigurationContext(configuration);
    }

    public static void applyFontScale(Resources resources, float scale) {
        applyResourcesFontScale(resources, scale);
    }

    public static void applyResourcesFontScale(Resources resources, float scale) {
        Configuration configuration = resources.getConfiguration();
        // Exact float comparison, so an equal scale skips updateConfiguration. The configuration
        // object is changed in place before being pushed back.
        if (configuration.fontScale != scale) {
            configuration.fontScale = scale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * The index of the offered scale nearest to scale.
     */
    public static int toFontSizeLevel(float scale) {
        int level = 0;
        for (int i = 1; i < SCALES.length; i++) {
            // Strict < keeps the lower index on a tie. Example: for scale 1.2 the distances are
            // 0.3, 0.2, 0.05 and 0.1, so the level is 2, which is "large".
            if (Math.abs(SCALES[i] - scale) < Math.abs(SCALES[level] - scale)) {
                level = i;
            }
        }
        return level;
    }

    public static String getScaleLabel(float scale) {
        return LABELS[toFontSizeLevel(scale)];
    }

    /**
     * The "prefersfontsize" value of Baidu CPU pages.
     */
    public static String getPrefersFontSize(float scale) {
        return PREFERS_FONT_SIZES[toFontSizeLevel(scale)];
    }

    /**
     * Offers the scales. A new choice is saved, handed to the listener, and then the app restarts
     * so that start-up reads it.
     */
    public static void showDialog(final Activity activity, final String scene, final OnFontScaleChangedListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("字体大小")
                .setSingleChoiceItems(LABELS, toFontSizeLevel(getFontScale()), (dialog, which) -> {
                    dialog.dismiss();
                    float scale = SCALES[which];
                    // Picking the already active scale only closes the dialog. Nothing is saved,
                    // logged or passed on.
                    if (scale == getFontScale()) {
                        return;
                    }
                    fontScale = scale;
                    // commit writes synchronously, so the file holds the new value before the
                    // listener and notifyFontScaleChanged run.
                    prefs(activity).edit().putFloat(KEY, scale).commit();
                    Analytics.onEvent(activity, "font_scale_change", DataMap.get().append("scene", scene).append("scale", scale));
                    if (listener != null) {
                        listener.onFontScaleChanged(scale);
                    }
                    MyApplication.getInstance().notifyFontScaleChanged(activity, scale);
                })
                .show();
    }

    /**
     * Uses the same file as SharedPrefs, so "font_scale" sits beside the app's other keys.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SharedPrefs.NAME, Context.MODE_PRIVATE);
    }
}
