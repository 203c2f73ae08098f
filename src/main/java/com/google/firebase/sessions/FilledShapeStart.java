package com.google.firebase.sessions;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Starts a filled shape; shared by the generated icon classes.
 */
public final class FilledShapeStart {
    private FilledShapeStart() {
    }

    /**
     * Sets {@code fill} to {@code color}, saves {@code canvas}, clears {@code path} and moves it
     * to ({@code x}, {@code y}).
     */
    public static void begin(String color, Paint fill, Canvas canvas, Path path, float x, float y) {
        fill.setColor(Color.parseColor(color));
        canvas.save();
        path.reset();
        path.moveTo(x, y);
    }
}
