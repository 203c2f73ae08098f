/*
 * Draws a flat-topped hexagon icon into a square box fitted to the given width and height, with
 * the same outline-or-fill flow as the other shapes. Here the matrix is prepared by
 * IconScaleSetup.apply rather than a plain setScale, and the flag numbers in configurePaint map to
 * different settings.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.OutlineStart;

public final class HexagonShape extends IconBase {
    public static final Paint fillPaint = new Paint(), strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    /**
     * Read by configurePaint for the miter limit, so the flag-1 value depends on the latest
     * drawIcon.
     */
    public static float scale;

    // Resets both paints, then applies each style flag in turn
    public static void configurePaint(Integer... flags) {
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Here 0 is the miter join, 1 the miter limit 4 × scale, 2 the butt cap and 3 the
        // transparent stroke; no flag sets the fill colour, so (3, 2, 0, 1) below only restyles
        // the stroke.
        for (int flag : flags) {
            switch (flag) {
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
            }
        }
    }

    @Override
    public final void drawOutline(Canvas canvas, float width, float height, float x, float y) {
        outlineMode = true;
        drawIcon(canvas, width, height, x, y, false);
        outlineMode = false;
    }

    @Override
    public final void drawIcon(Canvas canvas, float width, float height, float x, float y, boolean applyXfermode) {
        float scaleX = width / 512f;
        float scaleY = height / 512f;
        // For width 1024 and height 512 the ratios are 2 and 1, so scale is 1 and the design is
        // drawn 512 pixels square.
        scale = scaleX < scaleY ? scaleX : scaleY;
        configurePaint();
        canvas.save();
        float scaledSize = scale * 512f;
        com.google.firebase.sessions.BoxTranslation.translate(height, scaledSize, 2f, y, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(width, scaledSize, 2f, x));
        matrix.reset();
        // IconScaleSetup.apply receives scale, 2.77f, the matrix and the canvas, and
        // path.transform below uses the matrix it leaves.
        com.google.firebase.sessions.IconScaleSetup.apply(scale, 2.77f, matrix, canvas);
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Hexagon shape
        canvas.save();
        // The lineTo steps continue from (46.19, 12.38), the last pair given to
        // OutlineStart.begin, and return to (0, 92.38), its first pair, before close; the hexagon
        // spans 184.75 wide by 160 tall.
        OutlineStart.begin(path, 0f, 92.38f, 46.19f, 12.38f);
        path.lineTo(138.57f, 12.38f);
        path.lineTo(184.75f, 92.38f);
        path.lineTo(138.57f, 172.38f);
        path.lineTo(46.19f, 172.38f);
        path.lineTo(0f, 92.38f);
        path.close();
        path.transform(matrix);
        if (applyXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // In outline mode only the stroke is drawn, in the inherited colour and width.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // These pairs push and pop a canvas state with nothing drawn between, so only the paint
        // resets take effect.
        configurePaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        configurePaint(3, 2, 0, 1);
        canvas.restore();
        // Ends with baseline paints before the final restore.
        configurePaint();
        canvas.restore();
    }
}
