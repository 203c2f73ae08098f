/*
 * Fills one closed four-curve shape in the colour parsed from #020202, centered and fitted inside
 * a w-by-h box at x, y while keeping the 505-by-512 source proportions. drawIcon stores scale
 * first, since configurePaints reads it. It then maps the path through matrix and offsets the
 * canvas by scale-multiplied amounts. All paints, path, matrix and scale are static and shared
 * across instances, and three saves are matched by three restores.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class DropIcon2 extends IconBase {

    public static float scale;
    public static final Paint fillPaint=new Paint();
    public static final Paint strokePaint=new Paint();
    public static final Path path=new Path();
    public static final Matrix matrix=new Matrix();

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
        float resW = 505;
        float resH = 512;

        // With w = 505 and h = 1024, the ratios are 1.0 and 2.0, so scale is 1.0 and the shape
        // sits (1024 - 512) / 2 = 256 below y.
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

        // Both paints carry the xfermode until the configurePaints call after drawing resets them,
        // so only this shape uses it.
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        strokePaint.setColor(0);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // The x shifts add to 0.25 - 4 = -3.75 source units, taking the rightmost point 509.33 to
        // about 505.6, near the 505 width. In y, the top at -0.48 moves to 0.02.
        canvas.translate(0.25f * scale,0);
        canvas.scale(1f,1f);
        canvas.translate(-4f * scale,0.5f * scale);
        // create a new group
        canvas.save();

        fillPaint.setColor(Color.parseColor("#020202"));
        path.reset();
        path.moveTo(259.89f,-0.48f);
        path.cubicTo(259.89f,-0.48f,5.69f,240.05f,4.51f,253.71f);
        path.cubicTo(3.32f,267.37f,113.78f,474.65f,229f,507.91f);
        path.cubicTo(343.45f,540.94f,477.26f,337.46f,509.33f,248.96f);
        path.cubicTo(505.77f,244.21f,259.89f,-0.48f,259.89f,-0.48f);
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
