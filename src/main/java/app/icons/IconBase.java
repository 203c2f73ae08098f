package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * The base of the generated shape icons: each draws its design box scaled to fit and centered in
 * width × height at (x, y). With useXfermode the shapes are drawn with {@link #xfermode}, which
 * keeps what is already on the canvas only inside the shape (the shape masks it). In outline mode
 * the icons stroke each shape with {@link #outlineColor} and {@link #outlineWidth} instead of
 * filling it.
 */
public abstract class IconBase {

    /** While true, the icons stroke their shapes instead of filling them. */
    public static boolean outlineMode;

    public static int outlineColor = Color.WHITE;

    public static float outlineWidth = 4f;

    public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public abstract void drawIcon(Canvas canvas, float width, float height, float x, float y, boolean useXfermode);

    /** Draws the icon's outline only: the plain draw in outline mode, without the xfermode. */
    public void drawOutline(Canvas canvas, float width, float height, float x, float y) {
        outlineMode = true;
        drawIcon(canvas, width, height, x, y, false);
        outlineMode = false;
    }
}
