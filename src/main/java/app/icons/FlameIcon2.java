/*
 * Draws one closed curved shape, either filled and stroked or as an outline only. drawIcon derives
 * a uniform scale from a 512 by 512 box, moves the canvas via BoxLeftEdge.of and
 * BoxTranslation.translate, then enlarges the canvas by 2.08 and draws a path whose points span
 * about 0 to 246, after scaling them by the shared matrix. The inherited outlineMode flag is set
 * only while drawOutline runs. It switches the draw from fill plus stroke to a single stroke in
 * outlineColor and outlineWidth. After the shape, setupPaints is called repeatedly to bring the
 * static paints back to a known state.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;

public final class FlameIcon2 extends IconBase {

    /**
     * Static state is shared by every instance; scale holds the value from the latest drawIcon
     * call and is read by setupPaints mode 2.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;
    
    /**
     * Each code from 0 to 4 sets one property, applied in the order passed, and any other code is
     * ignored. Code 0 is the only one that touches the fill, setting it to opaque black.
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
                    fill.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    stroke.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    stroke.setStrokeMiter(4f * scale);
                    break;
                case 3:
                    stroke.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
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
        float height = 512; 

        float scaleX = outWidth / width;
        float scaleY = outHeight / height;
        // Uniform fit: for a 300 by 150 target, 300/512 is 0.586 and 150/512 is 0.293, so scale is
        // 0.293 and scaledSize below is 150.
        scale = scaleX < scaleY ? scaleX : scaleY;

        setupPaints();

        canvas.save();
        float scaledSize = width * scale;
        com.google.firebase.sessions.BoxTranslation.translate(outHeight, scaledSize, 2f, outCenterY, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(outWidth, scaledSize, 2f, outCenterX));

        Paint fill = fillPaint;
        Paint stroke = strokePaint;
        
        Path path = FlameIcon2.path;
        Matrix matrix = FlameIcon2.matrix;
        matrix.reset();
        matrix.setScale(scale, scale);

        {
            canvas.save();
            stroke.setColor(Color.argb(0, 0, 0, 0));
            stroke.setStrokeCap(Paint.Cap.BUTT);
            stroke.setStrokeJoin(Paint.Join.MITER);
            stroke.setStrokeMiter(4f * scale);

            // Together with the matrix scale, the 2.08 canvas factor stretches the path's 0 to 246
            // range to about the full box: 246 * 2.08 is 511.68.
            canvas.scale(2.08f, 2.08f);

            canvas.save();
            canvas.save();
            
            // Path
            {
                fill.setColor(Color.parseColor("#000000"));

                path.reset();
                
                // The last curve ends back at 208.25, 121.2, so the outline closes without a close
                // call.
                path.moveTo(208.25f, 121.2f);
                path.cubicTo(213.82f, 154.21f, 199.87f, 160.86f, 199.87f, 160.86f);
                path.cubicTo(199.87f, 160.86f, 212.51f, 134.05f, 195.64f, 107.89f);
                path.cubicTo(188.95f, 97.55f, 184.87f, 82.28f, 186.72f, 76.36f);
                path.cubicTo(178.56f, 82.76f, 175.27f, 100.38f, 175.27f, 100.38f);
                path.cubicTo(175.27f, 100.38f, 166.320f, 82.28f, 167.8f, 58.13f);
                path.lineTo(146.18f, 92.42f);
                path.cubicTo(146.18f, 92.42f, 146.9f, 65.34f, 136.07f, 53.39f);
                path.cubicTo(125.23f, 41.45f, 105.6f, 31.07f, 125.23f, 0);
                path.cubicTo(125.23f, 0, 74.75f, 29.23f, 95.82f, 81.88f);
                path.cubicTo(112.55f, 123.7f, 71.79f, 92.42f, 86.69f, 56.56f);
                path.cubicTo(86.69f, 56.56f, 58.31f, 64.54f, 68.43f, 109.96f);
                path.cubicTo(68.43f, 109.96f, 51.59f, 105.15f, 52.91f, 85.25f);
                path.cubicTo(52.91f, 85.25f, 39.37f, 115.53f, 53.59f, 146.61f);
                path.cubicTo(53.59f, 146.61f, 37.9f, 145.84f, 40.12f, 118.73f);
                path.cubicTo(9.44f, 163.55f, 29.07f, 246.0f, 121.23f, 246.0f);
                path.cubicTo(204.43f, 246.0f, 239.01f, 183.81f, 208.25f, 121.2f);
                
                path.transform(matrix);
             
                // The inherited xfermode is attached to both paints only when color is true;
                // drawOutline always passes false.
                if (color) {
                    fill.setXfermode(xfermode);
                    stroke.setXfermode(xfermode);
                }
                // In outline mode only the stroke is drawn, using the inherited outline colour and
                // width. Otherwise the fill is drawn first and the transparent stroke is drawn
                // over it.
                if (outlineMode) {
                    stroke.setColor(outlineColor);
                    stroke.setStrokeWidth(outlineWidth);
                    canvas.drawPath(path, stroke);
                } else {
                    canvas.drawPath(path, fill);
                    canvas.drawPath(path, stroke);
                }
            }

            canvas.restore();
            // Returns the stroke to transparent, butt cap, miter join and scaled miter limit
            // before the next group.
            setupPaints(4, 3, 1, 2);
        }

        {
            GroupEnd.close("#000000", fill, canvas);
            setupPaints(4, 3, 1, 2);
        }
        
        {
            com.google.firebase.sessions.EmptyGroup.draw("#000000", fill, canvas);
            // Adding code 0 also puts the fill back to black for whatever draws next.
            setupPaints(4, 3, 1, 2, 0);
        }
        
        canvas.save();
        canvas.restore();
        setupPaints(4, 3,  1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3,  1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3,  1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3,  1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3,  1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3,  1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3,  1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3,  1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3,  1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3,  1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3,  1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3,  1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3,  1, 2, 0);
        canvas.save();
        canvas.restore();
        setupPaints(4, 3,  1, 2, 0);
        canvas.restore();
        
        setupPaints();
        canvas.restore();
    }

    @Override
    public final void drawOutline(Canvas canvas,
                               float outWidth, float outHeight,
                               float outCenterX, float outCenterY) {
        // drawIcon reads outlineMode partway through, so the flag is set before the call and
        // cleared after it. It is cleared only if drawIcon returns normally.
        outlineMode = true;
        drawIcon(canvas, outWidth, outHeight, outCenterX, outCenterY, false);
        outlineMode = false;
    }
}
