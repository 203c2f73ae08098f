/*
 * Draws one closed curved shape in Paint's default black, scaled to fit a w-by-h box at x, y with
 * its 357-by-512 source proportions kept. drawIcon stores the fit factor in scale before
 * configurePaints can read it. It builds the path in source units, maps it through matrix, and
 * multiplies each canvas offset by scale by hand so the two agree. Every instance and call shares
 * the static paints, path, matrix and scale, so one draw must finish before the next starts.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class BannerIcon extends IconBase {

    /**
     * Fit factor from the latest drawIcon call; configurePaints code 1 multiplies the miter limit
     * by it, so it must be set before that code runs.
     */
    public static float scale;
    public static final Paint fillPaint=new Paint();
    public static final Paint strokePaint=new Paint();
    public static final Path path=new Path();
    public static final Matrix matrix=new Matrix();

    /**
     * Resets fillPaint to Paint defaults (opaque black, no xfermode), copies that into
     * strokePaint, then applies each code in order: 0 miter join, 1 miter limit of 4 times scale,
     * 2 butt cap, 3 transparent stroke colour. Unknown codes are skipped, and a null element
     * throws NullPointerException when it is unboxed for the switch.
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
        float resW = 357;
        float resH = 512;

        // The tighter axis wins, so the whole drawing fits: w = h = 512 gives min(1.434, 1.0) =
        // 1.0, and the translate below then shifts x by (512 - 357) / 2 = 77.5.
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
        // Colour 0 has zero alpha, so the stroke pass adds nothing visible and the shape shows
        // only through the fill.
        strokePaint.setColor(0);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        canvas.translate(0,0.02f * scale);
        canvas.scale(1f,1f);
        // With the 0.02 shift above, the path's leftmost point of -7.2 lands at about -0.1 and its
        // top of -7.1 lands at 0.02 source units.
        canvas.translate((7.1f * scale), (7.1f * scale));
        // create a new group
        canvas.save();

        path.reset();
        path.moveTo(349.91f,-7.1f);
        path.cubicTo(314.76f,2.19f,241.97f,33.07f,250.55f,144.4f);
        path.cubicTo(213.12f,47.49f,112.11f,95.48f,94.74f,130.23f);
        path.cubicTo(59.32f,178.35f,79.05f,221.4f,136.17f,287.96f);
        path.cubicTo(176.55f,328.65f,251.8f,388.87f,244.78f,410.59f);
        path.cubicTo(240.8f,449.57f,221.47f,482.73f,152.88f,505.15f);
        path.cubicTo(75.75f,505.15f,-7.2f,505.2f,-7.2f,505.2f);
        path.lineTo(-7.17f,-7.1f);
        path.cubicTo(-7.17f,-7.1f,356.47f,-7.07f,349.91f,-7.1f);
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
