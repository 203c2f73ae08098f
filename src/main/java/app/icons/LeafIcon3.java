/*
 * Draws one filled closed curve from fixed cubic-Bézier coordinates, uniformly scaled from a
 * 512×500 design box and centred in the target box. drawIcon sets the static scale and configures
 * the shared static paints. It then scales the shared path through the shared matrix and draws it.
 * drawOutline reruns the drawing with outlineMode on, so the curve is only stroked.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;

public final class LeafIcon3 extends IconBase {

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    /**
     * Uses different numbering from the cloud drawing: 0 miter join, 1 miter limit 4×scale, 2 butt
     * cap, 3 transparent stroke. There is no fill-colour code, so drawIcon sets the fill colour
     * directly.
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
        float rw = width / 512.0F;
        float rh = height / 500.0F;
        // Example: width 1024 and height 500 give rw 2, rh 1 and scale 1. The translate then
        // shifts x by 512 − 256 = 256 and y by 250 − 250 = 0.
        scale = (rw<rh)?rw:rh;

        configurePaints();

        ctx.save();
        // center the scaled drawing inside the target box
        ctx.translate(
                upperLeftX+width/2 - scale*512.0F/2,
                upperLeftY+height/2 - scale*500.0F/2
        );


        matrix.reset();
        matrix.setScale(scale, scale);

        ctx.save();


        // Set only once. No configurePaints call comes between here and the drawPath calls, so the
        // xfermode on fillPaint survives to the fill.
        if (animationMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4F);

        // A shift of 0.26 design units, multiplied by scale to get canvas units.
        ctx.translate(0.26f * scale, 0.0f);
        ctx.scale(1f, 1f);
        ctx.save();


        // Must come after the last configurePaints reset, which would otherwise clear it.
        fillPaint.setColor(Color.parseColor("#010101"));
        path.reset();

        // The curve starts and ends at (357.81, 1.35).
        path.moveTo(357.81f, 1.35f);
        path.cubicTo(266.53f, -10.3f, 134.95f, 55.49f, 56.43f, 115.48f);
        path.cubicTo(7.13f, 153.15f, -22.24f, 231.82f, 20.98f, 334.87f);
        path.cubicTo(64.19f, 437.91f, 169.45f, 493.31f, 217.1f, 497.75f);
        path.cubicTo(265.98f, 502.3f, 310.67f, 508.42f, 374.44f, 456.75f);
        path.cubicTo(438.7f, 404.67f, 517.37f, 238.47f, 511.83f, 174.2f);
        path.cubicTo(512.94f, 114.92f, 461.97f, 14.65f, 357.81f, 1.35f);

        path.transform(matrix);

        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            ctx.drawPath(path, strokePaint);
        } else {
            ctx.drawPath(path, fillPaint);
            ctx.drawPath(path, strokePaint);
        }




        ctx.restore();

        // Resets fillPaint before the closing helper, which receives the colour as a string.
        configurePaints(0,1,2,3);
        GroupEnd.close("#010101", fillPaint, ctx);



        configurePaints();
        ctx.restore();
    }

    @Override
    public final void drawOutline(Canvas ctx, float width, float height, float upperLeftX, float upperLeftY) {
        // The outline pass draws with animationMode false. outlineMode is cleared only if drawIcon
        // returns normally.
        outlineMode = true;
        drawIcon(ctx, width, height, upperLeftX, upperLeftY, false);
        outlineMode = false;
    }
}
