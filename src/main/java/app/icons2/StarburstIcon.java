/*
 * Draws a sixteen-point jagged star outline, scaled and centred in a target box on an Android
 * Canvas. drawIcon computes a uniform scale from the box size, translates to centre a 512-unit
 * square, rebuilds the static path and scales it with the static matrix. It then draws fill plus
 * stroke, or an outline stroke alone when IconBase.outlineMode is on. drawOutline enables that
 * flag around drawIcon. All paints, the path, the matrix and the scale are static and shared by
 * every instance.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.icons.IconBase;

public final class StarburstIcon extends IconBase {
    /**
     * One set of drawing objects serves all instances, so draws of this icon must not overlap in
     * time.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    public static final Matrix matrix = new Matrix();
    public static float scale;

    /**
     * Resets both paints, then applies the given codes in order. Code 2 reads the static scale, so
     * it reflects whichever drawIcon call set it last. Any code above 4 is ignored.
     */
    public static void applyPaintFlags(Integer... flags)
    {
    fillPaint.reset();
    strokePaint.set(fillPaint);
    fillPaint.setAntiAlias(true);
    strokePaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);

        for (int flag : flags)
        {
            switch (flag)
            {
                case 0: fillPaint.setColor(Color.parseColor("#000000")); break;
                case 1: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
                case 2: strokePaint.setStrokeMiter(4 * scale); break;
                case 3: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
                case 4: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }

    @Override
    public final void drawIcon(Canvas canvas, float x, float y, float w, float h, boolean isFilled) {
        // Fit the 512x512 artwork into the target area and center it
        scale = (x/512) < (y/512) ? x/512 : y/512;

        // Clears paint settings left over from a previous draw.
        applyPaintFlags();

        // Centres a 512*scale square in the box and adds the w and h offsets. For x=y=64:
        // scale=0.125, square=64, so the shift is just (w, h).
        canvas.save();
        canvas.translate(
             (x - 512 * scale) / 2f + w
            ,(y - 512 * scale) / 2f + h
        );

         matrix.reset();
         // The outline reaches about 543.99 units. 543.99 * 0.94 ≈ 511.4, which brings it inside
         // the 512-unit square.
         matrix.preScale(0.94F * scale, 0.94F * scale);
         canvas.save();

         // Stroke alpha is 0, so in normal mode only the black fill is visible.
         strokePaint.setColor(Color.argb(0,0,0,0));
         strokePaint.setStrokeCap(Paint.Cap.BUTT);
         strokePaint.setStrokeJoin(Paint.Join.MITER);
         strokePaint.setStrokeMiter(4 * scale);
        canvas.save();

        canvas.save();
        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));

         // A single closed zigzag of line segments. Clearing first keeps repeated calls from
         // stacking copies in the shared path.
         path.reset();
         path.moveTo(540.95F, 156.29F);
        path.lineTo(431.27F, 105.36F);
        path.lineTo(380.35F, 0F);
        path.lineTo(270.21F, 40.3F);
        path.lineTo(159.45F, 1.71F);
        path.lineTo(110.17F, 107.84F);
        path.lineTo(1.29F, 160.46F);
        path.lineTo(42.75F, 273.77F);
        path.lineTo(3.05F, 387.7F);
        path.lineTo(112.73F, 438.63F);
        path.lineTo(163.64F, 543.99F);
        path.lineTo(273.79F, 503.69F);
        path.lineTo(384.54F, 542.29F);
        path.lineTo(433.82F, 436.15F);
        path.lineTo(542.7F, 383.54F);
        path.lineTo(501.25F, 270.23F);
        path.lineTo(540.95F, 156.29F);
         path.transform(matrix);

        if (isFilled) {
            // Inherited transfer mode, in effect until the next applyPaintFlags reset.
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // Outline only, or fill plus outline
        if (IconBase.outlineMode) {
            // Outline width is taken from IconBase unscaled, unlike the miter limit, which follows
            // scale.
            strokePaint.setColor(IconBase.outlineColor);
            strokePaint.setStrokeWidth(IconBase.outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        // Five saves in this method are undone by five restores, so the canvas matrix and clip
        // return to the caller's state. The last restore removes the centring translation.
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.restore();

        applyPaintFlags();
        canvas.restore();
    }

    @Override
    public final void drawOutline(Canvas canvas, float x, float y, float w, float h) {
        // Outline mode is on only for this nested call. isFilled is false, so no transfer mode is
        // applied.
        IconBase.outlineMode = true;
        drawIcon(canvas, x, y, w, h,false);
        IconBase.outlineMode = false;
    }
}
