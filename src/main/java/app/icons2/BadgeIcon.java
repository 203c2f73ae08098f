/*
 * Draws a fixed shield-like vector outline, scaled and centred inside a target box on an Android
 * Canvas. drawIcon computes a uniform scale from the box size, shifts the canvas to centre a
 * 512-unit square, rebuilds the shared path in artwork units and scales it with the shared matrix.
 * It then paints the path either as fill plus stroke or as an outline stroke only, depending on
 * the IconBase.outlineMode flag. drawOutline turns that flag on around a drawIcon call. All
 * drawing state lives in static fields, so every instance shares one set of paints, path, matrix
 * and scale.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.icons.IconBase;

public final class BadgeIcon extends IconBase {
    /**
     * Static objects are reused by every call and every instance, so two draws of this icon must
     * not run at the same time or they would overwrite each other's paint and path state.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();

    public static final Matrix matrix = new Matrix();
    /**
     * Set at the start of drawIcon and read later by applyPaintFlags (flag 2), so applyPaintFlags
     * must not rely on it before drawIcon has computed it.
     */
    public static float scale;

    /**
     * Resets both paints to defaults, anti-aliased, with fill and stroke styles, then applies each
     * numbered setting in order. With no arguments it only resets. Codes outside 0 to 4 match no
     * case and are ignored. Because reset also clears the transfer mode, this undoes the isFilled
     * setting made in drawIcon.
     */
    public static void applyPaintFlags(Integer... flags)
    {
    fillPaint.reset();
    // The stroke paint copies the freshly reset fill paint, so both start from the same defaults
    // before their styles diverge.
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
                // Miter limit follows the current scale. For example, with scale 0.5 it becomes 2.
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

        // Clears any paint settings left by an earlier draw before this one starts.
        applyPaintFlags();

        // Shifts the origin so a square of 512 * scale is centred in the box, then offsets it by w
        // and h. For x=256, y=128: scale=0.25, 512*0.25=128, so the shift is (64+w, 0+h).
        canvas.save();
        canvas.translate(
             (x - 512 * scale) / 2f + w
            ,(y - 512 * scale) / 2f + h
        );

         matrix.reset();
         // The artwork reaches about y=474. 474 * 1.08 ≈ 512, so the shape fills the 512-unit
         // square before the overall scale is applied.
         matrix.preScale(1.08F * scale, 1.08F * scale);
         canvas.save();

         // The stroke colour has alpha 0, so in normal mode the stroke pass adds nothing visible.
         // Only outline mode replaces this colour.
         strokePaint.setColor(Color.argb(0,0,0,0));
         strokePaint.setStrokeCap(Paint.Cap.BUTT);
         strokePaint.setStrokeJoin(Paint.Join.MITER);
         strokePaint.setStrokeMiter(4 * scale);
        canvas.save();

        canvas.save();
        canvas.save();

        fillPaint.setColor(Color.parseColor("#000000"));

         // The path is cleared each call. Without this, the shape would be appended again and the
         // matrix applied on top of earlier geometry.
         path.reset();
         path.moveTo(421.52F, 160F);
         path.cubicTo(424.19F, 126F, 434.52F, 95F, 452.52F, 67F);
         path.lineTo(383.52F, 0F);
         path.cubicTo(361.52F, 18.67F, 336.52F, 28.67F, 308.52F, 30F);
         path.cubicTo(282.52F, 32.67F, 258.19F, 28F, 235.52F, 16F);
         path.cubicTo(212.19F, 27.33F, 187.85F, 32F, 162.52F, 30F);
         path.cubicTo(135.85F, 28F, 112.19F, 19F, 91.52F, 3F);
         path.lineTo(22.52F, 69F);
         path.cubicTo(39.19F, 98.33F, 48.52F, 128.67F, 50.52F, 160F);
         path.cubicTo(51.19F, 174.67F, 46.85F, 195F, 37.52F, 221F);
         path.cubicTo(32.19F, 235F, 28.19F, 247.33F, 25.52F, 258F);
         path.cubicTo(23.52F, 268.67F, 22.19F, 277F, 21.52F, 283F);
         path.cubicTo(20.85F, 310.33F, 28.85F, 335F, 45.52F, 357F);
         path.cubicTo(58.19F, 373.67F, 79.52F, 391.67F, 109.52F, 411F);
         path.cubicTo(141.52F, 427F, 166.19F, 437F, 183.52F, 441F);
         path.cubicTo(185.52F, 441.67F, 188.02F, 442.83F, 191.02F, 444.5F);
         path.cubicTo(194.02F, 446.17F, 196.52F, 447.33F, 198.52F, 448F);
         path.lineTo(212.52F, 454F);
         path.cubicTo(223.85F, 460.67F, 231.52F, 467.33F, 235.52F, 474F);
         path.cubicTo(240.19F, 466.67F, 247.85F, 460F, 258.52F, 454F);
         path.cubicTo(267.19F, 450.67F, 273.52F, 448F, 277.52F, 446F);
         path.cubicTo(284.19F, 443.33F, 287.85F, 441.67F, 288.52F, 441F);
         path.cubicTo(292.52F, 439.67F, 297.52F, 437.67F, 303.52F, 435F);
         path.lineTo(325.52F, 427F);
         path.cubicTo(342.19F, 421.67F, 354.52F, 416.33F, 362.52F, 411F);
         path.cubicTo(391.19F, 391.67F, 412.19F, 374F, 425.52F, 358F);
         path.cubicTo(442.19F, 336F, 450.52F, 311F, 450.52F, 283F);
         path.cubicTo(449.19F, 270.33F, 443.52F, 250.33F, 433.52F, 223F);
         path.cubicTo(424.19F, 195.67F, 420.19F, 174.67F, 421.52F, 160F);
         // Scales the path in place, so the coordinates above are in unscaled artwork units.
         path.transform(matrix);

        if (isFilled) {
            // Uses the transfer mode inherited from IconBase on both paints for this one draw.
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // Outline only, or fill plus outline
        if (IconBase.outlineMode) {
            // Outline mode takes colour and width from IconBase. Width is not multiplied by scale,
            // so the stroke keeps the same thickness at any icon size.
            strokePaint.setColor(IconBase.outlineColor);
            strokePaint.setStrokeWidth(IconBase.outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            // Normal mode draws the black fill, then the transparent stroke.
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        // Each restore here pops one of the saves made before drawing, and the paints are reset
        // after each pop. Across the method, five saves are matched by five restores, so the
        // caller gets the canvas back unchanged.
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
        // This last restore undoes the centring translation made at the start.
        canvas.restore();
    }

    /**
     * Sets the shared outline flag only for the duration of this call, and passes isFilled as
     * false so no transfer mode is applied.
     */
    @Override
    public final void drawOutline(Canvas canvas, float x, float y, float w, float h) {
        IconBase.outlineMode = true;
        drawIcon(canvas, x, y, w, h,false);
        IconBase.outlineMode = false;
    }
}
