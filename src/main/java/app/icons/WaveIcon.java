/*
 * Draws a wave-edged band along the top of a 512 by 213 box: a straight top and right edge, a
 * curved lower edge, and a left edge closing back to the origin. drawIcon scales it uniformly,
 * centres it through two helper calls and maps the path to pixels with the shared matrix. The path
 * and both paints then go to ShapeFinish.draw. All drawing state is static and is reset on each
 * call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;
import com.applovin.impl.OutlineStart;

public final class WaveIcon extends IconBase {
    /**
     * Set by drawIcon before setupPaint needs it for the miter limit, which is 4 times this value.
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
        // An unknown flag matches no case; a null element throws NullPointerException when it is
        // unboxed for the switch.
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
        final int unscaledWidth = 512;
        final int unscaledHeight = 213;
        final float scaleX = width / unscaledWidth;
        final float scaleY = height / unscaledHeight;
        // The wide drawing is usually limited by width: a 256 by 256 box gives scaleX 0.5 and
        // scaleY about 1.2, so scale is 0.5 and the band is 256 by 106.5 pixels, centred
        // vertically.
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

        // The small downward offset is in drawing units times scale, 0.025 pixels at scale 0.5,
        // because the canvas itself is not scaled.
        canvas.translate(0, 0.05f * scale);
        canvas.scale(1, 1);
        canvas.save();

        // Build the wave path
        OutlineStart.begin(path, 0, 0, 512.4f, 0);
        // The right edge drops to 174.44, the curves run back left along the wave, and the final
        // line returns to the origin, which closes the band.
        path.lineTo(512.4f, 174.44f);
        path.cubicTo(512.4f, 174.44f, 385.86f, 108.31f, 297.86f, 133.83f);
        path.cubicTo(229.47f, 153.79f, 198.57f, 191.28f, 87.48f, 209.85f);
        path.cubicTo(34.89f, 217.66f, 0, 208.81f, 0, 208.81f);
        path.lineTo(0, 0);
        // All segments must be added before this transform, since the path is in drawing units
        // until this point.
        path.transform(matrix);

        // Draw the wave
        ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);
        // This reset also removes any xfermode set on fillPaint when shift was true.
        setupPaint(3, 2, 0, 1);
        canvas.restore();
        canvas.restore();
        // Leaves both shared paints in their base state after the canvas stack is popped.
        setupPaint();
    }
}
