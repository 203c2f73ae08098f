/*
 * Draws two black filled shapes inside a 512-unit square box, scaled uniformly to fit the given
 * size and centered, or draws the same shapes as outlines. The scale, paints, path and matrix are
 * static and shared, and each call rebuilds them. applyPaintFlags resets both paints between the
 * shapes and reapplies stroke settings by code. drawOutline sets IconBase.outlineMode, runs
 * drawIcon and clears the flag, so drawIcon strokes each path in the outline color and width
 * instead of filling it. Every canvas.save has a matching restore, so the canvas is left in the
 * state it arrived in.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class CheckBadgeIcon extends IconBase {
    public static float scale = 0F;
    public static final Paint fillPaint = new Paint(), strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    @Override
    public final void drawIcon(Canvas canvas, float width, float height, float offsetX, float offsetY, boolean pairedElement) {
        // Both ratios use 512, so the shorter side decides. A 300 by 200 area gives min(0.586,
        // 0.391) = 0.391, and the x shift below is (300 - 200) / 2 = 50 plus offsetX.
        scale = Math.min(width / 512F, height / 512F);
        applyPaintFlags();

        canvas.save();
        canvas.translate((width - 512F * scale) / 2F + offsetX, (height - 512F * scale) / 2F + offsetY);

        // Matrix scale
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        // This depends on scale, so it must come after scale is set at the top of drawIcon. The
        // same holds for code 2 in applyPaintFlags.
        strokePaint.setStrokeMiter(4F * scale);
        // Path coordinates stay within about -0.4 to 51.3 units. At scale 1, the shapes therefore
        // cover about 52 pixels, starting near 10 pixels from the box's left edge.
        canvas.translate(10F * scale, 0F * scale);
        canvas.scale(1F, 1F);

        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));

        path.reset();
        // The first shape spans y from about 20 to 51 in box units, before the matrix scales it.
        path.moveTo(29.28F, 33.33F);
        path.lineTo(26.1F, 41.61F);
        path.cubicTo(25.93F, 42.05F, 25.51F, 42.34F, 25.04F, 42.35F);
        path.cubicTo(25.03F, 42.35F, 25.03F, 42.35F, 25.03F, 42.35F);
        path.cubicTo(24.56F, 42.35F, 24.13F, 42.06F, 23.96F, 41.62F);
        path.lineTo(15.31F, 20.18F);
        path.lineTo(12.21F, 26.55F);
        path.cubicTo(12.02F, 26.95F, 11.62F, 27.2F, 11.17F, 27.2F);
        path.lineTo(3.73F, 27.2F);
        path.cubicTo(3.82F, 27.34F, 3.89F, 27.48F, 3.97F, 27.63F);
        path.lineTo(5.98F, 30.53F);
        path.cubicTo(6.48F, 31.17F, 7.02F, 31.81F, 7.61F, 32.45F);
        path.cubicTo(14.33F, 39.7F, 18.96F, 45.06F, 21.82F, 48.51F);
        path.cubicTo(23.88F, 51F, 27.13F, 51.03F, 29.2F, 48.55F);
        path.cubicTo(31.94F, 45.24F, 36.3F, 40.14F, 42.54F, 33.33F);
        path.lineTo(29.28F, 33.33F);
        path.lineTo(29.28F, 33.33F);
        path.transform(matrix);
        // The transfer mode must be set here, after the last applyPaintFlags, because each reset
        // clears it. It is set again before the second shape for the same reason.
        if (pairedElement) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // In outline mode only the stroke is drawn, in the outline color. outlineWidth is not
        // multiplied by scale, so the outline keeps the same pixel thickness at any icon size.
        // Otherwise the fill draws the shape and the transparent stroke follows.
        if (IconBase.outlineMode) {
            strokePaint.setColor(IconBase.outlineColor);
            strokePaint.setStrokeWidth(IconBase.outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Clears the first shape's paint state, including any transfer mode or outline color. It
        // then restores a transparent stroke, butt cap, miter join and the scaled miter limit.
        applyPaintFlags(4, 3, 1, 2);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // The second shape spans y from about 0.8 to 38 in box units.
        path.moveTo(37.81F, 0.83F);
        path.cubicTo(34.34F, 0.84F, 31.17F, 2.18F, 28.79F, 4.35F);
        path.cubicTo(26.41F, 6.55F, 24.51F, 6.55F, 22.12F, 4.37F);
        path.cubicTo(19.73F, 2.19F, 16.57F, 0.87F, 13.09F, 0.88F);
        path.cubicTo(7.72F, 0.89F, 3.1F, 4.05F, 0.98F, 8.61F);
        path.cubicTo(-0.38F, 11.54F, -0.18F, 16.93F, 0.69F, 20.05F);
        path.cubicTo(1.11F, 21.54F, 1.73F, 23.24F, 2.58F, 25.02F);
        path.cubicTo(2.73F, 24.94F, 2.9F, 24.89F, 3.08F, 24.89F);
        path.lineTo(10.46F, 24.89F);
        path.lineTo(14.37F, 16.83F);
        path.cubicTo(14.57F, 16.42F, 15.05F, 16.16F, 15.45F, 16.19F);
        path.cubicTo(15.91F, 16.2F, 16.31F, 16.48F, 16.48F, 16.91F);
        path.lineTo(25F, 38.04F);
        path.lineTo(27.41F, 31.76F);
        path.cubicTo(27.59F, 31.32F, 28.02F, 31.02F, 28.49F, 31.02F);
        path.lineTo(43.4F, 31.02F);
        path.cubicTo(43.71F, 31.02F, 43.99F, 31.15F, 44.2F, 31.35F);
        path.cubicTo(44.55F, 30.87F, 44.97F, 30.28F, 45.39F, 29.7F);
        path.cubicTo(46.47F, 28.2F, 48.71F, 24.71F, 49.76F, 21.65F);
        path.cubicTo(51.22F, 17.36F, 51.22F, 14.19F, 51.22F, 14.19F);
        path.cubicTo(51.21F, 6.79F, 45.2F, 0.81F, 37.81F, 0.83F);
        path.transform(matrix);
        if (pairedElement) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (IconBase.outlineMode) {
            strokePaint.setColor(IconBase.outlineColor);
            strokePaint.setStrokeWidth(IconBase.outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.restore();
        applyPaintFlags(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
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
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        // This closes the save made before the stroke settings. The final restore below closes the
        // centering translation.
        canvas.restore();
        applyPaintFlags(); // Reset paint flags

        canvas.restore();
    }

    @Override
    public final void drawOutline(Canvas canvas, float width, float height, float offsetX, float offsetY) {
        // The flag lives in IconBase, where drawIcon reads it. pairedElement is passed as false,
        // so no transfer mode is applied to the outline.
        IconBase.outlineMode = true;
        drawIcon(canvas, width, height, offsetX, offsetY, false);
        // The flag is cleared right after drawing, so later drawIcon calls fill normally.
        IconBase.outlineMode = false;
    }

    // Resets both paints, then applies each given code:
    // 0 = black fill, 1 = miter join, 2 = stroke miter, 3 = butt cap, 4 = transparent stroke.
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
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 0:
                    // Code 0 is the only code that touches fillPaint; every other code changes
                    // only strokePaint.
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4F * scale);
                    break;
            }
        }
    }

}
