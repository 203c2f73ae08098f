/*
 * Draws a fixed two-shape vector icon onto a Canvas inside a 512 by 512 base box, scaled uniformly
 * to the available area. drawIcon sets the static scale, resets the shared paints via
 * configurePaints and positions the canvas. It lets IconScaleSetup prepare the shared matrix, then
 * builds, transforms and draws each shape in the one shared path. Paints, path, matrix and scale
 * are static, so all instances share them and each draw sets them up again before use. drawOutline
 * runs the same drawing with outlineMode on, stroking each shape in the outline color instead of
 * filling it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.datastore.preferences.protobuf.BoxLeftEdge;
import androidx.fragment.app.IconPaintSetup;
import com.applovin.impl.GroupEnd;
import com.google.firebase.sessions.BoxTranslation;
import com.google.firebase.sessions.IconScaleSetup;
import com.google.firebase.sessions.EmptyGroup;
import com.google.firebase.sessions.FilledShapeStart;

public final class PathIconRendererThree extends IconBase {
    // Shared paints, path and matrix
    public static final Paint fillPaint = new Paint();
    /**
     * Kept fully transparent in fill mode, so only the fill is visible; outline mode gives it
     * outlineColor and outlineWidth.
     */
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Assigned at the start of drawIcon; before any draw it is 0, so configurePaints id 2 would
     * then set a miter limit of 0.
     */
    public static float scale;

    /**
     * Resets fillPaint and restyles both paints, then applies ids in order: 0 black fill, 1 miter
     * join, 2 miter limit 4 × scale, 3 butt cap, 4 transparent stroke. Any other id does nothing.
     */
    public static void configurePaints(Integer... args) {
        // Because this clears fillPaint's xfermode, drawIcon sets the xfermode again before each
        // shape.
        fillPaint.reset();
        IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int id : args) {
            switch (id) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4f * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public final void drawIcon(Canvas canvas, float canvasWidth, float canvasHeight, float iconWidth, float iconHeight, boolean useXfermode) {
        // Scale calculations
        float baseWidth = 512f, baseHeight = 512f;
        float scaleX = canvasWidth / baseWidth;
        float scaleY = canvasHeight / baseHeight;
        // Picking the smaller ratio keeps proportions; e.g. a 1024 by 512 canvas gives 2 and 1, so
        // scale is 1.
        scale = (scaleX < scaleY) ? scaleX : scaleY;

        configurePaints();
        canvas.save();
        // Offsets the canvas from the canvas and icon sizes, the scaled box size 512 × scale and a
        // factor of 2.
        BoxTranslation.translate(canvasHeight, 512f * scale, 2f, iconHeight, canvas, BoxLeftEdge.of(canvasWidth, 512f * scale, 2f, iconWidth));
        matrix.reset();
        // The reset gives IconScaleSetup an identity matrix to start from; it receives scale, the
        // factor 10.24 and the canvas, and the later path transforms use whatever matrix it
        // leaves.
        IconScaleSetup.apply(scale, 10.24f, matrix, canvas);

        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4f * scale);
        // Shifts right by a hundredth of scale, e.g. 0.01 canvas units at scale 1.
        canvas.translate(scale * 0.01f, 0f);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // Clears the previous draw's segments; this first shape's final curve returns to its start
        // point (26.12, 14.49).
        path.reset();
        path.moveTo(26.12f, 14.49f);
        path.cubicTo(27.0f, 13.02f, 28.39f, 10.92f, 30.15f, 8.9f);
        path.lineTo(30.15f, 8.9f);
        path.cubicTo(31.64f, 7.19f, 34.55f, 5.0f, 34.55f, 5.0f);
        path.cubicTo(34.99f, 4.66f, 34.94f, 4.2f, 34.44f, 3.97f);
        path.lineTo(30.92f, 2.33f);
        path.cubicTo(30.42f, 2.09f, 29.75f, 2.26f, 29.42f, 2.7f);
        path.cubicTo(29.42f, 2.7f, 26.81f, 6.44f, 23.75f, 14.39f);
        path.cubicTo(14.27f, 10.11f, 5.26f, 16.11f, 5.26f, 26.56f);
        path.cubicTo(5.26f, 37.46f, 13.65f, 54.04f, 25.0f, 49.03f);
        path.cubicTo(36.95f, 54.21f, 44.75f, 37.47f, 44.75f, 26.56f);
        path.cubicTo(44.75f, 16.02f, 36.65f, 9.85f, 26.12f, 14.49f);
        // Maps the small path coordinates, roughly 0 to 45 across, through the matrix prepared
        // above.
        path.transform(matrix);
        // Set again here since configurePaints reset fillPaint before this shape; outline drawing
        // passes false.
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Outline mode draws only the stroke, in the inherited color and width; otherwise fill
        // first, then the transparent stroke.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Restores the transparent, butt, mitered stroke for the second shape. FilledShapeStart
        // gets black, the paints and the start point (24.0, 10.96), where the last curve also
        // ends.
        configurePaints(4, 3, 1, 2);
        FilledShapeStart.begin("#000000", fillPaint, canvas, path, 24.0f, 10.96f);
        path.cubicTo(24.55f, 10.91f, 25.03f, 10.42f, 25.07f, 9.88f);
        path.cubicTo(25.07f, 9.88f, 25.43f, 5.61f, 22.45f, 2.64f);
        path.cubicTo(19.47f, -0.34f, 15.21f, 0.01f, 15.21f, 0.01f);
        path.cubicTo(14.66f, 0.06f, 14.18f, 0.54f, 14.14f, 1.09f);
        path.cubicTo(14.14f, 1.09f, 13.78f, 5.36f, 16.75f, 8.34f);
        path.cubicTo(19.73f, 11.31f, 24.0f, 10.96f, 24.0f, 10.96f);
        path.transform(matrix);
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        // GroupEnd and then EmptyGroup each receive black, fillPaint and the canvas, with the
        // paints reconfigured before each call.
        GroupEnd.close("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2);
        EmptyGroup.draw("#000000", fillPaint, canvas);
        // The following save/restore pairs draw nothing; each step only reconfigures the paints,
        // including the black fill.
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        configurePaints();
        canvas.restore();
    }

    @Override
    public final void drawOutline(Canvas canvas, float canvasWidth, float canvasHeight, float iconWidth, float iconHeight) {
        // Outline mode holds only for this single call, and the xfermode is off for it.
        outlineMode = true;
        drawIcon(canvas, canvasWidth, canvasHeight, iconWidth, iconHeight, false);
        outlineMode = false;
    }
}
