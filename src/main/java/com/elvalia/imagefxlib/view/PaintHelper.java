/*
 * Clears a Paint's blend mode by setting it to null.
 */
package com.elvalia.imagefxlib.view;

import android.graphics.Paint;

public final class PaintHelper {
    public static void clearBlendMode(Paint paint) {
        paint.setBlendMode(null);
    }
}
