/*
 * Fits a closed blob outline, drawn in a 489 by 512 unit design box, inside a width by height area
 * of a Canvas and centers it. drawIcon picks one uniform scale, moves the canvas, scales the path
 * with the static matrix and then passes the path and both paints to ShapeFinish.draw and
 * GroupEnd.close. Every instance shares the static scale, paints, path and matrix, and
 * applyPaintFlags rebuilds the paints between steps.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;
import com.applovin.impl.GroupEnd;

public final class BlobIcon3 extends IconBase {
    @Override
    public void drawIcon(Canvas canvas, float width, float height, float opacity, float scaleX, boolean limit) {
        // Calculate scaling factor
        float baseHeight = 512f;
        float baseWidth = 489f;
        float widthScale = width / baseWidth;
        float heightScale = height / baseHeight;
        
        // The smaller ratio wins so the box fits both ways. For example, width 200 and height 300
        // give 200/489 ≈ 0.409 and 300/512 ≈ 0.586, so scale is 0.409.
        if (widthScale < heightScale) {
            scale = widthScale;
        } else {
            scale = heightScale;
        }

        // reset paints
        applyPaintFlags();

        // center the canvas
        int restoreCount = canvas.save();
        {
            // Half the spare room on each axis centers the box, and the extra arguments are added
            // as pixel offsets. With the example above, y moves by (300 − 209.4)/2 ≈ 45.3 plus
            // scaleX and x moves by 0 plus opacity.
            float translateY = (height - baseHeight * scale) / 2f + scaleX;
            float translateX = (width - baseWidth * scale) / 2f + opacity;
            canvas.translate(translateX, translateY);
        }
        // The scale goes into the matrix for path.transform and not onto the canvas, so stroke
        // widths stay in canvas pixels.
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();

        // The xfermode holds only until the next applyPaintFlags call, which resets both paints.
        if (limit) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // The stroke color is fully transparent, so a stroke pass leaves no visible mark.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);

        canvas.scale(1f, 1f);

        {
            canvas.save();

            fillPaint.setColor(Color.parseColor("#010101"));

            // The shared path still holds the last shape, already transformed, so it must be
            // cleared before new points go in.
            path.reset();
            // Five cubic segments end on the start point, so the outline closes without close().
            path.moveTo(146.96f, 50.38f);
            path.cubicTo(
                    334.19f, -22.70f,
                    382.91f, -6.00f,
                    439.99f, 35.76f
            );
            path.cubicTo(
                    497.06f, 77.52f,
                    510.80f, 204.27f,
                    448.34f, 321.13f
            );
            path.cubicTo(
                    383.61f, 442.23f,
                    314.70f, 551.50f,
                    172.71f, 498.61f
            );
            path.cubicTo(
                    30.73f, 445.71f,
                    -6.16f, 307.21f,
                    0.80f, 246.65f
            );
            path.cubicTo(
                    5.74f, 203.72f,
                    27.25f, 113.72f,
                    146.96f, 50.38f
            );

            // This converts the points to pixels in place, and they stay that way until the next
            // reset.
            path.transform(matrix);

            ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);

            // These codes give the stroke a transparent color, butt cap, miter join and a miter of
            // 4 × scale. The fill keeps its reset settings.
            applyPaintFlags(3, 2, 0, 1);

            GroupEnd.close("#010101", fillPaint, canvas);

            applyPaintFlags();
            canvas.restore();
        }
        canvas.restoreToCount(restoreCount);
    }

    /**
     * fillPaint is reset and copied into strokePaint before the fill-only flags are set, so the
     * stroke has no anti-alias or dither. The codes are 0 miter join, 1 miter 4 × scale, 2 butt
     * cap and 3 transparent color. Other values are ignored.
     */
    public static void applyPaintFlags(Integer... flags) {
        fillPaint.reset();
        strokePaint.set(fillPaint);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int flag : flags) {
            switch (flag) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4.0f * scale);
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

    /**
     * drawIcon writes this and applyPaintFlags reads it for the miter. It stays 0 until the first
     * draw.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
}
