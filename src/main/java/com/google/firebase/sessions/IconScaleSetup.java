package com.google.firebase.sessions;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Sets up the path and canvas scales; shared by the generated icon classes.
 */
public final class IconScaleSetup {
    private IconScaleSetup() {
    }

    /**
     * Makes {@code matrix} scale paths by {@code scale}, saves {@code canvas} and scales it by
     * {@code factor}, which stretches the path units to the 512-unit design box.
     */
    public static void apply(float scale, float factor, Matrix matrix, Canvas canvas) {
        matrix.setScale(scale, scale);
        canvas.save();
        canvas.scale(factor, factor);
    }
}
