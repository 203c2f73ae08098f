/*
 * Draws one near-black filled shape defined in a 513 by 441 unit box, scaled uniformly to fit the
 * given size and centered with the offsets added. The steps run in order: compute scale, reset the
 * shared static paints, position the canvas, build the path in box units, scale it through the
 * matrix, draw the fill then the stroke, and unwind every save. Scale must come first because
 * applyPaintFlags derives the miter limit from it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class LeafIcon5 extends IconBase {
    public static float scale = 0F;
    public static final Paint fillPaint = new Paint(), strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    @Override
    public final void drawIcon(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean pairedElement) {
        // Unequal divisors mean the limiting side depends on both sizes. A 1026 by 441 area gives
        // min(2, 1) = 1, leaving (1026 - 513) / 2 = 256.5 pixels on each side horizontally.
        scale = Math.min(width / 513F, height / 441F);
        applyPaintFlags();

        canvas.save();
        canvas.translate((width - 513F * scale) / 2F + offsetX, (height - 441F * scale) / 2F + offsetY);

        // Matrix scale
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        if (pairedElement) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4F * scale);
        // A 0.15-unit shift, multiplied by scale so it grows with the icon.
        canvas.translate(0.15F * scale, 0F * scale);
        canvas.scale(1F, 1F);

        canvas.save();
        // The fill color is set after applyPaintFlags has reset the paint to its defaults, so the
        // reset does not undo it.
        fillPaint.setColor(Color.parseColor("#010101"));

        path.reset();
        path.moveTo(117.8F, 4.41F);
        // Some control points fall outside the box, at x -51.8 and y -26.32. The last segment ends
        // back at the start point (117.8, 4.41).
        path.cubicTo(14.56F, 22.84F, -51.8F, 289.53F, 52.66F, 384.16F);
        path.cubicTo(157.12F, 478.79F, 514.75F, 454.21F, 513.52F, 328.85F);
        path.cubicTo(512.29F, 203.5F, 375.39F, 102.91F, 334.09F, 74.46F);
        path.cubicTo(187.85F, -26.32F, 117.8F, 4.41F, 117.8F, 4.41F);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#010101"));
        canvas.restore();
        applyPaintFlags(); // Reset paint flags

        canvas.restore();
    }

    // Resets both paints, then applies each given code:
    // 0 = miter join, 1 = stroke miter, 2 = butt cap, 3 = transparent stroke.
    public static void applyPaintFlags(Integer... flags) {
        fillPaint.reset();
        strokePaint.set(fillPaint);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int flag : flags) {
            switch (flag) {
                case 1:
                    strokePaint.setStrokeMiter(4F * scale);
                    break;
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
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

}
