package androidx.appcompat.widget;

import android.graphics.Canvas;

/**
 * Moves the canvas to the icon's box; shared by the generated icon classes.
 */
public final class ScaledBoxTranslation {
    private ScaledBoxTranslation() {
    }

    /**
     * Translates {@code canvas} by {@code x} and by the top edge that centers
     * {@code unscaledHeight} drawn at {@code scale} in {@code height} (the space left over divided
     * by {@code divisor}), moved by {@code offset}.
     */
    public static void translate(float scale, float unscaledHeight, float height, float divisor, float offset,
            Canvas canvas, float x) {
        canvas.translate(x, (height - unscaledHeight * scale) / divisor + offset);
    }
}
