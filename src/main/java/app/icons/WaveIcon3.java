/*
 * Draws one filled shape from fixed cubic-Bézier coordinates, uniformly scaled from a 511×509
 * design box and centred in the target box. drawIcon computes the static scale, prepares the
 * shared static paints and builds the shape in the shared path. It then scales the path through
 * the shared matrix and hands the path and both paints to a drawing helper.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;
import com.applovin.impl.GroupEnd;
import com.applovin.impl.OutlineStart;

public final class WaveIcon3 extends IconBase {

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    /**
     * Codes: 0 miter join, 1 miter limit 4×scale, 2 butt cap, 3 transparent stroke. Unknown codes
     * are ignored, and a null element throws NullPointerException when it is unboxed.
     */
    public static void configurePaints(Integer... ex) {
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int value : ex) {
            switch (value) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public final void drawIcon(Canvas ctx, float width, float height, float upperLeftX, float upperLeftY, boolean animationMode) {
        float rw = width / 511.0F;
        float rh = height / 509.0F;
        // Example: width 511 and height 1018 give rw 1, rh 2 and scale 1, so the shape keeps its
        // design size. The translate then moves y down by 509 − 254.5 = 254.5.
        scale = (rw<rh)?rw:rh;

        configurePaints();

        ctx.save();
        // center the scaled drawing inside the target box
        ctx.translate(
                upperLeftX+width/2 - scale*511.0F/2,
                upperLeftY+height/2 - scale*509.0F/2
        );


        matrix.reset();
        matrix.setScale(scale, scale);

        ctx.save();


        if (animationMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // A transparent stroke colour, so the stroke paint passed on below adds nothing visible
        // unless another colour is set on it.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4F);

        ctx.translate(0.28f * scale, 0.0f);
        ctx.scale(1f, 1f);
        ctx.save();


        fillPaint.setColor(Color.parseColor("#020202"));

        // The cubics continue from (511.45, 0.0), and the closing lineTo goes to (511.45, 509.03),
        // the first point pair passed here.
        OutlineStart.begin(path, 511.45f, 509.03f, 511.45f,0.0f);
        path.cubicTo(511.45f,0.0f,410.81f,75.48f,328.06f,61.94f);
        path.cubicTo(337.74f,105.0f,207.1f,124.36f,180.48f,186.77f);
        path.cubicTo(134.03f,253.55f,64.36f,342.58f,63.87f,340.64f);
        path.cubicTo(70.16f,379.35f,39.28f,473.3f,0.0f,510.0f);
        path.lineTo(511.45f,509.03f);

        path.transform(matrix);

        // The path is already scaled. The helper gets the same path twice, once with fillPaint and
        // once with strokePaint.
        ShapeFinish.draw(ctx, path, fillPaint, path, strokePaint);


        configurePaints(0,1,2,3);
        GroupEnd.close("#020202", fillPaint, ctx);



        // Returns the shared paints to their base state before the last restore.
        configurePaints();
        ctx.restore();
    }
}
