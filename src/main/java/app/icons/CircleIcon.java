/*
 * Draws one filled round shape defined in a 511-unit square box, scaled uniformly to fit the given
 * width and height and centered with the offsets added. Scale, the paints, the path and the matrix
 * are static and shared, so each call overwrites them. Scale is computed before applyPaintFlags
 * because the miter limit depends on it. No fill color is ever set, so the reset paint's default
 * color is used.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class CircleIcon extends IconBase {
    public static float scale = 0F;
    public static final Paint fillPaint = new Paint(), strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    @Override
    public final void drawIcon(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean pairedElement) {
        // Equal divisors mean the shorter side decides. A 1022 by 511 area gives scale 1 and an x
        // shift of (1022 - 511) / 2 = 255.5 plus offsetX.
        scale = Math.min(width / 511F, height / 511F);
        applyPaintFlags();

        canvas.save();
        canvas.translate((width - 511F * scale) / 2F + offsetX, (height - 511F * scale) / 2F + offsetY);

        // Matrix scale
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        if (pairedElement) {
            // This is applied after the reset at the top, which would otherwise clear it. The
            // reset after drawing clears it again.
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4F * scale);
        canvas.scale(1F, 1F);

        canvas.save();

        // Path
        path.reset();
        // Eight cubic segments start at the right edge (511.99, 256) and pass through the top
        // (256, 0), the left (0, 256) and the bottom (256, 511.99) back to the start. The points
        // stay in box units until the matrix scales them.
        path.moveTo(511.99F, 256F);
        path.cubicTo(511.99F, 133.64F, 426.15F, 31.36F, 311.41F, 6.03F);
        path.cubicTo(293.56F, 2.09F, 275.03F, 0F, 256F, 0F);
        path.cubicTo(116.25F, 0F, 2.67F, 111.98F, .06F, 251.11F);
        path.cubicTo(.03F, 252.74F, 0F, 254.36F, 0F, 256F);
        path.cubicTo(0F, 397.38F, 114.61F, 511.99F, 256F, 511.99F);
        path.cubicTo(292.7F, 511.99F, 327.6F, 504.25F, 359.16F, 490.33F);
        path.cubicTo(447.54F, 451.37F, 509.71F, 363.88F, 511.92F, 261.62F);
        path.cubicTo(511.96F, 259.75F, 511.99F, 257.88F, 511.99F, 256F);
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
