/*
 * Fills one closed outline of curves and two straight edges in Paint's default black, fitted to a
 * w-by-h box at x, y with its 351-by-512 source proportions kept. The fit factor goes into the
 * static scale before configurePaints can read it. Every canvas offset is multiplied by it so
 * canvas moves agree with the matrix that scales the path. Because the paints and geometry objects
 * are static, calls must not overlap, and three saves are closed by three restores.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class FlagIcon extends IconBase {

    public static float scale;
    public static final Paint fillPaint=new Paint();
    public static final Paint strokePaint=new Paint();
    public static final Path path=new Path();
    public static final Matrix matrix=new Matrix();

    /**
     * Called with no codes, only anti-aliasing and the fill or stroke style remain. The call with
     * codes 3, 2, 0 and 1 rebuilds the stroke state drawIcon sets by hand.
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
        float resW = 351;
        float resH = 512;

        // For w = 351 and h = 256, the ratios are 1.0 and 0.5, so scale is 0.5 and x gains (351 -
        // 175.5) / 2 = 87.75.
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

        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        strokePaint.setColor(0);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        canvas.translate(0,0.67f * scale);
        canvas.scale(1f,1f);
        // Shifts x by -153.84, so the left edge at 153.84 reaches 0 and the right edge at 505.75
        // lands at 351.91, matching resW. In y the shifts total 6.51, taking the top from -6.84 to
        // about -0.33.
        canvas.translate(-153.84f * scale,5.84f * scale);
        // create a new group
        canvas.save();

        path.reset();
        path.moveTo(251.51f,144.89f);
        path.cubicTo(251.51f,144.89f,231.11f,24.6f,350.86f,-6.84f);
        path.cubicTo(381.5f,-6.84f,505.75f,-6.84f,505.75f,-6.84f);
        path.lineTo(505.75f,505.16f);
        path.lineTo(153.84f,505.16f);
        path.cubicTo(230.1f,482.07f,244.15f,438.58f,246.16f,403.8f);
        path.cubicTo(248.03f,371.49f,369.25f,281.91f,381.97f,262.97f);
        path.cubicTo(425.5f,221.91f,430.81f,106.09f,331.12f,93.37f);
        path.cubicTo(281.62f,89.36f,251.51f,144.89f,251.51f,144.89f);
        path.transform(matrix);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

}
