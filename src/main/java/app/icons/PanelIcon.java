/*
 * Draws two black shapes from a 512-unit square design, fits and centers them in width by height,
 * and enlarges them 1.2 times on the canvas. The shapes are a rectangle and, above it, a wider
 * contour with two inner loops. drawIcon stores the scale in the static field and translates the
 * canvas. For each shape it resets the shared path, adds the points in design units and transforms
 * them by the static matrix. It then fills the shape with a transparent stroke, or in outline mode
 * strokes it with the outline color and width. Between steps applyPaintFlags rebuilds the shared
 * paints. GroupEnd.close and EmptyGroup.draw receive the reset fill and the canvas. drawOutline
 * runs the same drawing in outline mode.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;

public final class PanelIcon extends IconBase {
    @Override
    public void drawIcon(Canvas canvas, float width, float height, float opacity, float scaleX, boolean limit) {
        // Calculate scaling factor
        float baseSize = 512f;
        float widthScale = width / baseSize;
        float heightScale = height / baseSize;
        
        // For example, width 256 and height 512 give ratios 0.5 and 1.0, so scale is 0.5 and y is
        // shifted by (512 − 256)/2 = 128 plus scaleX.
        if (widthScale < heightScale) {
            scale = widthScale;
        } else {
            scale = heightScale;
        }

        // reset paints
        applyPaintFlags();

        // center the canvas
        {
            canvas.save();
            // This must equal baseSize, or the offset will not center the box that the scale was
            // chosen for.
            float baseSize2 = 512f;
            float gap = 2f;
            float translateX = (width - baseSize2 * scale) / gap + opacity;
            float translateY = (height - baseSize2 * scale) / gap + scaleX;
            canvas.translate(translateX, translateY);
        }
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();

        // The stroke is fully transparent, so outside outline mode the stroke pass leaves no mark.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);

        // This applies after the centering translate and on top of the matrix scale, so shapes and
        // outline widths grow 1.2 times from the top-left of the centered box. The lowest point,
        // 426.76, becomes about 512.1 units, and the rightmost, 387.66, becomes about 465.2, so
        // the content still roughly fills the box.
        canvas.scale(1.2f, 1.2f);

        {
            canvas.save();

            canvas.save();
            canvas.save();
            canvas.save();
            fillPaint.setColor(Color.parseColor("#000000"));

            // The static path may hold the previous shape, already transformed, so it must be
            // cleared.
            path.reset();
            path.moveTo(63.58f, 200.27f);
            // Each quadTo has its control point and end point on the current point, so it adds no
            // extent. The result is the rectangle from 63.58 to 363.18 by 200.27 to 426.76, which
            // is 299.6 by 226.49 units.
            path.quadTo(63.58f, 200.27f, 63.58f, 200.27f);
            path.lineTo(363.18f, 200.27f);
            path.quadTo(363.18f, 200.27f, 363.18f, 200.27f);
            path.lineTo(363.18f, 426.76f);
            path.quadTo(363.18f, 426.76f, 363.18f, 426.76f);
            path.lineTo(63.58f, 426.76f);
            path.quadTo(63.58f, 426.76f, 63.58f, 426.76f);
            path.lineTo(63.58f, 200.27f);
            path.quadTo(63.58f, 200.27f, 63.58f, 200.27f);
            path.transform(matrix);

            // The xfermode is set just before each shape is drawn, because every applyPaintFlags
            // call resets both paints and clears it.
            if (limit) {
                fillPaint.setXfermode(xfermode);
                strokePaint.setXfermode(xfermode);
            }

            // Outline mode strokes only, with outlineColor and outlineWidth replacing the
            // transparent stroke. Otherwise the fill is drawn first and the stroke second.
            if (outlineMode) {
                strokePaint.setColor(outlineColor);
                strokePaint.setStrokeWidth(outlineWidth);
                canvas.drawPath(path, strokePaint);
            } else {
                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
            }

            canvas.restore();
            // With these codes the stroke becomes transparent with a butt cap, miter join and
            // miter of 4 × scale. The fill is reset, and its xfermode is gone.
            applyPaintFlags(4, 3, 1, 2);

            {
                canvas.save();
                fillPaint.setColor(Color.parseColor("#000000"));

                // The rectangle's scaled points must be cleared before the second shape is built.
                path.reset();
                // The outer contour forms two boxes from y 93.28 to 177.27, split by a 36-unit
                // slot between x 195.38 and 231.38. The curved run above joins them across the
                // top.
                path.moveTo(332.66f, 93.28f);

                path.cubicTo(332.92f, 93.07f, 333.19f, 92.88f, 333.44f, 92.67f);
                path.cubicTo(342.98f, 84.79f, 353.14f, 69.35f, 347.37f, 40.52f);
                path.cubicTo(341.97f, 13.51f, 327.94f, 4.33f, 317.13f, 1.38f);
                path.cubicTo(298.21f, -3.78f, 274.52f, 5.51f, 244.72f, 29.76f);
                path.cubicTo(231.06f, 40.89f, 219.52f, 52.44f, 213.38f, 58.88f);
                path.cubicTo(207.24f, 52.44f, 195.7f, 40.89f, 182.04f, 29.76f);
                path.cubicTo(152.24f, 5.51f, 128.56f, -3.78f, 109.63f, 1.38f);
                path.cubicTo(98.82f, 4.33f, 84.79f, 13.51f, 79.39f, 40.52f);
                path.cubicTo(73.62f, 69.35f, 83.65f, 84.68f, 93.08f, 92.47f);
                path.cubicTo(93.41f, 92.75f, 93.77f, 93.01f, 94.11f, 93.28f);
                path.lineTo(39.09f, 93.28f);
                path.lineTo(39.09f, 177.27f);
                path.lineTo(195.38f, 177.27f);
                path.lineTo(195.38f, 94.21f);
                path.lineTo(231.38f, 95.78f);
                path.lineTo(231.38f, 177.27f);
                path.lineTo(387.66f, 177.27f);
                path.lineTo(387.66f, 93.28f);
                path.lineTo(332.66f, 93.28f);

                // Each of the two inner loops starts with moveTo. Filling closes each loop
                // implicitly, and under the path's fill type their winding decides whether they
                // show as holes.
                path.moveTo(110.82f, 70.99f);
                path.cubicTo(105.63f, 66.70f, 104.25f, 58.29f, 106.71f, 45.99f);
                path.cubicTo(108.15f, 38.78f, 111.09f, 29.86f, 116.95f, 28.26f);
                path.cubicTo(117.59f, 28.08f, 118.60f, 27.90f, 120.03f, 27.90f);
                path.cubicTo(126.04f, 27.90f, 139.47f, 31.09f, 164.20f, 51.17f);
                path.cubicTo(171.56f, 57.14f, 178.34f, 63.36f, 183.81f, 68.66f);

                path.cubicTo(154.95f, 76.83f, 122.95f, 81.01f, 110.82f, 70.99f);

                path.moveTo(315.70f, 71.19f);
                path.cubicTo(302.94f, 81.73f, 269.58f, 77.26f, 241.75f, 69.82f);

                path.cubicTo(247.43f, 64.27f, 254.65f, 57.59f, 262.56f, 51.17f);
                path.cubicTo(293.18f, 26.31f, 306.47f, 27.35f, 309.81f, 28.26f);
                path.cubicTo(315.67f, 29.86f, 318.62f, 38.78f, 320.06f, 45.99f);
                path.cubicTo(323.76f, 64.53f, 317.70f, 69.54f, 315.70f, 71.19f);
                path.transform(matrix);

                // The xfermode is applied again, because the reset after the rectangle cleared it.
                if (limit) {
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
                // Code 0 also restores the black fill.
                applyPaintFlags(4, 3, 1, 2, 0);
            }

            // This restore and the last two in the block pop the three outer saves opened at its
            // start, in reverse order.
            canvas.restore();
            // Each close or draw call receives the fill paint just reset by the call before it.
            // None of them is given the path.
            applyPaintFlags(4, 3, 1, 2);
            GroupEnd.close("#000000", fillPaint, canvas);
            applyPaintFlags(4, 3, 1, 2);
            GroupEnd.close("#000000", fillPaint, canvas);
            applyPaintFlags(4, 3, 1, 2);
            com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);
            // Nothing is drawn between each save and its restore, so after each pair the canvas
            // state is the same as before it. Each rebuild here leaves the fill at #000000 and the
            // stroke transparent.
            applyPaintFlags(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintFlags(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintFlags(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintFlags(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintFlags(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintFlags(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintFlags(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintFlags(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintFlags(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintFlags(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintFlags(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintFlags(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintFlags(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintFlags(4, 3, 1, 2, 0);
            canvas.save();
            canvas.restore();
            applyPaintFlags(4, 3, 1, 2, 0);
            canvas.restore();
            // With no codes the paints leave this method at reset defaults and without the
            // xfermode.
            applyPaintFlags();
            canvas.restore();
        }
    }

    /**
     * This draws with limit false, so no xfermode is set. It then clears outlineMode so that later
     * drawIcon calls fill again.
     */
    @Override
    public void drawOutline(Canvas canvas, float width, float height, float opacity, float scaleX) {
        outlineMode = true;
        drawIcon(canvas, width, height, opacity, scaleX, false);
        outlineMode = false;
    }

    /**
     * The stroke copies the just-reset fill before the fill gains anti-alias and dither. The codes
     * are 0 fill #000000, 1 miter join, 2 miter 4 × scale, 3 butt cap and 4 transparent stroke.
     * Other values are ignored.
     */
    public static void applyPaintFlags(Integer... flags) {
        fillPaint.reset();
        strokePaint.set(fillPaint);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int flag : flags) {
            switch (flag) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4.0f * scale);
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

    /**
     * This is set by drawIcon and read by applyPaintFlags for the miter. It stays 0 until the
     * first draw.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
}
