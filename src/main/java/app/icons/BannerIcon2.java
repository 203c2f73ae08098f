/*
 * Fits one closed shape, curved along the top and flat along the bottom, into a width by height
 * area at its 511 by 204 design proportions. drawIcon sets the shared scale and resets the paints.
 * It passes the canvas and fit values to ScaledBoxTranslation.translate, then rebuilds the static
 * path in design units. Finally it scales the path with the static matrix and hands it, with both
 * paints, to ShapeFinish.draw. The paints, path, matrix and scale are static, so all instances
 * share them and draws of this class must not overlap.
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

final public class BannerIcon2 extends IconBase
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
        final Paint fillPaint = BannerIcon2.fillPaint;
        fillPaint.reset();
        final Paint strokePaint = BannerIcon2.strokePaint;
        IconPaintSetup.apply(strokePaint, fillPaint, true, true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Options apply in argument order, and codes other than 0 to 3 are ignored. Each element
        // is unboxed, so a null one throws NullPointerException.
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
        // The smaller ratio keeps the proportions: width 1022 and height 204 give ratios 2 and 1,
        // so scale is 1 and the shape spans 511 by 204 pixels.
        final float xRatio = width / 511;
        final float yRatio = height / 204;
        scale = xRatio < yRatio ? xRatio : yRatio;

        configurePaint();

        canvas.save();

        ScaledBoxTranslation.translate(scale, 204.0f, height, 2.0f, shiftY, canvas, Centering.offset(scale, 511.0f, width, 2.0f, shiftX));

        final Matrix matrix = BannerIcon2.matrix;
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        {
            final Paint strokePaint = BannerIcon2.strokePaint;
            if (withFill)
            {
                // fillPaint here is the static field, the same object that the inner block later
                // names locally.
                fillPaint.setXfermode(xfermode);
                strokePaint.setXfermode(xfermode);
            }
            // A fully transparent stroke leaves no mark, unless the xfermode is set.
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(scale * 4);

            canvas.scale(1,1);

            canvas.save();
            {
                final Paint fillPaint = BannerIcon2.fillPaint;
                final Path path = BannerIcon2.path;

                path.reset();

                // In design units the top edge rises from y 82.12 at the left to near 0 around x
                // 358. It falls to 48.26 at the right before the straight drop to 204.2.
                path.moveTo(0,82.12f);
                path.cubicTo(0,82.12f,48.44f,95.78f,123.99f,76.72f);
                path.cubicTo(184.68f,60.35f,230.81f,34.88f,263.54f,18.61f);
                path.cubicTo(304.62f,-2.06f,332.08f,-0.02f,358.03f,0.11f);
                path.cubicTo(391.48f,1.67f,427.95f,12.91f,449.81f,21.64f);
                path.cubicTo(461.92f,25.54f,474.94f,31.4f,484.93f,35.7f);
                path.cubicTo(500.69f,42.47f,511.51f,48.26f,511.51f,48.26f);
                path.lineTo(511.51f,204.2f);
                path.cubicTo(511.51f,204.2f,87.47f,204.2f,0.17f,204.2f);
                path.cubicTo(0.52f,204.55f,0,82.12f,0,82.12f);

                // Every point is multiplied by scale; with scale 2 the corner (511.51, 204.2)
                // moves to (1023.02, 408.4).
                path.transform(matrix);

                {
                    ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);
                }

                configurePaint(3, 2, 0, 1);
            }
            canvas.restore();
        }

        configurePaint();
        canvas.restore();
    }
}
