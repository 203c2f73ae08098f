/*
 * Draws a house icon onto an Android Canvas, fitting a 512-unit square design into the requested
 * box and centring it there. drawIcon computes the shared static scale, then builds three shapes
 * one after another in the single shared Path. It scales each shape with the shared Matrix and
 * draws it with the shared fill and stroke Paints, which configurePaint resets and sets up again
 * between shapes. Because scale, both paints, the path and the matrix are static, every instance
 * shares them, and configurePaint's miter setting reads whatever scale the latest drawIcon
 * computed. drawOutline reuses drawIcon with the inherited outline flag set, so only strokes are
 * drawn.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.icons.IconBase;

public final class HouseIcon extends IconBase {

    /**
     * Set by each drawIcon call to the smaller of width/512 and height/512; it is 0 until the
     * first call, so configurePaint(2) before then gives a miter of 0.
     */
    public static float scale;

    /**
     * These objects are reused for every shape and every call rather than allocated per draw, so
     * draws running on different threads at once would overwrite each other's settings.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints, then applies each listed setting code in turn.
    public static void configurePaint(Integer... modes) {
        fillPaint.reset();
        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Codes apply in the given order and unknown codes are ignored; code 4 makes the stroke
        // fully transparent, so in normal drawing only the fill shows.
        for (final int mode : modes) {
            switch (mode) {
                case 0 -> fillPaint.setColor(Color.parseColor("#000000"));
                case 1 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
                case 2 -> strokePaint.setStrokeMiter(4f * scale);
                case 3 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
                case 4 -> strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public final void drawIcon(final Canvas canvas, final float sizeWidth, final float sizeHeight, final float dx,
                     final float dy, final boolean editMode) {

        // Example: a 200 by 100 box gives 0.390625 and 0.1953125, so scale is 0.1953125 and the
        // design occupies 100 by 100.
        final float scaleWidth = sizeWidth / 512f;
        final float scaleHeight = sizeHeight / 512f;
        scale = (scaleWidth < scaleHeight ? scaleWidth : scaleHeight);

        configurePaint();

        canvas.save();
        // Centres the scaled square; in the example above the offset is dx+50 horizontally and
        // dy+0 vertically, splitting the slack evenly on the longer axis.
        canvas.translate(
              dx + (sizeWidth - (512f * scale)) / 2f, dy + (sizeHeight - (512f * scale)) / 2f);

        matrix.reset();
        // Path coordinates are scaled by this matrix rather than by the canvas, so the
        // outlineWidth set later is multiplied only by the 1.56 canvas factor, not by scale.
        matrix.setScale(scale, scale);

        canvas.save();
        // These four lines match configurePaint(4, 3, 1, 2), set by hand because the earlier call
        // passed no codes.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        final float strokeScale = 1.56f;
        // The shapes span about 7.4 to 321 across and 0 to 328.5 down; 328.46 × 1.56 ≈ 512.4, so
        // after this factor the design fills roughly the 512-unit square.
        canvas.scale(strokeScale, strokeScale);
        // Every save in drawIcon is matched by a restore further down, so the canvas is handed
        // back with the caller's matrix and clip.
        canvas.save();

        canvas.save();

        canvas.save();

        canvas.save();

        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // First shape: spans y 0 to about 161 and peaks near x 164.
        path.moveTo(311.69F, 121.34F);
        path.cubicTo(309.46F, 119.8F, 195.85F, 23.02F, 169.59F, 2.83F);
        path.cubicTo(166.15F, 0.19F, 165.9F, -0.0F, 164.21F, 0.0F);
        path.cubicTo(162.36F, 0.01F, 162.1F, 0.34F, 158.39F, 3.23F);
        path.cubicTo(131.36F, 24.3F, 19.4F, 121.05F, 18.08F, 122.36F);
        path.cubicTo(13.29F, 127.15F, 16.33F, 130.25F, 19.43F, 132.42F);
        path.cubicTo(28.39F, 138.71F, 41.72F, 147.39F, 60.22F, 159.58F);
        path.cubicTo(60.96F, 160.07F, 61.69F, 160.56F, 62.43F, 161.04F);
        path.cubicTo(63.38F, 161.66F, 65.27F, 161.73F, 65.27F, 158.57F);
        path.lineTo(65.27F, 100.13F);
        path.cubicTo(65.27F, 94.48F, 69.89F, 89.86F, 75.54F, 89.86F);
        path.lineTo(252.92F, 89.86F);
        path.cubicTo(258.57F, 89.86F, 263.19F, 94.48F, 263.19F, 100.13F);
        path.cubicTo(263.19F, 100.13F, 263.19F, 142.99F, 263.19F, 157.27F);
        path.cubicTo(263.19F, 160.71F, 264.78F, 160.67F, 265.55F, 160.15F);
        path.cubicTo(277.41F, 152.06F, 311.6F, 129.23F, 311.6F, 129.23F);
        path.cubicTo(312.97F, 128.32F, 315.79F, 124.16F, 311.69F, 121.34F);
        // The reset at the start of each shape drops the previous shape's points, so this in-place
        // transform scales only the current shape.
        path.transform(matrix);
        if (editMode) {
            // Set again for each shape because Paint.reset inside configurePaint clears the
            // transfer mode.
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Outline mode draws only the stroke, in the inherited outline color and width; otherwise
        // the black fill is drawn, then the transparent stroke.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();

        // Resets both paints before the second shape, restoring the transparent butt-capped mitred
        // stroke and dropping any outline color or width set above.
        configurePaint(4, 3, 1, 2);

        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        // Second shape: runs from about y 144 to 328.5, with lower corners of radius about 21.8
        // (328.46 − 306.67).
        path.moveTo(320.95F, 147.11F);
        path.cubicTo(320.95F, 142.37F, 317.94F, 144.36F, 317.94F, 144.36F);
        path.lineTo(203.49F, 221.2F);
        path.cubicTo(203.49F, 221.2F, 201.15F, 222.98F, 197.95F, 222.98F);
        path.cubicTo(196.81F, 222.98F, 129.35F, 223.3F, 129.36F, 223.16F);
        path.cubicTo(125.93F, 223.16F, 124.36F, 221.98F, 123.5F, 221.38F);
        path.cubicTo(88.51F, 196.92F, 30.9F, 160.05F, 10.24F, 145.57F);
        path.cubicTo(7.82F, 143.87F, 7.4F, 146.52F, 7.4F, 146.52F);
        path.lineTo(7.4F, 306.67F);
        path.cubicTo(7.4F, 318.66F, 17.2F, 328.46F, 29.19F, 328.46F);
        path.lineTo(299.27F, 328.46F);
        path.cubicTo(311.26F, 328.46F, 321.07F, 318.66F, 321.07F, 306.67F);
        path.cubicTo(321.07F, 306.67F, 320.95F, 191.74F, 320.95F, 147.11F);
        path.transform(matrix);
        if (editMode) {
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

        // Code 0 supplies the black fill here, so no separate setColor follows before this shape.
        configurePaint(4, 3, 1, 2, 0);

        canvas.save();
        path.reset();
        // Third shape: lies within about x 112.5 to 215.9 and y 128.8 to 211.6, inside the second
        // shape's area.
        path.moveTo(189.06F, 128.78F);
        path.cubicTo(175.14F, 128.78F, 166.31F, 144.3F, 164.22F, 144.3F);
        path.cubicTo(162.4F, 144.3F, 153.92F, 128.78F, 139.38F, 128.78F);
        path.cubicTo(125.24F, 128.78F, 113.69F, 140.45F, 112.93F, 154.57F);
        path.cubicTo(112.5F, 162.55F, 115.08F, 168.63F, 118.7F, 174.13F);
        path.cubicTo(125.94F, 185.12F, 157.61F, 211.57F, 164.27F, 211.57F);
        path.cubicTo(171.07F, 211.57F, 202.45F, 185.21F, 209.74F, 174.13F);
        path.cubicTo(213.38F, 168.6F, 215.94F, 162.55F, 215.51F, 154.57F);
        path.cubicTo(214.75F, 140.45F, 203.21F, 128.78F, 189.06F, 128.78F);
        path.transform(matrix);
        if (editMode) {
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

        configurePaint(4, 3, 1, 2, 0);
        // Pops one of the stacked saves, lowering the save depth by one.
        canvas.restore();

        // None of the save and restore pairs from here on draws anything; each only reconfigures
        // the paints and leaves the save depth unchanged.
        configurePaint(4, 3, 1, 2);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();

        configurePaint(4, 3, 1, 2);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();

        configurePaint(4, 3, 1, 2);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();

        configurePaint(4, 3, 1, 2);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();

        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        configurePaint(4, 3, 1, 2, 0);
        // This restore and the four below unwind the remaining saves, the last one undoing the
        // translate and canvas scale.
        canvas.restore();

        // Leaves both paints holding only antialiasing and style, so no color, outline width or
        // transfer mode from this draw carries over through the shared statics.
        configurePaint();
        canvas.restore();
        canvas.restore();
        canvas.restore();
        canvas.restore();

    }

    // Draws only the outline in the selection color.
    @Override
    public final void drawOutline(final Canvas canvas, final float sizeWidth, final float sizeHeight, final float dx,
                     final float dy) {
        // The flag is an inherited field that drawIcon reads for every shape; clearing it
        // afterwards lets later normal draws fill again, but an exception thrown from drawIcon
        // would leave it set.
        outlineMode = true;
        drawIcon(canvas, sizeWidth, sizeHeight, dx, dy, false);
        outlineMode = false;
    }

}
