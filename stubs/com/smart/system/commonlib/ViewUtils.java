/** Stand-in for the maker's common library view helpers (not available). */
package com.smart.system.commonlib;

import android.content.Context;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
