/*
 * Converts pixels to sp by dividing by the display's scaledDensity.
 */
package com.smart.app.jijia.timelyInfo;

import android.content.Context;

public class UnitUtils {

    public static float px2sp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
