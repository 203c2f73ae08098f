/*
 * Draws a fixed two-shape vector icon onto a Canvas, scaled uniformly so its 512 by 512 base box
 * fits the available area. drawIcon computes the scale and stores it in the static scale field,
 * then resets the shared paints through configurePaints and positions the canvas. It then builds
 * each shape in the one shared path, scales that path with the shared matrix and draws it. Paints,
 * path, matrix and scale are static, so every instance reuses the same objects and each draw
 * reconfigures them first. drawOutline reuses drawIcon with outlineMode set, so each shape is
 * stroked in the outline color instead of filled.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.datastore.preferences.protobuf.BoxLeftEdge;
import androidx.fragment.app.IconPaintSetup;
import com.applovin.impl.OutlineStart;
import com.google.firebase.sessions.BoxTranslation;
import com.google.firebase.sessions.EmptyGroup;
import com.google.firebase.sessions.FilledShapeStart;

public final class PathIconRendererOne extends IconBase {

    // Shared paints, path and matrix
    public static final Paint fillPaint = new Paint();
    /**
     * Set fully transparent in drawIcon, so in fill mode only the fill shows; outline mode gives
     * it outlineColor and outlineWidth instead.
     */
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Uniform scale from the latest drawIcon call. configurePaints reads it for id 2, so drawIcon
     * assigns it before configuring the paints.
     */
    public static float scale;

    /**
     * Resets fillPaint, reapplies the shared setup and both styles, then applies one property per
     * id in the given order: 0 black fill, 1 miter join, 2 miter limit 4 × scale, 3 butt cap, 4
     * fully transparent stroke. Ids outside 0–4 are ignored, and an empty call only resets and
     * restyles.
     */
    public static void configurePaints(Integer... args) {
        // The reset also clears any xfermode set for the previous shape, which is why drawIcon
        // sets it again before each draw.
        fillPaint.reset();
        IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int id : args) {
            switch (id) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public final void drawIcon(Canvas canvas, float canvasWidth, float canvasHeight, float iconWidth, float iconHeight, boolean useXfermode) {
        // Scale calculations
        float baseWidth = 512f, baseHeight = 512f;
        float scaleX = canvasWidth / baseWidth;
        float scaleY = canvasHeight / baseHeight;
        // The smaller ratio keeps the artwork undistorted in both dimensions; e.g. a 256 by 128
        // canvas gives 0.5 and 0.25, so scale is 0.25.
        scale = (scaleX < scaleY) ? scaleX : scaleY;

        configurePaints();
        canvas.save();
        // Offsets the canvas using the canvas and icon sizes, the scaled box size (512 × 0.25 =
        // 128 in the example above) and a factor of 2.
        BoxTranslation.translate(canvasHeight, 512f * scale, 2f, iconHeight, canvas, BoxLeftEdge.of(canvasWidth, 512f * scale, 2f, iconWidth));
        matrix.reset();
        // Path coordinates are multiplied by scale when transformed, while the extra 2.62
        // enlargement below is applied to the canvas itself.
        matrix.setScale(scale, scale);
        canvas.save();

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // The first outline spans x from about -2 to 197, and 197 × 2.62 ≈ 516 brings it to
        // roughly the width of the 512-unit box.
        canvas.scale(2.62f, 2.62f);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // OutlineStart receives the path and the opening coordinates; the final curve below ends
        // at (6.17, 98.51), the first pair passed here.
        OutlineStart.begin(path, 6.17f, 98.51f, 68.88f, 98.51f);
        path.lineTo(78.74f, 52.06f);
        path.cubicTo(79.24f, 49.7f, 81.34f, 48.02f, 83.77f, 48.1f);
        path.cubicTo(86.18f, 48.16f, 88.2f, 49.94f, 88.57f, 52.32f);
        path.lineTo(96.79f, 104.66f);
        path.lineTo(101.91f, 88.33f);
        path.cubicTo(102.51f, 86.42f, 104.18f, 85.06f, 106.16f, 84.85f);
        path.cubicTo(108.14f, 84.64f, 110.06f, 85.63f, 111.04f, 87.37f);
        path.lineTo(118.23f, 100.13f);
        path.lineTo(188.58f, 99.59f);
        path.cubicTo(191.39f, 94.11f, 193.46f, 88.12f, 194.48f, 81.49f);
        path.cubicTo(197.34f, 63.05f, 192.57f, 44.49f, 181.74f, 31.85f);
        path.cubicTo(172.14f, 20.66f, 158.49f, 14.74f, 142.28f, 14.74f);
        path.cubicTo(117.11f, 14.74f, 102.82f, 31.64f, 97.65f, 39.26f);
        path.cubicTo(92.48f, 31.64f, 78.18f, 14.74f, 53.02f, 14.74f);
        path.cubicTo(36.8f, 14.74f, 23.16f, 20.66f, 13.56f, 31.85f);
        path.cubicTo(2.73f, 44.49f, -2.04f, 63.05f, 0.81f, 81.49f);
        path.cubicTo(1.77f, 87.68f, 3.63f, 93.33f, 6.17f, 98.51f);
        // Transforms the shared path in place, so it holds scaled coordinates when drawn.
        path.transform(matrix);
        // Needed per shape because configurePaints resets fillPaint between shapes; drawOutline
        // passes false, so outline strokes get no transfer mode.
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Outline mode draws only the stroke, recolored and widened from the inherited settings;
        // otherwise the fill is drawn first and then the transparent stroke.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Sets the transparent, butt-capped, mitered stroke again before the second shape; its
        // black fill color is passed to FilledShapeStart along with the paint.
        configurePaints(4, 3, 1, 2);
        // The start point (115.36, 110.16) is also the point the closing lineTo reaches.
        FilledShapeStart.begin("#000000", fillPaint, canvas, path, 115.36f, 110.16f);
        path.cubicTo(113.57f, 110.13f, 111.86f, 109.2f, 110.97f, 107.61f);
        path.lineTo(108.0f, 102.34f);
        path.lineTo(99.93f, 128.05f);
        path.cubicTo(99.27f, 130.15f, 97.33f, 131.55f, 95.16f, 131.55f);
        path.cubicTo(95.04f, 131.55f, 94.91f, 131.55f, 94.79f, 131.54f);
        path.cubicTo(92.47f, 131.37f, 90.58f, 129.62f, 90.22f, 127.33f);
        path.lineTo(82.89f, 80.65f);
        path.lineTo(77.82f, 104.55f);
        path.cubicTo(77.33f, 106.86f, 75.29f, 108.51f, 72.93f, 108.51f);
        path.lineTo(12.25f, 108.51f);
        path.cubicTo(24.14f, 124.72f, 42.53f, 135.64f, 57.25f, 144.37f);
        path.cubicTo(64.46f, 148.64f, 71.28f, 152.68f, 76.01f, 156.55f);
        path.cubicTo(93.51f, 170.82f, 95.11f, 178.02f, 95.17f, 178.32f);
        path.cubicTo(95.32f, 179.57f, 96.38f, 180.56f, 97.64f, 180.56f);
        path.cubicTo(98.94f, 180.56f, 100.01f, 179.62f, 100.13f, 178.33f);
        path.cubicTo(100.14f, 178.26f, 101.5f, 171.06f, 119.28f, 156.55f);
        path.cubicTo(124.02f, 152.68f, 130.84f, 148.64f, 138.05f, 144.37f);
        path.cubicTo(152.42f, 135.84f, 170.3f, 125.23f, 182.2f, 109.64f);
        path.lineTo(115.36f, 110.16f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // No path is drawn in the following steps; between the save/restore pairs configurePaints
        // only resets the paints and sets the black fill (id 0) each time.
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        EmptyGroup.draw("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        // Leaves the shared paints reset and without the per-shape settings once drawing finishes.
        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutline(Canvas canvas, float canvasWidth, float canvasHeight, float iconWidth, float iconHeight) {
        // The inherited flag is on for just this one drawIcon call and is cleared afterwards, so
        // later plain draws fill again.
        outlineMode = true;
        drawIcon(canvas, canvasWidth, canvasHeight, iconWidth, iconHeight, false);
        outlineMode = false;
    }
}
