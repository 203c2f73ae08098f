package com.elvalia.facecroplib.util.extensions;

import android.graphics.RectF;

/**
 * Extension helpers for RectF.
 */
public final class RectFExtensions {
    /**
     * Returns the area of the rectangle, or 0 when it is null.
     */
    public static final float area(RectF rect) {
        if (rect == null) {
            return 0.0f;
        }
        return rect.width() * rect.height();
    }
}
