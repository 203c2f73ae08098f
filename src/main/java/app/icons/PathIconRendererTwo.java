/*
 * Draws a single filled vector shape onto a Canvas, fitting a 512 by 424 base box uniformly into
 * the available area. drawIcon sets the static scale, resets the shared paints, positions the
 * canvas, scales the shared path with the shared matrix and passes both paints to ShapeFinish to
 * draw it.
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
import com.applovin.impl.ShapeFinish;
import com.applovin.impl.GroupEnd;

public final class PathIconRendererTwo extends IconBase {
    // Shared paints, path and matrix
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    public static float scale;

    /**
     * Same reset and styling as the other renderers, but the ids mean different things here: 0
     * miter join, 1 miter limit 4 × scale, 2 butt cap, 3 transparent stroke. There is no
     * fill-color id, and other ids do nothing.
     */
    public static void configurePaints(Integer... args) {
        fillPaint.reset();
        IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int id : args) {
            switch (id) {
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 1:
                    strokePaint.setStrokeMiter(4f * scale);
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
    public final void drawIcon(Canvas canvas, float canvasWidth, float canvasHeight, float iconWidth, float iconHeight, boolean useXfermode) {
        // Scale calculations
        float baseWidth = 512f, baseHeight = 424f;
        float scaleX = canvasWidth / baseWidth;
        float scaleY = canvasHeight / baseHeight;
        // The smaller ratio keeps the 512:424 proportions; e.g. a 1024 by 424 canvas gives 2 and
        // 1, so scale is 1.
        scale = (scaleX < scaleY) ? scaleX : scaleY;

        configurePaints();
        canvas.save();
        // Offsets the canvas from the scale, the 424 height and 512 width, the canvas and icon
        // sizes and a factor of 2.
        ScaledBoxTranslation.translate(scale, 424f, canvasHeight, 2f, iconHeight, canvas, Centering.offset(scale, 512f, canvasWidth, 2f, iconWidth));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();

        // Set once before the only shape, since no configurePaints call resets fillPaint until
        // after it is drawn.
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // Scaling by 1 leaves the canvas unchanged.
        canvas.scale(1f, 1f);
        canvas.save();
        fillPaint.setColor(Color.parseColor("#020202"));
        path.reset();
        // Coordinates run from about 0.5 to 512 across and down to 424.5, matching the base box;
        // the last curve returns to (257.06, 58.4).
        path.moveTo(257.06f, 58.4f);
        path.cubicTo(186.36f, -28.51f, -11.65f, -28.14f, 0.54f, 126.22f);
        path.cubicTo(6.14f, 189.84f, 32.1f, 229.04f, 65.18f, 270.78f);
        path.cubicTo(110.62f, 328.09f, 254.03f, 416.35f, 256.06f, 424.5f);
        path.cubicTo(258.1f, 416.35f, 401.98f, 328.09f, 447.41f, 270.78f);
        path.cubicTo(480.49f, 229.04f, 506.45f, 189.84f, 512.05f, 126.22f);
        path.cubicTo(524.24f, -28.14f, 327.75f, -28.51f, 257.06f, 58.4f);
        path.transform(matrix);
        ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);
        // Ids (3, 2, 0, 1) here set the same transparent, butt-capped, mitered stroke that (4, 3,
        // 1, 2) sets in the other renderers.
        configurePaints(3, 2, 0, 1);
        GroupEnd.close("#020202", fillPaint, canvas);
        configurePaints();
        canvas.restore();
    }
}
