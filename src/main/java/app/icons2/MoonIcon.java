/*
 * Draws a crescent with a five-tipped star in its hollow, as two paths drawn one after the other
 * and scaled uniformly into the target area. drawIcon computes the class-wide scale and hands it,
 * with the value 4.29 and the shared matrix, to IconScaleSetup.apply. It then builds each shape in
 * design units, transforms it to pixels and draws it filled, or stroked in outline mode.
 * applyPaintFlags resets the static paints between the shapes and once more at the end, and
 * drawOutline runs the same pass with outlineMode raised.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;

import app.icons.IconBase;
import com.google.firebase.sessions.BoxTranslation;
import com.google.firebase.sessions.IconScaleSetup;
import com.google.firebase.sessions.EmptyGroup;
import com.google.firebase.sessions.FilledShapeStart;
import androidx.datastore.preferences.protobuf.BoxLeftEdge;
import androidx.fragment.app.IconPaintSetup;

public final class MoonIcon extends IconBase {

    /**
     * Set from the target size on each drawIcon call and read by flag 2 for the miter limit of 4 *
     * scale.
     */
    public static float scale;

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();

    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Each call clears the fill, including any transfer mode set for masking, before the shared
     * paint setup runs again; each flag then sets a single property, and unknown numbers are
     * skipped.
     */
    public static void applyPaintFlags(Integer... flags) {
        Paint f = fillPaint;
        f.reset();
        Paint s = strokePaint;
        IconPaintSetup.apply(s, f, true, true);
        f.setStyle(Paint.Style.FILL);
        s.setStyle(Paint.Style.STROKE);

        for (Integer flag : flags) {
            switch (flag) {
                case 0: f.setColor(Color.parseColor("#000000")); break;
                case 1: s.setStrokeJoin(Paint.Join.MITER); break;
                case 2: s.setStrokeMiter(4f * scale); break;
                case 3: s.setStrokeCap(Paint.Cap.BUTT); break;
                case 4: s.setColor(Color.argb(0, 0, 0, 0)); break;
            }
        }
    }

    @Override
    public final void drawIcon(Canvas canvas, float scaledWidth, float scaledHeight, float offsetX, float offsetY, boolean isMasked) {
        // A 256 x 512 target gives scaleW 0.5 and scaleH 1, so scale is 0.5 and 512 * scale is
        // 256.
        float scaleW = scaledWidth / 512f;
        float scaleH = scaledHeight / 512f;
        // Uniform scale that fits the 512-unit design box into the target area
        scale = scaleW < scaleH ? scaleW : scaleH;

        applyPaintFlags();
        canvas.save();
        BoxTranslation.translate(scaledHeight, 512f * scale, 2f, offsetY, canvas, BoxLeftEdge.of(scaledWidth, 512f * scale, 2f, offsetX));

        Matrix m = matrix;
        m.reset();
        IconScaleSetup.apply(scale, 4.29f, m, canvas);
        Paint s = strokePaint;
        s.setColor(Color.argb(0, 0, 0, 0));
        s.setStrokeCap(Paint.Cap.BUTT);
        s.setStrokeJoin(Paint.Join.MITER);
        s.setStrokeMiter(scale * 4f);
        canvas.save();
        canvas.save();

        Paint f = fillPaint;
        f.setColor(Color.parseColor("#000000"));
        Path p = path;
        // Cleared first because the shared path still holds the points transformed in the previous
        // call.
        p.reset();
        // Star with tips at (64.18, 53.52), (84.51, 26.09), (119.24, 36.29), (119.34, 72) and
        // (84.51, 82.44); its inner corners lie between x 84 and 109.
        p.moveTo(64.18f, 53.52f);
        p.cubicTo(69.90f, 51.65f, 75.57f, 49.64f, 81.34f, 47.97f);
        p.cubicTo(83.80f, 47.27f, 84.66f, 46.19f, 84.57f, 43.62f);
        p.cubicTo(84.37f, 37.74f, 84.51f, 31.84f, 84.51f, 26.09f);
        p.cubicTo(86.17f, 25.42f, 86.40f, 26.63f, 86.91f, 27.27f);
        p.cubicTo(87.74f, 28.28f, 88.42f, 29.43f, 89.24f, 30.45f);
        p.cubicTo(92.37f, 34.3f, 94.19f, 40.62f, 98.43f, 41.73f);
        p.cubicTo(102.39f, 42.76f, 107.5f, 39.27f, 112.14f, 37.92f);
        p.cubicTo(114.22f, 37.31f, 116.2f, 36.16f, 119.24f, 36.29f);
        p.cubicTo(115.43f, 41.6f, 112.11f, 46.59f, 108.37f, 51.25f);
        p.cubicTo(106.57f, 53.5f, 106.82f, 54.93f, 108.43f, 57.01f);
        p.cubicTo(112.02f, 61.66f, 115.36f, 66.5f, 119.34f, 72f);
        p.cubicTo(113.71f, 71.2f, 109.41f, 69.27f, 104.98f, 67.86f);
        p.cubicTo(98.01f, 65.63f, 98.03f, 65.6f, 93.76f, 71.46f);
        p.cubicTo(91.01f, 75.23f, 88.22f, 78.97f, 84.51f, 82.44f);
        p.cubicTo(84.51f, 76.47f, 84.38f, 70.49f, 84.57f, 64.52f);
        p.cubicTo(84.64f, 61.96f, 83.8f, 60.86f, 81.32f, 60.15f);
        p.cubicTo(75.57f, 58.5f, 69.93f, 56.47f, 64.25f, 54.59f);
        p.cubicTo(64.23f, 54.24f, 64.2f, 53.88f, 64.18f, 53.52f);
        p.transform(m);

        // Read once and reused for both shapes; applied to the paints only when isMasked is true.
        PorterDuffXfermode x = xfermode;
        if (isMasked) {
            f.setXfermode(x);
            s.setXfermode(x);
        }

        if (outlineMode) {
            s.setColor(outlineColor);
            s.setStrokeWidth(outlineWidth);
            canvas.drawPath(p, s);
        } else {
            canvas.drawPath(p, f);
            canvas.drawPath(p, s);
        }

        canvas.restore();
        // Resets the fill after the star, so the crescent below sets the transfer mode again for
        // masked draws.
        applyPaintFlags(4, 3, 1, 2);
        // Crescent: the inner arc follows a circle of radius about 45.04 centred at (67.28,
        // 57.58), running from (67.28, 102.62) up to (67.28, 12.54). The outer arc follows a
        // circle of radius 50.66 centred at (50.66, 59.67), which touches x 0, and the filled area
        // lies between the two.
        FilledShapeStart.begin("#000000", f, canvas, p, 67.28f, 102.62f);
        p.cubicTo(42.41f, 102.62f, 22.25f, 82.46f, 22.25f, 57.58f);
        p.cubicTo(22.25f, 32.71f, 42.41f, 12.54f, 67.28f, 12.54f);
        p.cubicTo(67.99f, 12.54f, 68.69f, 12.56f, 69.39f, 12.6f);
        p.cubicTo(63.59f, 10.29f, 57.28f, 9.01f, 50.66f, 9.01f);
        p.cubicTo(22.68f, 9.01f, 0f, 31.69f, 0f, 59.67f);
        p.cubicTo(0f, 87.65f, 22.68f, 110.33f, 50.66f, 110.33f);
        p.cubicTo(61.78f, 110.33f, 72.05f, 106.74f, 80.41f, 100.67f);
        p.cubicTo(76.25f, 101.94f, 71.85f, 102.62f, 67.28f, 102.62f);
        p.transform(m);

        if (isMasked) {
            f.setXfermode(x);
            s.setXfermode(x);
        }

        // In outline mode only the crescent's edge is stroked, in the inherited colour and width.
        if (outlineMode) {
            s.setColor(outlineColor);
            s.setStrokeWidth(outlineWidth);
            canvas.drawPath(p, s);
        } else {
            canvas.drawPath(p, f);
            canvas.drawPath(p, s);
        }

        canvas.restore();
        applyPaintFlags(4, 3, 1, 2, 0);
        // From here on, each helper gets a fill reset by applyPaintFlags, with the stroke settings
        // reapplied.
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2);
        EmptyGroup.draw("#000000", f, canvas);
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
        // With no flags, the fill ends without colour or transfer mode, ready for the next draw's
        // setup.
        applyPaintFlags();
        canvas.restore();
    }

    /**
     * Runs one unmasked drawIcon pass with outlineMode raised, then lowers it again.
     */
    @Override
    public final void drawOutline(Canvas canvas, float scaledWidth, float scaledHeight, float offsetX, float offsetY) {
        outlineMode = true;
        drawIcon(canvas, scaledWidth, scaledHeight, offsetX, offsetY, false);
        outlineMode = false;
    }
}
