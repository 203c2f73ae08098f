/*
 * Fills one closed four-curve shape in the colour parsed from #020202, fitted into a w-by-h box at
 * x, y. The source drawing is 512 by 512, so scale is simply the smaller of w and h over 512, and
 * the shape is centered along the longer side. The path is built in source units and scaled
 * through matrix. Canvas offsets are multiplied by scale so they stay in step with it. The static
 * paints, path, matrix and scale are shared by every call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class BlobIcon extends IconBase {

    public static float scale;
    public static final Paint fillPaint=new Paint();
    public static final Paint strokePaint=new Paint();
    public static final Path path=new Path();
    public static final Matrix matrix=new Matrix();

    /**
     * Gives both paints a known baseline before each group; the reset also drops any colour and
     * xfermode, which is why drawIcon sets the fill colour again after calling this.
     */
    public static void configurePaints(Integer... list) {
        fillPaint.reset();
        strokePaint.set(fillPaint);
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (Integer l : list) {
            switch (l) {
                case 0: {
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                }
                case 1: {
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                }
                case 2: {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }
                case 3: {
                    strokePaint.setColor(0);
                    break;
                }
            }
        }
    }

    @Override
    public final void drawIcon(Canvas canvas,float w,float h,float x,float y,boolean useXfermode) {

        // insets
        float lInset = 0;
        float tInset = 0;

        // size of the source drawing
        float resW = 512;
        float resH = 512;

        // Example: w = 300, h = 200 gives min(0.586, 0.391) = 0.391, so the drawing is 200 units
        // square and sits (300 - 200) / 2 = 50 in from x.
        scale = Math.min(w / resW, h / resH);

        // initializing paints
        configurePaints();
        // center the drawing
        canvas.save();
        canvas.translate((w - resW * scale) / 2 + x + lInset, (h - resH * scale) / 2 + y + tInset);
        // configure matrix transformations
        matrix.reset();
        matrix.setScale(scale,scale);
        // create a new group
        canvas.save();

        // The xfermode lasts only until the next configurePaints call, whose reset clears it, so
        // it affects just the shape drawn below.
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        strokePaint.setColor(0);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        canvas.scale(1f,1f);
        // Moves the shape's extremes inside the frame: the rightmost point becomes 509.4 + 1.8 =
        // 511.2 and the lowest becomes 511.5 + 0.5 = 512 source units.
        canvas.translate(1.8f * scale,0.5f * scale);
        // create a new group
        canvas.save();

        fillPaint.setColor(Color.parseColor("#020202"));
        path.reset();
        path.moveTo(509.4f,264.18f);
        path.cubicTo(509.4f,264.18f,260.89f,511.5f,260.89f,511.5f);
        path.cubicTo(260.89f,511.5f,-35.89f,356.04f,1.79f,232.38f);
        path.cubicTo(39.48f,108.71f,231.75f,1.54f,251.47f,-0.82f);
        path.cubicTo(262.06f,-2.08f,509.4f,264.18f,509.4f,264.18f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#020202"));
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

}
