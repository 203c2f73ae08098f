/*
 * Draws another fixed vector shape into a caller-given box, using the same scheme of a fitted
 * uniform scale, static shared paints, path, matrix and scale, and a fill pass followed by a
 * stroke pass. The path coordinates run past 512, so the canvas is shrunk by 0.57 to bring them
 * inside the viewport. After the shape, two helper calls receive the black color string, the fill
 * paint and the canvas. drawOutline reruns drawIcon with outlineMode set.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;

public final class VectorIconTwo extends IconBase {
    /**
     * Written by each drawIcon call and read by resetPaints option 2 for the miter limit.
     */
    public static float scale;
    public static final Paint paint = new Paint();
    public static final Paint pt2 = new Paint();
    public static final Path path = new Path();
    public static final Matrix m = new Matrix();

    // Resets both paints, then applies the requested fill and stroke options.
    public static void resetPaints(Integer... args) {
        // Option 0 makes the fill black, and options 1–4 set stroke join, miter limit, cap and a
        // transparent color. Codes outside 0–4 are ignored, and a null element throws
        // NullPointerException when unboxed.
        paint.reset();
        androidx.fragment.app.IconPaintSetup.apply(pt2, paint, true, true);
        paint.setStyle(Paint.Style.FILL);
        pt2.setStyle(Paint.Style.STROKE);
        for (Integer arg : args) {
            switch (arg) {
                case 0:
                    paint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    pt2.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    pt2.setStrokeMiter(4f * scale);
                    break;
                case 3:
                    pt2.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    pt2.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    /**
     * For example, width 100 and height 200 give scaleX 0.195 and scaleY 0.39, so scale is 0.195
     * and the scaled size is 100. Height keeps spare room.
     */
    @Override
    public void drawIcon(Canvas canvas, float width, float height, float x, float y, boolean shadow) {
        float viewportWidth = 512f;
        float viewportHeight = 512f;

        float scaleX = width / viewportWidth;
        float scaleY = height / viewportHeight;
        scale = scaleX < scaleY ? scaleX : scaleY;
        resetPaints();
        canvas.save();
        // The icon is square, so the same size serves both axes in the helper calls.
        float scaledSize = viewportWidth * scale;
        com.google.firebase.sessions.BoxTranslation.translate(height, scaledSize, 2.0f, y, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(width, scaledSize, 2.0f, x));

        // The matrix is static and must drop the previous call's scale before the new one is set.
        m.reset();
        m.setScale(scale, scale);
        canvas.save();
        pt2.setColor(Color.argb(0, 0, 0, 0));
        pt2.setStrokeCap(Paint.Cap.BUTT);
        pt2.setStrokeJoin(Paint.Join.MITER);
        pt2.setStrokeMiter(scale * 4f);
        // The path reaches y 896 and x 887.31. Scaling by 0.57 turns 896 into 510.72, which lies
        // inside the 512 viewport before the matrix scale is applied.
        canvas.scale(0.57f, 0.57f);
        canvas.save();
        canvas.save();
        // The fill is set black explicitly after resetPaints(), which applies no color option.
        paint.setColor(Color.parseColor("#000000"));
        // The shape is built as two subpaths. The first is a closed curve whose edge runs in to
        // the point (428.37, 478.82) and back out to its start. The second is a separate loop of
        // radius about 79 centred at (614.34, 239.21).
        path.reset();
        path.moveTo(850.32f, 663.51f);
        path.cubicTo(774.05f, 802.06f, 626.63f, 896.0f, 457.17f, 896.0f);
        path.cubicTo(209.48f, 896.0f, 8.69f, 695.43f, 8.69f, 448.0f);
        path.cubicTo(8.69f, 200.58f, 209.48f, 0.0f, 457.17f, 0.0f);
        path.cubicTo(660.97f, 0.0f, 832.75f, 135.92f, 887.31f, 321.88f);
        path.lineTo(428.37f, 478.82f);
        path.lineTo(850.32f, 663.51f);
        path.moveTo(614.34f, 318.94f);
        path.cubicTo(657.97f, 318.94f, 693.34f, 283.25f, 693.34f, 239.21f);
        path.cubicTo(693.34f, 195.17f, 657.97f, 159.47f, 614.34f, 159.47f);
        path.cubicTo(570.71f, 159.47f, 535.34f, 195.17f, 535.34f, 239.21f);
        path.cubicTo(535.34f, 283.25f, 570.71f, 318.94f, 614.34f, 318.94f);
        // Converts the path in place from viewport units to pixels; the 0.57 factor stays on the
        // canvas.
        path.transform(m);
        if (shadow) {
            paint.setXfermode(xfermode);
            pt2.setXfermode(xfermode);
        }
        // Outline mode strokes only, in the inherited color and width. Otherwise the path is
        // filled black and then stroked with the transparent color.
        if (outlineMode) {
            pt2.setColor(outlineColor);
            pt2.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, pt2);
        } else {
            canvas.drawPath(path, paint);
            canvas.drawPath(path, pt2);
        }
        canvas.restore();
        // Each helper call is preceded by the same transparent, butt, miter and 4 × scale stroke
        // reset.
        resetPaints(4, 3, 1, 2);
        GroupEnd.close("#000000", paint, canvas);
        resetPaints(4, 3, 1, 2);
        com.google.firebase.sessions.EmptyGroup.draw("#000000", paint, canvas);
        // From here option 0 is also passed, so each reset sets the fill black too. Each save is
        // matched by the restore after it.
        resetPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        resetPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        resetPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        resetPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        resetPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        resetPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        resetPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        resetPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        resetPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        resetPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        resetPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        resetPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        resetPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        resetPaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        resetPaints(4, 3, 1, 2, 0);
        canvas.restore();
        // Leaves the shared paints reset with no options before the last restore.
        resetPaints();
        canvas.restore();
    }

    @Override
    public void drawOutline(Canvas canvas, float width, float height, float x, float y) {
        // drawIcon reads the inherited flag, and it is cleared afterwards so later plain draws
        // fill. shadow is false, so no xfermode is set.
        outlineMode = true;
        drawIcon(canvas, width, height, x, y, false);
        outlineMode = false;
    }
}
