package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class LeafIcon2 extends IconBase {

    /**
     * These are static, so every LeafIcon2 instance shares them; each draw resets and rebuilds
     * them before use.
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
        // Unknown option numbers are ignored, and a null element throws NullPointerException on
        // unboxing. Fill color is never set, so fills use the Paint default, opaque black. Stroke
        // width stays 0, a one-pixel hairline, so only option 3 keeps a stroke pass invisible,
        // unless the xfermode is set.
        for (int option : options) {
            switch (option) {
                case 0: {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }

                case 1: {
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

        // Fit the 225x512 artwork into the target box, centred.
        final float scaleX = width / 225;
        final float scaleY = height / 512;
        // The smaller factor wins so the whole artwork fits. Example: a 100x100 box gives 0.4444
        // and 0.1953, so scale is 0.1953, the art is 43.9 wide, and it shifts 28.0 right.
        final float scale = scaleX < scaleY ? scaleX : scaleY;
        // Stored before any configurePaints call, since option 1 reads it for the miter limit.
        LeafIcon2.scale = scale;

        configurePaints();

        canvas.save();
        canvas.translate(left + ((width - (225 * scale)) / 2), (top + ((height - (512 * scale)) / 2)));
        matrix.reset();
        matrix.setScale(scale, scale);

        //translate  : 0.02,0
//rotate  : 0
//skewX  : 0
//scaleX  : 1.00
//scaleY  : 1.00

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

            strokePaint.setColor(Color.argb(0, 0, 0, 0));
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            strokePaint.setStrokeMiter(4 * scale);

            canvas.translate(scale * 0.02f, 0f);
            canvas.scale(1f, 1f);

            canvas.save();
            canvas.restore();

            configurePaints(3,2,0,1);
            if (alterBlendMode) {
                fillPaint.setXfermode(xfermode);
                strokePaint.setXfermode(xfermode);
            }

            canvas.save();

            canvas.save(); {


                // Reset first because the path is shared; transform runs last to turn artwork
                // units into pixels.
                path.reset();path.moveTo(177.0f, 0.4f);path.cubicTo(177.0f, 0.4f, 159.88f, 29.33f, 180.21f, 67.84f);path.cubicTo(197.32f, 112.06f, 266.15f, 237.6f, 190.9f, 246.51f);path.cubicTo(125.64f, 248.65f, 139.01f, 264.97f, 140.26f, 286.1f);path.cubicTo(141.16f, 333.44f, 104.24f, 326.75f, 94.62f, 324.61f);path.cubicTo(139.55f, 371.69f, 97.83f, 385.59f, 79.64f, 386.67f);path.cubicTo(64.3f, 416.62f, 72.15f, 430.17f, 70.01f, 457.19f);path.cubicTo(66.8f, 483.4f, 36.49f, 524.32f, -0.6f, 509.7f);path.cubicTo(-0.6f, 510.77f, -0.6f, 0.44f, -0.6f, 0.44f);path.lineTo(177.0f, 0.4f);path.transform(matrix);

                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);

                configurePaints(3,2,0,1);
            } canvas.restore();
            canvas.restore();

            configurePaints(3,2,0,1);
        } canvas.restore();

        configurePaints();
        canvas.restore();


    }

}
