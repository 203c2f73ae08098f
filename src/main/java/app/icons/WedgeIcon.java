/*
 * Fits one closed shape, drawn in a 512-unit square design, inside width by height on a Canvas,
 * centers it and hands it with both paints to ShapeFinish.draw. drawIcon stores the uniform scale
 * in the static field, translates the canvas and scales the path with the static matrix. It relies
 * on applyPaintFlags to rebuild the shared static paints before and after the draw.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;

public final class WedgeIcon extends IconBase {
    @Override
    public void drawIcon(Canvas canvas, float width, float height, float opacity, float scaleX, boolean limit) {
        // Calculate scaling factor
        float baseSize = 512f;
        float widthScale = width / baseSize;
        float heightScale = height / baseSize;
        
        // Both sides share the 512 base, so the smaller of width and height decides. For example,
        // 300 by 400 gives scale 300/512 ≈ 0.586 and a y offset of (400 − 300)/2 = 50 plus scaleX.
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
            // This must match baseSize, or the offsets will not center the scaled box.
            float baseSize2 = 512f;
            float gap = 2f;
            float translateX = (width - baseSize2 * scale) / gap + opacity;
            float translateY = (height - baseSize2 * scale) / gap + scaleX;
            canvas.translate(translateX, translateY);
        }
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();

        // The xfermode lasts only until the next applyPaintFlags call resets the paints.
        if (limit) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // The stroke is transparent, so a stroke pass adds nothing visible.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);

        // This nudges the drawing right by 0.13 design units in pixels, which is 0.26 px at scale
        // 2.
        canvas.translate(0.13f * scale, 0f);
        canvas.scale(1f, 1f);

        {
            canvas.save();

            // The shared path still holds the previous transformed shape, so it is cleared first.
            path.reset();
            // Starting at the lower right, the contour curves along the bottom and stairs inward
            // with three straight lines. It then curves up the left side and runs straight along
            // the top and down the right side back to the start. The top-right corner is at
            // 511.51, 0, so the right edge is not quite vertical.
            path.moveTo(512.33f, 448.70f);
            path.cubicTo(512.33f, 448.70f, 499.13f, 456.93f, 479.36f, 469.70f);
            path.cubicTo(448.92f, 486.73f, 387.33f, 516.39f, 338.16f, 512.17f);
            path.cubicTo(310.11f, 483.15f, 241.38f, 395.10f, 241.38f, 395.10f);
            path.lineTo(179.39f, 303.59f);
            path.lineTo(104.60f, 238.64f);
            path.lineTo(0.30f, 176.65f);
            path.cubicTo(0.30f, 176.65f, -2.33f, 149.75f, 8.00f, 112.36f);
            path.cubicTo(18.54f, 71.88f, 39.38f, 29.88f, 64.44f, 1.15f);
            path.lineTo(511.51f, 0f);
            path.lineTo(512.33f, 448.70f);
            // This converts the points to pixels in place.
            path.transform(matrix);

            ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);

            // These codes leave the stroke transparent with a butt cap, miter join and miter of 4
            // × scale, and the fill at reset defaults.
            applyPaintFlags(3, 2, 0, 1);
            canvas.restore();

            applyPaintFlags();
            canvas.restore();
        }
    }


    /**
     * The stroke copies the reset fill before the fill gains anti-alias and dither. The codes are
     * 0 join, 1 miter 4 × scale, 2 butt cap and 3 transparent color. Other values are ignored.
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
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4.0f * scale);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    /**
     * drawIcon sets this and applyPaintFlags reads it for the miter. It is 0 before the first
     * draw.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
}
