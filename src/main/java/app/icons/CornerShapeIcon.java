/*
 * Draws a single filled shape scaled to fit the requested output box. drawIcon computes a uniform
 * scale from the 512 by 510 artwork box, positions the canvas through Centering.offset and
 * ScaledBoxTranslation.translate, builds the outline into the shared static path, scales it with
 * the shared matrix and hands both paints to ShapeFinish.draw. setupPaints resets the paints
 * between steps. When it is given the miter-limit code, it must run after scale is updated,
 * because it reads that static field.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;
import com.applovin.impl.GroupEnd;

import layout.Centering;

public final class CornerShapeIcon extends IconBase {

    /**
     * All drawing state is static, so every instance and every call reuses the same paints, path
     * and matrix, and drawIcon resets them before use.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;
    
    /**
     * Modes run in the order given and unknown codes fall through to default, so setupPaints(3, 2,
     * 0, 1) ends with a transparent stroke, butt cap, miter join and a 4*scale miter limit.
     */
    public static void setupPaints(Integer... modes) {
        Paint fill = fillPaint;
        fill.reset();
        Paint stroke = strokePaint;
        androidx.fragment.app.IconPaintSetup.apply(stroke, fill, true, true);

        fill.setStyle(Paint.Style.FILL);
        stroke.setStyle(Paint.Style.STROKE);

        for (int mode : modes) {
            switch (mode) {
                case 0:
                    stroke.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    stroke.setStrokeMiter(4f * scale);
                    break;
                case 2:
                    stroke.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    stroke.setColor(Color.argb(0, 0, 0, 0));
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    public final void drawIcon(Canvas canvas,
                             float outWidth, float outHeight,
                             float outCenterX, float outCenterY,
                             boolean color) {

        float width = 512; 
        float height = 510; 

        float scaleX = outWidth / width;
        float scaleY = outHeight / height;
        // The smaller ratio keeps the aspect ratio: a 100 by 200 target gives 0.195 and 0.392, so
        // scale is 0.195 and the shape comes out about 100 by 99.6.
        scale = scaleX < scaleY ? scaleX : scaleY;

        setupPaints();

        canvas.save();
        float currentScale = scale;
        androidx.appcompat.widget.ScaledBoxTranslation.translate(currentScale, height, outHeight, 2f, outCenterY, canvas,
                Centering.offset(currentScale, width, outWidth, 2f, outCenterX));

        Paint fill = fillPaint;
        Paint stroke = strokePaint;
        
        Path path = CornerShapeIcon.path;
        Matrix matrix = CornerShapeIcon.matrix;
        matrix.reset();
        matrix.setScale(scale, scale);

        {
            canvas.save();
            if (color) {
                fill.setXfermode(xfermode);
                stroke.setXfermode(xfermode);
            }
            stroke.setColor(Color.argb(0, 0, 0, 0));
            stroke.setStrokeCap(Paint.Cap.BUTT);
            stroke.setStrokeJoin(Paint.Join.MITER);
            stroke.setStrokeMiter(4f * scale);

            canvas.translate(0.05f * scale, 0f);
            canvas.scale(1f, 1f);

            canvas.save();
            
            // Path
            {
                fill.setColor(Color.parseColor("#020202"));

                // The reset is needed because the static path still holds the previous call's
                // outline; the last line below returns to the start point.
                path.reset();

                path.moveTo(0.72f, 65.42f);
                path.cubicTo(0.72f, 65.42f, 11.17f, 52.9f, 30.97f, 40.1f);
                path.cubicTo(61.48f, 23.03f, 122.36f, -3.78f, 171.62f, 0.44f);
                path.cubicTo(199.720f, 29.53f, 270.31f, 117.86f, 270.31f, 117.86f);
                path.lineTo(332.42f, 209.56f);
                path.lineTo(407.36f, 274.63f);
                path.lineTo(511.86f, 336.74f);
                path.cubicTo(511.86f, 336.74f, 514.5f, 363.69f, 504.14f, 401.15f);
                path.cubicTo(493.59f, 441.72f, 471.420f, 489.33f, 446.15f, 509.5f);
                path.lineTo(0, 510.27f);
                path.lineTo(0.72f, 65.42f);
                
                // Scaling is done through the matrix, so a point at x 511.86 lands near 100 canvas
                // units at scale 0.195.
                path.transform(matrix);
             
                ShapeFinish.draw(canvas, path, fill, path, stroke);
            }

            setupPaints(3, 2, 0, 1);
        }

        {
            GroupEnd.close("#020202", fill, canvas);
            setupPaints();
        }
        
        canvas.restore();
    }
}
