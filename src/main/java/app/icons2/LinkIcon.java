/*
 * Draws a glyph of four rounded lobes that meet at a common centre, scaled uniformly into the
 * target area, with each lobe built and drawn as its own path. drawIcon sets the class-wide scale
 * and passes scale, the value 11.59 and the shared matrix to IconScaleSetup.apply. Then, for each
 * lobe, it appends curves to the shared path, transforms them with the matrix and draws the lobe
 * filled, or stroked in outline mode. Between lobes applyPaintFlags resets the static paints, so
 * the transfer mode and colours are applied again for each lobe. drawOutline repeats the pass with
 * outlineMode raised.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;

import app.icons.IconBase;
import com.applovin.impl.GroupEnd;
import com.google.firebase.sessions.BoxTranslation;
import com.google.firebase.sessions.IconScaleSetup;
import com.google.firebase.sessions.EmptyGroup;
import com.google.firebase.sessions.FilledShapeStart;
import com.google.firebase.sessions.ShapeStart;
import androidx.datastore.preferences.protobuf.BoxLeftEdge;
import androidx.fragment.app.IconPaintSetup;

public final class LinkIcon extends IconBase {

    /**
     * Written by every drawIcon call before any flag 2 reads it for the miter limit; shared by all
     * LinkIcon instances.
     */
    public static float scale;

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();

    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * A null flag throws NullPointerException when the switch unboxes it, and numbers other than 0
     * to 4 pass through untouched. Flag 0 restores the black fill that the reset removed.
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
        // A 600 x 300 target gives scaleW 1.171875 and scaleH 0.5859375; the smaller value wins,
        // so 512 * scale is 300.
        float scaleW = scaledWidth / 512f;
        float scaleH = scaledHeight / 512f;
        // Uniform scale that fits the 512-unit design box into the target area
        scale = scaleW < scaleH ? scaleW : scaleH;

        applyPaintFlags();
        canvas.save();
        BoxTranslation.translate(scaledHeight, 512f * scale, 2f, offsetY, canvas, BoxLeftEdge.of(scaledWidth, 512f * scale, 2f, offsetX));

        Matrix m = matrix;
        m.reset();
        IconScaleSetup.apply(scale, 11.59f, m, canvas);
        Paint s = strokePaint;
        s.setColor(Color.argb(0, 0, 0, 0));
        s.setStrokeCap(Paint.Cap.BUTT);
        s.setStrokeJoin(Paint.Join.MITER);
        s.setStrokeMiter(scale * 4f);
        // Shifts the drawing right by 0.01 * scale canvas units, which is 0.015 at scale 1.5.
        canvas.translate(0.01f * scale, 0f);
        canvas.save();
        canvas.save();
        canvas.save();

        Paint f = fillPaint;
        f.setColor(Color.parseColor("#000000"));
        Path p = path;
        // The static path still holds the previous call's transformed points, so it is cleared
        // before the first lobe.
        p.reset();
        // Top lobe, symmetric about x 22.08: two rounded humps meet at a notch at (22.08, 1.98)
        // and narrow to a point near (22.08, 20.7) just above the centre.
        p.moveTo(21.23f, 20.38f);
        p.cubicTo(21.7f, 20.84f, 22.46f, 20.84f, 22.93f, 20.38f);
        p.cubicTo(25.26f, 18.06f, 31.58f, 11.77f, 31.71f, 11.64f);
        p.cubicTo(34.37f, 8.98f, 34.37f, 4.66f, 31.71f, 2f);
        p.cubicTo(29.05f, -0.66f, 24.75f, -0.67f, 22.08f, 1.98f);
        p.cubicTo(19.42f, -0.67f, 15.12f, -0.66f, 12.46f, 2f);
        p.cubicTo(9.80f, 4.66f, 9.80f, 8.98f, 12.46f, 11.64f);
        p.cubicTo(12.59f, 11.77f, 18.91f, 18.06f, 21.23f, 20.38f);
        p.transform(m);

        // The transfer mode is read once and reused for every lobe; it reaches the paints only for
        // masked draws.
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
        // applyPaintFlags resets the fill, which clears its colour and transfer mode, so each
        // later lobe sets the mode again before it is drawn.
        applyPaintFlags(4, 3, 1, 2);
        // Bottom lobe: the top lobe mirrored across y 22.08, so 20.38 becomes 23.79 and the notch
        // moves to (22.08, 42.19).
        FilledShapeStart.begin("#000000", f, canvas, p, 22.93f, 23.79f);
        p.cubicTo(22.46f, 23.32f, 21.7f, 23.32f, 21.23f, 23.79f);
        p.cubicTo(18.91f, 26.11f, 12.59f, 32.40f, 12.46f, 32.52f);
        p.cubicTo(9.80f, 35.19f, 9.80f, 39.5f, 12.46f, 42.17f);
        p.cubicTo(15.12f, 44.82f, 19.42f, 44.83f, 22.08f, 42.19f);
        p.cubicTo(24.75f, 44.83f, 29.05f, 44.83f, 31.71f, 42.17f);
        p.cubicTo(34.37f, 39.51f, 34.37f, 35.19f, 31.71f, 32.52f);
        p.cubicTo(31.58f, 32.40f, 25.26f, 26.11f, 22.93f, 23.79f);
        p.transform(m);

        if (isMasked) {
            f.setXfermode(x);
            s.setXfermode(x);
        }

        // Outline mode draws only the stroke in the inherited colour and width; the normal branch
        // fills the lobe, then draws the zero-alpha stroke.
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
        // Right lobe: the bottom lobe with x and y swapped, with its notch at (42.19, 22.08).
        ShapeStart.begin(canvas, p, 42.17f, 12.46f);
        p.cubicTo(39.51f, 9.8f, 35.19f, 9.8f, 32.52f, 12.46f);
        p.cubicTo(32.39f, 12.59f, 26.10f, 18.91f, 23.79f, 21.23f);
        p.cubicTo(23.32f, 21.7f, 23.32f, 22.46f, 23.79f, 22.93f);
        p.cubicTo(26.10f, 25.26f, 32.39f, 31.58f, 32.52f, 31.71f);
        p.cubicTo(35.18f, 34.37f, 39.50f, 34.37f, 42.17f, 31.71f);
        p.cubicTo(44.82f, 29.05f, 44.83f, 24.75f, 42.19f, 22.08f);
        p.cubicTo(44.83f, 19.42f, 44.83f, 15.12f, 42.17f, 12.46f);
        p.transform(m);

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
        applyPaintFlags(4, 3, 1, 2, 0);
        // Left lobe: the top lobe with x and y swapped, with its notch at (1.98, 22.08); some
        // control points reach x -0.66, just left of the design box origin.
        ShapeStart.begin(canvas, p, 20.38f, 22.93f);
        p.cubicTo(20.84f, 22.46f, 20.84f, 21.7f, 20.38f, 21.23f);
        p.cubicTo(18.06f, 18.91f, 11.77f, 12.59f, 11.64f, 12.46f);
        p.cubicTo(8.98f, 9.8f, 4.66f, 9.80f, 2f, 12.46f);
        p.cubicTo(-0.66f, 15.12f, -0.66f, 19.42f, 1.98f, 22.08f);
        p.cubicTo(-0.66f, 24.75f, -0.66f, 29.05f, 2f, 31.71f);
        p.cubicTo(4.66f, 34.37f, 8.98f, 34.37f, 11.64f, 31.71f);
        p.cubicTo(11.77f, 31.58f, 18.06f, 25.26f, 20.38f, 22.93f);
        p.transform(m);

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
        applyPaintFlags(4, 3, 1, 2, 0);
        // Each helper call below gets a fill freshly reset by applyPaintFlags, with the stroke
        // settings reapplied.
        canvas.restore();
        applyPaintFlags(4, 3, 1, 2);
        GroupEnd.close("#000000", f, canvas);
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
        // With no flags, the fill ends with no lobe colour or transfer mode, so neither carries
        // into the next draw.
        applyPaintFlags();
        canvas.restore();
    }

    /**
     * Outline pass: isMasked is forced false, and outlineMode is raised only around this one
     * drawIcon call.
     */
    @Override
    public final void drawOutline(Canvas canvas, float scaledWidth, float scaledHeight, float offsetX, float offsetY) {
        outlineMode = true;
        drawIcon(canvas, scaledWidth, scaledHeight, offsetX, offsetY, false);
        outlineMode = false;
    }
}
