/*
 * Draws one filled closed curve, fitted to a 512 by 405 design box, onto an Android Canvas.
 * drawIcon works out a uniform scale and stores it in the static scale field, where
 * configurePaints reads it for the miter limit. It scales the path points through the shared
 * matrix rather than the canvas, then fills the path and strokes it with a transparent paint. The
 * paints, path and matrix are static, so all instances share them and calls must not overlap.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class ArcShapeIcon extends IconBase {

    /**
     * Shared by every instance; drawIcon overwrites their settings on each call.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    public static float scale;

    // Resets both paints, then applies the listed stroke settings.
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
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }

                case 1: {
                    // Reads the static scale last stored by drawIcon, so before any draw the value
                    // is 0 and so is the miter limit.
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

        // Fit the 512x405 artwork into the target box, centred and nudged 4px left.
        final float scaleX = width / 512;
        final float scaleY = height / 405;
        // The smaller ratio wins so the whole artwork fits: for a 256x256 box, scaleX is 0.5 and
        // scaleY is about 0.632, so scale is 0.5 and the art covers 256 by 202.5.
        final float scale = scaleX < scaleY ? scaleX : scaleY;
        ArcShapeIcon.scale = scale;

        configurePaints();

        canvas.save();
        // With the example above, the origin moves to left - 4 and top + 26.75.
        canvas.translate(left + ((width - (512 * scale)) / 2)-  ( (   0  ) ) - 4, (top + ((height - (405 * scale)) / 2)));
        matrix.reset();
        matrix.setScale(scale, scale);

        //translate  : 0.21,0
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

        canvas.save(); {

            if (alterBlendMode) {
                // Set after configurePaints() so its reset does not clear the xfermode; the later
                // configurePaints calls clear it again.
                fillPaint.setXfermode(xfermode);
                strokePaint.setXfermode(xfermode);
            }
            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(4 * scale);

            canvas.translate(scale * 0.21f, 0f);
            canvas.scale(1f, 1f);

            canvas.save(); {


                // Coordinates are design units; transform scales only the points, so the stroke
                // width is not multiplied by scale.
                path.reset();path.moveTo(507.32f, 404.93f);path.lineTo(-0.09f, 405.00f);path.lineTo(-0.46f, 54.45f);path.cubicTo(-0.46f, 54.45f, 45.01f, 20.27f, 106.13f, 7.68f);path.cubicTo(149.87f, -3.40f, 199.39f, -0.41f, 244.69f, 8.91f);path.cubicTo(308.86f, 22.11f, 375.90f, 57.20f, 420.80f, 106.59f);path.cubicTo(456.44f, 145.80f, 531.40f, 226.17f, 507.32f, 404.93f);path.transform(matrix);

                canvas.drawPath(path, fillPaint);
                // The stroke color has zero alpha, so under the default blend mode this pass
                // leaves no mark.
                canvas.drawPath(path, strokePaint);

                configurePaints(3,2,0,1);
            } canvas.restore();

            // Leaves both paints reset, without the xfermode, for the next call.
            configurePaints();
        } canvas.restore();

        canvas.restore();

    }

}
