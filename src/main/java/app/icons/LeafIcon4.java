/*
 * Fits a closed leaf-like contour, drawn in a 483 by 512 unit design box, inside width by height
 * on a Canvas, centers it and nudges it slightly down. drawIcon stores the uniform scale in the
 * static field, translates the canvas, scales the path with the static matrix and passes it with
 * both paints to ShapeFinish.draw and GroupEnd.close. The shared static paints are rebuilt by
 * applyPaintFlags before and after.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;
import com.applovin.impl.GroupEnd;

public final class LeafIcon4 extends IconBase {
    @Override
    public void drawIcon(Canvas canvas, float width, float height, float opacity, float scaleX, boolean limit) {
        // Calculate scaling factor
        float baseSize = 512f;
        float baseWidth = 483f;
        float widthScale = width / baseWidth;
        float heightScale = height / baseSize;
        
        // The smaller ratio fits both axes. For example, width 483 and height 600 give 1.0 and
        // 600/512 ≈ 1.17, so scale is 1.0 and y gets (600 − 512)/2 = 44 plus scaleX.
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
            // This must equal baseSize above, or the centering will not match the scale chosen
            // from it.
            float baseHeight = 512f;
            float gap = 2f;
            float translateY = (height - baseHeight * scale) / gap + scaleX;
            float translateX = (width - baseWidth * scale) / gap + opacity;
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
        // The transparent stroke means a stroke pass adds nothing visible.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);

        // This shifts the drawing down by 0.18 design units in pixels, which is 0.36 px at scale
        // 2.
        canvas.translate(0f, 0.18f * scale);
        canvas.scale(1f, 1f);

        {
            canvas.save();

            fillPaint.setColor(Color.parseColor("#010101"));

            // The shared path still holds the previous transformed shape, so it is cleared first.
            path.reset();
            // The last curve returns to 147.94, 1.50, so the contour closes by coordinates.
            path.moveTo(147.94f, 1.50f);
            path.cubicTo(
                    273.85f, -13.19f,
                    423.01f, 82.98f,
                    465.86f, 176.72f);
            path.cubicTo(
                    516.22f, 286.89f,
                    444.88f, 390.76f,
                    407.10f, 427.49f
            );
            path.cubicTo(
                    369.33f, 464.21f,
                    288.54f, 549.20f,
                    163.68f, 493.59f
            );
            path.cubicTo(
                    71.35f, 442.17f,
                    3.67f, 272.20f,
                    0.00f, 201.90f
            );
            path.cubicTo(
                    4.20f, 157.83f,
                    -7.34f, 37.17f,
                    147.94f, 1.50f
            );


            // This scales the points to pixels in place.
            path.transform(matrix);

            ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);

            // With these codes the stroke is transparent with a butt cap, miter join and miter of
            // 4 × scale.
            applyPaintFlags(3, 2, 0, 1);

            GroupEnd.close("#010101", fillPaint, canvas);

            applyPaintFlags();
            canvas.restore();
        }
    }


    /**
     * strokePaint copies the just-reset fill before the fill gains anti-alias and dither. The
     * codes are 0 join, 1 miter 4 × scale, 2 butt cap and 3 transparent color. Other values are
     * ignored.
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
     * drawIcon sets this and applyPaintFlags uses it for the miter. It is 0 until the first draw.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
}
