/*
 * Draws one filled shape defined in a 508 by 513 unit box, scaled uniformly to fit the given width
 * and height, centered, then shifted by the offsets. Scale, both paints, the path and the matrix
 * are static, so every instance shares them and each drawIcon call overwrites them. Scale must be
 * set before applyPaintFlags runs, because the miter limit it applies is derived from scale.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class ArcIcon extends IconBase {
    public static float scale = 0F;
    public static final Paint fillPaint = new Paint(), strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    @Override
    public final void drawIcon(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean pairedElement) {
        // The smaller ratio keeps the whole box visible: a width of 254 and a height of 513 give
        // min(0.5, 1) = 0.5.
        scale = Math.min(width / 508F, height / 513F);
        applyPaintFlags();

        canvas.save();
        // Centers the scaled box in the leftover space and adds fixed shifts of 4 and 1 pixels. At
        // scale 0.5 with width 254, x becomes (254 - 254) / 2 + offsetX - 4 = offsetX - 4.
        canvas.translate((width - 508F * scale) / 2F + offsetX - 4F, (height - 513F * scale) / 2F + offsetY - 1F);

        // Matrix scale
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        if (pairedElement) {
            // This is set after the reset in applyPaintFlags, because the next reset clears the
            // transfer mode again.
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4F * scale);
        canvas.translate(0F * scale, 0.33F * scale);
        canvas.scale(1F, 1F);

        canvas.save();
        path.reset();
        // The path starts and ends at the box's top-left corner. The top edge runs straight to x
        // 508.9, and four cubic segments bring the outline down to (0.97, 513.25).
        path.moveTo(0F, 0F);
        path.lineTo(508.9F, 0F);
        path.cubicTo(508.9F, 0F, 433.43F, 102.55F, 446.98F, 185.27F);
        path.cubicTo(403.92F, 175.6F, 384.57F, 306.21F, 322.17F, 332.81F);
        path.cubicTo(255.42F, 379.25F, 166.41F, 448.91F, 168.34F, 449.4F);
        path.cubicTo(128.77F, 443.95F, 31.44F, 475.03F, 0.97F, 513.25F);
        path.lineTo(0F, 0F);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        applyPaintFlags(3, 2, 0, 1);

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
