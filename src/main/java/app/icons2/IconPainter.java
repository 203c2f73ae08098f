/*
 * Draws a fixed vector icon onto an Android Canvas, fitting a 512 by 512 design square into the
 * requested width and height and centring it at the given offset. drawIcon computes a uniform
 * scale, moves the canvas, prepares a shared matrix, then builds each shape in a shared Path, maps
 * it through that matrix and paints it. applyStyleFlags resets the shared paints between shapes
 * and applies numbered style codes. drawOutline reuses the same drawing pass with outlineMode on,
 * so every shape is stroked in outlineColor instead of filled.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;

import app.icons.IconBase;
import com.applovin.impl.GroupEnd;

public final class IconPainter extends IconBase {

    /**
     * Static, so every IconPainter shares these paints, the path, the matrix and scale; one
     * drawIcon must finish before another drawIcon or applyStyleFlags call uses them.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * Rebuilt for each shape and then transformed in place, so its points hold only until the next
     * shape starts.
     */
    public static final Path path = new Path();
    /**
     * Reset at the start of each drawIcon and handed to IconScaleSetup.apply; each shape's path is
     * mapped through it before drawing.
     */
    public static final Matrix matrix = new Matrix();
    /**
     * Set by drawIcon to the smaller of w/512 and h/512. Code 2 in applyStyleFlags reads it, so
     * before any drawIcon call it is 0 and the miter limit becomes 0.
     */
    public static float scale;

    /**
     * Resets the paints and applies the given style codes:
     * 0 black fill, 1 miter join, 2 scaled miter limit, 3 butt cap, 4 transparent stroke.
     */
    public static void applyStyleFlags(Integer... styleFlags) {
        // Only fillPaint is reset here. strokePaint is passed to IconPaintSetup.apply along with
        // it, and the next two lines force both styles whatever that call leaves.
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes run in argument order, and values outside 0 to 4 match no case and are skipped.
        // For example, with scale 0.5, code 2 sets a miter limit of 2.0.
        for (int flag : styleFlags) {
            switch (flag) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4.0F * scale);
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

    /**
     * Builds each shape in the 512-unit design square, maps it through the prepared matrix and
     * paints it. outlineMode chooses between fill plus transparent stroke and a single
     * outlineColor stroke. canBeTransformed decides whether the base class xfermode goes onto both
     * paints.
     */
    @Override
    public final void drawIcon(
            Canvas canvas,
            float w,
            float h,
            float xoffset,
            float yoffset,
            boolean canBeTransformed
    ) {
        // Taking the smaller ratio keeps the aspect ratio. For w 1024 and h 512, scaleX is 2 and
        // scaleY is 1, so scale is 1.
        float scaleX = w / 512f;
        float scaleY = h / 512f;
        scale = (scaleX < scaleY) ? scaleX : scaleY;

        // Runs after scale is set, but no codes are passed, so only the reset, the setup call and
        // the paint styles apply.
        applyStyleFlags();
        // First of four saves (here and the three below) pushed before the first shape is drawn.
        canvas.save();
        // The leftover space is split evenly on both sides. With w 1024, h 512 and scale 1,
        // scaledWidth is 512, so dx is 256 plus xoffset, and dy equals yoffset.
        float scaledHeight = h - (512f * scale);
        float scaledWidth = w - (512f * scale);
        float dx = (scaledWidth / 2f) + xoffset;
        float dy = (scaledHeight / 2f) + yoffset;
        canvas.translate(dx, dy);
        // The matrix starts from identity before IconScaleSetup.apply receives it, so transforms from an
        // earlier call do not stack up.
        matrix.reset();
        com.google.firebase.sessions.IconScaleSetup.apply(scale, 1.13F, matrix, canvas);

        // Same settings as codes 4, 3, 1 and 2. The transparent stroke means the strokePaint pass
        // adds nothing visible in normal mode. Outline mode replaces this colour with
        // outlineColor.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0F);
        canvas.save();

        canvas.save();

        canvas.save();

        // The first shape starts its contour itself with reset and moveTo. The later shapes get
        // their starting point through the begin helpers.
        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();
        path.moveTo(44.15F, 227.68F);
        path.cubicTo(46.46F, 232.32F, 49.44F, 233.64F, 52.75F, 234.97F);
        path.cubicTo(56.06F, 236.29F, 61.02F, 236.96F, 67.31F, 236.96F);
        path.cubicTo(90.14F, 236.96F, 108.67F, 225.04F, 108.67F, 217.77F);
        path.cubicTo(108.67F, 217.11F, 108.67F, 216.77F, 108.34F, 216.11F);
        path.cubicTo(99.41F, 200.89F, 98.08F, 148.6F, 98.08F, 111.54F);
        path.cubicTo(98.08F, 78.12F, 102.06F, 18.22F, 103.38F, 11.92F);
        path.cubicTo(103.38F, 11.92F, 103.71F, 10.6F, 103.71F, 9.94F);
        path.cubicTo(103.71F, 0.0F, 82.19F, 0.0F, 82.19F, 0.0F);
        path.cubicTo(61.35F, 0.0F, 48.77F, 7.29F, 45.79F, 10.26F);
        path.cubicTo(44.14F, 11.91F, 43.8F, 13.23F, 43.8F, 14.56F);
        path.cubicTo(43.8F, 16.22F, 44.14F, 17.55F, 44.14F, 17.55F);
        path.cubicTo(46.13F, 29.46F, 47.12F, 47.0F, 47.12F, 67.19F);
        path.cubicTo(47.12F, 106.23F, 42.48F, 182.02F, 42.48F, 215.44F);
        path.cubicTo(42.49F, 220.07F, 42.82F, 224.38F, 44.15F, 227.68F);
        path.close();
        // Maps the design-space coordinates through the matrix, so scaling is baked into the path
        // rather than set on the paints.
        path.transform(matrix);
        PorterDuffXfermode xfermode = this.xfermode;
        // drawOutline passes false, so outlines are drawn without the xfermode. fillPaint loses it
        // again at the next fillPaint.reset in applyStyleFlags.
        if (canBeTransformed) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Outline mode draws only the stroke, with outlineWidth and outlineColor. Otherwise the
        // fill is painted first and the transparent stroke second.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        // Pops one saved canvas level after the shape is painted.
        canvas.restore();

        // Rebuilds the paints after the reset. Code 0 is left out because the next call is given
        // "#000000" and fillPaint directly.
        applyStyleFlags(4, 3, 1, 2);

        // The last cubicTo below ends at 82.19, 383.93, the same point passed here, so the contour
        // returns to its start before close.
        com.google.firebase.sessions.FilledShapeStart.begin("#000000", fillPaint, canvas, path, 82.19F, 383.93F);
        path.cubicTo(83.36F, 391.18F, 83.82F, 398.9F, 83.82F, 406.16F);
        path.cubicTo(83.82F, 419.72F, 81.72F, 433.29F, 81.72F, 447.33F);
        path.cubicTo(81.72F, 448.73F, 82.65F, 452.7F, 94.11F, 452.7F);
        path.cubicTo(106.04F, 452.7F, 125.92F, 444.98F, 125.92F, 435.63F);
        path.cubicTo(125.92F, 427.68F, 125.45F, 419.72F, 125.45F, 408.96F);
        path.cubicTo(125.45F, 399.14F, 125.68F, 389.31F, 126.62F, 385.1F);
        path.cubicTo(134.34F, 352.59F, 165.22F, 300.2F, 176.67F, 284.76F);
        path.cubicTo(177.61F, 283.6F, 178.08F, 282.42F, 178.08F, 281.49F);
        path.cubicTo(178.08F, 277.05F, 168.26F, 276.58F, 164.52F, 276.58F);
        path.cubicTo(149.31F, 276.58F, 135.98F, 281.02F, 134.34F, 287.57F);
        path.cubicTo(130.6F, 301.6F, 115.4F, 341.83F, 109.31F, 341.83F);
        path.cubicTo(103.47F, 341.83F, 85.69F, 285.46F, 85.69F, 285.46F);
        path.cubicTo(84.06F, 280.32F, 81.25F, 278.91F, 73.06F, 278.91F);
        path.cubicTo(59.26F, 278.91F, 38.45F, 289.2F, 38.45F, 299.03F);
        path.cubicTo(38.45F, 300.67F, 38.91F, 302.3F, 40.08F, 303.71F);
        path.cubicTo(53.88F, 321.95F, 77.98F, 366.16F, 82.19F, 383.93F);
        path.close();
        path.transform(matrix);
        if (canBeTransformed) {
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

        // Code 0 makes fillPaint black here, since ShapeStart.begin is not given a paint or
        // colour.
        applyStyleFlags(4, 3, 1, 2, 0);

        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 194.19F, 310.73F);
        path.cubicTo(181.56F, 322.18F, 167.76F, 341.36F, 167.76F, 377.38F);
        path.cubicTo(167.76F, 419.72F, 187.17F, 454.1F, 225.07F, 454.1F);
        path.cubicTo(268.81F, 454.1F, 293.13F, 418.32F, 293.13F, 360.78F);
        path.cubicTo(293.13F, 300.9F, 261.32F, 277.98F, 229.75F, 277.98F);
        path.cubicTo(199.81F, 277.98F, 182.04F, 294.35F, 182.04F, 299.04F);
        path.cubicTo(182.04F, 303.49F, 193.49F, 308.63F, 193.49F, 308.63F);
        path.cubicTo(195.83F, 309.56F, 194.19F, 310.73F, 194.19F, 310.73F);
        path.close();
        // A second closed contour in the same path, so both contours get the same transform and
        // are painted in one drawPath call.
        path.moveTo(230.68F, 314.23F);
        path.cubicTo(237.7F, 314.23F, 260.38F, 324.76F, 260.38F, 369.9F);
        path.cubicTo(260.38F, 390.95F, 253.6F, 421.59F, 230.91F, 421.59F);
        path.cubicTo(220.85F, 421.59F, 204.72F, 410.13F, 204.72F, 365.93F);
        path.cubicTo(204.72F, 337.85F, 217.58F, 314.23F, 230.68F, 314.23F);
        path.close();
        path.transform(matrix);
        if (canBeTransformed) {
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

        applyStyleFlags(4, 3, 1, 2, 0);

        // The final cubicTo ends at 377.06, 290.38, matching this starting point.
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 377.06F, 290.38F);
        path.cubicTo(376.13F, 291.31F, 375.89F, 293.18F, 375.89F, 295.99F);
        path.cubicTo(375.89F, 306.05F, 379.87F, 328.73F, 379.87F, 370.13F);
        path.cubicTo(379.87F, 377.38F, 379.64F, 384.86F, 379.4F, 393.52F);
        path.cubicTo(379.4F, 393.52F, 379.63F, 420.18F, 361.62F, 420.18F);
        path.cubicTo(348.75F, 420.18F, 344.08F, 411.29F, 344.08F, 372.46F);
        path.cubicTo(344.08F, 339.48F, 348.06F, 288.02F, 348.06F, 288.02F);
        path.cubicTo(348.06F, 283.81F, 340.11F, 281.94F, 335.43F, 281.94F);
        path.cubicTo(318.59F, 281.94F, 306.89F, 288.02F, 304.55F, 290.36F);
        path.cubicTo(303.61F, 291.29F, 302.92F, 292.23F, 302.92F, 293.87F);
        path.cubicTo(302.92F, 299.95F, 303.85F, 305.8F, 303.85F, 334.32F);
        path.cubicTo(303.85F, 360.76F, 302.69F, 389.52F, 302.69F, 404.02F);
        path.cubicTo(302.69F, 416.89F, 306.2F, 452.91F, 356.49F, 452.91F);
        path.cubicTo(393.44F, 452.91F, 412.62F, 426.71F, 412.62F, 407.52F);
        path.cubicTo(412.62F, 402.38F, 411.21F, 397.7F, 411.21F, 372.67F);
        path.cubicTo(411.21F, 331.5F, 415.66F, 285.42F, 415.66F, 284.26F);
        path.cubicTo(415.66F, 280.05F, 408.17F, 279.58F, 408.17F, 279.58F);
        path.cubicTo(397.65F, 279.62F, 384.08F, 283.36F, 377.06F, 290.38F);
        path.close();
        path.transform(matrix);
        if (canBeTransformed) {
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

        applyStyleFlags(4, 3, 1, 2, 0);

        // Control points further down reach a y of -30.35, above the design square. The contour
        // still closes back at 272.89, 34.65.
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 272.89F, 34.65F);
        path.lineTo(272.43F, 34.65F);
        path.cubicTo(272.43F, 34.65F, 209.47F, -30.35F, 154.53F, 20.01F);
        path.cubicTo(99.58F, 70.38F, 147.66F, 188.41F, 272.43F, 238.78F);
        path.lineTo(274.43F, 239.31F);
        path.cubicTo(399.21F, 188.94F, 445.74F, 70.38F, 390.8F, 20.01F);
        path.cubicTo(335.85F, -30.35F, 272.89F, 34.65F, 272.89F, 34.65F);
        path.close();
        path.transform(matrix);
        if (canBeTransformed) {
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

        // These codes run after the last filled shape, so the next restore starts from freshly
        // reset paints.
        applyStyleFlags(4, 3, 1, 2, 0);

        canvas.restore();

        applyStyleFlags(4, 3, 1, 2);

        // Receives the colour string, fillPaint and canvas. The preceding codes omit 0, so
        // fillPaint's colour is not set by applyStyleFlags here.
        GroupEnd.close("#000000", fillPaint, canvas);

        applyStyleFlags(4, 3, 1, 2);

        // Gets the same colour, paint and canvas arguments as GroupEnd.close.
        com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);

        applyStyleFlags(4, 3, 1, 2, 0);

        // A save followed directly by restore leaves the canvas state as it was. The
        // applyStyleFlags call between pairs still resets fillPaint each time.
        canvas.save();

        canvas.restore();

        applyStyleFlags(4, 3, 1, 2, 0);

        canvas.save();

        canvas.restore();

        applyStyleFlags(4, 3, 1, 2, 0);

        canvas.save();

        canvas.restore();

        applyStyleFlags(4, 3, 1, 2, 0);

        canvas.save();

        canvas.restore();

        applyStyleFlags(4, 3, 1, 2, 0);

        canvas.save();

        canvas.restore();

        applyStyleFlags(4, 3, 1, 2, 0);

        canvas.save();

        canvas.restore();

        applyStyleFlags(4, 3, 1, 2, 0);

        canvas.save();

        canvas.restore();

        applyStyleFlags(4, 3, 1, 2, 0);

        canvas.save();

        canvas.restore();

        applyStyleFlags(4, 3, 1, 2, 0);

        canvas.save();

        canvas.restore();

        applyStyleFlags(4, 3, 1, 2, 0);

        canvas.save();

        canvas.restore();

        applyStyleFlags(4, 3, 1, 2, 0);

        canvas.save();

        canvas.restore();

        applyStyleFlags(4, 3, 1, 2, 0);

        canvas.save();

        canvas.restore();

        applyStyleFlags(4, 3, 1, 2, 0);

        canvas.save();

        canvas.restore();

        applyStyleFlags(4, 3, 1, 2, 0);

        canvas.save();

        canvas.restore();

        applyStyleFlags(4, 3, 1, 2, 0);

        // Explicit restore calls from here on are the last of the method's canvas pops, ending
        // with the one that undoes the translation.
        canvas.restore();

        // Called with no codes, so the switch does nothing and the static paints end in their
        // plain reset state for whatever uses them next.
        applyStyleFlags();
        canvas.restore();
    }

    /**
     * Sets outlineMode for the duration of a normal drawIcon pass with canBeTransformed false. The
     * flag is cleared only if drawIcon returns normally.
     */
    @Override
    public final void drawOutline(Canvas canvas, float w, float h, float x, float y) {
        outlineMode = true;
        drawIcon(canvas, w, h, x, y, false);
        outlineMode = false;
    }

}
