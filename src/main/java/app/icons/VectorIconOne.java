/*
 * Draws one fixed vector shape into a caller-given box. drawIcon picks a uniform scale so the
 * 512×512 viewport fits the box, positions the canvas through two helper calls, builds the shape
 * in the static path, scales it with the matrix, and then fills and strokes it. The paints, path,
 * matrix and scale are static, so every instance shares them. resetPaints reads scale, so scale
 * has to be set before the miter option is used. drawOutline reruns drawIcon with the inherited
 * outlineMode flag set, so that only the stroke is drawn.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class VectorIconOne extends IconBase {
    /**
     * Factor from viewport units to box pixels. Each drawIcon call writes it, and resetPaints
     * option 1 reads it. Before the first drawIcon it is 0, so resetPaints(1) would give a miter
     * limit of 0.
     */
    public static float scale;
    /**
     * Fill paint for the shape. pt2 below is the stroke paint, used for the second pass and for
     * outlines.
     */
    public static final Paint paint = new Paint();
    public static final Paint pt2 = new Paint();
    public static final Path path = new Path();
    /**
     * Holds only the viewport-to-pixel scale for the path points. The extra 1.04 enlargement is
     * applied to the canvas instead.
     */
    public static final Matrix m = new Matrix();

    // Resets both paints, then applies the requested stroke options to the stroke paint.
    public static void resetPaints(Integer... args) {
        // The option codes are independent and may be passed in any order. Codes outside 0–3 match
        // no case and are ignored. A null element throws NullPointerException when it is unboxed
        // for the switch. With no arguments, only the reset, the helper setup and the two styles
        // apply.
        paint.reset();
        androidx.fragment.app.IconPaintSetup.apply(pt2, paint, true, true);
        paint.setStyle(Paint.Style.FILL);
        pt2.setStyle(Paint.Style.STROKE);
        for (Integer arg : args) {
            switch (arg) {
                case 0:
                    pt2.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    pt2.setStrokeMiter(4f * scale);
                    break;
                case 2:
                    pt2.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    pt2.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    /**
     * Draws the shape at the largest uniform size that fits width × height. For example, width 256
     * and height 128 give scaleX 0.5 and scaleY 0.25. That makes scale 0.25, the scaled size 128
     * and the stroke miter limit 1.0.
     */
    @Override
    public void drawIcon(Canvas canvas, float width, float height, float x, float y, boolean shadow) {
        float viewportWidth = 512f;
        float viewportHeight = 512f;

        float scaleX = width / viewportWidth;
        float scaleY = height / viewportHeight;
        // Taking the smaller factor keeps the whole square viewport inside the box, leaving spare
        // room on the other axis.
        scale = scaleX < scaleY ? scaleX : scaleY;
        // The paints are shared static objects, so state left by an earlier draw is cleared before
        // this one.
        resetPaints();
        // Outermost save. The final restore balances it, so the helper translation below does not
        // stay on the caller's canvas.
        canvas.save();
        float scaledSize = scale * viewportWidth;
        // The helpers receive the box size and position, the scaled icon size and 2.0f, and they
        // act on the canvas under the save above.
        com.google.firebase.sessions.BoxTranslation.translate(height, scaledSize, 2.0f, y, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(width, scaledSize, 2.0f, x));

        // The matrix is static and still holds the previous call's scale, so it is reset before
        // the new scale is set.
        m.reset();
        m.setScale(scale, scale);
        canvas.save();
        // Stroke state for the path: a fully transparent color, butt cap, miter join, and a miter
        // limit of 4 viewport units converted to pixels.
        pt2.setColor(Color.argb(0, 0, 0, 0));
        pt2.setStrokeCap(Paint.Cap.BUTT);
        pt2.setStrokeJoin(Paint.Join.MITER);
        pt2.setStrokeMiter(scale * 4f);
        // Enlarges everything drawn until the matching restore by 4%. The drawn viewport therefore
        // spans 512 × scale × 1.04 pixels, which is 133.12 at scale 0.25.
        canvas.scale(1.04f, 1.04f);
        canvas.save();
        // The path is shared, so it is cleared before the new shape is built in viewport units.
        // Its points mirror around x ≈ 246.9; for example, x 338.52 and x 155.29 both sit at y
        // 18.91.
        path.reset();
        path.moveTo(481.45f, 72.88f);
        path.cubicTo(467.9f, 58.95f, 446.79f, 55.62f, 429.62f, 64.73f);
        path.cubicTo(371.1f, 95.71f, 303.93f, 150.16f, 262.71f, 244.29f);
        path.cubicTo(266.77f, 154.39f, 266.55f, 160.12f, 266.49f, 158.77f);
        path.cubicTo(266.27f, 153.93f, 264.28f, 149.61f, 261.21f, 146.33f);
        path.cubicTo(269.07f, 139.24f, 294.21f, 115.29f, 314.16f, 82.04f);
        path.cubicTo(329.78f, 56.01f, 337.9f, 37.59f, 341.66f, 27.91f);
        path.cubicTo(342.41f, 25.98f, 342.27f, 23.82f, 341.27f, 22.01f);
        path.cubicTo(340.27f, 20.2f, 338.52f, 18.91f, 336.49f, 18.52f);
        path.lineTo(330.75f, 17.4f);
        path.cubicTo(327.41f, 16.74f, 324.1f, 18.59f, 322.9f, 21.77f);
        path.cubicTo(318.31f, 33.85f, 307.15f, 62.56f, 300.31f, 74.99f);
        path.cubicTo(284.59f, 103.51f, 265.92f, 127.2f, 256.28f, 138.69f);
        path.cubicTo(253.95f, 141.47f, 250.51f, 143.08f, 246.88f, 143.08f);
        path.lineTo(246.86f, 143.08f);
        path.cubicTo(243.28f, 143.08f, 239.88f, 141.49f, 237.58f, 138.75f);
        path.cubicTo(227.95f, 127.28f, 209.25f, 103.56f, 193.51f, 74.99f);
        path.cubicTo(186.66f, 62.56f, 175.51f, 33.85f, 170.92f, 21.77f);
        path.cubicTo(169.71f, 18.59f, 166.4f, 16.74f, 163.06f, 17.4f);
        path.lineTo(157.32f, 18.52f);
        path.cubicTo(155.29f, 18.91f, 153.54f, 20.2f, 152.54f, 22.01f);
        path.cubicTo(151.55f, 23.82f, 151.4f, 25.98f, 152.15f, 27.91f);
        path.cubicTo(155.91f, 37.59f, 164.03f, 56.01f, 179.65f, 82.04f);
        path.cubicTo(199.74f, 115.53f, 225.12f, 139.59f, 232.78f, 146.49f);
        path.cubicTo(229.27f, 150.17f, 227.07f, 155.06f, 227.33f, 160.54f);
        path.lineTo(231.11f, 244.33f);
        path.cubicTo(189.88f, 150.16f, 122.7f, 95.71f, 64.19f, 64.71f);
        path.cubicTo(47.01f, 55.61f, 25.9f, 58.92f, 12.36f, 72.86f);
        path.cubicTo(-1.18f, 86.79f, -3.89f, 107.99f, 5.7f, 124.89f);
        path.lineTo(10.86f, 133.97f);
        path.cubicTo(25.84f, 160.35f, 32.67f, 190.57f, 30.49f, 220.81f);
        path.cubicTo(29.53f, 234.17f, 34.16f, 247.32f, 43.28f, 257.12f);
        path.cubicTo(52.4f, 266.92f, 65.18f, 272.49f, 78.57f, 272.49f);
        path.lineTo(131.08f, 272.49f);
        path.cubicTo(111.36f, 277.07f, 90.9f, 283.62f, 71.64f, 293.14f);
        path.cubicTo(63.74f, 297.05f, 57.54f, 303.73f, 54.24f, 311.91f);
        path.lineTo(23.29f, 388.68f);
        path.cubicTo(17.36f, 403.41f, 21.68f, 420.28f, 33.95f, 430.34f);
        path.lineTo(80.38f, 468.4f);
        path.cubicTo(91.0f, 477.1f, 105.67f, 478.99f, 118.16f, 473.26f);
        path.cubicTo(148.12f, 459.53f, 200.82f, 427.34f, 220.3f, 365.18f);
        path.lineTo(232.68f, 279.12f);
        path.lineTo(238.67f, 411.65f);
        path.cubicTo(238.87f, 415.85f, 242.25f, 419.33f, 246.54f, 419.52f);
        path.cubicTo(251.09f, 419.72f, 254.95f, 416.2f, 255.16f, 411.65f);
        path.lineTo(261.14f, 279.16f);
        path.lineTo(273.52f, 365.18f);
        path.cubicTo(292.98f, 427.33f, 345.69f, 459.52f, 375.66f, 473.28f);
        path.cubicTo(388.13f, 479.0f, 402.81f, 477.11f, 413.43f, 468.41f);
        path.lineTo(459.86f, 430.34f);
        path.cubicTo(472.13f, 420.3f, 476.45f, 403.41f, 470.53f, 388.69f);
        path.lineTo(439.58f, 311.92f);
        path.cubicTo(436.28f, 303.73f, 430.08f, 297.05f, 422.19f, 293.15f);
        path.cubicTo(402.92f, 283.62f, 382.45f, 277.07f, 362.72f, 272.49f);
        path.lineTo(415.25f, 272.49f);
        path.cubicTo(428.64f, 272.49f, 441.42f, 266.92f, 450.54f, 257.12f);
        path.cubicTo(459.66f, 247.33f, 464.28f, 234.18f, 463.31f, 220.83f);
        path.cubicTo(461.14f, 190.57f, 467.98f, 160.35f, 482.95f, 133.97f);
        path.lineTo(488.12f, 124.91f);
        path.cubicTo(497.71f, 108.0f, 494.99f, 86.81f, 481.45f, 72.88f);
        // Scales the finished path in place from viewport units to pixels. The 1.04 enlargement
        // comes from the canvas, not the path.
        path.transform(m);
        // In shadow mode the inherited xfermode is set on both paints before either draw pass.
        if (shadow) {
            paint.setXfermode(xfermode);
            pt2.setXfermode(xfermode);
        }
        // Outline mode draws only the stroke, using the inherited outline color and width.
        // Otherwise the fill is drawn first, then the stroke with the transparent color set above.
        if (outlineMode) {
            pt2.setColor(outlineColor);
            pt2.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, pt2);
        } else {
            canvas.drawPath(path, paint);
            canvas.drawPath(path, pt2);
        }
        // Undoes the innermost save taken just before the path was built.
        canvas.restore();
        // Each resetPaints(3, 2, 0, 1) restores the same transparent, butt, miter and 4 × scale
        // stroke state set before the path. Each save is matched by the restore after it, so these
        // pairs leave the canvas stack depth unchanged.
        resetPaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        resetPaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        resetPaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        resetPaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();

        resetPaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        resetPaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        resetPaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        resetPaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        resetPaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        resetPaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        resetPaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        resetPaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        resetPaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();

        resetPaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        resetPaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        resetPaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();

        resetPaints(3, 2, 0, 1);
        // These two restores undo first the save holding the 1.04 scale, then the outermost save
        // holding the helper translation. This leaves the caller's canvas matrix as it was on
        // entry.
        canvas.restore();
        // Leaves the shared paints reset with no options before the final restore.
        resetPaints();
        canvas.restore();
    }

    @Override
    public void drawOutline(Canvas canvas, float width, float height, float x, float y) {
        // drawIcon reads this inherited flag, and it is cleared after the call so later plain
        // draws fill normally. shadow is passed as false, so the xfermode is not applied to the
        // outline.
        outlineMode = true;
        drawIcon(canvas, width, height, x, y, false);
        outlineMode = false;
    }
}
