package com.applovin.impl;

import android.graphics.Path;

/**
 * Starts a shape's outline; shared by the generated icon classes.
 */
public final class OutlineStart {
    private OutlineStart() {
    }

    /** Clears {@code path}, moves it to ({@code x1}, {@code y1}) and draws a line to ({@code x2}, {@code y2}). */
    public static void begin(Path path, float x1, float y1, float x2, float y2) {
        path.reset();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
    }
}
