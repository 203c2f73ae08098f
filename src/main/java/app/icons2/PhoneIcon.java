/*
 * Draws a fixed vector icon of four filled shapes whose coordinates lie between about 0 and 32.
 * Two are closed outlines that each carry a small round contour, and two are larger curved
 * outlines; the second pair is the first pair turned half a turn about 16, 16. drawIcon fits a
 * 512-unit viewport into the given size. It builds each shape in the shared static path,
 * transforms it with the shared matrix and draws it with the static paints, resetting them through
 * applyPaintFlags between shapes. drawOutline reruns the drawing with the inherited outlineMode
 * set, so the shapes are stroked instead of filled.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.icons.IconBase;
import com.applovin.impl.GroupEnd;

public final class PhoneIcon extends IconBase {

    /**
     * Set by each drawIcon call; flag 2 below multiplies it by 4 for the miter limit, giving 0 if
     * no draw has run yet.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints, then applies each flag:
    // 0 = black fill, 1 = miter join, 2 = scaled miter limit, 3 = butt cap, 4 = transparent stroke.
    public static void applyPaintFlags(Integer... flags) {
        // Resetting fillPaint also removes any xfermode set in outline mode, so drawIcon reapplies
        // it before each shape.
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Order of flags is irrelevant and duplicates are harmless. A null element throws
        // NullPointerException when the switch unboxes it, and unlisted values are ignored.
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
        // Smaller ratio wins so the viewport fits both ways. For width 300 and height 600, the
        // ratios are 0.5859375 and about 1.17, so scaledSize is 300 and the miter limit is
        // 2.34375.
        scale = (width / 512f < height / 512f) ? width / 512f : height / 512f;
        applyPaintFlags();
        canvas.save();
        // Position the scaled 512-unit viewport inside the target area, then set up the path transform.
        float scaledSize = 512f * scale;
        // width travels with alpha and height with colorId; drawOutline fills those slots with its
        // offsets.
        com.google.firebase.sessions.BoxTranslation.translate(height, scaledSize, 2.0f, colorId, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(width, scaledSize, 2.0f, alpha));
        matrix.reset();
        com.google.firebase.sessions.IconScaleSetup.apply(scale, 16.0f, matrix, canvas);
        // Repeats flags 4, 3, 1 and 2 now that scale is current, giving a transparent stroke
        // unless outline mode sets outlineColor.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0f);

        // Three nested saves; later restores close them innermost first.
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));

        // Clears the static path; because transform rewrites points in place, leftovers from a
        // previous draw would otherwise be drawn again.
        path.reset();

        // First outline, closed by the final lineTo back to its start at 15.15, 14.71.
        path.moveTo(15.15f, 14.71f);
        path.cubicTo(15.15f, 14.71f, 15.31f, 15.03f, 15.45f, 15.06f);
        path.cubicTo(16.5f, 15.31f, 21.19f, 16.38f, 22.54f, 15.53f);
        path.cubicTo(23.26f, 15.06f, 20.62f, 12.8f, 20.62f, 12.8f);
        path.cubicTo(20.62f, 12.8f, 23.74f, 14.24f, 24.27f, 13.71f);
        path.cubicTo(26.19f, 10.61f, 21.23f, 5.5f, 19.96f, 4.3f);
        path.cubicTo(19.65f, 3.94f, 19.41f, 4.21f, 19.41f, 4.21f);
        path.lineTo(13.52f, 8.29f);
        path.lineTo(15.15f, 14.71f);

        // Small round contour of four arcs around 20.6, 9.85 with a radius of about 0.93, filled
        // together with the outline as part of the same path.
        path.moveTo(20.6f, 8.92f);
        path.cubicTo(21.11f, 8.92f, 21.53f, 9.34f, 21.53f, 9.85f);
        path.cubicTo(21.53f, 10.37f, 21.11f, 10.79f, 20.6f, 10.79f);
        path.cubicTo(20.08f, 10.79f, 19.66f, 10.37f, 19.66f, 9.85f);
        path.cubicTo(19.66f, 9.34f, 20.08f, 8.92f, 20.6f, 8.92f);

        // From here the path is in pixel coordinates.
        path.transform(matrix);

        // Must follow the last applyPaintFlags call, which would otherwise clear fillPaint's
        // xfermode.
        if (outline) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // Outline mode gives a single stroke in outlineColor at outlineWidth; otherwise the path
        // is filled, then stroked.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        canvas.restore();
        // Flag 0 is omitted, so fillPaint keeps its reset color. FilledShapeStart.begin gets the
        // color string and fillPaint, plus the start point 13.64, 14.44, where this contour also
        // ends.
        applyPaintFlags(4, 3, 1, 2);

        com.google.firebase.sessions.FilledShapeStart.begin("#000000", fillPaint, canvas, path, 13.64f, 14.44f);
        path.cubicTo(14.29f, 14.48f, 14.1f, 13.76f, 14.1f, 13.76f);
        path.lineTo(12.61f, 7.86f);
        path.lineTo(18.92f, 3.74f);
        path.cubicTo(18.92f, 3.74f, 19.34f, 3.46f, 18.94f, 3.21f);
        path.cubicTo(17.94f, 2.35f, 15.00f, -0.08f, 14.01f, 0.00f);
        path.cubicTo(12.81f, 0.10f, 13.10f, 3.26f, 12.23f, 3.07f);
        path.cubicTo(3.22f, 3.50f, 0.02f, 19.05f, 0.44f, 19.56f);
        path.cubicTo(0.86f, 20.07f, 1.20f, 20.43f, 1.97f, 19.85f);
        path.cubicTo(2.76f, 21.56f, 0.94f, 25.43f, 0.33f, 27.02f);
        path.cubicTo(0.17f, 27.49f, 0.57f, 27.37f, 0.85f, 27.13f);
        path.cubicTo(2.24f, 25.74f, 3.23f, 25.25f, 3.79f, 25.30f);
        path.cubicTo(4.34f, 25.36f, 5.63f, 25.84f, 6.38f, 26.26f);
        path.cubicTo(6.74f, 26.52f, 7.15f, 26.45f, 6.77f, 25.91f);
        path.cubicTo(0.95f, 13.65f, 10.90f, 14.16f, 13.64f, 14.44f);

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

        canvas.restore();
        // Flag 0 is included, so fillPaint is black for the next shape; ShapeStart.begin is passed
        // only the canvas, the path and a start point.
        applyPaintFlags(4, 3, 1, 2, 0);

        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 16.85f, 17.28f);
        // Each point is the first outline's point mapped to 32 - x, 32 - y; for example, 15.15,
        // 14.71 becomes 16.85, 17.28. Editing one outline without the other breaks this half-turn
        // symmetry.
        path.cubicTo(16.85f, 17.28f, 16.69f, 16.97f, 16.55f, 16.93f);
        path.cubicTo(15.50f, 16.68f, 10.81f, 15.62f, 9.46f, 16.46f);
        path.cubicTo(8.74f, 16.94f, 11.38f, 19.19f, 11.38f, 19.19f);
        path.cubicTo(11.38f, 19.19f, 8.26f, 17.76f, 7.74f, 18.28f);
        path.cubicTo(5.81f, 21.39f, 10.78f, 26.49f, 12.04f, 27.70f);
        path.cubicTo(12.36f, 28.05f, 12.59f, 27.79f, 12.59f, 27.79f);
        path.lineTo(18.48f, 23.70f);
        path.lineTo(16.85f, 17.28f);

        // Round contour at 11.40, 22.14, the mirror of the one at 20.6, 9.85, since 32 - 20.6 =
        // 11.4 and 32 - 9.85 = 22.15.
        path.moveTo(11.40f, 23.08f);
        path.cubicTo(10.89f, 23.08f, 10.47f, 22.66f, 10.47f, 22.14f);
        path.cubicTo(10.47f, 21.63f, 10.89f, 21.21f, 11.40f, 21.21f);
        path.cubicTo(11.92f, 21.21f, 12.34f, 21.63f, 12.34f, 22.14f);
        path.cubicTo(12.34f, 22.66f, 11.92f, 23.08f, 11.40f, 23.08f);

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

        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);

        // Mirrors the second shape in the same way; for example, its 13.64, 14.44 becomes 18.36,
        // 17.56 here.
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 31.15f, 4.87f);
        path.cubicTo(29.76f, 6.26f, 28.77f, 6.75f, 28.21f, 6.70f);
        path.cubicTo(27.65f, 6.64f, 26.37f, 6.15f, 25.62f, 5.74f);
        path.cubicTo(25.26f, 5.47f, 24.85f, 5.55f, 25.23f, 6.09f);
        path.cubicTo(31.05f, 18.35f, 21.10f, 17.84f, 18.36f, 17.56f);
        path.cubicTo(17.71f, 17.52f, 17.90f, 18.24f, 17.90f, 18.24f);
        path.lineTo(19.38f, 24.14f);
        path.lineTo(13.08f, 28.26f);
        path.cubicTo(13.08f, 28.26f, 12.66f, 28.54f, 13.06f, 28.79f);
        path.cubicTo(14.06f, 29.64f, 17.00f, 32.08f, 17.99f, 32.00f);
        path.cubicTo(19.19f, 31.90f, 18.90f, 28.73f, 19.77f, 28.93f);
        path.cubicTo(28.78f, 28.50f, 31.98f, 12.95f, 31.56f, 12.44f);
        path.cubicTo(31.14f, 11.93f, 30.80f, 11.57f, 30.02f, 12.15f);
        path.cubicTo(29.24f, 10.44f, 31.06f, 6.57f, 31.67f, 4.98f);
        path.cubicTo(31.83f, 4.5f, 31.43f, 4.63f, 31.15f, 4.87f);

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

        // Each restore pops the most recent unmatched save on the canvas stack, so these calls
        // must keep their order relative to the helpers that also receive the canvas.
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);

        canvas.restore();
        applyPaintFlags(4, 3, 1, 2);

        GroupEnd.close("#000000", fillPaint, canvas);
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
        // No flags here, so fillPaint ends reset and without black for the next user of the shared
        // paints.
        applyPaintFlags();

        // Last pop, matching the save taken right after scale was computed.
        canvas.restore();
    }

    @Override
    public final void drawOutline(Canvas canvas, float width, float height, float xOffset, float yOffset) {
        // outlineMode stays set for the whole drawIcon call because each shape checks it. Passing
        // false for outline keeps the xfermode off.
        outlineMode = true;
        drawIcon(canvas, width, height, xOffset, yOffset, false);
        outlineMode = false;
    }
}
