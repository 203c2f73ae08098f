package com.google.firebase.sessions;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * An empty drawing group; shared by the generated icon classes.
 */
public final class EmptyGroup {
    private EmptyGroup() {
    }

    /** Sets {@code fill} to {@code color}, then saves and restores {@code canvas}. */
    public static void draw(String color, Paint fill, Canvas canvas) {
        fill.setColor(Color.parseColor(color));
        canvas.save();
        canvas.restore();
    }
}
