/*
 * Draws a fixed vector figure, a round central body centred near (289.66, 289.66) ringed by eight
 * curled rays, into a rectangle of a Canvas, either filled or as outlines only. drawIcon picks one
 * uniform scale from a 512 by 512 design box and centres the result. For each shape it builds the
 * outline in the shared path, scales the points with the shared matrix and paints it, then calls
 * applyPaintOptions to reset both paints. drawOutline reuses the same drawing with outlineMode
 * switched on. The paints, path, matrix and scale are static, so every instance and every call
 * works on the same objects.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class SunIconDrawer extends IconBase {
    /**
     * Uniform factor from design units to pixels, written by drawIcon before anything reads it;
     * option code 2 of applyPaintOptions derives the miter limit from it, so using that code
     * before any drawIcon call sees 0 or a value left by the previous call.
     */
    public static float scale;
    /**
     * Fill and stroke paints used for every shape; applyPaintOptions resets them, which also drops
     * any xfermode, stroke width or color set for the previous shape.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * Reused for each shape: cleared with reset, filled with design-space curves, then transformed
     * in place by matrix before drawing.
     */
    public static final Path path = new Path();
    /**
     * Holds only the uniform scale; because it is applied to the path and not to the canvas, it
     * does not widen strokes.
     */
    public static final Matrix matrix = new Matrix();

    // Resets both paints to their defaults, then applies each option code in turn.
    public static void applyPaintOptions(Integer... options) {
        fillPaint.reset();
        strokePaint.reset();

        fillPaint.setAntiAlias(true);
        fillPaint.setFilterBitmap(true);

        strokePaint.setAntiAlias(true);
        strokePaint.setFilterBitmap(true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes apply in argument order, and later ones win where they touch the same property;
        // codes outside 0 to 4 are ignored, and an empty call keeps only the defaults set above. A
        // null element throws NullPointerException when unboxed. For example, (4, 3, 1, 2, 0)
        // gives a transparent stroke with butt caps, miter joins, a miter limit of 4 × scale and a
        // black fill.
        for (int s : options) {
            switch (s) {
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
                    // Fully transparent, so the stroke pass drawn after each fill adds nothing
                    // visible unless outlineMode replaces this color.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    /**
     * Renders all nine shapes into the width by height area shifted by (offsetX, offsetY). When
     * hasAlphaMask is true, both paints carry the xfermode field for every shape. Every save below
     * is matched by a restore, so the canvas leaves at the save depth it entered with.
     */
    @Override
    public final void drawIcon(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean hasAlphaMask) {
        float baseW = 512f;
        float baseH = 512f;
        float scaleW = width / baseW;
        float scaleH = height / baseH;
        // The smaller ratio keeps the whole design inside the area: for 256 by 128, scaleW is 0.5
        // and scaleH 0.25, so scale is 0.25.
        scale = (scaleW < scaleH) ? scaleW : scaleH;

        // Must come after the scale assignment, since option code 2 reads it; the empty call just
        // resets both paints.
        applyPaintOptions();

        // Outermost save, popped by the final restore so the centring translation does not leak to
        // the caller.
        canvas.save();

        // Center the uniformly scaled 512x512 artwork inside the target area.
        float scaledW = baseW * scale;
        float scaledH = baseH * scale;
        // Continuing 256 by 128 at scale 0.25: the design becomes 128 by 128, so translateX is 64
        // + offsetX and translateY is 0 + offsetY.
        float translateX = ((width - scaledW) / 2f) + offsetX;
        float translateY = ((height - scaledH) / 2f) + offsetY;
        canvas.translate(translateX, translateY);

        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        // These four stroke settings match option codes 4, 3, 1 and 2 and serve the first shape;
        // the applyPaintOptions calls after each later shape set them again.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);
        // Design points reach 579.31 on both axes, past the 512 box; shrinking by 0.88 brings that
        // to about 509.8, so every ray fits. The factor also scales drawn stroke widths, so an
        // outlineWidth of 10 appears about 8.8 pixels wide.
        canvas.scale(0.88f, 0.88f);
        // Three nested saves, popped in turn after the first shape, after the last shape and near
        // the end; any save added or removed here must be balanced, or the final restores will pop
        // the wrong state.
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // First ray, above the body: its base arcs just outside the body near y = 109 to 120, and
        // its tip touches y = 0.
        path.reset();
        path.moveTo(289.65f, 109.2f);
        path.cubicTo(311.33f, 109.2f, 332.12f, 113.05f, 351.38f, 120.08f);
        path.cubicTo(352.34f, 102.35f, 349.91f, 70.25f, 323.49f, 50.66f);
        path.cubicTo(285.53f, 22.52f, 312.76f, 0f, 312.76f, 0f);
        path.cubicTo(312.76f, 0f, 242.74f, 14.96f, 252.21f, 113.13f);
        path.cubicTo(264.29f, 110.57f, 276.81f, 109.2f, 289.65f, 109.2f);
        path.transform(matrix);
        // The paint reset in applyPaintOptions clears the xfermode, so it is set again before
        // every shape.
        if (hasAlphaMask) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Outline mode strokes the path with outlineColor at outlineWidth and skips the fill;
        // otherwise the fill is drawn, then the transparent stroke.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Resets both paints for the next shape; with the black color set just after, this matches
        // codes 4, 3, 1, 2, 0 used after later shapes.
        applyPaintOptions(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();
        path.reset();
        // Right-hand ray, its tip at x = 579.3.
        path.moveTo(528.65f, 255.82f);
        path.cubicTo(509.06f, 229.4f, 476.95f, 226.96f, 459.22f, 227.92f);
        path.cubicTo(466.26f, 247.19f, 470.11f, 267.98f, 470.11f, 289.65f);
        path.cubicTo(470.11f, 302.49f, 468.74f, 315.01f, 466.17f, 327.1f);
        path.cubicTo(564.35f, 336.57f, 579.3f, 266.54f, 579.3f, 266.54f);
        path.cubicTo(579.3f, 266.54f, 556.79f, 293.78f, 528.65f, 255.82f);
        path.transform(matrix);
        if (hasAlphaMask) {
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
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        // Lower ray, tip at y = 579.31.
        path.moveTo(266.55f, 579.31f);
        path.cubicTo(266.55f, 579.31f, 336.57f, 564.35f, 327.1f, 466.18f);
        path.cubicTo(315.02f, 468.74f, 302.5f, 470.11f, 289.66f, 470.11f);
        path.cubicTo(267.98f, 470.11f, 247.19f, 466.26f, 227.93f, 459.23f);
        path.cubicTo(226.97f, 476.96f, 229.4f, 509.06f, 255.82f, 528.65f);
        path.cubicTo(293.78f, 556.79f, 266.55f, 579.31f, 266.55f, 579.31f);
        path.transform(matrix);
        if (hasAlphaMask) {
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
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        // Left-hand ray, tip at x = 0.
        path.moveTo(50.66f, 323.5f);
        path.cubicTo(70.25f, 349.91f, 102.36f, 352.35f, 120.09f, 351.39f);
        path.cubicTo(113.05f, 332.12f, 109.21f, 311.33f, 109.21f, 289.66f);
        path.cubicTo(109.21f, 276.82f, 110.58f, 264.3f, 113.14f, 252.21f);
        path.cubicTo(14.96f, 242.74f, 0f, 312.76f, 0f, 312.76f);
        path.cubicTo(0f, 312.76f, 22.52f, 285.53f, 50.66f, 323.5f);
        path.transform(matrix);
        if (hasAlphaMask) {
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
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        // The next four shapes are the diagonal rays: top right, then top left, bottom left and
        // bottom right.
        path.moveTo(440.88f, 191.37f);
        path.cubicTo(517.1f, 128.63f, 478.13f, 68.5f, 478.13f, 68.5f);
        path.cubicTo(478.13f, 68.5f, 481.47f, 103.68f, 434.72f, 96.73f);
        path.cubicTo(402.16f, 91.89f, 377.72f, 112.93f, 365.87f, 126.14f);
        path.cubicTo(396.54f, 140.5f, 422.52f, 163.22f, 440.88f, 191.37f);
        path.transform(matrix);
        if (hasAlphaMask) {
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
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        path.moveTo(138.43f, 191.37f);
        path.cubicTo(156.79f, 163.22f, 182.77f, 140.5f, 213.44f, 126.14f);
        path.cubicTo(201.6f, 112.93f, 177.15f, 91.89f, 144.59f, 96.73f);
        path.cubicTo(97.84f, 103.68f, 101.18f, 68.5f, 101.18f, 68.5f);
        path.cubicTo(101.18f, 68.5f, 62.22f, 128.63f, 138.43f, 191.37f);
        path.transform(matrix);
        if (hasAlphaMask) {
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
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        path.moveTo(144.59f, 482.57f);
        path.cubicTo(177.15f, 487.41f, 201.6f, 466.38f, 213.44f, 453.17f);
        path.cubicTo(182.77f, 438.82f, 156.79f, 416.09f, 138.43f, 387.94f);
        path.cubicTo(62.22f, 450.68f, 101.18f, 510.81f, 101.18f, 510.81f);
        path.cubicTo(101.18f, 510.81f, 97.84f, 475.63f, 144.59f, 482.57f);
        path.transform(matrix);
        if (hasAlphaMask) {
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
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        path.moveTo(440.88f, 387.94f);
        path.cubicTo(422.52f, 416.09f, 396.54f, 438.82f, 365.87f, 453.17f);
        path.cubicTo(377.71f, 466.38f, 402.16f, 487.41f, 434.72f, 482.57f);
        path.cubicTo(481.47f, 475.63f, 478.13f, 510.81f, 478.13f, 510.81f);
        path.cubicTo(478.13f, 510.81f, 517.1f, 450.69f, 440.88f, 387.94f);
        path.transform(matrix);
        if (hasAlphaMask) {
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
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        path.reset();
        // Central body: a closed loop of curves spanning 125.52 to 453.79 on each axis, about 328
        // units across and centred at 289.66.
        path.moveTo(427.9f, 378.08f);
        path.cubicTo(438.19f, 362.04f, 445.76f, 344.1f, 449.96f, 324.89f);
        path.cubicTo(452.44f, 313.53f, 453.79f, 301.75f, 453.79f, 289.66f);
        path.cubicTo(453.79f, 272.73f, 451.22f, 256.4f, 446.47f, 241.04f);
        path.cubicTo(442.07f, 226.84f, 435.76f, 213.49f, 427.9f, 201.23f);
        path.cubicTo(412.63f, 177.4f, 391.39f, 157.78f, 366.26f, 144.49f);
        path.cubicTo(357.37f, 139.8f, 348.02f, 135.87f, 338.27f, 132.85f);
        path.cubicTo(322.91f, 128.09f, 306.58f, 125.52f, 289.66f, 125.52f);
        path.cubicTo(277.56f, 125.52f, 265.78f, 126.87f, 254.42f, 129.35f);
        path.cubicTo(239.81f, 132.55f, 225.93f, 137.69f, 213.05f, 144.49f);
        path.cubicTo(187.92f, 157.78f, 166.68f, 177.4f, 151.41f, 201.23f);
        path.cubicTo(141.12f, 217.27f, 133.55f, 235.21f, 129.35f, 254.43f);
        path.cubicTo(126.87f, 265.78f, 125.52f, 277.56f, 125.52f, 289.66f);
        path.cubicTo(125.52f, 306.58f, 128.09f, 322.91f, 132.84f, 338.27f);
        path.cubicTo(137.24f, 352.47f, 143.55f, 365.82f, 151.41f, 378.08f);
        path.cubicTo(166.68f, 401.91f, 187.92f, 421.53f, 213.05f, 434.82f);
        path.cubicTo(221.94f, 439.51f, 231.29f, 443.45f, 241.04f, 446.47f);
        path.cubicTo(256.4f, 451.22f, 272.73f, 453.79f, 289.66f, 453.79f);
        path.cubicTo(301.75f, 453.79f, 313.54f, 452.44f, 324.89f, 449.96f);
        path.cubicTo(339.5f, 446.76f, 353.38f, 441.62f, 366.26f, 434.82f);
        path.cubicTo(391.39f, 421.53f, 412.63f, 401.91f, 427.9f, 378.08f);
        path.transform(matrix);
        if (hasAlphaMask) {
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
        applyPaintOptions(4, 3, 1, 2, 0);
        // Pops the second of the three nested saves.
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOptions(4, 3, 1, 2, 0);
        // Pops the last nested save, leaving only the saves made before the 0.88 scale and before
        // the centring translation.
        canvas.restore();
        applyPaintOptions();
        // These two restores undo the 0.88 scale and then the translation, returning the canvas to
        // its state on entry.
        canvas.restore();
        canvas.restore();
    }

    /**
     * Draws the same shapes as strokes only, with no alpha mask; outlineMode is on just for this
     * one drawIcon call and off afterwards, so later drawIcon calls fill again.
     */
    @Override
    public final void drawOutline(Canvas canvas, float width, float height, float offsetX, float offsetY) {
        outlineMode = true;
        drawIcon(canvas, width, height, offsetX, offsetY, false);
        outlineMode = false;
    }
}
