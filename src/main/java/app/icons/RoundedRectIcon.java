/*
 * Draws an axis-aligned rectangle with corners at (72.73, 74.72) and (434.39, 437.59) inside a 509
 * by 512 design box, fitted to a width by height area without changing proportions. drawIcon sets
 * the shared static scale, resets the paints and hands the canvas and fit values to
 * ScaledBoxTranslation.translate. It then shifts the canvas slightly down and builds the outline
 * in design units. The outline is scaled with the static matrix and passed to ShapeFinish.draw.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.ScaledBoxTranslation;
import androidx.fragment.app.IconPaintSetup;
import layout.Centering;
import com.applovin.impl.ShapeFinish;
import com.applovin.impl.OutlineStart;

final public class RoundedRectIcon extends IconBase
{
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    // Resets both paints, then applies the given stroke options:
    // 0 miter join, 1 miter limit, 2 butt cap, 3 transparent color
    public static void configurePaint(Integer... types)
    {
        final Paint fillPaint = RoundedRectIcon.fillPaint;
        fillPaint.reset();
        final Paint strokePaint = RoundedRectIcon.strokePaint;
        IconPaintSetup.apply(strokePaint, fillPaint, true, true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int type : types)
        {
            switch (type)
            {
                case 0 -> {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                }
                case 1 -> {
                    strokePaint.setStrokeMiter(4 * scale);
                }
                case 2 -> {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                }
                case 3 -> {
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                }
            }
        }
    }

    @Override
    public final void drawIcon(Canvas canvas, float width, float height, float shiftX, float shiftY, boolean withFill)
    {
        // Width 509 and height 1024 give ratios 1 and 2, so scale is 1 and the spare vertical room
        // is left to the translation helper.
        final float xRatio = width / 509;
        final float yRatio = height / 512;
        scale = xRatio < yRatio ? xRatio : yRatio;

        configurePaint();

        canvas.save();

        ScaledBoxTranslation.translate(scale, 512.0f, height, 2.0f, shiftY, canvas, Centering.offset(scale, 509.0f, width, 2.0f, shiftX));

        final Matrix matrix = RoundedRectIcon.matrix;
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        {
            final Paint fillPaint = RoundedRectIcon.fillPaint;
            final Paint strokePaint = RoundedRectIcon.strokePaint;
            final Path path = RoundedRectIcon.path;
            // Only when withFill is true do both paints take the inherited xfermode; otherwise
            // none is set here.
            if (withFill)
            {
                fillPaint.setXfermode(xfermode);
                strokePaint.setXfermode(xfermode);
            }
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(scale * 4);

            // Moves the drawing down by 0.2 design units converted to pixels, which is 0.4 pixels
            // at scale 2. The unit canvas.scale that follows changes nothing.
            canvas.translate(0, 0.2f * scale);
            canvas.scale(1,1);

            canvas.save();
            {
                OutlineStart.begin(path, 72.73f, 74.72f, 434.39f, 74.72f);
                // Each quadTo has its control point equal to its end point, where the preceding
                // segment already stops. So it adds no curve, and the corners stay sharp.
                path.quadTo(434.39f, 74.72f, 434.39f, 74.72f);
                path.lineTo(434.39f, 437.59f);
                path.quadTo(434.39f, 437.59f, 434.39f, 437.59f);
                path.lineTo(72.73f, 437.59f);
                path.quadTo(72.73f, 437.59f, 72.73f, 437.59f);
                path.lineTo(72.73f, 74.72f);
                path.quadTo(72.73f, 74.72f, 72.73f, 74.72f);

                // Scales the design points; at scale 0.5 the far corner (434.39, 437.59) lands at
                // (217.195, 218.795).
                path.transform(matrix);

                {
                    ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);
                }

                // Resets, then restores the transparent color, butt cap, miter join and
                // scale-based miter limit set before drawing, dropping the fill paint's xfermode.
                configurePaint(3, 2, 0, 1);
            }
            canvas.restore();
        }

        configurePaint();
        canvas.restore();
    }
}
