/*
 * Draws a five-pointed star and a rounded-rectangle frame containing a circle, building each in
 * the shared static path. Each shape is drawn in the same filled-and-stroked or outline-only way.
 * drawIcon fits a 512 by 512 box with a uniform scale, positions the canvas through BoxLeftEdge.of
 * and BoxTranslation.translate, and enlarges it by 1.61. It then draws the star group and the
 * frame group in turn, resetting the paints with setupPaints between them. drawOutline reuses
 * drawIcon with the inherited outlineMode flag set.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.OutlineStart;

public final class StarBadgeIcon extends IconBase {

    /**
     * Static state is reused by every instance, and the path is rebuilt twice within one drawIcon
     * call, first for the star and then for the frame.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;
    
    /**
     * Codes 0 to 4 each set one property in the order given, and other codes are ignored. Code 2
     * multiplies by the current static scale, so it reflects the latest drawIcon call.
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
        // With a square box the smaller target side decides: 200 by 400 gives scale 0.391 and a
        // 200 by 200 icon.
        scale = scaleX < scaleY ? scaleX : scaleY;

        setupPaints();

        canvas.save();
        float scaledSize = width * scale;
        com.google.firebase.sessions.BoxTranslation.translate(outHeight, scaledSize, 2f, outCenterY, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(outWidth, scaledSize, 2f, outCenterX));

        Paint fill = fillPaint;
        Paint stroke = strokePaint;
        
        Path path = StarBadgeIcon.path;
        Matrix matrix = StarBadgeIcon.matrix;
        matrix.reset();
        matrix.setScale(scale, scale);

        {
            canvas.save();
            stroke.setColor(Color.argb(0, 0, 0, 0));
            stroke.setStrokeCap(Paint.Cap.BUTT);
            stroke.setStrokeJoin(Paint.Join.MITER);
            stroke.setStrokeMiter(4f * scale);

            // The 1.61 canvas factor maps the frame's 0 to 317.75 height to about the full box:
            // 317.75 * 1.61 is 511.58.
            canvas.scale(1.61f, 1.61f);

            canvas.save();
            canvas.save();
            
            // Path
            {
                fill.setColor(Color.parseColor("#000000"));

                // OutlineStart.begin receives the path and the first two points. The star is then
                // traced tip by tip, with short curves rounding each outer point and straight
                // lines to the inner corners, ending back at 190.86, 114.49.
                OutlineStart.begin(path, 190.86f, 114.49f, 170.320f, 72.87f);
                path.cubicTo(168.170f, 68.52f, 163.73f, 65.76f, 158.88f, 65.76f);
                path.cubicTo(154.020f, 65.76f, 149.58f, 68.52f, 147.43f, 72.87f);
                path.lineTo(126.89f, 114.49f);
                path.lineTo(80.96f, 121.17f);
                path.cubicTo(76.16f, 121.86f, 72.16f, 125.23f, 70.66f, 129.85f);
                path.cubicTo(69.16f, 134.47f, 70.41f, 139.54f, 73.89f, 142.93f);
                path.lineTo(107.13f, 175.33f);
                path.lineTo(99.28f, 221.07f);
                path.cubicTo(98.460f, 225.86f, 100.430f, 230.7f, 104.36f, 233.55f);
                path.cubicTo(108.290f, 236.41f, 113.50f, 236.79f, 117.8f, 234.53f);
                path.lineTo(158.88f, 212.93f);
                path.lineTo(199.960f, 234.53f);
                path.cubicTo(201.820f, 235.51f, 203.860f, 235.99f, 205.890f, 235.99f);
                path.cubicTo(208.540f, 235.99f, 211.170f, 235.17f, 213.4f, 233.55f);
                path.cubicTo(217.33f, 230.7f, 219.290f, 225.86f, 218.470f, 221.07f);
                path.lineTo(210.63f, 175.33f);
                path.lineTo(243.860f, 142.93f);
                path.cubicTo(247.340f, 139.54f, 248.590f, 134.47f, 247.09f, 129.85f);
                path.cubicTo(245.590f, 125.23f, 241.6f, 121.86f, 236.79f, 121.17f);
                path.lineTo(190.86f, 114.49f);
                
                path.transform(matrix);
             
                // The xfermode is attached only for coloured drawing, after the path is complete
                // and before either paint is used.
                if (color) {
                    fill.setXfermode(xfermode);
                    stroke.setXfermode(xfermode);
                }
                // Outline mode draws one stroke in the inherited colour and width. Normal mode
                // fills first, then strokes with the transparent stroke set up above.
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
            setupPaints(4, 3, 1, 2);
        }

        {
            // The frame path is given to FilledShapeStart.begin with its first point, 286.53, 0.
            // The lines that follow trace a rounded rectangle spanning x 8.52 to 309.23 and y 0 to
            // 317.75, with a corner radius of about 22.7.
            com.google.firebase.sessions.FilledShapeStart.begin("#000000", fill, canvas, path, 286.53f, 0f);
            path.lineTo(31.23f, 0f);
            path.cubicTo(18.68f, 0f, 8.52f, 10.17f, 8.52f, 22.71f);
            path.lineTo(8.52f, 295.05f);
            path.cubicTo(8.52f, 307.59f, 18.69f, 317.75f, 31.23f, 317.75f);
            path.lineTo(286.53f, 317.75f);
            path.cubicTo(299.07f, 317.75f, 309.23f, 307.59f, 309.23f, 295.05f);
            path.lineTo(309.23f, 22.71f);
            path.cubicTo(309.23f, 10.17f, 299.07f, 0f, 286.53f, 0f);

            // This second subpath is a circle of radius 115.77 centred at 158.88, 158.88. It runs
            // the opposite way round from the rectangle, so with a winding fill type the circle is
            // cut out of the frame and the star shows inside it.
            path.moveTo(158.88f, 274.65f);
            path.cubicTo(94.89f, 274.650f, 43.11f, 222.870f, 43.11f, 158.88f);
            path.cubicTo(43.11f, 94.89f, 94.88f, 43.11f, 158.88f, 43.11f);
            path.cubicTo(222.860f, 43.11f, 274.65f, 94.89f, 274.65f, 158.88f);
            path.cubicTo(274.65f, 222.860f, 222.870f, 274.65f, 158.88f, 274.65f);
            
            path.transform(matrix);
             
            if (color) {
                fill.setXfermode(xfermode);
                stroke.setXfermode(xfermode);
            }
            if (outlineMode) {
                stroke.setColor(outlineColor);
                stroke.setStrokeWidth(outlineWidth);
                canvas.drawPath(path, stroke);
            } else {
                canvas.drawPath(path, fill);
                canvas.drawPath(path, stroke);
            }

            canvas.restore();
            // Code 0 here also puts the fill back to black.
            setupPaints(4, 3, 1, 2, 0);
        }

        canvas.restore();
        // Code 0 is omitted, so the fill colour is left to the reset and IconPaintSetup.apply
        // until a later call sets it.
        setupPaints(4, 3,  1, 2);
        
        {
            com.google.firebase.sessions.EmptyGroup.draw("#000000", fill, canvas);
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
        // outlineMode is read inside drawIcon, so it is set first and cleared afterwards; an
        // exception from drawIcon would leave it set.
        outlineMode = true;
        drawIcon(canvas, outWidth, outHeight, outCenterX, outCenterY, false);
        outlineMode = false;
    }
}
