/*
 * Shares the app's day format: one yyyy-MM-dd formatter per thread.
 */
package com.smart.app.jijia.timelyInfo.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    /**
     * The day, as yyyy-MM-dd.
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    };
}
