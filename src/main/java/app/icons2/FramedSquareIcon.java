/*
 * Draws a fixed vector icon into a canvas. The first shape is a cross-shaped contour; the second
 * is a rounded square from 0 to 297 units with a wider cross-shaped contour inside it. Both shapes
 * are mapped through one shared matrix. drawIcon fits a 512-unit viewport into the given width and
 * height, draws each shape with the static paints, and resets those paints between steps through
 * applyPaintFlags. drawOutline reruns the same drawing with the inherited outlineMode set, so each
 * shape is stroked in outlineColor at outlineWidth instead of filled. The scale, paints, path and
 * matrix are static, so every instance shares them.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.icons.IconBase;
import com.applovin.impl.GroupEnd;
import com.applovin.impl.OutlineStart;

public final class FramedSquareIcon extends IconBase {
    /**
     * Units-to-pixels factor from the most recent drawIcon call. Flag 2 of applyPaintFlags reads
     * it, so before any draw it is 0 and the miter limit set from it would be 0.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints, then applies each flag:
    // 0 = black fill, 1 = miter join, 2 = scaled miter limit, 3 = butt cap, 4 = transparent stroke.
    public static void applyPaintFlags(Integer... flags) {
        // Paint.reset also clears any xfermode the outline branch put on fillPaint, which is why
        // drawIcon sets the xfermode again before every shape.
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Flags are independent settings, so their order does not matter and a repeated flag just
        // sets the same value again. The switch unboxes each Integer, so a null element throws
        // NullPointerException, and unknown values hit the empty default.
        for (var flag : flags)
            switch (flag) {
                case 0 -> fillPaint.setColor(Color.parseColor("#000000"));
                case 1 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
                case 2 -> strokePaint.setStrokeMiter(scale * 4.0f);
                case 3 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
                case 4 -> strokePaint.setColor(Color.argb(0, 0, 0, 0));
                default -> { }
            }
    }

    @Override
    public final void drawIcon(Canvas canvas, float width, float height, float alpha, float colorId, boolean outline) {
        // Takes the smaller ratio so the whole 512-unit square fits. For width 1024 and height 768
        // the ratios are 2.0 and 1.5, so scale is 1.5, scaledSize is 768 and the miter limit below
        // is 6.0.
        scale = (width / 512f < height / 512f) ? width / 512f : height / 512f;
        // Starts from a reset fillPaint so no color or xfermode from an earlier draw carries into
        // this one.
        applyPaintFlags();
        // Outermost save, matched by the last restore in this method.
        canvas.save();
        // Position the scaled 512-unit viewport inside the target area, then set up the path transform.
        float scaledSize = 512f * scale;
        // alpha is passed with width to BoxLeftEdge.of, and colorId with height to
        // BoxTranslation.translate; drawOutline passes its x and y offsets in these two slots.
        com.google.firebase.sessions.BoxTranslation.translate(height, scaledSize, 2.0f, colorId, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(width, scaledSize, 2.0f, alpha));
        matrix.reset();
        com.google.firebase.sessions.IconScaleSetup.apply(scale, 1.72f, matrix, canvas);
        // Same stroke settings as flags 4, 3, 1 and 2, applied now that scale is known; the stroke
        // is fully transparent until outline mode replaces its color.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0f);

        // Three nested saves; each later restore pops the most recent unmatched save, so the
        // restores must keep their order.
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));

        // The contour ends at 242.16, 110.92, the first pair handed to OutlineStart.begin. Its
        // arms run from about 44.4 to 252.6 with bars from 110.9 to 186.1, both centred on 148.5,
        // half of the frame's 297.
        OutlineStart.begin(path, 242.16f, 110.92f, 186.06f, 110.93f);
        path.lineTo(186.07f, 54.81f);
        path.cubicTo(186.07f, 52.03f, 184.97f, 49.37f, 183.01f, 47.41f);
        path.cubicTo(181.05f, 45.45f, 178.38f, 44.35f, 175.61f, 44.35f);
        path.lineTo(121.42f, 44.36f);
        path.cubicTo(115.64f, 44.36f, 110.96f, 49.04f, 110.96f, 54.81f);
        path.lineTo(110.95f, 110.94f);
        path.lineTo(54.85f, 110.95f);
        path.cubicTo(49.07f, 110.95f, 44.39f, 115.63f, 44.39f, 121.4f);
        path.lineTo(44.38f, 175.62f);
        path.cubicTo(44.38f, 178.39f, 45.48f, 181.05f, 47.45f, 183.01f);
        path.cubicTo(49.41f, 184.98f, 52.07f, 186.08f, 54.84f, 186.08f);
        path.lineTo(110.94f, 186.07f);
        path.lineTo(110.93f, 242.19f);
        path.cubicTo(110.93f, 244.96f, 112.04f, 247.63f, 114.0f, 249.59f);
        path.cubicTo(115.96f, 251.55f, 118.62f, 252.65f, 121.39f, 252.65f);
        path.cubicTo(121.39f, 252.65f, 121.39f, 252.65f, 121.39f, 252.65f);
        path.lineTo(175.59f, 252.64f);
        path.cubicTo(181.36f, 252.64f, 186.04f, 247.96f, 186.04f, 242.18f);
        path.lineTo(186.05f, 186.06f);
        path.lineTo(242.16f, 186.05f);
        path.cubicTo(247.93f, 186.05f, 252.61f, 181.37f, 252.61f, 175.59f);
        path.lineTo(252.62f, 121.38f);
        path.cubicTo(252.62f, 118.61f, 251.52f, 115.95f, 249.55f, 113.98f);
        path.cubicTo(247.59f, 112.02f, 244.93f, 110.92f, 242.16f, 110.92f);

        // transform rewrites the points in place, so from here on the path holds pixel
        // coordinates.
        path.transform(matrix);

        // Set just before drawing because the next applyPaintFlags call resets fillPaint and drops
        // the xfermode.
        if (outline) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // Outline mode strokes only; the normal branch fills and then strokes the same path.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();
        // Flag 0 is left out, so fillPaint keeps its reset color; GroupEnd.close receives the
        // color string and the paint itself.
        applyPaintFlags(4, 3, 1, 2);

        GroupEnd.close("#000000", fillPaint, canvas);
        applyPaintFlags(4, 3, 1, 2);

        // Black is set here because the flag call above omitted flag 0.
        fillPaint.setColor(Color.parseColor("#000000"));

        canvas.save();
        canvas.save();
        // Clears the cross's already-transformed points; without it the frame would be appended to
        // them and both would be transformed again.
        path.reset();

        // Outer contour: a square from 0 to 297 whose corners are rounded by about 33.47 units.
        path.moveTo(263.54f, 0.00f);
        path.lineTo(33.47f, 0.00f);
        path.cubicTo(15.01f, 0.00f, 0.00f, 15.01f, 0.00f, 33.47f);
        path.lineTo(0.00f, 263.53f);
        path.cubicTo(0.00f, 281.99f, 15.01f, 297.00f, 33.47f, 297.00f);
        path.lineTo(263.53f, 297f);
        path.cubicTo(281.99f, 297f, 297.00f, 281.99f, 297f, 263.54f);
        path.lineTo(297f, 33.47f);
        path.cubicTo(297.00f, 15.01f, 281.99f, 0.00f, 263.54f, 0.00f);

        // Inner contour: a wider cross whose arms reach 29.7 to 267.3 and whose bars span about
        // 96.3 to 200.7, again centred on 148.5. It belongs to the same path, so one draw covers
        // both contours.
        path.moveTo(267.25f, 175.60f);
        path.cubicTo(267.25f, 189.43f, 255.99f, 200.69f, 242.16f, 200.69f);
        path.lineTo(200.69f, 200.70f);
        path.lineTo(200.68f, 242.19f);
        path.cubicTo(200.68f, 256.02f, 189.42f, 267.28f, 175.59f, 267.28f);
        path.lineTo(121.39f, 267.29f);
        path.cubicTo(114.68f, 267.29f, 108.38f, 264.68f, 103.64f, 259.94f);
        path.cubicTo(98.90f, 255.20f, 96.29f, 248.90f, 96.29f, 242.19f);
        path.lineTo(96.30f, 200.72f);
        path.lineTo(54.84f, 200.72f);
        path.cubicTo(48.14f, 200.72f, 41.84f, 198.11f, 37.09f, 193.37f);
        path.cubicTo(32.35f, 188.63f, 29.74f, 182.33f, 29.74f, 175.62f);
        path.lineTo(29.75f, 121.40f);
        path.cubicTo(29.75f, 107.57f, 41.01f, 96.31f, 54.85f, 96.31f);
        path.lineTo(96.31f, 96.30f);
        path.lineTo(96.32f, 54.81f);
        path.cubicTo(96.32f, 40.98f, 107.58f, 29.72f, 121.42f, 29.72f);
        path.lineTo(175.61f, 29.71f);
        path.cubicTo(175.61f, 29.71f, 175.61f, 29.71f, 175.61f, 29.71f);
        path.cubicTo(182.31f, 29.71f, 188.62f, 32.32f, 193.36f, 37.06f);
        path.cubicTo(198.10f, 41.80f, 200.71f, 48.10f, 200.71f, 54.81f);
        path.lineTo(200.70f, 96.29f);
        path.lineTo(242.16f, 96.28f);
        path.cubicTo(248.86f, 96.28f, 255.17f, 98.89f, 259.91f, 103.64f);
        path.cubicTo(264.65f, 108.38f, 267.26f, 114.68f, 267.26f, 121.38f);
        path.lineTo(267.25f, 175.60f);

        path.transform(matrix);

        if (outline) {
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

        // These three restores pop the two saves taken just before the frame, then one of the
        // three nested saves from the top.
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.restore();
        applyPaintFlags(4, 3, 1, 2);

        com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);
        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.save();
        canvas.restore();

        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.restore();
        // Ending with no flags leaves fillPaint reset, without the black color, for whatever next
        // uses the shared paints.
        applyPaintFlags();

        // Pops the outermost save, returning the canvas matrix and clip to their state on entry.
        canvas.restore();
    }

    @Override
    public final void drawOutline(Canvas canvas, float width, float height, float xOffset, float yOffset) {
        // Every shape's draw branch inside drawIcon reads outlineMode, so it stays set for the
        // whole call. outline is false, so no xfermode is applied in this pass.
        outlineMode = true;
        drawIcon(canvas, width, height, xOffset, yOffset, false);
        outlineMode = false;
    }
}
