/*
 * Fits a faceted figure, built from several closed straight-edged pieces, into a width by height
 * area using a square 417 by 417 design box. drawIcon computes the shared scale, resets the paints
 * and passes the canvas to BoxLeftEdge.of and BoxTranslation.translate. It then builds every piece
 * into the static path and scales it with the static matrix. When outlineMode is set, it strokes
 * the path with the inherited outline color and width; otherwise it draws the path with the fill
 * paint and then the stroke paint. drawOutline raises outlineMode around a single drawIcon call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.datastore.preferences.protobuf.BoxLeftEdge;
import androidx.fragment.app.IconPaintSetup;
import com.google.firebase.sessions.BoxTranslation;
import com.applovin.impl.OutlineStart;

public final class StarIcon extends IconBase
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
        final Paint fillPaint = StarIcon.fillPaint;
        fillPaint.reset();
        final Paint strokePaint = StarIcon.strokePaint;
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
    public final void drawIcon(Canvas canvas, final float width, final float height, float shiftX, float shiftY, final boolean withFill)
    {
        {
            // Both ratios share the divisor 417, so scale is the shorter side over 417: for 834 by
            // 417 it is 1.
            final float xRatio = width / 417, yRatio = height / 417;
            scale = xRatio < yRatio ? xRatio : yRatio;
        }

        configurePaint();

        canvas.save();
        {
            // size is the scaled square's side in pixels and goes to both helpers. The result of
            // BoxLeftEdge.of is passed as the last argument.
            final float size = scale * 417;
            BoxTranslation.translate(height, size, 2.0f, shiftY, canvas, BoxLeftEdge.of(width, size, 2.0f, shiftX));
        }

        final Matrix matrix = StarIcon.matrix;
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        {
            final Paint strokePaint = StarIcon.strokePaint;
            final Paint fillPaint = StarIcon.fillPaint;
            final Path path = StarIcon.path;
            // The inherited xfermode is set only when withFill is true, and drawOutline always
            // passes false.
            if (withFill)
            {
                fillPaint.setXfermode(xfermode);
                strokePaint.setXfermode(xfermode);
            }
            strokePaint.setColor(Color.argb(0 , 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(scale * 4);

            canvas.scale(1, 1);

            canvas.save();
            {
                canvas.save();
                {
                    // Seven further pieces follow, each opened by moveTo and ended by close.
                    // Together they span x 0 to 417.13 and y 39.55 to 377.58 in design units.
                    OutlineStart.begin(path, 333.23f, 39.55f, 278.31f, 122.56f);
                    path.lineTo(221.55f, 39.55f);
                    path.lineTo(333.23f, 39.55f);
                    path.close();
                    path.moveTo(269.59f, 141.54f);
                    path.lineTo(147.76f, 141.54f);
                    path.lineTo(208.67f, 373.21f);
                    path.lineTo(269.59f, 141.54f);
                    path.close();
                    path.moveTo(151.82f, 127.94f);
                    path.lineTo(265.51f, 127.94f);
                    path.lineTo(208.66f, 44.79f);
                    path.lineTo(151.82f, 127.94f);
                    path.close();
                    path.moveTo(139.03f, 122.56f);
                    path.lineTo(195.79f, 39.55f);
                    path.lineTo(84.12f, 39.55f);
                    path.lineTo(139.03f, 122.56f);
                    path.close();
                    path.moveTo(195.76f, 377.58f);
                    path.lineTo(133.7f, 141.54f);
                    path.lineTo(0, 141.54f);
                    path.lineTo(195.76f, 377.58f);
                    path.close();
                    path.moveTo(0.19f, 127.94f);
                    path.lineTo(126.29f, 127.94f);
                    path.lineTo(71.36f, 44.91f);
                    path.lineTo(0.19f, 127.94f);
                    path.close();
                    path.moveTo(345.89f, 45.06f);
                    path.lineTo(291.05f, 127.95f);
                    path.lineTo(416.94f, 127.95f);
                    path.lineTo(345.89f, 45.06f);
                    path.close();
                    path.moveTo(283.64f, 141.54f);
                    path.lineTo(221.58f, 377.56f);
                    path.lineTo(417.13f, 141.55f);
                    path.lineTo(283.64f, 141.55f);
                    path.close();

                    // Scales all pieces at once; with scale 2 the lowest point (195.76, 377.58)
                    // becomes (391.52, 755.16).
                    path.transform(matrix);

                    {
                        // Outline mode swaps in outlineColor and outlineWidth on the stroke paint
                        // and skips the fill entirely.
                        if (outlineMode)
                        {
                            strokePaint.setColor(outlineColor);
                            strokePaint.setStrokeWidth(outlineWidth);
                            canvas.drawPath(path, strokePaint);
                        }
                        else
                        {
                            // The fill is drawn first and the stroke second, so the stroke lies
                            // over the fill's edges.
                            canvas.drawPath(path, fillPaint);
                            canvas.drawPath(path, strokePaint);
                        }
                    }
                }
                canvas.restore();
                // Option 3 sets the stroke color back to transparent, replacing any outline color
                // applied in outline mode.
                configurePaint(3, 2, 0, 1);
            }
            canvas.restore();
            configurePaint(3, 2, 0, 1);

            // Each save followed at once by restore leaves the canvas matrix and clip as they
            // were. The configurePaint call after each pair reapplies the same state, so the
            // paints end as they started.
            canvas.save();
            canvas.restore();
            configurePaint(3, 2, 0, 1);

            canvas.save();
            canvas.restore();
            configurePaint(3, 2, 0, 1);

            canvas.save();
            canvas.restore();
            configurePaint(3, 2, 0, 1);

            canvas.save();
            canvas.restore();
            configurePaint(3, 2, 0, 1);

            canvas.save();
            canvas.restore();
            configurePaint(3, 2, 0, 1);

            canvas.save();
            canvas.restore();
            configurePaint(3, 2, 0, 1);

            canvas.save();
            canvas.restore();
            configurePaint(3, 2, 0, 1);

            canvas.save();
            canvas.restore();
            configurePaint(3, 2, 0, 1);

            canvas.save();
            canvas.restore();
            configurePaint(3, 2, 0, 1);

            canvas.save();
            canvas.restore();
            configurePaint(3, 2, 0, 1);

            canvas.save();
            canvas.restore();
            configurePaint(3, 2, 0, 1);

            canvas.save();
            canvas.restore();
            configurePaint(3, 2, 0, 1);

            canvas.save();
            canvas.restore();
            configurePaint(3, 2, 0, 1);

            canvas.save();
            canvas.restore();
            configurePaint(3, 2, 0, 1);

            canvas.save();
            canvas.restore();
            configurePaint(3, 2, 0, 1);

            canvas.save();
            canvas.restore();
            configurePaint(3, 2, 0, 1);
        }
        // Undoes the save taken before the paint setup; the last restore below undoes the one
        // taken before the positioning helpers.
        canvas.restore();

        // The final reset leaves the shared paints at defaults and drops the fill paint's
        // xfermode.
        configurePaint();
        canvas.restore();
    }

    @Override
    public final void drawOutline(Canvas canvas, float width, float height, float shiftX, float shiftY)
    {
        // outlineMode drops back to false right after the call, so later drawIcon calls fill
        // again. Passing false for withFill keeps the xfermode off.
        outlineMode = true; drawIcon(canvas, width, height, shiftX, shiftY, false); outlineMode = false;
    }
}
