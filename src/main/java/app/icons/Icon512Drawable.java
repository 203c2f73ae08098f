/*
 * Draws a 512-unit vector icon of black pieces around a common center near (275.3, 275.4). There
 * is a central ring and four bands cut from a disc of radius about 275 with a hole of radius about
 * 100. The icon is scaled to fit the viewport, centered, and then shrunk by a further 0.93 on the
 * canvas. For each piece, drawIcon resets the paints through applyPaintFlags, rebuilds the shared
 * static path, and scales it with matrix. It then applies the optional xfermode and either fills
 * and strokes the piece or, in outline mode, strokes it alone. drawOutline sets the inherited
 * static outlineMode around one drawIcon call without xfermode.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;

public final class Icon512Drawable extends IconBase {

    /**
     * Shared fill paint; applyPaintFlags resets it, so its color and xfermode must be set again
     * for each piece.
     */
    public static final Paint fillPaint = new Paint();
    /**
     * Shared stroke paint; applyPaintFlags does not reset it directly, so stroke settings carry
     * over unless the flags or the setup call set them again.
     */
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    /**
     * Fits the 512-unit design box into the viewport; flag code 2 reads it for the miter limit.
     */
    public static float scale;

    // Resets both paints, then applies the attribute selected by each flag code.
    public static void applyPaintFlags(Integer... flags) {
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes apply in order, and codes outside 0 to 4 are ignored. Example: (4, 3, 1, 2, 0)
        // gives a transparent, butt-capped, miter-joined stroke with miter 4*scale and a #000000
        // fill; calls without 0 leave the fill color to the reset and the setup call.
        for (int flag: flags) {
            switch (flag) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4f*scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.TRANSPARENT);
                    break;
            }
        }
    }

    /**
     * Sets the static outlineMode so every piece is stroked with outlineColor and outlineWidth
     * instead of filled, with no xfermode, and clears the flag after the draw.
     */
    @Override
    public final void drawOutline(Canvas canvas, float viewport_width, float viewport_height, float trX, float trY) {
        Icon512Drawable.outlineMode = true;
        drawIcon(canvas, viewport_width, viewport_height, trX, trY, false);
        Icon512Drawable.outlineMode = false;
    }

    @Override
    public final void drawIcon(Canvas canvas, float viewport_width, float viewport_height, float trX, float trY, boolean has_xfermode) {
        // Example: a 512 by 768 viewport gives 1.0 and about 1.33, so scale is 1.0.
        float widthScale = viewport_width/512;
        float heightScale = viewport_height/512;
        Icon512Drawable.scale = widthScale < heightScale ? widthScale : heightScale;
        applyPaintFlags();

        canvas.save();


        // Side of the scaled design box, passed with the viewport size, divisor 2.0 and offsets to
        // the two placement helpers below.
        float scaledSize = 512*scale;
        com.google.firebase.sessions.BoxTranslation.translate(viewport_height, scaledSize, 2.0f, trY, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(viewport_width, scaledSize, 2.0f, trX));

        matrix.reset();

        // Scaling geometry through matrix instead of the canvas keeps paint stroke widths in
        // pixels at this stage.
        matrix.setScale(scale, scale);
        canvas.save();

        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f*scale);
        // The artwork reaches x 550.81 in design units. With scale 1 that edge lands near
        // 550.81*0.93 ≈ 512 pixels from the box origin. The canvas scale also shrinks every stroke
        // width, outlineWidth included, by the same factor.
        canvas.scale(
                0.93f,
                0.93f
        );
        // Nested saves popped by the restores further down; counting any save the helpers make,
        // saves and restores must stay matched, because Canvas.restore throws when it pops more
        // than was saved.
        canvas.save();

        canvas.save();

        canvas.save();

        // Set directly because this piece gets no applyPaintFlags call before it.
        fillPaint.setColor( Color.parseColor("#000000"));
        path.reset();
        // Lower-right band, between an inner arc of radius about 100.7 and an outer arc of radius
        // about 275.4 around the center, closed by two straight edges.
        path.moveTo(376.01f, 275.4f);
        path.cubicTo(376.01f, 330.93f, 330.84f, 376.11f, 275.31f, 376.11f);
        path.cubicTo(249.36f, 376.11f, 225.76f, 366.15f, 207.88f, 349.98f);
        path.lineTo(103.19f, 490.32f);
        path.cubicTo(150.34f, 528.13f, 210.16f, 550.81f, 275.31f, 550.81f);
        path.cubicTo(427.41f, 550.81f, 550.71f, 427.5f, 550.71f, 275.41f);
        path.cubicTo(550.71f, 266.6f, 550.25f, 257.91f, 549.44f, 249.32f);
        path.lineTo(374.69f, 259.92f);
        path.cubicTo(375.48f, 264.98f, 376.01f, 270.13f, 376.01f, 275.4f);
        path.transform(matrix);

        // Repeated for each piece because applyPaintFlags resets fillPaint and drops its xfermode.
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

        applyPaintFlags(4, 3, 1, 2);

        // Thin right band, from about (368.7, 238.0) out to the outer edge near (541.5, 204.6);
        // this helper also receives the fill color string and fillPaint.
        com.google.firebase.sessions.FilledShapeStart.begin("#000000", fillPaint, canvas, path, 371.87f, 247.03f);
        path.lineTo(541.48f, 204.6f);
        path.cubicTo(537.99f, 191.47f, 533.57f, 178.73f, 528.27f, 166.46f);
        path.lineTo(368.73f, 237.99f);
        path.cubicTo(369.91f, 240.94f, 370.97f, 243.96f, 371.87f, 247.03f);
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

        // Code 0 appears from here on, so the remaining pieces get the #000000 fill through the
        // flags.
        applyPaintFlags(4, 3, 1, 2, 0);

        // Central ring with outer radius about 88.5 and inner radius about 45.8. The inner circle
        // runs in the opposite direction to the outer one, which leaves a hole under either the
        // winding or the even-odd rule.
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 275.31f, 363.87f);
        path.cubicTo(324.09f, 363.87f, 363.77f, 324.18f, 363.77f, 275.4f);
        path.cubicTo(363.77f, 226.62f, 324.09f, 186.94f, 275.31f, 186.94f);
        path.cubicTo(226.53f, 186.94f, 186.85f, 226.62f, 186.85f, 275.4f);
        path.cubicTo(186.85f, 324.18f, 226.53f, 363.87f, 275.31f, 363.87f);
        path.moveTo(275.31f, 229.56f);
        path.cubicTo(300.63f, 229.56f, 321.15f, 250.09f, 321.15f, 275.41f);
        path.cubicTo(321.15f, 300.72f, 300.63f, 321.24f, 275.31f, 321.24f);
        path.cubicTo(249.99f, 321.24f, 229.47f, 300.72f, 229.47f, 275.4f);
        path.cubicTo(229.47f, 250.08f, 249.99f, 229.56f, 275.31f, 229.56f);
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

        applyPaintFlags(4, 3, 1, 2, 0);

        // Lower-left band from the outer edge near (2.6, 313.4) inward to about (198.7, 340.6).
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 2.58f, 313.43f);
        path.cubicTo(10.27f, 369.01f, 34.49f, 419.29f, 70.19f, 459.12f);
        path.lineTo(198.67f, 340.56f);
        path.cubicTo(186.1f, 325.8f, 177.73f, 307.4f, 175.36f, 287.16f);
        path.lineTo(2.58f, 313.43f);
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

        applyPaintFlags(4, 3, 1, 2, 0);

        // Upper band running from the top of the inner hole at (275.31, 174.7) out to the top of
        // the disc at y 0, and across to the left side.
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 275.31f, 174.7f);
        path.cubicTo(312.92f, 174.7f, 345.74f, 195.47f, 363.03f, 226.1f);
        path.lineTo(506.87f, 126.4f);
        path.cubicTo(457.85f, 50.39f, 372.49f, 0.0f, 275.31f, 0.0f);
        path.cubicTo(125.65f, 0.0f, 3.95f, 119.41f, 0.1f, 268.15f);
        path.lineTo(174.68f, 274.04f);
        path.cubicTo(175.42f, 219.15f, 220.24f, 174.7f, 275.31f, 174.7f);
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

        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.restore();

        // Flags without code 0 precede these two helpers, which receive the fill color string and
        // fillPaint directly.
        applyPaintFlags(4, 3, 1, 2);
        GroupEnd.close("#000000", fillPaint, canvas);

        applyPaintFlags(4, 3, 1, 2);
        com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);

        applyPaintFlags(4, 3, 1, 2, 0);

        // Each save and restore pair below leaves the canvas matrix and clip as they were; only
        // the flags call after each pair changes state.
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

        // Final reset with no codes, followed by the outermost restore that undoes the centering
        // and the 0.93 scale.
        applyPaintFlags();
        canvas.restore();
    }

}
