/*
 * Draws a filled drop-shaped icon from fixed 512 by 487 art coordinates, scaled to fit a target
 * box. drawIcon picks a uniform scale, offsets the canvas, and builds one closed cubic outline in
 * the shared path. It scales that outline through the shared matrix and hands it with both paints
 * to ShapeFinish.draw. applyPaintStyles resets fillPaint and reapplies styles between steps. The
 * paints, path, matrix and scale are static, so every instance shares them and each call
 * overwrites them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;
import com.applovin.impl.GroupEnd;

public final class DropIcon extends IconBase {

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * Art-to-pixel factor set by drawIcon; applyPaintStyles flag 1 reads it, so it must be set
     * before that flag is used.
     */
    public static float scale;
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Reset both paints and apply the styles selected by the given flags
     */
    public static void applyPaintStyles(Integer... flags) {
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        
        // Flags are unboxed to int, so a null element throws NullPointerException. Values other
        // than 0 to 3 are ignored, and since each case sets a different attribute, the order of
        // flags does not matter.
        for (int flag : flags) {
            switch (flag) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(scale * 4f);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3: 
                    strokePaint.setColor(Color.argb(0,0,0,0));
                    break;
            }
        }
    }

    /**
     * Draw the icon centered in the given bounds with specified padding
     */
    @Override
    public final void drawIcon(Canvas canvas, float w, float h, float padX, float padY, boolean useXfermode) {
        // Takes the smaller of the two ratios so the whole art fits: w=256, h=300 gives 0.5
        // against about 0.616, so scale is 0.5.
        if (w / 512f < h / 487f) {
            scale = w / 512f;
        } else {
            scale = h / 487f;
        }

        applyPaintStyles();
        canvas.save();
        
        androidx.appcompat.widget.ScaledBoxTranslation.translate(scale, 487.0f, h, 2.0f, padY, canvas,
                layout.Centering.offset(scale, 512.0f, w, 2.0f, padX));
        
        matrix.reset();
        matrix.preScale(scale, scale);
        canvas.save();
        
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        strokePaint.setColor(Color.argb(0,0,0,0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4f);
        canvas.translate(0f, scale * 0.19f);
        canvas.scale(1.00f, 1.00f);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#030303"));
        
        path.reset();
        path.moveTo(417.68f, 16.27f);
        path.cubicTo(368.92f, -1.32f, 309.6f, 16.0f, 266.85f, 89.28f);
        path.cubicTo(244.57f, 21.31f, 180.9f, -17.31f, 107.53f, 8.63f);
        path.cubicTo(56.81f, 26.09f, 32.75f, 47.89f, 7.36f, 104.92f);
        path.cubicTo(-19.62f, 174.5f, 36.35f, 242.91f, 96.86f, 313.95f);
        path.cubicTo(159.1f, 374.84f, 245.35f, 444.43f, 258.34f, 485.93f);
        path.cubicTo(264.86f, 452.11f, 313.98f, 409.83f, 367.87f, 359.52f);
        path.cubicTo(423.52f, 311.6f, 487.02f, 264.52f, 500.72f, 215.06f);
        path.cubicTo(534.37f, 119.91f, 491.8f, 38.07f, 417.68f, 16.27f);

        path.transform(matrix);
        ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);
        // The fillPaint.reset inside this call clears the xfermode set above, so that xfermode
        // only affects the ShapeFinish draw.
        applyPaintStyles(3, 2, 0, 1);
        GroupEnd.close("#030303", fillPaint, canvas);
        applyPaintStyles(); // Reset both paints

        canvas.restore();
    }
}
