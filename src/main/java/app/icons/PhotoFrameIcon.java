/*
 * Draws a frame icon from art coordinates about 548 by 512 units: a rounded body with a raised top
 * section and a circular inner contour, then a separate circle inside it. drawIcon picks a scale,
 * offsets the canvas by a 512-unit box, traces the body into the shared path and draws it. It then
 * draws the second circle through FilledShapeStart.begin and the same path. Xfermode and outline
 * settings are applied before each draw, because applyPaintStyles between the two draws resets
 * fillPaint. drawOutline runs drawIcon in outline mode.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;

public final class PhotoFrameIcon extends IconBase {

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static float scale;
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Reset both paints and apply the styles selected by the given flags
     */
    public static void applyPaintStyles(Integer... flags) {
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        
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
                    strokePaint.setStrokeMiter(scale * 4f);
                    break;
                case 3: 
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4: 
                    strokePaint.setColor(Color.argb(0,0,0,0));
                    break;
            }
        }
    }

    /**
     * Draw the icon centered in the given bounds with specified padding
     */
    @Override
    public final void drawIcon(Canvas canvas, float w, float h, float padX, float padY, boolean useXfermode) {
        // Equivalent to comparing w and h, since both are divided by 512: w=200, h=100 gives scale
        // about 0.195.
        if (w / 512f < h / 512f) {
            scale = w / 512f;
        } else {
            scale = h / 512f;
        }

        applyPaintStyles();
        canvas.save();
        
        // Side of the art box in pixels, for example 100 when scale is 100/512. Both helpers take
        // it with the box size, divisor 2 and padding to find the canvas offset.
        float scaledSize = 512.0f * scale;
        com.google.firebase.sessions.BoxTranslation.translate(h, scaledSize, 2.0f, padY, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(w, scaledSize, 2.0f, padX));
        
        matrix.reset();
        matrix.preScale(scale, scale);
        canvas.save();
        
        strokePaint.setColor(Color.argb(0,0,0,0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);
        // Shrinks the art so its 548.16-unit width fits: 548.16 × 0.93 ≈ 510 and 511.63 × 0.93 ≈
        // 476, both under 512.
        canvas.scale(0.93f, 0.93f);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        
        path.reset();
        path.moveTo(526.76f, 131.04f);
        path.cubicTo(512.48f, 116.77f, 495.26f, 109.63f, 475.08f, 109.63f);
        path.lineTo(411.13f, 109.63f);
        path.lineTo(396.57f, 70.81f);
        path.cubicTo(392.96f, 61.48f, 386.34f, 53.44f, 376.73f, 46.68f);
        path.cubicTo(367.11f, 39.92f, 357.27f, 36.54f, 347.18f, 36.54f);
        path.lineTo(201.0f, 36.54f);
        path.cubicTo(190.91f, 36.54f, 181.06f, 39.92f, 171.44f, 46.68f);
        path.cubicTo(161.83f, 53.44f, 155.22f, 61.48f, 151.6f, 70.81f);
        path.lineTo(137.04f, 109.63f);
        path.lineTo(73.09f, 109.63f);
        path.cubicTo(52.91f, 109.63f, 35.69f, 116.77f, 21.41f, 131.04f);
        path.cubicTo(7.14f, 145.32f, 0.0f, 162.54f, 0.0f, 182.72f);
        path.lineTo(0.0f, 438.53f);
        path.cubicTo(0.0f, 458.71f, 7.14f, 475.94f, 21.41f, 490.21f);
        path.cubicTo(35.69f, 504.49f, 52.91f, 511.63f, 73.09f, 511.63f);
        path.lineTo(475.08f, 511.63f);
        path.cubicTo(495.25f, 511.63f, 512.48f, 504.49f, 526.75f, 490.21f);
        path.cubicTo(541.03f, 475.94f, 548.16f, 458.71f, 548.16f, 438.53f);
        path.lineTo(548.16f, 182.72f);
        path.cubicTo(548.17f, 162.54f, 541.03f, 145.32f, 526.76f, 131.04f);
        // A second contour in the same path, a circle of radius about 128 around 274.08,310.63.
        // One drawPath call therefore fills both the body and this circle under the path's fill
        // rule.
        path.moveTo(364.45f, 400.99f);
        path.cubicTo(339.42f, 426.02f, 309.3f, 438.54f, 274.08f, 438.54f);
        path.cubicTo(238.87f, 438.54f, 208.75f, 426.02f, 183.72f, 400.99f);
        path.cubicTo(158.69f, 375.97f, 146.18f, 345.84f, 146.18f, 310.63f);
        path.cubicTo(146.18f, 275.42f, 158.7f, 245.3f, 183.72f, 220.27f);
        path.cubicTo(208.75f, 195.24f, 238.87f, 182.73f, 274.08f, 182.73f);
        path.cubicTo(309.3f, 182.73f, 339.42f, 195.24f, 364.45f, 220.27f);
        path.cubicTo(389.48f, 245.3f, 401.99f, 275.42f, 401.99f, 310.63f);
        path.cubicTo(401.99f, 345.84f, 389.48f, 375.96f, 364.45f, 400.99f);

        path.transform(matrix);
        // Set here, after the transform, and again before the second shape, because the
        // applyPaintStyles call between the two draws resets fillPaint and clears its xfermode.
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
        // Pops the innermost of the three saves made before tracing; no canvas transform was
        // applied after it.
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2);
        // Starts the inner circle at 274.08,228.4. The cubics below return to that point, tracing
        // a circle of radius about 82 around the same centre, 274.08,310.63, as the contour above.
        com.google.firebase.sessions.FilledShapeStart.begin("#000000", fillPaint, canvas, path, 274.08f, 228.4f);
        path.cubicTo(251.43f, 228.4f, 232.07f, 236.44f, 215.98f, 252.53f);
        path.cubicTo(199.9f, 268.62f, 191.86f, 287.98f, 191.86f, 310.63f);
        path.cubicTo(191.86f, 333.28f, 199.9f, 352.65f, 215.98f, 368.73f);
        path.cubicTo(232.07f, 384.81f, 251.43f, 392.86f, 274.08f, 392.86f);
        path.cubicTo(296.73f, 392.86f, 316.1f, 384.81f, 332.19f, 368.73f);
        path.cubicTo(348.27f, 352.65f, 356.31f, 333.28f, 356.31f, 310.63f);
        path.cubicTo(356.31f, 287.98f, 348.27f, 268.62f, 332.19f, 252.53f);
        path.cubicTo(316.1f, 236.45f, 296.73f, 228.4f, 274.08f, 228.4f);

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
        // Flag 0 restores the black fill after the second draw.
        applyPaintStyles(4, 3, 1, 2, 0);
        
        canvas.restore();
        
        applyPaintStyles(4, 3, 1, 2);
        GroupEnd.close("#000000", fillPaint, canvas);
        applyPaintStyles(4, 3, 1, 2);
        com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);
        // Each save/restore pair below leaves the save stack depth unchanged, and the paints are
        // re-set before each.
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.restore();
        applyPaintStyles(); // Reset both paints

        canvas.restore();
    }

    /**
     * Draw an outline version of the icon
     */
    @Override
    public final void drawOutline(Canvas canvas, float w, float h, float padX, float padY) {
        // outlineMode makes both draws use the stroke paint alone, with the inherited outline
        // color and width. It is cleared afterwards, and xfermode is not applied to outlines.
        outlineMode = true;
        drawIcon(canvas, w, h, padX, padY, false);
        outlineMode = false;
    }
}
