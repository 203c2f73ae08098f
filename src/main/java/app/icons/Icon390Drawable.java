/*
 * Draws a 390-unit square vector icon, four ovals ranged around a larger rounded shape below them,
 * scaled uniformly to fit the viewport and centered in it. drawIcon computes one scale factor and
 * centers the scaled box. For each shape it rebuilds the shared static path in design units,
 * scales it through the shared matrix, and draws it. It either fills and then strokes the path,
 * or, in outline mode, strokes it alone. drawOutline wraps one drawIcon call with the inherited
 * static outlineMode flag set and no xfermode. The paints, path, matrix and scale are static, so
 * all instances share one set of drawing state, and every drawIcon call rewrites it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class Icon390Drawable extends IconBase {

    /**
     * Shared fill paint; applyPaintFlags resets it, so anything set on it, the xfermode included,
     * lasts only until the next flags call.
     */
    public static final Paint fillPaint = new Paint();
    /**
     * Shared stroke paint; applyPaintFlags does not reset it directly, so color, cap, join and
     * miter carry over between shapes and calls unless the flags or the setup call set them again.
     */
    public static final Paint strokePaint = new Paint();
    /**
     * Rebuilt for each shape and transformed in place by matrix, so its points are in viewport
     * pixels by the time it is drawn.
     */
    public static final Path path = new Path();
    /**
     * Holds a uniform scale of scale on both axes, set once per drawIcon call.
     */
    public static final Matrix matrix = new Matrix();
    /**
     * Fits the 390-unit design box into the viewport; flag code 1 reads it, so it must be set
     * before that code is applied.
     */
    public static float scale;

    // Resets both paints, then applies the stroke attribute selected by each flag code.
    public static void applyPaintFlags(Integer... flags) {
        // Resetting restores default paint state, which also drops any xfermode set for the
        // previous shape.
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes apply in the order given, codes outside 0 to 3 are ignored, and an empty call only
        // resets the paints and sets their styles. Example: (3, 2, 0, 1) gives a transparent,
        // butt-capped, miter-joined stroke with miter limit 4*scale.
        for (int flag: flags) {
            switch (flag) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    // Scales with the icon, e.g. 2.0 when scale is 0.5.
                    strokePaint.setStrokeMiter(4f*scale);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.TRANSPARENT);
                    break;
            }
        }
    }

    /**
     * Sets the static outlineMode so every shape is stroked with outlineColor and outlineWidth
     * instead of filled, passes false so no xfermode is applied, and clears the flag after the
     * draw.
     */
    @Override
    public final void drawOutline(Canvas canvas, float viewport_width, float viewport_height, float trX, float trY) {
        Icon390Drawable.outlineMode = true;
        drawIcon(canvas, viewport_width, viewport_height, trX, trY, false);
        Icon390Drawable.outlineMode = false;
    }

    /**
     * Draws the shapes in order, each over the previous one; trX and trY shift the centered box,
     * and has_xfermode puts the inherited xfermode on both paints for every shape.
     */
    @Override
    public final void drawIcon(Canvas canvas, float viewport_width, float viewport_height, float trX, float trY, boolean has_xfermode) {
        // Example: a 195 by 300 viewport gives widthScale 0.5 and heightScale about 0.77, so scale
        // is 0.5 and the design fits the narrower side while keeping its aspect ratio.
        float widthScale = viewport_width/390;
        float heightScale = viewport_height/390;
        Icon390Drawable.scale = widthScale < heightScale ? widthScale : heightScale;
        applyPaintFlags();

        // Outermost save; the last restore of the method returns the canvas to its state on entry
        // and removes the centering shift.
        canvas.save();


        // Side of the scaled design box, 195 for scale 0.5; the two helpers below receive the
        // viewport size, this size, the divisor 2.0 and the offsets.
        float scaledSize = 390*scale;
        com.google.firebase.sessions.BoxTranslation.translate(viewport_height, scaledSize, 2.0f, trY, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(viewport_width, scaledSize, 2.0f, trX));

        matrix.reset();

        // Path points are scaled through this matrix rather than the canvas, so stroke widths set
        // on the paints, outlineWidth among them, stay in pixels and are not multiplied by scale.
        matrix.setScale(scale, scale);
        canvas.save();

        // Stroke settings for the first shape, which gets no applyPaintFlags call before it.
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f*scale);
        canvas.scale(
                1f,
                1f
        );
        // Nested saves popped by the restores further down; saves and restores must stay matched,
        // counting any save the begin helpers make, because Canvas.restore throws when it pops
        // more than was saved.
        canvas.save();

        canvas.save();

        canvas.save();

        // First oval, centered near (132.6, 102.0) in design units, about 113 wide and 152 tall,
        // built from four cubic quarters that end where they start.
        path.reset();
        path.moveTo(132.64f, 177.86f);
        path.cubicTo(163.8f, 177.86f, 189.15f, 143.84f, 189.15f, 102.03f);
        path.cubicTo(189.15f, 60.21f, 163.8f, 26.18f, 132.64f, 26.18f);
        path.cubicTo(101.49f, 26.18f, 76.14f, 60.21f, 76.14f, 102.03f);
        path.cubicTo(76.14f, 143.84f, 101.49f, 177.86f, 132.64f, 177.86f);
        // Transforming after building keeps the coordinates above in 390-unit design space.
        path.transform(matrix);

        // Repeated for each shape because the preceding applyPaintFlags reset fillPaint and
        // dropped its xfermode.
        if (has_xfermode) {
            fillPaint.setXfermode(this.xfermode);
            strokePaint.setXfermode(this.xfermode);
        }

        // Outline mode draws only the stroke; otherwise the fill goes down first and the stroke
        // over it.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        }
        else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();

        // Resets the paints and restores the transparent, butt, miter stroke, which also replaces
        // an outline color set above before the next shape is drawn.
        applyPaintFlags(3, 2, 0, 1);

        // Large lower shape, spanning about x 65 to 326 and y 187 to 364 in design units,
        // continuing the path from the point passed to begin.
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 300.25f, 251.63f);
        path.cubicTo(299.09f, 250.05f, 297.98f, 248.56f, 297.38f, 247.28f);
        path.cubicTo(284.75f, 220.23f, 250.11f, 188.35f, 194.0f, 187.56f);
        path.lineTo(191.84f, 187.54f);
        path.cubicTo(136.59f, 187.54f, 102.21f, 217.74f, 88.46f, 246.01f);
        path.cubicTo(87.99f, 246.98f, 86.94f, 248.23f, 85.83f, 249.56f);
        path.cubicTo(84.52f, 251.12f, 83.23f, 252.71f, 82.12f, 254.44f);
        path.cubicTo(70.5f, 272.51f, 64.58f, 292.86f, 65.45f, 311.74f);
        path.cubicTo(66.37f, 331.77f, 74.76f, 347.87f, 89.03f, 357.05f);
        path.cubicTo(94.8f, 360.75f, 101.02f, 362.62f, 107.55f, 362.62f);
        path.cubicTo(121.02f, 362.62f, 133.35f, 355.04f, 147.63f, 346.25f);
        path.cubicTo(156.72f, 340.65f, 166.1f, 334.88f, 176.52f, 330.56f);
        path.cubicTo(177.69f, 330.17f, 182.47f, 329.58f, 190.3f, 329.58f);
        path.cubicTo(199.61f, 329.58f, 206.29f, 330.41f, 207.72f, 330.9f);
        path.cubicTo(217.89f, 335.39f, 226.83f, 341.29f, 235.47f, 346.97f);
        path.cubicTo(248.71f, 355.7f, 261.22f, 363.94f, 274.79f, 363.94f);
        path.cubicTo(280.62f, 363.94f, 286.26f, 362.4f, 291.59f, 359.38f);
        path.cubicTo(320.97f, 342.69f, 326.57f, 296.89f, 304.07f, 257.29f);
        path.cubicTo(302.94f, 255.3f, 301.6f, 253.45f, 300.25f, 251.63f);
        path.transform(matrix);

        if (has_xfermode) {
            fillPaint.setXfermode(this.xfermode);
            strokePaint.setXfermode(this.xfermode);
        }

        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        }
        else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();

        applyPaintFlags(3, 2, 0, 1);

        // Second upper oval, the same size as the first and shifted 120.16 units to the right,
        // centered near (252.8, 102.0).
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 252.8f, 177.86f);
        path.cubicTo(283.94f, 177.86f, 309.3f, 143.84f, 309.3f, 102.03f);
        path.cubicTo(309.3f, 60.21f, 283.94f, 26.18f, 252.8f, 26.18f);
        path.cubicTo(221.63f, 26.18f, 196.29f, 60.21f, 196.29f, 102.03f);
        path.cubicTo(196.28f, 143.84f, 221.63f, 177.86f, 252.8f, 177.86f);
        path.transform(matrix);

        if (has_xfermode) {
            fillPaint.setXfermode(this.xfermode);
            strokePaint.setXfermode(this.xfermode);
        }

        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        }
        else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();

        applyPaintFlags(3, 2, 0, 1);

        // Right oval, centered near (345.6, 197.9), about 89 wide and 118 tall, reaching x 390.13
        // at about the edge of the design box.
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 345.6f, 138.92f);
        path.cubicTo(320.62f, 138.92f, 301.07f, 164.82f, 301.07f, 197.88f);
        path.cubicTo(301.07f, 230.94f, 320.63f, 256.84f, 345.6f, 256.84f);
        path.cubicTo(370.56f, 256.84f, 390.13f, 230.94f, 390.13f, 197.88f);
        path.cubicTo(390.13f, 164.82f, 370.57f, 138.92f, 345.6f, 138.92f);
        path.transform(matrix);

        if (has_xfermode) {
            fillPaint.setXfermode(this.xfermode);
            strokePaint.setXfermode(this.xfermode);
        }

        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        }
        else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();

        applyPaintFlags(3, 2, 0, 1);

        // Left oval, mirroring the right one across the box, touching x 0 and centered near (44.5,
        // 197.9).
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 89.05f, 197.88f);
        path.cubicTo(89.05f, 164.82f, 69.49f, 138.92f, 44.53f, 138.92f);
        path.cubicTo(19.56f, 138.92f, 0.0f, 164.82f, 0.0f, 197.88f);
        path.cubicTo(0.0f, 230.94f, 19.56f, 256.84f, 44.53f, 256.84f);
        path.cubicTo(69.49f, 256.84f, 89.05f, 230.94f, 89.05f, 197.88f);
        path.transform(matrix);

        if (has_xfermode) {
            fillPaint.setXfermode(this.xfermode);
            strokePaint.setXfermode(this.xfermode);
        }

        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        }
        else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();

        // These restores close the nested group levels opened after the centering.
        applyPaintFlags(3, 2, 0, 1);
        canvas.restore();

        applyPaintFlags(3, 2, 0, 1);
        canvas.restore();

        applyPaintFlags(3, 2, 0, 1);

        // Each save and restore pair below leaves the canvas matrix and clip as they were; only
        // the flags call after each pair changes state, and it resets the paints again.
        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

        canvas.save();
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

        canvas.restore();

        // Final reset with no codes, followed by the outermost restore that undoes the centering.
        applyPaintFlags();
        canvas.restore();
    }

}
