package com.applovin.impl;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Ends a drawing group; shared by the generated icon classes.
 */
public final class GroupEnd {
    private GroupEnd() {
    }

    /** Sets {@code fill} to {@code color}, then restores {@code canvas} (closes the group). */
    public static void close(String color, Paint fill, Canvas canvas) {
        fill.setColor(Color.parseColor(color));
        canvas.restore();
    }
}
