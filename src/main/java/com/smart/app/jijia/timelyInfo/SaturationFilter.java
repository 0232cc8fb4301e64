package com.smart.app.jijia.timelyInfo;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Applies a saturation color filter to a view.
 */
public class SaturationFilter {

    private static SaturationFilter instance;

    /**
     * One paint and one matrix are shared by every call: each call overwrites them. A saturation
     * of 0 gives grey, 1 leaves colors unchanged.
     */
    private final Paint paint = new Paint();
    private final ColorMatrix colorMatrix = new ColorMatrix();

    private SaturationFilter() {
    }


    public static SaturationFilter getInstance() {
        // Lazy creation under the class lock, so only one instance is ever built.
        synchronized (SaturationFilter.class) {
            if (instance == null) {
                instance = new SaturationFilter();
            }
        }
        return instance;
    }

    /**
     * Renders the view on a hardware layer with the given saturation.
     */
    public void applySaturation(View view, float saturation) {

        colorMatrix.setSaturation(saturation);

        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // The hardware layer makes the paint's color filter apply to everything the view draws.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

}
