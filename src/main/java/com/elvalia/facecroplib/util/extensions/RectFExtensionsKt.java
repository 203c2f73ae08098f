package com.elvalia.facecroplib.util.extensions;

import android.graphics.RectF;

/**
 * Extension helpers for RectF.
 */
public final class RectFExtensionsKt {
    /**
     * Returns the area of the rectangle, or 0 when it is null.
     */
    public static final float area(RectF $this$area) {
        if ($this$area == null) {
            return 0.0f;
        }
        return $this$area.width() * $this$area.height();
    }
}
