/*
 * Draws one filled tile on a 512 by 483 design box, with straight bottom and right edges. A wide
 * curve rounds the bottom-right corner and another the top-left, and the left edge is nearly
 * straight. drawIcon fits and centres the box with a uniform scale, builds the path in design
 * units and scales it by the matrix. It passes the path with the shared static paints to
 * ShapeFinish.draw and GroupEnd.close.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;
import com.applovin.impl.GroupEnd;

public final class TileIcon extends IconBase {
    public final static Paint fillPaint = new Paint();
    public final static Paint strokePaint = new Paint(); // outline (stroke)

    public final static Path path = new Path();
    public final static Matrix matrix = new Matrix();

    public static float scale;

    /**
     * Same reset as in the leaf icon: 0 miter join, 1 miter limit of 4 times scale, 2 butt cap, 3
     * transparent stroke.
     */
    public static void resetPaints(Integer... paintKeys) {
        fillPaint.reset();
        strokePaint.reset();
        strokePaint.set(fillPaint);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int key : paintKeys) {
            switch (key) {
                case 0 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
                case 1 -> strokePaint.setStrokeMiter(4f * scale);
                case 2 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
                case 3 -> strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public void drawIcon(Canvas canvas, float width, float height, float paddingLeft, float paddingTop, boolean clip) {
        // For a 483 by 483 target, scaleX is about 0.943 and scaleY is 1, so scale is about 0.943.
        // The box becomes 483 by about 455.7, and the translate below moves y down by about 13.7
        // to centre it.
        final float scaleX = width / 512;
        final float scaleY = height / 483;
        scale = scaleX < scaleY ? scaleX : scaleY;
        resetPaints();

        canvas.save();

        canvas.translate(
                paddingLeft + (width - (512 * scale)) / 2f,
                paddingTop + (height - (483 * scale)) / 2f
        );

        matrix.reset();
        matrix.setScale(scale, scale);


        {
            canvas.save();
            {
                if (clip) {
                    fillPaint.setXfermode(xfermode);
                    strokePaint.setXfermode(xfermode);
                }
                strokePaint.setColor(Color.argb(0, 0, 0, 0));
                strokePaint.setStrokeCap(Paint.Cap.BUTT);
                strokePaint.setStrokeJoin(Paint.Join.MITER);
                strokePaint.setStrokeMiter(4f * scale);

                // A nudge of 0.05 design units, multiplied by scale so it tracks the icon size.
                canvas.translate(0.05f * scale, 0f);
                canvas.scale(1f, 1f);

                canvas.save();
                {
                    fillPaint.setColor(Color.parseColor("#010101"));

                    // Cleared first because the static path would otherwise keep the previous
                    // draw's outline.
                    path.reset();
                    path.moveTo(0.68f, 483.06f);
                    path.cubicTo(0.68f, 483.06f, 346.1f, 483.06f, 360.41f, 483.06f);
                    path.cubicTo(391.75f, 484.08f, 499.4f, 456.83f, 512.0f, 347.82f);
                    path.cubicTo(512.0f, 326.5f, 512.0f, 0.01f, 512.0f, 0.01f);
                    path.cubicTo(512.0f, 0.01f, 189.06f, 0.01f, 144.1f, 0.01f);
                    path.cubicTo(93.34f, -1.01f, 2.73f, 53.5f, 0.0f, 142.58f);
                    path.cubicTo(0.0f, 182.6f, 0.68f, 483.06f, 0.68f, 483.06f);
                    path.transform(matrix);

                    ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);
                }
                // Restores the base stroke settings and drops the clip xfermode before fillPaint
                // goes to GroupEnd.close.
                resetPaints(3, 2, 0, 1);

                GroupEnd.close("#010101", fillPaint, canvas);

            }
        }

        // Leaves the shared paints at defaults for whichever draw uses them next.
        resetPaints();
        canvas.restore();
    }

}
