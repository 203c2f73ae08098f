/*
 * Draws one filled closed outline from a 512 by 512 design box onto an Android Canvas, or only its
 * outline when drawOutline sets outlineMode. drawIcon stores a uniform scale in the static scale
 * field for configurePaints. It moves the canvas to centre the art, scales the canvas by 1.05,
 * scales the path through the shared matrix, and draws it. The rest of the method is nested save
 * and restore calls that must stay balanced, with configurePaints resetting the static paints
 * after each block. Because the paints, path and matrix are static, calls must not overlap.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class BadgeIcon2 extends IconBase {

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Written by drawIcon before any configurePaints call that uses option 2.
     */
    public static float scale;

    // Resets both paints, then applies the listed fill and stroke settings.
    public static void configurePaints(Integer... options) {

        fillPaint.reset();

        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int option : options) {
            switch (option) {
                case 0: {
                    fillPaint.setColor( Color.parseColor("#000000") );
                    break;
                }

                case 1: {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }

                case 2: {
                    // The miter limit follows the last drawn size, for example 4 * 0.5 = 2 for a
                    // 256-pixel box.
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                }

                case 3: {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }

                case 4: {
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                }

            }
        }
    }

    @Override
    public final void drawIcon(Canvas canvas, float width, float height, float left, float top, boolean alterBlendMode) {

        // Fit the 512x512 artwork into the target box, centred.
        final float scaleX = width / 512;
        final float scaleY = height / 512;
        // For a 100x50 box, scaleX is about 0.195 and scaleY is about 0.098, so scale is 50 / 512
        // and the art is 50 pixels square.
        final float scale = scaleX < scaleY ? scaleX : scaleY;
        BadgeIcon2.scale = scale;

        configurePaints();

        canvas.save();

        // In that example, the art starts at left + 25 and top + 0.
        canvas.translate(left + ((width - (512 * scale)) / 2), (top + ((height - (512 * scale)) / 2)));
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save(); {

            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            // Transparent color, so the stroke pass in normal mode changes nothing visible.
            strokePaint.setStrokeMiter(4 * scale);

            //translate  : 0,0
//rotate  : 0
//skewX  : 0
//scaleX  : 1.05
//scaleY  : 1.05

//fill  : rgb(0,0,0)
//stroke-width  : 0
//stroke-opacity  : 0
//fill-opacity  : 1

         canvas.scale(1.05f, 1.05f);

            // These three saves are undone by the three restores that follow the draw; adding or
            // removing one leaves the canvas state stack unbalanced.
            canvas.save();

            canvas.save();

            canvas.save();

                fillPaint.setColor( Color.parseColor("#000000") );

                // The matrix scales the points, and the 1.05 canvas scale multiplies them again.
                // The right-most point at 489.26 lands near 513.7 design units, just past the 512
                // box.
                path.reset();path.moveTo(423.66f, 234.36f);path.cubicTo(411.22f, 234.35f, 399.65f, 237.81f, 389.79f, 243.82f);path.cubicTo(386.08f, 246.09f, 381.44f, 246.17f, 377.65f, 244.04f);path.cubicTo(373.86f, 241.91f, 371.53f, 237.9f, 371.53f, 233.56f);path.lineTo(371.53f, 155.4f);path.cubicTo(371.53f, 143.37f, 361.42f, 133.7f, 349.39f, 133.7f);path.lineTo(253.64f, 133.7f);path.cubicTo(249.39f, 133.7f, 245.45f, 131.45f, 243.29f, 127.79f);path.cubicTo(241.13f, 124.13f, 241.06f, 119.6f, 243.12f, 115.87f);path.cubicTo(248.34f, 106.45f, 251.31f, 95.58f, 251.31f, 84.05f);path.cubicTo(251.31f, 47.82f, 221.94f, 18.43f, 185.69f, 18.43f);path.cubicTo(149.46f, 18.43f, 120.09f, 47.83f, 120.09f, 84.06f);path.cubicTo(120.09f, 95.59f, 123.06f, 106.45f, 128.28f, 115.88f);path.cubicTo(130.34f, 119.6f, 130.28f, 124.13f, 128.12f, 127.8f);path.cubicTo(125.95f, 131.46f, 122.01f, 133.7f, 117.76f, 133.7f);path.lineTo(22.01f, 133.7f);path.cubicTo(9.98f, 133.7f, 0.0f, 143.37f, 0.0f, 155.4f);path.lineTo(0.0f, 231.64f);path.cubicTo(0.0f, 235.87f, 2.23f, 239.79f, 5.86f, 241.96f);path.cubicTo(9.49f, 244.12f, 14.0f, 244.23f, 17.72f, 242.21f);path.cubicTo(26.99f, 237.2f, 37.6f, 234.35f, 48.88f, 234.36f);path.cubicTo(85.11f, 234.35f, 114.49f, 263.73f, 114.49f, 299.97f);path.cubicTo(114.49f, 336.21f, 85.11f, 365.59f, 48.88f, 365.58f);path.cubicTo(37.6f, 365.58f, 26.99f, 362.73f, 17.72f, 357.72f);path.cubicTo(14.0f, 355.7f, 9.49f, 355.8f, 5.85f, 357.97f);path.cubicTo(2.22f, 360.14f, 0.0f, 364.06f, 0.0f, 368.29f);path.lineTo(0.0f, 449.05f);path.cubicTo(0.0f, 461.09f, 9.98f, 470.84f, 22.01f, 470.84f);path.lineTo(349.39f, 470.84f);path.cubicTo(361.41f, 470.84f, 371.53f, 461.09f, 371.53f, 449.05f);path.lineTo(371.53f, 366.37f);path.cubicTo(371.53f, 362.03f, 373.87f, 358.03f, 377.65f, 355.9f);path.cubicTo(381.44f, 353.77f, 386.08f, 353.84f, 389.79f, 356.1f);path.cubicTo(399.65f, 362.12f, 411.22f, 365.57f, 423.66f, 365.57f);path.cubicTo(459.9f, 365.58f, 489.26f, 336.21f, 489.26f, 299.97f);path.cubicTo(489.26f, 263.73f, 459.9f, 234.35f, 423.66f, 234.36f);path.transform(matrix);

                // Applied after the path is built and before drawing; each later configurePaints
                // call resets the paints and drops it.
                if (alterBlendMode) {
                    fillPaint.setXfermode(this.xfermode);
                    strokePaint.setXfermode(this.xfermode);
                }

                // Only the stroke is drawn here. outlineWidth is set on the paint, so the 1.05
                // canvas scale also widens it: a width of 2 draws about 2.1 pixels.
                if (outlineMode) {
                    strokePaint.setColor(outlineColor);
                    strokePaint.setStrokeWidth(outlineWidth);
                    canvas.drawPath (path, strokePaint);
                }
                else {
                    // Fill first, then the transparent stroke.
                    canvas.drawPath (path, fillPaint);
                    canvas.drawPath (path, strokePaint);
                }

            canvas.restore();

                // Resets both paints, which also clears the outline color and width set above.
                configurePaints(4,3,1,2);
                fillPaint.setColor( Color.parseColor("#000000") );
                canvas.restore();

                configurePaints(4,3,1,2);
                fillPaint.setColor( Color.parseColor("#000000") );
                canvas.restore();

                configurePaints(4,3,1,2);
                fillPaint.setColor( Color.parseColor("#000000") );
                canvas.save();
                canvas.restore();

            // Each save here is restored at once, so the canvas is unchanged; only the paint reset
            // has an effect, and option 0 sets the fill to black.
            configurePaints(4,3,1,2,0);
            canvas.save();
            canvas.restore();

            configurePaints(4,3,1,2,0);
            canvas.save();
            canvas.restore();

            configurePaints(4,3,1,2,0);
            canvas.save();
            canvas.restore();

            configurePaints(4,3,1,2,0);
            canvas.save();
            canvas.restore();

            configurePaints(4,3,1,2,0);
            canvas.save();
            canvas.restore();

            configurePaints(4,3,1,2,0);
            canvas.save();
            canvas.restore();

            configurePaints(4,3,1,2,0);
            canvas.save();
            canvas.restore();

            configurePaints(4,3,1,2,0);
            canvas.save();
            canvas.restore();

            configurePaints(4,3,1,2,0);
            canvas.save();
            canvas.restore();

            configurePaints(4,3,1,2,0);
            canvas.save();
            canvas.restore();

            configurePaints(4,3,1,2,0);
            canvas.save();
            canvas.restore();

            configurePaints(4,3,1,2,0);
            canvas.save();
            canvas.restore();

            configurePaints(4,3,1,2,0);
            canvas.save();
            canvas.restore();

            configurePaints(4,3,1,2,0);
            canvas.save();
            canvas.restore();

            configurePaints(4,3,1,2,0);
        } canvas.restore();

        // Leaves the paints in their reset state before the last restore returns the canvas to the
        // caller's state.
        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutline(Canvas canvas, float width, float height, float left, float top) {
        // Sets the flag drawIcon checks, and passes false so no xfermode is applied; the flag is
        // cleared again once drawIcon returns.
        outlineMode = true;
        drawIcon(canvas, width, height, left, top, false);
        outlineMode = false;
    }

}
