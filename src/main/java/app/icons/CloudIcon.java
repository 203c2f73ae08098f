/*
 * Draws one closed path of fourteen cubic curves, either filled or, through drawOutline, as a
 * stroke alone, fitted into a w-by-h box at x, y. Unlike plain centering, the canvas itself is
 * scaled by 1.64. Path points are therefore enlarged by both 1.64 and the fit factor. After the
 * single drawn shape, a run of save and restore pairs with configurePaints calls draws nothing.
 * Four unpaired saves are closed by four unpaired restores, returning the caller's canvas to its
 * prior state.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class CloudIcon extends IconBase {

    public static float scale;
    public static final Paint fillPaint=new Paint();
    public static final Paint strokePaint=new Paint();
    public static final Path path=new Path();
    public static final Matrix matrix=new Matrix();

    /**
     * Here code 2 clears the stroke colour and 3 sets a butt cap, while code 4 alone touches
     * fillPaint, restoring the #010002 fill after the reset; code 1 reads the static scale, so
     * scale must already be set.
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
                    strokePaint.setColor(0);
                    break;
                }
                case 3: {
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                }
                case 4: {
                    fillPaint.setColor(Color.parseColor("#010002"));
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

        // For w = h = 256 both ratios are 0.5, so scale is 0.5 and the centering terms below add
        // nothing beyond x and y.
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

        strokePaint.setColor(0);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // The outline spans about 312.33 by 285.97 units: 312.33 × 1.64 ≈ 512.2 and 285.97 × 1.64
        // ≈ 469, so this widens it to the 512-unit frame. The restore closing this group undoes
        // the scale.
        canvas.scale(1.64f,1.64f);
        // create a new group
        canvas.save();
        canvas.save();

        fillPaint.setColor(Color.parseColor("#010002"));
        path.reset();
        path.moveTo(169.13f,285.97f);
        path.cubicTo(143.05f,285.97f,117.84f,275.52f,99.27f,257.16f);
        path.cubicTo(93.07f,259.82f,86.35f,261.23f,79.57f,261.23f);
        path.cubicTo(52.15f,261.23f,29.85f,238.92f,29.85f,211.5f);
        path.cubicTo(29.85f,208.57f,30.13f,205.6f,30.67f,202.63f);
        path.cubicTo(11.39f,188.36f,0,165.94f,0,141.83f);
        path.cubicTo(0,103.92f,28.62f,71.73f,65.85f,66.89f);
        path.cubicTo(75.18f,42.49f,98.41f,26.36f,124.84f,26.36f);
        path.cubicTo(147.92f,26.36f,169.02f,38.97f,180.08f,58.93f);
        path.cubicTo(188.06f,56.17f,196.37f,54.78f,204.88f,54.78f);
        path.cubicTo(246.83f,54.78f,280.95f,88.9f,280.95f,130.84f);
        path.cubicTo(280.95f,132.6f,280.88f,134.39f,280.72f,136.29f);
        path.cubicTo(299.56f,143.66f,312.33f,162.02f,312.33f,182.55f);
        path.cubicTo(312.33f,211.67f,286.99f,235f,257.48f,232.01f);
        path.cubicTo(240.5f,264.93f,206.3f,285.97f,169.13f,285.97f);
        path.transform(matrix);
        // Applied after the path is built but before it is drawn; the next configurePaints reset
        // removes it again.
        if (useXfermode){
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Outline mode skips the fill and strokes with outlineColor and outlineWidth. That width
        // is not multiplied by scale, yet the 1.64 canvas scale still enlarges it.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        configurePaints(2, 3, 0, 1);
        fillPaint.setColor(Color.parseColor("#010002"));
        canvas.restore();
        configurePaints(2, 3, 0, 1);
        fillPaint.setColor(Color.parseColor("#010002"));
        // Each pair has nothing between save and restore, so the canvas is unchanged afterwards;
        // only the paint resets take effect.
        canvas.save();
        canvas.restore();
        // empty groups
        configurePaints(2, 3, 0, 1, 4);
        canvas.save();
        canvas.restore();
        configurePaints(2, 3, 0, 1, 4);
        canvas.save();
        canvas.restore();
        configurePaints(2, 3, 0, 1, 4);
        canvas.save();
        canvas.restore();
        configurePaints(2, 3, 0, 1, 4);
        canvas.save();
        canvas.restore();
        configurePaints(2, 3, 0, 1, 4);
        canvas.save();
        canvas.restore();
        configurePaints(2, 3, 0, 1, 4);
        canvas.save();
        canvas.restore();
        configurePaints(2, 3, 0, 1, 4);
        canvas.save();
        canvas.restore();
        configurePaints(2, 3, 0, 1, 4);
        canvas.save();
        canvas.restore();
        configurePaints(2, 3, 0, 1, 4);
        canvas.save();
        canvas.restore();
        configurePaints(2, 3, 0, 1, 4);
        canvas.save();
        canvas.restore();
        configurePaints(2, 3, 0, 1, 4);
        canvas.save();
        canvas.restore();
        configurePaints(2, 3, 0, 1, 4);
        canvas.save();
        canvas.restore();
        configurePaints(2, 3, 0, 1, 4);
        canvas.save();
        canvas.restore();
        configurePaints(2, 3, 0, 1, 4);
        canvas.save();
        canvas.restore();
        configurePaints(2, 3, 0, 1, 4);
        // This restore removes the 1.64 scale, and the last one removes the centering translate.
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

    /**
     * Outline mode is on only around this one call, with useXfermode forced off; clearing it
     * afterwards keeps later drawIcon calls drawing the fill.
     */
    @Override
    public final void drawOutline(Canvas canvas,float w,float h,float x,float y) {
        outlineMode=true;
        drawIcon(canvas,w,h,x,y,false);
        outlineMode=false;
    }

}
