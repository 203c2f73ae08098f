package com.applovin.impl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws a finished shape; shared by the generated icon classes.
 */
public final class ShapeFinish {
    private ShapeFinish() {
    }

    /**
     * Fills {@code fillPath} with {@code fill}, strokes {@code strokePath} with {@code stroke},
     * then restores {@code canvas} (the save made when the shape was started).
     */
    public static void draw(Canvas canvas, Path fillPath, Paint fill, Path strokePath, Paint stroke) {
        canvas.drawPath(fillPath, fill);
        canvas.drawPath(strokePath, stroke);
        canvas.restore();
    }
}
