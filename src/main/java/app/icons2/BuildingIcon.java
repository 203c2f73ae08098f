/*
 * Draws a cross-shaped glyph, designed in a 512-unit box, onto a Canvas at a uniform scale that
 * fits the target width and height. drawIcon sets the class-wide scale and configures the two
 * static paints. It builds the outline in the shared path, maps it to pixels with the shared
 * matrix, and draws it filled, or stroked when drawOutline raises the inherited outlineMode flag.
 * Every static field is shared by all instances and is reconfigured on each call.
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
import com.applovin.impl.OutlineStart;
import com.google.firebase.sessions.BoxTranslation;
import com.google.firebase.sessions.EmptyGroup;
import androidx.datastore.preferences.protobuf.BoxLeftEdge;
import androidx.fragment.app.IconPaintSetup;

public final class BuildingIcon extends IconBase {

    /**
     * Pixels per design unit from the latest drawIcon call; flag 2 of applyPaintFlags reads it, so
     * it must be set before that flag is used.
     */
    public static float scale;

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();

    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Resets the fill paint, hands both paints to IconPaintSetup.apply and fixes their styles,
     * then applies each flag: 0 gives a black fill, 1 a miter join, 2 a miter limit of 4 * scale,
     * 3 a butt cap and 4 a transparent stroke. Each flag sets a separate property, so their order
     * does not matter; other numbers are ignored, and a null element throws NullPointerException
     * when the switch unboxes it.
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
        // For a 1024 x 768 target, scaleW is 2 and scaleH is 1.5, so scale is 1.5 and 512 * scale,
        // the fitted size passed to the positioning helpers, is 768.
        float scaleW = scaledWidth / 512f;
        float scaleH = scaledHeight / 512f;
        // Uniform scale that fits the 512-unit design box into the target area
        scale = scaleW < scaleH ? scaleW : scaleH;

        applyPaintFlags();
        canvas.save();
        BoxTranslation.translate(scaledHeight, 512f * scale, 2f, offsetY, canvas, BoxLeftEdge.of(scaledWidth, 512f * scale, 2f, offsetX));

        Matrix m = matrix;
        m.reset();
        m.setScale(scale, scale);
        canvas.save();
        Paint s = strokePaint;
        s.setColor(Color.argb(0, 0, 0, 0));
        s.setStrokeCap(Paint.Cap.BUTT);
        s.setStrokeJoin(Paint.Join.MITER);
        s.setStrokeMiter(scale * 4f);
        // Adds a 9% enlargement on top of the matrix scale: at scale 1.5, x 290.52 becomes 435.78
        // in the path and about 475 canvas units after this call.
        canvas.scale(1.09f, 1.09f);
        canvas.save();
        canvas.save();

        Paint f = fillPaint;
        f.setColor(Color.parseColor("#000000"));
        Path p = path;
        // The outline is a cross: a bar from x 177.94 to 290.52 spanning y 0 to 468.45, and a
        // crossbar from x 47.14 to 421.31 spanning y 99.02 to 211.6, with an extra point 30 units
        // before each square corner.
        OutlineStart.begin(p, 290.52f, 0f, 260.52f, 0f);
        p.lineTo(207.94f, 0f);
        p.lineTo(177.94f, 0f);
        p.lineTo(177.94f, 30f);
        p.lineTo(177.94f, 99.02f);
        p.lineTo(77.14f, 99.02f);
        p.lineTo(47.14f, 99.02f);
        p.lineTo(47.14f, 129.02f);
        p.lineTo(47.14f, 181.6f);
        p.lineTo(47.14f, 211.6f);
        p.lineTo(77.14f, 211.6f);
        p.lineTo(177.94f, 211.6f);
        p.lineTo(177.94f, 438.45f);
        p.lineTo(177.94f, 468.45f);
        p.lineTo(207.94f, 468.45f);
        p.lineTo(260.52f, 468.45f);
        p.lineTo(290.52f, 468.45f);
        p.lineTo(290.52f, 438.45f);
        p.lineTo(290.52f, 211.6f);
        p.lineTo(391.31f, 211.6f);
        p.lineTo(421.31f, 211.6f);
        p.lineTo(421.31f, 181.6f);
        p.lineTo(421.31f, 129.02f);
        p.lineTo(421.31f, 99.02f);
        p.lineTo(391.31f, 99.02f);
        p.lineTo(290.52f, 99.02f);
        p.lineTo(290.52f, 30f);
        p.lineTo(290.52f, 0f);
        p.lineTo(290.52f, 0f);
        // transform rewrites the stored points, so from here on the path is in pixels rather than
        // design units.
        p.transform(m);

        if (isMasked) {
            PorterDuffXfermode x = xfermode;
            f.setXfermode(x);
            s.setXfermode(x);
        }

        // Outline mode strokes the path in the inherited colour and width and skips the fill;
        // otherwise the zero-alpha stroke is drawn after the fill.
        if (outlineMode) {
            s.setColor(outlineColor);
            s.setStrokeWidth(outlineWidth);
            canvas.drawPath(p, s);
        } else {
            canvas.drawPath(p, f);
            canvas.drawPath(p, s);
        }

        canvas.restore();
        // Each helper below gets a freshly reset fill paint, with the standard stroke settings
        // reapplied.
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
        applyPaintFlags();
        canvas.restore();
    }

    /**
     * Raises outline mode for a single unmasked drawIcon pass, then lowers it so later drawIcon
     * calls fill again.
     */
    @Override
    public final void drawOutline(Canvas canvas, float scaledWidth, float scaledHeight, float offsetX, float offsetY) {
        outlineMode = true;
        drawIcon(canvas, scaledWidth, scaledHeight, offsetX, offsetY, false);
        outlineMode = false;
    }
}
