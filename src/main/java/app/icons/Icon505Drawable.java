/*
 * Draws one closed shape from a design box 512 units wide and 505 tall. The shape is scaled
 * uniformly to fit the viewport, centered, and then moved by small fixed offsets. drawIcon sets
 * the shared static scale, matrix and paints, builds the path in design units, scales it through
 * matrix, and passes the path and both paints to ShapeFinish.draw. The paint, path, matrix and
 * scale fields are static, so all instances share them and every call rewrites them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;

public final class Icon505Drawable extends IconBase {

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    public static float scale;

    // Resets both paints, then applies the stroke attribute selected by each flag code.
    public static void applyPaintFlags(Integer... flags) {
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int flag: flags) {
            switch (flag) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4f*scale);
                    break;
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 3:
                    strokePaint.setColor(Color.TRANSPARENT);
                    break;
            }
        }
    }

    @Override
    public final void drawIcon(Canvas canvas, float viewport_width, float viewport_height, float trX, float trY, boolean has_xfermode) {
        // The two axes use different extents, and the smaller ratio wins. Example: a 256 by 256
        // viewport gives 0.5 and about 0.507, so scale is 0.5.
        float widthScale = viewport_width/512;
        float heightScale = viewport_height/505;
        Icon505Drawable.scale = widthScale < heightScale ? widthScale : heightScale;
        applyPaintFlags();

        canvas.save();


        // Centers the 512 by 505 box, then adds trX and trY and fixed shifts of -4 and -3 pixels;
        // with the 256 viewport above and zero offsets this is (-4, -1.25).
        canvas.translate(
                (viewport_width-512*scale)/2 + trX - 4,
                (viewport_height-505*scale)/2 + trY - 3
        );

        matrix.reset();

        matrix.setScale(scale, scale);
        canvas.save();

        // Set before the shape is built; on fillPaint it lasts only until the applyPaintFlags call
        // after the draw resets it.
        if (has_xfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f*scale);
        // A further shift of 0.14 design units, converted to pixels by scale because the canvas
        // itself is not scaled.
        canvas.translate(
                0.14f*scale,
                0
        );
        canvas.scale(
                1f,
                1f
        );
        canvas.save();

        path.reset();
        // Starts near the bottom left and runs up the left edge to the origin. It then follows the
        // top to x 432.71, curves down to the lower right, and comes back along a curved bottom
        // edge.
        path.moveTo(0.0f, 498.31f);
        path.cubicTo(0.0f, 467.67f, 0.32f, 327.96f, 0.32f, 205.28f);
        path.cubicTo(0.32f, 95.63f, 0.33f, 0.0f, 0.33f, 0.0f);
        path.cubicTo(0.33f, 0.0f, 359.13f, 0.0f, 432.71f, 0.0f);
        path.cubicTo(505.1f, 54.89f, 581.21f, 330.75f, 399.36f, 502.26f);
        path.cubicTo(399.36f, 502.26f, 345.23f, 468.93f, 280.11f, 454.61f);
        path.cubicTo(211.49f, 439.98f, 113.07f, 429.96f, 0.0f, 504.94f);
        path.cubicTo(0.16f, 504.94f, 0.0f, 508.14f, 0.0f, 498.31f);
        path.transform(matrix);
        ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);

        // Resets the paints and restores the stroke settings before the closing restores.
        applyPaintFlags(3, 2, 0, 1);
        canvas.restore();

        applyPaintFlags();
        canvas.restore();
    }
}
