/*
 * Draws one filled shape on a 506 by 512 design box. It is a closed curved path that runs from the
 * left edge across the bottom, up the right side to a point at the top right, then straight along
 * the top and down the left edge. drawIcon picks a uniform scale and centres the box minus a small
 * fixed shift. It builds the path in design units and scales it through the matrix, then hands the
 * path and the static paints to ShapeFinish.draw and GroupEnd.close.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;
import com.applovin.impl.GroupEnd;

public final class LeafIcon extends IconBase {
    public final static Paint fillPaint = new Paint();
    public final static Paint strokePaint = new Paint(); // outline (stroke)

    public final static Path path = new Path();
    public final static Matrix matrix = new Matrix();

    public static float scale;

    /**
     * The reset works as in the other icons, but the keys differ: 0 miter join, 1 miter limit of 4
     * times scale, 2 butt cap, 3 transparent stroke. No key sets a fill colour.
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

        // Fits a 506 by 512 box: for width 506 and height 1024, scaleX is 1, scaleY is 2, so scale
        // is 1.
        final float scaleX = width / 506;
        final float scaleY = height / 512;
        scale = scaleX < scaleY ? scaleX : scaleY;
        resetPaints();

        canvas.save();

        // In that example, x shifts by paddingLeft + 0 - 9 and y by paddingTop + 256 - 7; the -9
        // and -7 are pixels and do not grow with scale.
        canvas.translate(
               paddingLeft + ((width - (506 * scale)) / 2f) - 9f,
               paddingTop + ((height - (512 * scale)) / 2f) - 7f
        );

        matrix.reset();
        matrix.setScale(scale, scale);


        {
            canvas.save();
            {
                // Both paints carry the base class's xfermode into ShapeFinish.draw; resetPaints
                // below removes it.
                if (clip) {
                    fillPaint.setXfermode(xfermode);
                    strokePaint.setXfermode(xfermode);
                }
                strokePaint.setColor(Color.argb(0, 0, 0, 0));
                strokePaint.setStrokeCap(Paint.Cap.BUTT);
                strokePaint.setStrokeJoin(Paint.Join.MITER);
                strokePaint.setStrokeMiter(4f * scale);

                // Unlike the fixed offsets above, this nudge is multiplied by scale, so it stays
                // in proportion to the icon.
                canvas.translate(0f, 0.34f * scale);
                canvas.scale(1f, 1f);

                canvas.save();
                {
                    fillPaint.setColor(Color.parseColor("#010101"));

                    // The path is static and reused, so without this reset each draw would append
                    // another copy of the outline.
                    path.reset();
                    path.moveTo(0f, 452.62f);
                    path.cubicTo(0f, 452.62f, 334.03f, 325.88f, 334.94f, 477.06f);
                    path.cubicTo(341.27f, 531.37f, 432.25f, 518.7f, 463.93f, 467.1f);
                    path.cubicTo(453.07f, 458.87f, 381.22f, 398.41f, 427.27f, 358.47f);
                    path.cubicTo(439.96f, 349.21f, 458.28f, 343.2f, 470.74f, 339.26f);
                    path.cubicTo(494.26f, 329.28f, 508.86f, 306.76f, 506.48f, 261.73f);
                    path.cubicTo(505.79f, 249.26f, 504.56f, 238.53f, 503.31f, 225.06f);
                    path.cubicTo(501.39f, 185.46f, 496.32f, 148.75f, 491.26f, 120.42f);
                    path.cubicTo(486.21f, 88.53f, 481.03f, 63.97f, 476.95f, 45.63f);
                    path.cubicTo(471.49f, 21.61f, 467.02f, 8.29f, 465.09f, 4.21f);
                    path.cubicTo(463.74f, 1.35f, 462.88f, 0.0f, 462.88f, 0.0f);
                    path.lineTo(0f, 0f);
                    path.lineTo(0f, 452.62f);
                    path.transform(matrix);

                    ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);
                }

                // Restores the transparent, butt-capped, miter-joined stroke and drops the clip
                // xfermode before fillPaint goes to GroupEnd.close.
                resetPaints(3, 2, 0, 1);

                GroupEnd.close("#010101", fillPaint, canvas);

            }
        }

        resetPaints();
        canvas.restore();
    }

}
