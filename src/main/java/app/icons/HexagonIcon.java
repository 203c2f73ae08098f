/*
 * Draws a white hexagon with a black border, scaled to fit a given box, either filled and stroked
 * or, in outline mode, stroked only. drawIcon first computes a uniform scale, then positions the
 * canvas, builds the path in artwork units and maps it to pixels through the matrix before
 * drawing. The static paints, path, matrix and scale are shared by every call, and applyPaintOps
 * reads scale, so scale must be set before the paints are configured.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.widget.ScaledBoxTranslation;
import androidx.fragment.app.IconPaintSetup;
import layout.Centering;
import com.applovin.impl.OutlineStart;

public final class HexagonIcon extends IconBase {

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Pixels per artwork unit from the latest drawIcon call; the miter limit and the stroke width
     * are both multiplied by it.
     */
    public static float scale;

    // Resets both paints, then applies each listed setting by its code
    public static void applyPaintOps(Integer ... ops){
        // Only fillPaint is reset here, which drops any color or xfermode a previous drawing left
        // on it; codes apply in the order given and any code outside 0 to 3 is ignored.
        fillPaint.reset();
        IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for(int cmd : ops){
            switch(cmd){
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4 * scale);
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
    public final void drawIcon(Canvas canvas, float width, float height, float left, float top, boolean useXfermode) {
        // Fit the 723x625.77 artwork into the target area
        scale = (width / 723f) < (height / 625.77f) ? (width / 723f) : (height / 625.77f);

        //BASE
        applyPaintOps();
        canvas.save();
        ScaledBoxTranslation.translate(scale, 625.77f, height, 2f, top, canvas, Centering.offset(scale, 723f, width, 2f, left));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.save();
                fillPaint.setColor(Color.parseColor("#FFFFFF"));
                strokePaint.setColor(Color.parseColor("#000000"));
                // Width is scaled by hand because transforming the path does not scale strokes; at
                // scale 0.5 the border is 2 pixels wide.
                strokePaint.setStrokeWidth(4 * scale);
                OutlineStart.begin(path,  723, 314, 543, 625.77f);
                path.lineTo(183.0f, 625.77f);
                path.lineTo(0.0f, 314.0f);
                path.lineTo(183.0f, 0.0f);
                path.lineTo(543.0f, 0.0f);
                path.lineTo(723.0f, 314.0f);
                path.lineTo(723.0f, 314.0f);
                path.close();
                // Maps artwork units to pixels, so at scale 0.5 the corner (723, 314) becomes
                // (361.5, 157).
                path.transform(matrix);
                    if(useXfermode){
                        fillPaint.setXfermode(xfermode);
                        strokePaint.setXfermode(xfermode);
                    }
                    // Outline mode draws the stroke only
                    if(outlineMode){
                        strokePaint.setColor(outlineColor);
                        strokePaint.setStrokeWidth(outlineWidth);
                        canvas.drawPath(path, strokePaint);
                    } else {
                        canvas.drawPath(path, fillPaint);
                        canvas.drawPath(path, strokePaint);
                    }
            canvas.restore();
        // After the shape's own save is popped, resets fillPaint and reapplies the transparent
        // stroke, butt cap and miter settings.
        applyPaintOps(3, 2, 0, 1);
            fillPaint.setColor(Color.parseColor("#FFFFFF"));
            strokePaint.setColor(Color.parseColor("#000000"));
            strokePaint.setStrokeWidth(4 * scale);
        canvas.restore();
        applyPaintOps();
        canvas.restore();
    }

    @Override
    public final void drawOutline(Canvas canvas, float width, float height, float left, float top) {
        IconBase.outlineMode = true;
        // Passing false keeps xfermode off, and while the static flag is set drawIcon takes the
        // stroke-only branch with the outline color and width.
        drawIcon(canvas, width, height, left, top, false);
        IconBase.outlineMode = false;
    }

}
