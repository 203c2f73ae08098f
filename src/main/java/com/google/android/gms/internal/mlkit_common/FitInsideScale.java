package com.google.android.gms.internal.mlkit_common;

import android.graphics.RectF;

/**
 * Fit-inside scale shared by the image views.
 */
public final class FitInsideScale {
    private FitInsideScale() {
    }

    /**
     * Returns the smaller of {@code widthScale} and the scale that makes {@code rect} as tall as
     * {@code height}, so the scaled rect fits both ways.
     */
    public static float of(RectF rect, float height, float widthScale) {
        return Math.min(widthScale, height / rect.height());
    }
}
