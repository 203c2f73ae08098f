package com.google.firebase.sessions;

import android.graphics.Canvas;

/**
 * Moves the canvas to the icon's box; shared by the generated icon classes.
 */
public final class BoxTranslation {
    private BoxTranslation() {
    }

    /**
     * Translates {@code canvas} by {@code x} and by the top edge that centers a box of
     * {@code size} in {@code height} (the space left over divided by {@code divisor}), moved by
     * {@code offset}.
     */
    public static void translate(float height, float size, float divisor, float offset, Canvas canvas, float x) {
        canvas.translate(x, (height - size) / divisor + offset);
    }
}
