/*
 * Draws one closed four-curve blob scaled to fit a box. drawIcon picks a single scale from the box
 * size and passes it to two helpers that centre the drawing. It then builds the outline in
 * unscaled units, maps it to pixels with the shared matrix, and hands it with both paints to
 * ShapeFinish.draw. The paints, path, matrix and scale are static, so all instances share them and
 * every call overwrites them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;

public final class BlobIcon2 extends IconBase {
    /**
     * Pixels per drawing unit from the latest drawIcon call; setupPaint also reads it for the
     * miter limit, so it must be set before flag 1 is used.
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
        final int unscaledHeight = 501;
        final float scaleX = width / unscaledWidth;
        final float scaleY = height / unscaledHeight;
        // The smaller ratio keeps the whole 512 by 501 drawing inside the box: for 256 by 300,
        // scaleX is 0.5 and scaleY about 0.599, so scale is 0.5 and the blob is 256 by 250.5
        // pixels.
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

        canvas.translate(0.38f * scale, 0);
        canvas.scale(1, 1);

        // The canvas is not scaled, so unit offsets are multiplied by scale by hand; at scale 0.5
        // this moves 0.9 pixels right and 4.875 pixels up.
        canvas.translate(1.80f * scale, -9.75f * scale);

        canvas.save();

        // Build the outline path
        path.reset();
        path.moveTo(-1.77f, 269.73f);
        path.cubicTo(-1.77f, 269.73f, 211.70f, 38.57f, 244.72f, 12.62f);
        path.cubicTo(277.74f, -13.32f, 499.47f, 144.71f, 510.08f, 252.04f);
        path.cubicTo(517.88f, 330.89f, 348.51f, 481.43f, 240.40f, 511.50f);
        path.cubicTo(196.76f, 467.86f, -1.77f, 269.73f, -1.77f, 269.73f);
        // Must come after the last segment and after matrix.setScale, or part of the outline stays
        // in unscaled units.
        path.transform(matrix);

        // Draw the outline
        ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);
        // fillPaint.reset() inside setupPaint also drops any xfermode set above, before the canvas
        // state is popped.
        setupPaint(3, 2, 0, 1);
        canvas.restore();
        canvas.restore();
        setupPaint();
    }
}
