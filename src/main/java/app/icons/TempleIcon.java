/*
 * Draws one filled vector shape, built from a single path of nine contours, into a box on an
 * Android canvas, sized to fit the box's shorter side. drawIcon derives a uniform scale from a
 * 512-unit design square and hands the scaled size and position to helper calls that receive the
 * canvas. It builds an outer contour and eight slot-shaped inner contours in design units and
 * scales them with the shared matrix. The shared fill and stroke paints then draw the path, and
 * applyPaintFlags resets them between the helper calls that follow. drawOutline reuses the routine
 * with the base class's outlineMode raised, so only the stroke pass runs.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;

public final class TempleIcon extends IconBase {
    // Object re-use
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path outlinePath = new Path();
    public static final Matrix matrix = new Matrix();
    /**
     * Holds the design-to-pixel scale. drawIcon writes it before any call to applyPaintFlags,
     * because code 2 multiplies the miter limit by it.
     */
    public static float scale;

    /**
     * Resets fillPaint, runs the shared setup helper on both paints and forces the fill and stroke
     * styles. It then applies each code in turn: 0 sets a black fill, 1 a miter join, 2 a miter of
     * 4 times scale, 3 a butt cap, and 4 a fully transparent stroke. Other values are skipped and
     * repeats simply apply again. A null element throws NullPointerException on unboxing.
     * strokePaint is not reset by this method itself.
     */
    public static void applyPaintFlags(Integer... args) {
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int arg : args) {
            switch (arg) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // At scale 2.0 the miter limit is 8.0.
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public final void drawIcon(Canvas canvas, float width, float height, float posX, float posY, boolean drawUnderline) {
        // Scale
        float scaleWidth = width / 512.0f;
        float scaleHeight = height / 512.0f;
        // The smaller ratio keeps the 512-unit design square inside the box. A 1024 by 512 box
        // gives ratios of 2.0 and 1.0, so scale is 1.0.
        scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;

        applyPaintFlags();
        canvas.save();
        // This is the scaled square's side in pixels, 512 in that example. The two helper calls
        // below get it with the box size, the divisor 2 and the position.
        float scaledSize = 512.0f * scale;
        com.google.firebase.sessions.BoxTranslation.translate(height, scaledSize, 2.0F, posY, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(width, scaledSize, 2.0F, posX));
        // Scaling goes into the matrix that transforms the path, not into the canvas, so stroke
        // widths set on the paints are not enlarged by scale.
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0F);
        // Adds a fixed 1.03 zoom after scale. The outer contour reaches y 497.25 in design units,
        // which becomes about 512.2, and its widest control point at x 495.3 becomes about 510.2.
        canvas.scale(1.03F, 1.03F);
        canvas.save();
        canvas.save();
        // Three saves stack here. The restore right after the path is drawn pops the last of them.
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // Outline
        outlinePath.reset();
        // The outer contour starts here and runs until the first later moveTo. One control point
        // dips to y -1.88, slightly above the design square's top edge.
        outlinePath.moveTo(303.96F, 129.45F);
        outlinePath.cubicTo(318.19F, 110.7F, 334.86F, 93.62F, 351.19F, 78.84F);
        outlinePath.cubicTo(361.92F, 69.13F, 353.66F, 55.17F, 342.61F, 52.79F);
        outlinePath.cubicTo(341.04F, 52.32F, 339.36F, 51.99F, 337.43F, 52.03F);
        outlinePath.cubicTo(312.5F, 52.55F, 292.66F, 60.35F, 276.11F, 73.31F);
        outlinePath.cubicTo(279.75F, 56.24F, 284.81F, 39.5F, 291.97F, 23.31F);
        outlinePath.cubicTo(297.82F, 10.07F, 288.43F, -1.88F, 274.18F, 0.25F);
        outlinePath.cubicTo(260.57F, 2.29F, 247.05F, 1.21F, 233.49F, 4.18F);
        outlinePath.cubicTo(225.96F, 5.82F, 222.52F, 11.22F, 222.21F, 17.03F);
        outlinePath.cubicTo(221.9F, 18.52F, 221.74F, 20.12F, 221.93F, 21.94F);
        outlinePath.cubicTo(223.95F, 40.8F, 224.76F, 59.69F, 224.33F, 78.56F);
        outlinePath.cubicTo(207.24F, 64.31F, 184.69F, 56.37F, 161.55F, 54.66F);
        outlinePath.cubicTo(145.13F, 53.45F, 141.16F, 76.12F, 153.61F, 83.92F);
        outlinePath.cubicTo(174.25F, 96.87F, 191.71F, 113.31F, 201.21F, 133.82F);
        outlinePath.cubicTo(168.14F, 115.26F, 122.37F, 104.93F, 79.91F, 148.29F);
        outlinePath.cubicTo(1.54F, 228.34F, 70.12F, 416.14F, 248.09F, 496.2F);
        outlinePath.lineTo(250.95F, 497.25F);
        outlinePath.cubicTo(428.92F, 417.19F, 495.3F, 228.33F, 416.92F, 148.29F);
        outlinePath.cubicTo(377.94F, 108.47F, 336.14F, 113.92F, 303.96F, 129.45F);
        // Each of the eight following contours is a rounded vertical slot. This one spans x 91.5
        // to 110.63 and y 239.99 to 297.36, so it is 19.13 wide and 57.37 tall, with end curves of
        // about 9.57, half the width.
        outlinePath.moveTo(110.63F, 287.8F);
        outlinePath.cubicTo(110.63F, 293.09F, 106.35F, 297.36F, 101.06F, 297.36F);
        outlinePath.cubicTo(95.78F, 297.36F, 91.5F, 293.09F, 91.5F, 287.8F);
        outlinePath.lineTo(91.5F, 249.55F);
        outlinePath.cubicTo(91.5F, 244.26F, 95.78F, 239.99F, 101.06F, 239.99F);
        outlinePath.cubicTo(106.35F, 239.99F, 110.63F, 244.26F, 110.63F, 249.55F);
        outlinePath.lineTo(110.63F, 287.8F);
        // The slots sit in columns centred near x 101, 168, 244.5, 330.56 and 397.5, and rows
        // start at y 153.93, 239.99, 316.49 and 412.12.
        outlinePath.moveTo(177.56F, 364.3F);
        outlinePath.cubicTo(177.56F, 369.59F, 173.29F, 373.86F, 168.0F, 373.86F);
        outlinePath.cubicTo(162.71F, 373.86F, 158.44F, 369.59F, 158.44F, 364.3F);
        outlinePath.lineTo(158.44F, 326.05F);
        outlinePath.cubicTo(158.44F, 320.76F, 162.71F, 316.49F, 168.0F, 316.49F);
        outlinePath.cubicTo(173.29F, 316.49F, 177.56F, 320.76F, 177.56F, 326.05F);
        outlinePath.lineTo(177.56F, 364.3F);
        outlinePath.moveTo(177.56F, 201.74F);
        outlinePath.cubicTo(177.56F, 207.03F, 173.29F, 211.3F, 168.0F, 211.3F);
        outlinePath.cubicTo(162.71F, 211.3F, 158.44F, 207.03F, 158.44F, 201.74F);
        outlinePath.lineTo(158.44F, 163.49F);
        outlinePath.cubicTo(158.44F, 158.2F, 162.71F, 153.93F, 168.0F, 153.93F);
        outlinePath.cubicTo(173.29F, 153.93F, 177.56F, 158.2F, 177.56F, 163.49F);
        outlinePath.lineTo(177.56F, 201.74F);
        outlinePath.moveTo(254.06F, 459.93F);
        outlinePath.cubicTo(254.06F, 465.22F, 249.79F, 469.49F, 244.5F, 469.49F);
        outlinePath.cubicTo(239.21F, 469.49F, 234.94F, 465.22F, 234.94F, 459.93F);
        outlinePath.lineTo(234.94F, 421.68F);
        outlinePath.cubicTo(234.94F, 416.39F, 239.21F, 412.12F, 244.5F, 412.12F);
        outlinePath.cubicTo(249.79F, 412.12F, 254.06F, 416.39F, 254.06F, 421.68F);
        outlinePath.lineTo(254.06F, 459.93F);
        outlinePath.moveTo(254.06F, 287.8F);
        outlinePath.cubicTo(254.06F, 293.09F, 249.79F, 297.36F, 244.5F, 297.36F);
        outlinePath.cubicTo(239.21F, 297.36F, 234.94F, 293.09F, 234.94F, 287.8F);
        outlinePath.lineTo(234.94F, 249.55F);
        outlinePath.cubicTo(234.94F, 244.26F, 239.21F, 239.99F, 244.5F, 239.99F);
        outlinePath.cubicTo(249.79F, 239.99F, 254.06F, 244.26F, 254.06F, 249.55F);
        outlinePath.lineTo(254.06F, 287.8F);
        // This slot starts at x 340.13 but its right side runs at 340.12, so the contour does not
        // end exactly where it began. Filling closes that gap implicitly.
        outlinePath.moveTo(340.13F, 364.3F);
        outlinePath.cubicTo(340.13F, 369.59F, 335.85F, 373.86F, 330.56F, 373.86F);
        outlinePath.cubicTo(325.27F, 373.86F, 321.0F, 369.59F, 321.0F, 364.3F);
        outlinePath.lineTo(321.0F, 326.05F);
        outlinePath.cubicTo(321.0F, 320.76F, 325.27F, 316.49F, 330.56F, 316.49F);
        outlinePath.cubicTo(335.85F, 316.49F, 340.12F, 320.76F, 340.12F, 326.05F);
        outlinePath.lineTo(340.12F, 364.3F);
        outlinePath.moveTo(340.13F, 201.74F);
        outlinePath.cubicTo(340.13F, 207.03F, 335.85F, 211.3F, 330.56F, 211.3F);
        outlinePath.cubicTo(325.27F, 211.3F, 321.0F, 207.03F, 321.0F, 201.74F);
        outlinePath.lineTo(321.0F, 163.49F);
        outlinePath.cubicTo(321.0F, 158.2F, 325.27F, 153.93F, 330.56F, 153.93F);
        outlinePath.cubicTo(335.85F, 153.93F, 340.12F, 158.2F, 340.12F, 163.49F);
        outlinePath.lineTo(340.12F, 201.74F);
        outlinePath.moveTo(407.06F, 287.8F);
        outlinePath.cubicTo(407.06F, 293.09F, 402.79F, 297.36F, 397.5F, 297.36F);
        outlinePath.cubicTo(392.21F, 297.36F, 387.94F, 293.09F, 387.94F, 287.8F);
        outlinePath.lineTo(387.94F, 249.55F);
        outlinePath.cubicTo(387.94F, 244.26F, 392.21F, 239.99F, 397.5F, 239.99F);
        outlinePath.cubicTo(402.79F, 239.99F, 407.06F, 244.26F, 407.06F, 249.55F);
        outlinePath.lineTo(407.06F, 287.8F);
        // Apply transform
        outlinePath.transform(matrix);

        // Draw
        if (drawUnderline) {
            // When drawUnderline is true, both paints take the base class's transfer mode, which
            // changes how the drawn pixels blend with the existing canvas content.
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // In outline mode, only a stroke in outlineColor at outlineWidth is drawn. Otherwise the
        // fill is drawn and then the stroke, which was set fully transparent above.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(outlinePath, strokePaint);
        } else {
            canvas.drawPath(outlinePath, fillPaint);
            canvas.drawPath(outlinePath, strokePaint);
        }
        // Pops the most recent save, made just before the fill color was set.
        canvas.restore();
        // Before each helper call, codes 4, 3, 1 and 2 set the transparent stroke, butt cap, miter
        // join and miter limit again. Without code 0, the fill keeps the color reset gives it.
        applyPaintFlags(4, 3, 1, 2);
        // Each helper call gets the hex string, the freshly reset fill paint and the canvas.
        // Because flags are reapplied before every call, no call sees fill settings left by an
        // earlier one.
        GroupEnd.close("#000000", fillPaint, canvas);
        applyPaintFlags(4, 3, 1, 2);
        GroupEnd.close("#000000", fillPaint, canvas);
        applyPaintFlags(4, 3, 1, 2);
        com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);
        // Code 0 turns the fill black again. Each save and restore pair that follows leaves the
        // matrix and clip unchanged, so only the paint state moves on.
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
        canvas.restore();
        // With no codes, only the reset, the shared setup and the two styles apply, and no colour,
        // cap, join or miter code is set.
        applyPaintFlags();
        canvas.restore();
    }

    /**
     * Draws the same path as drawIcon but with only the stroke pass, using outlineColor and
     * outlineWidth.
     */
    @Override
    public final void drawOutline(Canvas canvas, float width, float height, float posX, float posY) {
        // outlineMode is a static flag on the base class. It is raised only around this call, and
        // drawUnderline is passed as false so no transfer mode is applied.
        IconBase.outlineMode = true;
        drawIcon(canvas, width, height, posX, posY, false);
        IconBase.outlineMode = false;
    }
}
