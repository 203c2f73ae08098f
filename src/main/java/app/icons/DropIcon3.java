/*
 * Draws a single filled drop shape in a fixed fill color, scaled uniformly to fit a box and
 * centred by two helper calls. The drop is built in unscaled units, mapped to pixels through the
 * shared matrix, and drawn by ShapeFinish.draw with both paints. GroupEnd.close then receives the
 * same color string, the fill paint and the canvas. All drawing state is static and is rebuilt on
 * every call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;
import com.applovin.impl.GroupEnd;

public final class DropIcon3 extends IconBase {
    /**
     * Written by drawIcon before any setupPaint call that uses flag 1, because the miter limit is
     * 4 times this value.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints; each flag then restores one default stroke setting
    public static void setupPaint(Integer... flags) {
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Flags are applied in the order given; an unknown value matches no case and changes
        // nothing.
        for (Integer flag : flags) {
            switch (flag) {
                // Reset stroke join
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;

                // Reset stroke miter
                case 1:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;

                // Reset stroke line cap
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;

                // Reset stroke color
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public final void drawIcon(Canvas canvas, float width, float height, float xShift, float yShift, boolean shift) {
        // Scale to fit the given bounds
        final int unscaledWidth = 510;
        final int unscaledHeight = 504;
        final float scaleX = width / unscaledWidth;
        final float scaleY = height / unscaledHeight;
        // For a 255 by 255 box, scaleX is 0.5 and scaleY about 0.506, so scale is 0.5 and the 510
        // by 504 drawing becomes 255 by 252 pixels.
        scale = scaleX < scaleY ? scaleX : scaleY;
        setupPaint();

        // Center the icon within the given bounds
        canvas.save();
        androidx.appcompat.widget.ScaledBoxTranslation.translate(scale, unscaledHeight, height, 2.0F, yShift, canvas, layout.Centering.offset(scale, unscaledWidth, width, 2.0F, xShift));

        // Paths are scaled through the matrix
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();

        if (shift) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Default stroke settings
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);

        canvas.scale(1, 1);

        // Offsets are in drawing units times scale; at scale 0.5 this is 0.25 pixels right and
        // about 3.3 pixels up.
        canvas.translate(0.50f * scale, -6.67f * scale);

        canvas.save();

        // Build the drop path
        fillPaint.setColor(Color.parseColor("#010101"));
        path.reset();
        path.moveTo(246.01f, 6.88f);
        path.cubicTo(246.01f, 6.88f, 506.66f, 237.64f, 510.25f, 253.19f);
        path.cubicTo(513.83f, 268.73f, 371.55f, 531.77f, 236.44f, 510.25f);
        path.cubicTo(102.10f, 488.85f, 2.10f, 271.12f, -0.29f, 251.99f);
        path.cubicTo(35.58f, 218.51f, 246.01f, 6.88f, 246.01f, 6.88f);
        // Converts the whole outline to pixels in one step; segments added after this would stay
        // unscaled.
        path.transform(matrix);

        // Draw the drop
        ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);
        // This clears the fill color again, so GroupEnd.close gets the color as a string rather
        // than relying on fillPaint.
        setupPaint(3, 2, 0, 1);
        GroupEnd.close("#010101", fillPaint, canvas);
        // Returns both paints to their base state for the next icon that uses these shared
        // statics.
        setupPaint();
        canvas.restore();
    }
}
