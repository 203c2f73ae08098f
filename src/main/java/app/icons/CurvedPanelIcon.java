/*
 * Draws one filled closed curve, fitted to a 415 by 512 design box, onto an Android Canvas.
 * drawIcon stores a uniform scale in the static scale field, where configurePaints uses it to set
 * the miter limit. It centres the art and shifts it right by 0.2 design units. It scales the path
 * through the shared matrix, then fills it and draws a transparent stroke. The paints, path and
 * matrix are static and shared by every instance, so calls must not overlap.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class CurvedPanelIcon extends IconBase {

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Static default is 0 until the first drawIcon call.
     */
    public static float scale;

    // Resets both paints, then applies the listed stroke settings.
    public static void configurePaints(Integer... options) {

        fillPaint.reset();

        strokePaint.reset();
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Option numbers outside 0 to 3 are ignored; a null element throws NullPointerException
        // when unboxed.
        for (int option : options) {
            switch (option) {
                case 0: {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }

                case 1: {
                    // Depends on scale already set by drawIcon for the current size.
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                }

                case 2: {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }

                case 3: {
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                }

            }
        }
    }

    @Override
    public final void drawIcon(Canvas canvas, float width, float height, float left, float top, boolean alterBlendMode) {

        // Fit the 415x512 artwork into the target box, centred.
        final float scaleX = width / 415;
        final float scaleY = height / 512;
        // For a 200x200 box, scaleX is about 0.482 and scaleY is 0.390625, so scale is 0.390625
        // and the art is about 162.1 by 200.
        final float scale = scaleX < scaleY ? scaleX : scaleY;
        CurvedPanelIcon.scale = scale;

        configurePaints();

        canvas.save();
        // In that example, the art starts at left + about 18.95 and top + 0.
        canvas.translate(left + ((width - (415 * scale)) / 2), (top + ((height - (512 * scale)) / 2)));
        matrix.reset();
        matrix.setScale(scale, scale);

        canvas.save(); {

            // Set after the first reset so it applies to the draw below; the reset that follows
            // the draw removes it.
            if (alterBlendMode) {
                fillPaint.setXfermode(this.xfermode);
                strokePaint.setXfermode(this.xfermode);
            }

            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            // The stroke keeps width 0, a hairline, and its zero alpha hides it under the default
            // blend mode.
            strokePaint.setStrokeMiter(4 * scale);

            //translate  : 0.2,0
//rotate  : 0
//skewX  : 0
//scaleX  : 1
//scaleY  : 1

//translate  : 0,0
//rotate  : 0
//skewX  : 0
//scaleX  : 1
//scaleY  : 1

//fill  : rgb(0,0,0)
//stroke-width  : 0
//stroke-opacity  : 0
//fill-opacity  : 1

            canvas.translate(scale * 0.2f, 0f);
            canvas.scale(1f, 1f);

            // These two saves are matched by the two restores after the path block; the braces
            // that follow only group code and restore nothing.
            canvas.save();

            canvas.save(); {

            // Points are in design units and scaled by matrix. The top edge runs to x 415.59, so
            // with the 0.2 shift it reaches about 415.8, slightly past the 415-unit box.
            path.reset();path.moveTo(7.73f, 512.72f);path.cubicTo(7.73f, 512.72f, 52.28f, 505.55f, 59.96f, 453.06f);path.cubicTo(60.47f, 431.56f, 55.35f, 407.75f, 69.44f, 385.98f);path.cubicTo(111.17f, 383.42f, 107.07f, 355.00f, 99.65f, 344.51f);path.cubicTo(88.89f, 328.38f, 84.54f, 325.05f, 84.54f, 325.05f);path.cubicTo(84.54f, 325.05f, 136.26f, 339.90f, 129.35f, 277.17f);path.cubicTo(118.85f, 248.49f, 159.81f, 246.70f, 177.23f, 247.21f);path.cubicTo(227.15f, 243.12f, 213.33f, 191.40f, 212.56f, 188.07f);path.cubicTo(217.17f, 177.06f,172.36f, 75.93f, 164.94f, 57.24f);path.cubicTo(157.00f, 43.41f, 159.30f, 5.52f, 167.24f, 0.40f);path.cubicTo(175.18f, 0.40f, 415.59f, 0.40f, 415.59f, 0.40f);path.cubicTo(415.59f, 0.40f, 394.86f, 7.40f, 378.98f, 111.52f);path.cubicTo(384.61f, 136.44f, 386.41f, 130.72f, 383.08f, 150.43f);path.cubicTo(382.82f, 171.94f, 357.90f, 192.87f, 349.79f, 201.13f);path.cubicTo(340.58f, 210.51f, 281.94f, 250.54f, 273.50f, 263.86f);path.cubicTo(261.46f, 285.87f, 268.12f, 303.80f, 292.19f, 324.02f);path.cubicTo(299.35f, 330.42f, 305.50f, 335.03f, 305.50f, 335.03f);path.cubicTo(305.50f, 335.03f, 311.64f, 346.04f, 304.22f, 357.56f);path.cubicTo(296.79f, 369.09f, 289.37f, 378.05f, 287.83f, 385.73f);path.cubicTo(289.88f, 392.64f, 306.52f, 403.91f, 303.96f, 410.05f);path.cubicTo(279.13f, 426.18f, 278.87f, 440.52f, 288.86f, 456.39f);path.cubicTo(302.68f, 477.13f, 294.75f, 504.53f, 284.25f, 512.72f);path.cubicTo(268.25f, 512.72f, 7.73f, 512.72f, 7.73f, 512.72f);path.transform(matrix);

                canvas.drawPath(path, fillPaint);
                // Fill first, then the transparent stroke over the same path.
                canvas.drawPath(path, strokePaint);

                // Resets both paints, which drops any xfermode set above.
                configurePaints(3,2,0,1);

            }

                canvas.restore();

            canvas.restore();

            configurePaints(3,2,0,1);
            // A save followed at once by a restore leaves the canvas state as it was.
            canvas.save();
            canvas.restore();

            configurePaints(3,2,0,1);
        } canvas.restore();

        // Leaves the paints reset for the next caller before the outermost restore.
        configurePaints();
        canvas.restore();


    }

}
