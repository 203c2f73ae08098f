/*
 * Fits one closed band, curved along both top and bottom, into a width by height area while
 * keeping its 513 by 266 design proportions. drawIcon sets the shared static scale, resets the
 * paints and hands the canvas and fit values to ScaledBoxTranslation.translate. It then nudges the
 * canvas right, sets the fill color from a hex string and builds the outline in the static path.
 * The path is scaled with the static matrix and passed to ShapeFinish.draw. Last, the same color
 * string, fill paint and canvas go to GroupEnd.close.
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
import com.applovin.impl.GroupEnd;

final public class WaveIcon2 extends IconBase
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
        final Paint fillPaint = WaveIcon2.fillPaint;
        fillPaint.reset();
        final Paint strokePaint = WaveIcon2.strokePaint;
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
        // Width 513 and height 532 give ratios 1 and 2, so scale is 1 and the band is drawn at 513
        // by 266 pixels.
        final float xRatio = width / 513;
        final float yRatio = height / 266;
        scale = xRatio < yRatio ? xRatio : yRatio;

        configurePaint();

        canvas.save();

        ScaledBoxTranslation.translate(scale, 266.0f, height, 2.0f, shiftY, canvas, Centering.offset(scale, 513.0f, width, 2.0f, shiftX));

        final Matrix matrix = WaveIcon2.matrix;
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        {
            final Paint strokePaint = WaveIcon2.strokePaint;
            if (withFill)
            {
                // fillPaint here is the static field; the inner block's local of the same name
                // refers to the same Paint.
                fillPaint.setXfermode(xfermode);
                strokePaint.setXfermode(xfermode);
            }
            // A fully transparent stroke leaves no mark, unless the xfermode is set.
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(scale * 4);

            // Shifts right by 0.7 design units converted to pixels, which is 1.4 pixels at scale
            // 2; the following unit scale changes nothing.
            canvas.translate(scale * 0.7f, 0);
            canvas.scale(1, 1);

            canvas.save();
            {
                final Paint fillPaint = WaveIcon2.fillPaint;
                // Set after the reset in configurePaint, so this draw fills with the parsed color;
                // the next configurePaint reset discards it.
                fillPaint.setColor(Color.parseColor("#020202"));
                final Path path = WaveIcon2.path;
                path.reset();
                path.moveTo(0,80.87f);
                path.cubicTo(0,80.87f,48.14f,94.08f,123.9f,74.96f);
                path.cubicTo(183.86f,60.36f,239.47f,28.22f,264.32f,18.22f);
                path.cubicTo(307.24f,-0.8f,334.35f,-1.15f,358.16f,0.76f);
                path.cubicTo(391.7f,2.32f,431.08f,13.48f,452.17f,21.27f);
                path.cubicTo(464.31f,25.18f,476.33f,30.01f,486.35f,34.31f);
                path.cubicTo(502.16f,41.11f,513.12f,46.75f,513.12f,46.75f);
                // The right edge drops from y 46.75 to 228.99, and the bottom curves back to the
                // left edge near y 262.74.
                path.lineTo(513.01f,228.99f);
                path.cubicTo(513.01f,228.99f,432.85f,186.63f,371.73f,180.83f);
                path.cubicTo(319.46f,178.02f,293.83f,181.59f,247.78f,207.83f);
                path.cubicTo(210.9f,226.35f,180.13f,241.11f,125.95f,257.07f);
                path.cubicTo(107.34f,261.83f,52.45f,272.65f,0.17f,262.74f);
                path.cubicTo(0.52f,263.09f,0,80.87f,0,80.87f);

                path.transform(matrix);

                {
                    ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);
                }

                // This reset clears the fill color before GroupEnd.close, which receives the paint
                // together with the color string again.
                configurePaint(3, 2, 0, 1);
                GroupEnd.close("#020202", fillPaint, canvas);
            }
        }

        configurePaint();
        canvas.restore();
    }
}
