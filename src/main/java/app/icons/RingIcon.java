/*
 * Draws one circle, filled black or, through drawOutline, only stroked, fitted into a w-by-h box
 * at x, y with its 386-by-377 source proportions kept. The left inset of 16 is multiplied by
 * scale, so the circle moves right by 16 source units at any size. Two nested translations bring
 * the circle's bounding box to the origin before matrix scales the source-unit path. Five saves
 * are matched by five restores, so the caller's canvas comes back unchanged.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class RingIcon extends IconBase {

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
        float lInset = 16;
        float tInset = 0;

        // size of the source drawing
        float resW = 386;
        float resH = 377;

        // For w = h = 386, scale = min(1.0, 1.024) = 1.0, giving a vertical offset of (386 - 377)
        // / 2 = 4.5 and a horizontal offset of just the 16-unit inset.
        scale = Math.min(w / resW, h / resH);

        // initializing paints
        configurePaints();
        // center the drawing
        canvas.save();
        canvas.translate((w - resW * scale) / 2 + x + lInset * scale, (h - resH * scale) / 2 + y + tInset * scale);
        // configure matrix transformations
        matrix.reset();
        matrix.setScale(scale,scale);
        // create a new group
        canvas.save();

        strokePaint.setColor(0);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // create a new group
        canvas.save();

        fillPaint.setColor(Color.parseColor("#FFFFFF"));
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        // create a new group
        canvas.save();
        // With the inner translate the offset totals -165.71, -335.22, exactly the circle's left
        // and top edges, so its box starts at 0, 0; its 377.14 diameter matches resH.
        canvas.translate(-197.14f * scale,-338.08f * scale);
        // create a new group
        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.translate(31.43f * scale,2.86f * scale);
        path.reset();
        // Four cubic curves approximate a circle of radius 188.57 centered at 354.29, 523.79; each
        // control point sits 104.14 from its end point, about 0.552 of the radius.
        path.moveTo(542.86f,523.79f);
        path.cubicTo(542.86f,627.94f,458.43f,712.36f,354.29f,712.36f);
        path.cubicTo(250.14f,712.36f,165.71f,627.94f,165.71f,523.79f);
        path.cubicTo(165.71f,419.65f,250.14f,335.22f,354.29f,335.22f);
        path.cubicTo(458.43f,335.22f,542.86f,419.65f,542.86f,523.79f);
        path.transform(matrix);
        if (useXfermode){
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Outline mode skips the fill and draws only the stroke with outlineColor and
        // outlineWidth; the width is used as given, not multiplied by scale.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();
        configurePaints(3, 2, 0, 1);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

    /**
     * Forces useXfermode off and clears outlineMode afterwards so later drawIcon calls fill again.
     */
    @Override
    public final void drawOutline(Canvas canvas,float w,float h,float x,float y) {
        outlineMode=true;
        drawIcon(canvas,w,h,x,y,false);
        outlineMode=false;
    }

}
