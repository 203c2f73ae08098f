/*
 * Draws one fixed vector figure, defined in a 512-by-512 coordinate space, fitted into a
 * caller-given box, either filled or as a stroked outline. drawIcon computes a uniform scale,
 * prepares the shared static paints through configurePaints, moves the canvas, builds the path,
 * scales it into pixels and draws it; drawOutline wraps drawIcon with the outline flag raised.
 * Every paint, path, matrix and the scale are static, so each instance and each call shares and
 * overwrites them. Each canvas.save is paired with a restore, so the canvas ends as it started.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.icons.IconBase;

public final class IconPainter2 extends IconBase {
    /**
     * Written at the start of each drawIcon; configurePaints reads it for id 2, so it must be set
     * before that id is used.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * fillPaint is cleared and both paints are passed to IconPaintSetup.apply, then ids are
     * applied in the order given; unknown ids are ignored, a call with no ids sets only the
     * styles, and a null element throws NullPointerException on unboxing.
     */
    public static void configurePaints(Integer... listIDs) {
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int id : listIDs) {
            switch (id) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4 * scale);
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
    public final void drawIcon(Canvas canvas, float width, float height, float left, float top, boolean forGuideLines) {
        // Takes the smaller of the two ratios so the 512 square fits both sides: a 1024-by-768 box
        // gives 2.0 and 1.5, so scale is 1.5.
        scale = (width / 512) < (height / 512) ? (width / 512) : (height / 512);

        configurePaints();

        canvas.save();

        // scaledSize is the fitted side, 768 in that example; it, the box size, 2.0F and left/top
        // go to the helpers that translate the canvas, and the save just above lets the final
        // restore undo that.
        float scaledSize = 512 * scale;
        com.google.firebase.sessions.BoxTranslation.translate(height, scaledSize, 2.0F, top, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(width, scaledSize, 2.0F, left));

        matrix.reset();
        matrix.setScale(scale, scale);

        // This zoom acts on top of the matrix scale, about the translated origin: x = 489.74
        // becomes 734.61 with scale 1.5, then about 763.99 after the 1.04 zoom.
        float zoomValueX = 1.04f;
        float zoomValueY = 1.04f;
        {
            canvas.save();

            // Alpha 0 makes the stroke colour fully transparent for this group.
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(4 * scale);

            canvas.scale(zoomValueX, zoomValueY);

            {
                canvas.save();

                fillPaint.setColor(Color.parseColor("#000000"));
                // The path is shared and static, so it is cleared before the figure is rebuilt.
                path.reset();
                // Outer contour of cubic segments that ends back at its start point; no close() is
                // issued.
                path.moveTo(489.74f, 236.59f);
                path.cubicTo(489.14f, 233.99f, 487.52f, 231.8f, 485.35f, 230.43f);
                path.cubicTo(486.8f, 228.22f, 487.34f, 225.46f, 486.72f, 222.76f);
                path.cubicTo(485.67f, 218.21f, 481.66f, 215.14f, 476.74f, 215.14f);
                path.cubicTo(476.16f, 215.14f, 475.57f, 215.18f, 475f, 215.27f);
                path.cubicTo(465.85f, 216.69f, 457.42f, 217.4f, 449.93f, 217.4f);
                path.cubicTo(449.93f, 217.4f, 449.93f, 217.4f, 449.92f, 217.4f);
                path.cubicTo(403.81f, 217.4f, 391.82f, 191.48f, 373.68f, 152.25f);
                path.cubicTo(369.99f, 144.26f, 366.16f, 136.01f, 361.75f, 127.33f);
                path.cubicTo(354.91f, 113.89f, 343.41f, 101.29f, 327.57f, 89.86f);
                path.cubicTo(313.07f, 79.42f, 295.25f, 70.16f, 274.6f, 62.34f);
                path.cubicTo(235.93f, 47.73f, 190.07f, 39.35f, 148.75f, 39.35f);
                path.cubicTo(126.65f, 39.35f, 107.31f, 41.7f, 91.24f, 46.34f);
                path.cubicTo(73.84f, 51.37f, 61.1f, 58.8f, 53.67f, 68.63f);
                path.cubicTo(24.76f, 106.91f, 71.4f, 132.45f, 73.81f, 179.52f);
                path.cubicTo(48.73f, 158.17f, 20.13f, 145.62f, 2.19f, 150.08f);
                path.cubicTo(1.35f, 150.29f, 0.63f, 150.82f, 0.29f, 151.61f);
                path.cubicTo(-0.04f, 152.41f, 0.04f, 153.32f, 0.51f, 154.05f);
                path.cubicTo(29.9f, 199.02f, 29.89f, 257.35f, 0.49f, 302.63f);
                path.cubicTo(0.02f, 303.36f, -0.23f, 304.38f, 0.29f, 305.08f);
                path.cubicTo(1.69f, 306.96f, 5.97f, 307.07f, 7.93f, 307.07f);
                path.cubicTo(26.73f, 307.07f, 61.5f, 293.25f, 73.92f, 275.52f);
                path.cubicTo(78.69f, 349.54f, -54.85f, 431.11f, 205.35f, 390.81f);
                path.cubicTo(189.04f, 415.81f, 155.71f, 433.74f, 161.04f, 445.38f);
                path.cubicTo(167.71f, 459.98f, 279.33f, 446.86f, 306.4f, 372.85f);
                path.cubicTo(391.74f, 346.49f, 396.72f, 250.74f, 479.24f, 250.74f);
                path.cubicTo(490.88f, 250.51f, 490.35f, 239.23f, 489.74f, 236.59f);
                // Second subpath: four cubics around centre (357.16, 213.38) with half-extent
                // 12.45 in each direction.
                path.moveTo(357.16f, 225.83f);
                path.cubicTo(350.28f, 225.83f, 344.71f, 220.26f, 344.71f, 213.38f);
                path.cubicTo(344.71f, 206.51f, 350.28f, 200.93f, 357.16f, 200.93f);
                path.cubicTo(364.03f, 200.93f, 369.61f, 206.51f, 369.61f, 213.38f);
                path.cubicTo(369.61f, 220.26f, 364.03f, 225.83f, 357.16f, 225.83f);

                // Scaling the path rather than the canvas leaves stroke widths untouched by scale,
                // though the 1.04 canvas zoom still applies to them.
                path.transform(matrix);

                // For guide lines both paints take the xfermode, so the same path draws with that
                // blend mode.
                if (forGuideLines) {
                    fillPaint.setXfermode(xfermode);
                    strokePaint.setXfermode(xfermode);
                }

                // Outline mode draws only the stroke, using the outline colour and width instead
                // of the transparent stroke.
                if (outlineMode) {
                    strokePaint.setColor(outlineColor);
                    strokePaint.setStrokeWidth(outlineWidth);
                    canvas.drawPath(path, strokePaint);
                } else {
                    canvas.drawPath(path, fillPaint);
                    canvas.drawPath(path, strokePaint);
                }

                canvas.restore();

                // Ids 4, 3, 1, 2 give a transparent stroke, butt cap, miter join and a miter limit
                // of 4 * scale after fillPaint is cleared; the fill colour string, fillPaint and
                // the canvas then go to EmptyGroup.draw.
                configurePaints(4, 3, 1, 2);
                com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);
                // Adding id 0 also restores the black fill that the reset inside configurePaints
                // cleared.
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
            }

            canvas.restore();
        }

        // With no ids, fillPaint is reset, clearing the colour and any xfermode set above before
        // another caller uses it.
        configurePaints();

        // Matches the save taken before the translation.
        canvas.restore();
    }

    @Override
    public final void drawOutline(Canvas canvas, float width, float height, float left, float top) {
        // The flag is cleared only after drawIcon returns normally; an exception leaves it set for
        // later calls.
        outlineMode = true;
        drawIcon(canvas, width, height, left, top, false);
        outlineMode = false;
    }
}
//pathCount = 1
