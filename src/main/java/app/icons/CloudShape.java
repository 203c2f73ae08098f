/*
 * Draws one vector icon into a square box fitted to the given width and height. drawIcon takes a
 * uniform scale from the smaller side over 512 and passes the box sizes to the translation
 * helpers. It then builds the figure in a shared Path scaled by a shared Matrix, and draws it
 * filled or, in outline mode, as a stroke only. drawOutline wraps drawIcon with the inherited
 * outlineMode flag. configurePaint rebuilds the two shared paints from numbered flags, reading the
 * scale set by the latest drawIcon.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;

public final class CloudShape extends IconBase {
    /**
     * Static, so every instance shares one set of paints, path and matrix, and each drawIcon call
     * overwrites them.
     */
    public static final Paint fillPaint = new Paint(), strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    /**
     * Stays 0 until the first drawIcon, so a configurePaint call with flag 2 before any draw sets
     * a miter limit of 0.
     */
    public static float scale;

    // Resets both paints, then applies each style flag in turn
    public static void configurePaint(Integer... flags) {
        // Paint.reset clears every earlier fillPaint setting, including an xfermode left by a
        // previous draw.
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Flags apply in the order given and unknown values do nothing; (4, 3, 1, 2, 0) gives a
        // transparent stroke with butt caps, miter joins and a miter limit of 4 × scale, then a
        // black fill.
        for (int flag : flags) {
            switch (flag) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4 * scale);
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
    public final void drawOutline(Canvas canvas, float width, float height, float x, float y) {
        // The flag must be set before drawIcon runs, since drawIcon reads it to pick the
        // stroke-only branch; passing false keeps the xfermode off.
        outlineMode = true;
        drawIcon(canvas, width, height, x, y, false);
        outlineMode = false;
    }

    @Override
    public final void drawIcon(Canvas canvas, float width, float height, float x, float y, boolean applyXfermode) {
        // Worked case: width 300 and height 200 give scaleX 0.586 and scaleY 0.391, so scale is
        // 0.391 and the 512-unit design becomes a 200-pixel square.
        float scaleX = width / 512f;
        float scaleY = height / 512f;
        scale = scaleX < scaleY ? scaleX : scaleY;
        configurePaint();
        canvas.save();
        float scaledSize = scale * 512f;
        // BoxLeftEdge.of gets width, scaledSize, 2f and x, and its result goes to
        // BoxTranslation.translate as the last argument beside height, scaledSize, 2f and y.
        com.google.firebase.sessions.BoxTranslation.translate(height, scaledSize, 2f, y, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(width, scaledSize, 2f, x));
        matrix.reset();
        // The matrix scales the path itself, and canvas.scale(0.87) below shrinks it again at draw
        // time: at scale 0.5 the lowest point, y 590.07, becomes 295.035 in the path and about
        // 256.7 on the canvas.
        matrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.scale(0.87f, 0.87f);
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // The shared path is reset before each build; its first sub-path ends back at its start
        // (537.8, 174.69), and each later moveTo begins one of three smaller sub-paths.
        path.reset();
        path.moveTo(537.8f, 174.69f);
        path.cubicTo(537.8f, 129.92f, 503.83f, 93.09f, 460.25f, 88.57f);
        path.cubicTo(448.02f, 55.59f, 416.37f, 32.03f, 379.12f, 32.03f);
        path.cubicTo(362.82f, 32.03f, 347.62f, 36.62f, 334.61f, 44.46f);
        path.cubicTo(319.81f, 17.95f, 291.51f, 0f, 258.99f, 0f);
        path.cubicTo(215.87f, 0f, 180.21f, 31.56f, 173.6f, 72.81f);
        path.cubicTo(170.08f, 72.38f, 166.52f, 72.08f, 162.89f, 72.08f);
        path.cubicTo(115.07f, 72.08f, 76.29f, 110.85f, 76.29f, 158.68f);
        path.cubicTo(76.29f, 161.02f, 76.46f, 163.32f, 76.64f, 165.61f);
        path.cubicTo(52.39f, 180.96f, 36.25f, 207.95f, 36.25f, 238.77f);
        path.cubicTo(36.25f, 266.01f, 48.86f, 290.28f, 68.52f, 306.15f);
        path.cubicTo(68.44f, 307.71f, 68.29f, 309.26f, 68.29f, 310.84f);
        path.cubicTo(68.29f, 358.66f, 107.05f, 397.44f, 154.88f, 397.44f);
        path.cubicTo(169.22f, 397.44f, 182.7f, 393.9f, 194.61f, 387.74f);
        path.cubicTo(211.1f, 399.59f, 234.72f, 414.41f, 246.16f, 411.46f);
        path.cubicTo(246.16f, 411.46f, 250.41f, 477.36f, 249.49f, 494.1f);
        path.cubicTo(247.74f, 525.94f, 238.19f, 561.39f, 231.47f, 590.07f);
        path.lineTo(335.59f, 590.07f);
        path.cubicTo(335.59f, 590.07f, 320.24f, 526.12f, 319.57f, 504.77f);
        path.cubicTo(318.9f, 483.41f, 326.24f, 444.09f, 326.24f, 444.09f);
        path.lineTo(362.36f, 406.73f);
        path.cubicTo(376.26f, 416.24f, 393.06f, 421.64f, 411.17f, 421.64f);
        path.cubicTo(455.94f, 421.64f, 492.77f, 387.58f, 497.29f, 344f);
        path.cubicTo(530.27f, 331.77f, 553.82f, 300.03f, 553.82f, 262.79f);
        path.cubicTo(553.82f, 240.79f, 545.56f, 220.79f, 532.06f, 205.51f);
        path.cubicTo(535.71f, 195.93f, 537.8f, 185.56f, 537.8f, 174.69f);
        path.moveTo(214.61f, 373.44f);
        path.cubicTo(221.55f, 366.82f, 227.38f, 359.07f, 231.82f, 350.48f);
        path.lineTo(248.82f, 386.1f);
        path.cubicTo(248.82f, 386.1f, 239.57f, 390.18f, 214.61f, 373.44f);
        path.moveTo(278.18f, 395.44f);
        path.cubicTo(269.38f, 397.03f, 254.4f, 369.94f, 243.77f, 347.92f);
        path.cubicTo(255.56f, 353.94f, 268.87f, 357.4f, 283.02f, 357.4f);
        path.cubicTo(286.66f, 357.4f, 290.22f, 357.1f, 293.74f, 356.66f);
        path.cubicTo(291.01f, 374.29f, 286.19f, 393.98f, 278.18f, 395.44f);
        path.moveTo(315.56f, 412.77f);
        path.cubicTo(295.21f, 418.43f, 307.4f, 376.27f, 313.23f, 351.87f);
        path.cubicTo(317.45f, 350.3f, 321.53f, 348.46f, 325.41f, 346.27f);
        path.cubicTo(327.75f, 364.05f, 335.48f, 380.1f, 346.93f, 392.79f);
        path.cubicTo(337.01f, 401.6f, 325.59f, 409.99f, 315.56f, 412.77f);
        path.transform(matrix);
        if (applyXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Outline mode strokes only, with the inherited outline colour and width; otherwise the
        // fill is drawn first and the transparent stroke over it.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Before each group helper the paints are rebuilt, and the helper receives the colour
        // string, fillPaint and the canvas.
        configurePaint(4, 3, 1, 2);
        GroupEnd.close("#000000", fillPaint, canvas);
        configurePaint(4, 3, 1, 2);
        com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);
        // Each save followed at once by restore pushes and pops a canvas state with nothing drawn,
        // so these pairs change no matrix or clip and only reapply paint flags.
        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaint(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaint(4, 3, 1, 2, 0);
        canvas.restore();
        // The flag-free call leaves both paints at their baseline styles for whatever draws next.
        configurePaint();
        canvas.restore();
    }
}
