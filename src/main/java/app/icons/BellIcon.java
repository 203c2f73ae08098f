/*
 * Draws one filled vector shape from a single multi-contour path into a box on an Android canvas,
 * sized to fit the box's shorter side. drawIcon works out a uniform scale from a 512-unit design
 * square and passes the scaled size and position to helper calls that receive the canvas. It then
 * builds the path in design units, scales it with the shared matrix and paints it with the shared
 * paints. Afterwards it resets the paints through applyPaintFlags and pops its saved canvas
 * states. drawOutline runs the same routine with the base class's outlineMode raised, so only the
 * stroke pass draws.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class BellIcon extends IconBase {
    // Object re-use
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path outlinePath = new Path();
    public static final Matrix matrix = new Matrix();
    /**
     * Holds the design-to-pixel scale. drawIcon writes it first, and applyPaintFlags code 2 reads
     * it, so code 2 gives a correct miter only after scale has been set.
     */
    public static float scale;

    /**
     * Resets fillPaint, runs the shared setup helper on both paints, forces the fill and stroke
     * styles, then applies each code in order: 0 sets a black fill, 1 a miter join, 2 a miter
     * limit of 4 times scale, 3 a butt cap, and 4 a fully transparent stroke. Codes outside 0 to 4
     * are ignored and repeated codes just apply again. A null element throws NullPointerException
     * when it is unboxed. This method does not itself reset strokePaint.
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
                    // With scale 0.5 the miter limit becomes 2.0.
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
        // Taking the smaller ratio keeps the design square inside the box. A 256 by 512 box gives
        // ratios of 0.5 and 1.0, so scale is 0.5.
        scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;

        applyPaintFlags();
        canvas.save();
        // This is the side of the scaled design square in pixels, 256 in that example. The helper
        // calls below receive it along with the box size, the divisor 2 and the position.
        float scaledSize = 512.0f * scale;
        com.google.firebase.sessions.BoxTranslation.translate(height, scaledSize, 2.0F, posY, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(width, scaledSize, 2.0F, posX));
        // The matrix scales the path's coordinates rather than the canvas, so it does not enlarge
        // stroke widths set on the paints.
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0F);
        // Adds a fixed 2.3 zoom on top of scale. The path reaches about 209.84 by 222.27 design
        // units, which becomes about 482.6 by 511.2, just inside 512.
        canvas.scale(2.3F, 2.3F);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // Outline
        outlinePath.reset();
        // This is the first of three contours, each begun by moveTo. None calls close, but filling
        // still treats each contour as closed.
        outlinePath.moveTo(209.13F, 109.1F);
        outlinePath.cubicTo(208.4F, 94.01F, 202.5F, 79.82F, 192.8F, 69.14F);
        outlinePath.cubicTo(186.55F, 62.27F, 178.84F, 57.32F, 170.84F, 54.59F);
        outlinePath.lineTo(170.84F, 0.0F);
        outlinePath.lineTo(49.84F, 0.0F);
        outlinePath.lineTo(49.84F, 54.96F);
        outlinePath.cubicTo(42.84F, 57.75F, 35.21F, 62.55F, 29.22F, 69.14F);
        outlinePath.cubicTo(19.52F, 79.82F, 13.87F, 94.01F, 13.14F, 109.1F);
        outlinePath.cubicTo(12.42F, 124.12F, 15.9F, 137.18F, 24.33F, 151.47F);
        outlinePath.cubicTo(37.9F, 174.46F, 105.64F, 218.63F, 108.52F, 220.5F);
        outlinePath.lineTo(111.25F, 222.27F);
        outlinePath.lineTo(113.98F, 220.5F);
        outlinePath.cubicTo(116.84F, 218.64F, 184.33F, 174.65F, 197.98F, 151.46F);
        outlinePath.cubicTo(206.41F, 137.15F, 209.84F, 124.08F, 209.13F, 109.1F);
        outlinePath.moveTo(100.77F, 132.88F);
        outlinePath.cubicTo(98.27F, 130.04F, 96.98F, 126.53F, 96.98F, 123.0F);
        outlinePath.cubicTo(96.98F, 115.28F, 103.35F, 109.0F, 111.13F, 109.0F);
        outlinePath.cubicTo(118.76F, 109.0F, 124.99F, 115.28F, 124.99F, 123.0F);
        outlinePath.cubicTo(124.99F, 127.12F, 123.45F, 130.4F, 120.74F, 132.74F);
        outlinePath.lineTo(118.84F, 134.24F);
        outlinePath.lineTo(118.84F, 162.0F);
        outlinePath.lineTo(101.84F, 162.0F);
        outlinePath.lineTo(101.84F, 134.3F);
        outlinePath.lineTo(100.77F, 132.88F);
        outlinePath.moveTo(145.84F, 25.0F);
        outlinePath.lineTo(145.84F, 53.09F);
        outlinePath.cubicTo(129.84F, 56.17F, 116.94F, 65.85F, 110.92F, 71.16F);
        outlinePath.cubicTo(104.92F, 65.66F, 91.84F, 55.65F, 74.84F, 52.86F);
        outlinePath.lineTo(74.84F, 25.0F);
        outlinePath.lineTo(145.84F, 25.0F);
        // Apply transform
        outlinePath.transform(matrix);

        // Draw
        if (drawUnderline) {
            // When drawUnderline is true, both paints take the base class's transfer mode, which
            // changes how drawn pixels combine with those already on the canvas.
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Outline mode draws only the stroke, in outlineColor at outlineWidth. Otherwise the fill
        // draws first and then the stroke, which was set transparent above.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(outlinePath, strokePaint);
        } else {
            canvas.drawPath(outlinePath, fillPaint);
            canvas.drawPath(outlinePath, strokePaint);
        }
        // Pops the save made after the 2.3 zoom, so the zoom stays in effect.
        canvas.restore();
        // Codes 4, 3, 1 and 2 set the transparent stroke, butt cap, miter join and miter limit
        // again. Without code 0, the fill keeps the color that reset gives it.
        applyPaintFlags(4, 3, 1, 2);
        com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);
        // Code 0 also makes the fill black. Each save and restore pair that follows leaves the
        // matrix and clip unchanged, so only the paint settings change.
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
        // Pops the save made before the 2.3 zoom, which removes that zoom.
        canvas.restore();
        // With no codes, only the reset, the shared setup and the styles apply.
        applyPaintFlags();
        // Pops the first save, which was made before the helper calls that receive the canvas.
        canvas.restore();
    }

    @Override
    public final void drawOutline(Canvas canvas, float width, float height, float posX, float posY) {
        // outlineMode is a static flag on the base class, raised only for this call. drawUnderline
        // is passed as false, so no transfer mode is set.
        IconBase.outlineMode = true;
        drawIcon(canvas, width, height, posX, posY, false);
        IconBase.outlineMode = false;
    }
}
