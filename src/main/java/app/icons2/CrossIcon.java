/*
 * Draws a six-pointed star shape with small triangular and hexagonal holes, scaled and centred in
 * a target box on an Android Canvas. drawIcon derives a uniform scale from the box size,
 * translates to centre a 512-unit square, rebuilds the static path from several closed
 * sub-outlines and scales it with the static matrix. It then paints fill plus stroke, or only an
 * outline stroke when IconBase.outlineMode is set. drawOutline sets that flag around a call to
 * drawIcon. The paints, path, matrix and scale are static and shared by every instance.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.icons.IconBase;

public final class CrossIcon extends IconBase {
    /**
     * Shared across all instances and calls. Two draws of this icon running at once would
     * overwrite each other's paint and path state.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    public static final Matrix matrix = new Matrix();
    /**
     * Written first thing in drawIcon. applyPaintFlags reads it for the miter limit, so that value
     * depends on the scale from the latest drawIcon call.
     */
    public static float scale;

    /**
     * Resets both paints, restores anti-aliasing and the fill/stroke styles, then applies each
     * code: 0 black fill, 1 miter join, 2 miter limit 4*scale, 3 butt cap, 4 transparent stroke.
     * Unknown codes do nothing, and an empty call only resets. The reset also drops any transfer
     * mode set for a filled draw.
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

        // Starts each draw from default paint state, so settings from an earlier draw of this or
        // another call do not carry over.
        applyPaintFlags();

        // Centres a 512*scale square in the box, then adds the w and h offsets. For x=100, y=200:
        // scale≈0.195, square≈100, so the shift is (0+w, 50+h).
        canvas.save();
        canvas.translate(
             (x - 512 * scale) / 2f + w
            ,(y - 512 * scale) / 2f + h
        );

         matrix.reset();
         // The artwork spans about 0 to 255.41 on each axis. Doubling gives about 511, so the
         // shape fills the 512-unit square.
         matrix.preScale(2 * scale, 2 * scale);
         canvas.save();

         // A zero-alpha stroke colour makes the normal-mode stroke pass invisible. Outline mode
         // overrides it.
         strokePaint.setColor(Color.argb(0,0,0,0));
         strokePaint.setStrokeCap(Paint.Cap.BUTT);
         strokePaint.setStrokeJoin(Paint.Join.MITER);
         strokePaint.setStrokeMiter(4 * scale);
        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));

         // Clearing first keeps each call from appending a second copy of the shape to the shared
         // path.
         path.reset();
         path.moveTo(164.02F, 62.98F);
        path.lineTo(127.71F, 0F);
        path.lineTo(91.39F, 62.98F);
        path.lineTo(16.73F, 62.98F);
        path.lineTo(54.06F, 127.71F);
        path.lineTo(16.73F, 192.44F);
        path.lineTo(91.39F, 192.44F);
        path.lineTo(127.71F, 255.41F);
        path.lineTo(164.02F, 192.44F);
        path.lineTo(238.68F, 192.44F);
        path.lineTo(201.35F, 127.71F);
        path.lineTo(238.68F, 62.98F);
        path.lineTo(164.02F, 62.98F);
         // Each moveTo starts a separate closed triangle or hexagon inside the star. Under the
         // default non-zero fill rule, whether these show as holes depends on their winding
         // direction relative to the outer outline.
         path.moveTo(68.52F, 162.35F);
        path.lineTo(79.37F, 143.52F);
        path.lineTo(90.23F, 162.35F);
        path.lineTo(68.52F, 162.35F);
         path.moveTo(79.37F, 111.89F);
        path.lineTo(68.52F, 93.07F);
        path.lineTo(90.23F, 93.07F);
        path.lineTo(79.37F, 111.89F);
         path.moveTo(127.71F, 59.71F);
        path.lineTo(137.83F, 77.27F);
        path.lineTo(117.58F, 77.27F);
        path.lineTo(127.71F, 59.71F);
         path.moveTo(127.71F, 195.7F);
        path.lineTo(117.58F, 178.15F);
        path.lineTo(137.83F, 178.15F);
        path.lineTo(127.71F, 195.7F);
         path.moveTo(139.37F, 149.77F);
        path.lineTo(116.04F, 149.77F);
        path.lineTo(103.32F, 127.71F);
        path.lineTo(116.04F, 105.65F);
        path.lineTo(139.37F, 105.65F);
        path.lineTo(152.1F, 127.71F);
        path.lineTo(139.37F, 149.77F);
         path.moveTo(165.19F, 162.35F);
        path.lineTo(176.04F, 143.52F);
        path.lineTo(186.9F, 162.35F);
        path.lineTo(165.19F, 162.35F);
         path.moveTo(176.04F, 111.89F);
        path.lineTo(165.19F, 93.07F);
        path.lineTo(186.9F, 93.07F);
        path.lineTo(176.04F, 111.89F);
         // Scales in place, so the coordinates above stay in unscaled artwork units.
         path.transform(matrix);

        if (isFilled) {
            // Applies IconBase's inherited transfer mode to both paints for this draw only.
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // Outline only, or fill plus outline
        if (IconBase.outlineMode) {
            // Outline width comes straight from IconBase and is not scaled, so it keeps the same
            // thickness at every icon size.
            strokePaint.setColor(IconBase.outlineColor);
            strokePaint.setStrokeWidth(IconBase.outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        // Pops the save made after setting the stroke attributes. The three saves in this method
        // are matched by three restores, the last of which removes the centring translation.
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

    /**
     * Turns the shared outline flag on only while drawIcon runs, with isFilled false so no
     * transfer mode is set.
     */
    @Override
    public final void drawOutline(Canvas canvas, float x, float y, float w, float h) {
        IconBase.outlineMode = true;
        drawIcon(canvas, x, y, w, h,false);
        IconBase.outlineMode = false;
    }
}
