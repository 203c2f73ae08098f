/*
 * Draws a filled flame-shaped icon from a 512-unit square art space, scaled to fit the target box.
 * drawIcon chooses a scale, offsets the canvas and traces one closed outline into the shared
 * static path, scaled by the shared matrix. It then either fills and strokes the outline or, in
 * outline mode, strokes it alone with the inherited outline color and width. After the shape it
 * calls applyPaintStyles repeatedly around GroupEnd, EmptyGroup and save/restore pairs.
 * drawOutline wraps drawIcon with outlineMode set, so both use the same geometry.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;

public final class FlameIcon extends IconBase {

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static float scale;
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Reset both paints and apply the styles selected by the given flags
     */
    public static void applyPaintStyles(Integer... flags) {
        // Only fillPaint is reset here; the stroke paint is passed with it to
        // IconPaintSetup.apply, and the setStyle calls just after override whatever style that
        // call leaves.
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        
        // Flag numbering is local to this class: 0 sets a black fill and 4 a fully transparent
        // stroke, with join, miter limit and cap in between. Unknown values fall through the
        // switch untouched.
        for (int flag : flags) {
            switch (flag) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(scale * 4f);
                    break;
                case 3: 
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4: 
                    strokePaint.setColor(Color.argb(0,0,0,0));
                    break;
            }
        }
    }

    /**
     * Draw the icon centered in the given bounds with specified padding
     */
    @Override
    public final void drawIcon(Canvas canvas, float w, float h, float padX, float padY, boolean useXfermode) {
        // Both sides are divided by 512, so comparing w and h directly picks the same ratio:
        // w=300, h=200 gives scale 200/512 = 0.390625.
        if (w < h) {
            scale = w / 512f;
        } else {
            scale = h / 512f;
        }

        applyPaintStyles();
        canvas.save();
        
        // Vertical placement takes the scale, the 512 art height, h, 2 and padY. The horizontal
        // offset from Centering.offset, built from the matching width values, is passed in as the
        // last argument.
        androidx.appcompat.widget.ScaledBoxTranslation.translate(scale, 512.0f, h, 2.0f, padY, canvas,
                layout.Centering.offset(scale, 512.0f, w, 2.0f, padX));
        
        matrix.reset();
        matrix.preScale(scale, scale);
        canvas.save();
        
        // Set before drawing so both paints composite with the inherited xfermode; a later
        // applyPaintStyles resets fillPaint and drops it again.
        if (useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        strokePaint.setColor(Color.argb(0,0,0,0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        // The miter limit grows with scale: at scale 0.5 it is 2.
        strokePaint.setStrokeMiter(scale * 4f);
        // Enlarges on top of the matrix scale: the outline reaches about 382 units down, and 382 ×
        // 1.34 ≈ 512, so the flame fills the box height while its width of about 370 units becomes
        // about 496.
        canvas.scale(1.34f, 1.34f);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        
        path.reset();
        path.moveTo(347.17f, 286.09f);
        path.cubicTo(347.17f, 286.09f, 363.4f, 281.58f, 362.32f, 274.24f);
        path.cubicTo(355.22f, 278.58f, 338.6f, 264.42f, 338.6f, 264.42f);
        path.cubicTo(338.6f, 264.42f, 346.77f, 250.23f, 346.23f, 232.78f);
        path.cubicTo(345.68f, 215.34f, 343.91f, 198.57f, 343.91f, 198.57f);
        path.cubicTo(343.91f, 198.57f, 353.88f, 210.15f, 366.51f, 198.91f);
        path.cubicTo(341.6f, 186.7f, 343.1f, 170.19f, 345.84f, 159.54f);
        path.cubicTo(348.56f, 148.91f, 359.36f, 99.78f, 318.15f, 61.96f);
        path.cubicTo(291.06f, 38.43f, 276.02f, 59.5f, 276.02f, 59.5f);
        path.cubicTo(276.02f, 59.5f, 272.04f, 52.65f, 267.03f, 52.94f);
        path.cubicTo(262.02f, 53.26f, 258.45f, 58.68f, 258.45f, 58.68f);
        path.cubicTo(258.45f, 58.68f, 255.59f, 49.98f, 251.08f, 51.22f);
        path.cubicTo(246.59f, 52.44f, 245.36f, 56.63f, 245.36f, 56.63f);
        path.cubicTo(245.36f, 56.63f, 240.44f, 30.45f, 185.65f, 7.43f);
        path.cubicTo(130.82f, -15.59f, 58.84f, 21.05f, 43.71f, 34.13f);
        path.cubicTo(28.57f, 47.22f, 22.85f, 51.32f, 27.75f, 66.86f);
        path.cubicTo(29.48f, 72.31f, 32.3f, 74.29f, 35.33f, 74.64f);
        path.cubicTo(23.95f, 99.92f, 30.0f, 130.91f, 34.41f, 142.26f);
        path.cubicTo(34.63f, 143.12f, 34.76f, 144.05f, 34.95f, 144.97f);
        path.cubicTo(31.72f, 145.46f, 27.11f, 145.06f, 23.38f, 139.79f);
        path.cubicTo(21.77f, 147.59f, 30.23f, 149.05f, 35.53f, 149.25f);
        path.cubicTo(35.95f, 154.5f, 35.25f, 160.11f, 31.7f, 165.44f);
        path.cubicTo(23.9f, 177.15f, 15.17f, 182.52f, 12.36f, 190.37f);
        path.cubicTo(8.36f, 201.34f, 29.41f, 203.25f, 29.41f, 203.25f);
        path.lineTo(29.46f, 207.42f);
        path.cubicTo(29.46f, 207.42f, 22.72f, 213.96f, 24.15f, 219.08f);
        path.cubicTo(26.06f, 225.89f, 39.62f, 223.47f, 39.62f, 223.47f);
        path.cubicTo(39.62f, 223.47f, 26.6f, 228.27f, 27.2f, 234.62f);
        path.cubicTo(27.82f, 240.96f, 33.26f, 243.71f, 33.26f, 243.71f);
        path.cubicTo(33.26f, 243.71f, 20.66f, 268.49f, 39.21f, 273.96f);
        path.cubicTo(57.75f, 279.4f, 95.38f, 256.77f, 100.28f, 283.22f);
        path.cubicTo(105.02f, 301.46f, 126.14f, 346.26f, 118.82f, 354.67f);
        path.cubicTo(111.5f, 363.05f, 100.28f, 375.92f, 100.28f, 375.92f);
        path.lineTo(292.78f, 381.92f);
        path.cubicTo(292.78f, 381.92f, 233.33f, 305.02f, 227.34f, 296.31f);
        path.cubicTo(224.14f, 291.66f, 231.17f, 287.78f, 241.72f, 281.56f);
        path.cubicTo(245.44f, 300.41f, 256.15f, 340.27f, 282.14f, 356.85f);
        path.cubicTo(316.77f, 378.94f, 334.76f, 359.29f, 333.68f, 351.54f);
        path.cubicTo(315.13f, 363.13f, 311.19f, 340.89f, 311.19f, 340.89f);
        path.cubicTo(311.19f, 340.89f, 342.12f, 350.58f, 343.09f, 331.49f);
        path.cubicTo(317.86f, 339.68f, 312.0f, 292.64f, 312.0f, 292.64f);
        path.cubicTo(312.0f, 292.64f, 360.94f, 343.5f, 370.07f, 290.19f);
        path.cubicTo(354.13f, 308.06f, 347.17f, 286.09f, 347.17f, 286.09f);

        path.transform(matrix);
        // In outline mode the fill pass is skipped and the stroke paint takes the outline color
        // and width. Otherwise the shape is filled, then stroked with the transparent stroke set
        // above.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        // Pops the save made just before the fill color was set; no canvas transform happened
        // after it.
        canvas.restore();
        
        // The same flags as the stroke settings above: transparent stroke, butt cap, miter join
        // and scale-based miter limit. Adding 0 from the later calls on also sets the fill to
        // black.
        applyPaintStyles(4, 3, 1, 2);
        GroupEnd.close("#000000", fillPaint, canvas);
        applyPaintStyles(4, 3, 1, 2);
        com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);
        // Each save/restore pair below leaves the save stack depth unchanged, and the paints are
        // re-set before each.
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.restore();
        
        // Clears the flag-specific settings so a later call starts from a freshly reset fill
        // paint.
        applyPaintStyles(); // Reset both paints

        canvas.restore();
    }

    /**
     * Draw an outline version of the icon
     */
    @Override
    public final void drawOutline(Canvas canvas, float w, float h, float padX, float padY) {
        // drawIcon reads outlineMode while drawing; it is cleared afterwards so ordinary drawIcon
        // calls fill again. Xfermode is always off for outlines.
        outlineMode = true;
        drawIcon(canvas, w, h, padX, padY, false);
        outlineMode = false;
    }
}
