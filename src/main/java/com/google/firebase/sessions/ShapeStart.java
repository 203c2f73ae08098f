package com.google.firebase.sessions;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Starts a shape; shared by the generated icon classes.
 */
public final class ShapeStart {
    private ShapeStart() {
    }

    /** Saves {@code canvas}, clears {@code path} and moves it to ({@code x}, {@code y}). */
    public static void begin(Canvas canvas, Path path, float x, float y) {
        canvas.save();
        path.reset();
        path.moveTo(x, y);
    }
}
