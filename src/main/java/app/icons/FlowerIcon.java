/*
 * Draws a four-petal flower with a curved stem, either filled or as outlines only. drawIcon fits
 * the 477 by 477 drawing into the box with one scale, centres it through two helpers, then builds
 * each shape in unscaled units in the shared path and maps it to pixels with the matrix. After
 * each shape is drawn, the canvas is popped and the paints are reset, and the xfermode is applied
 * again when shift is set. drawOutline switches the inherited outlineMode flag on around a
 * drawIcon call, so every shape is stroked with outlineColor and outlineWidth instead of filled.
 * Paints, path, matrix and scale are static and shared by all instances.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class FlowerIcon extends IconBase {
    /**
     * Uniform scale for the latest call; the miter limit in setupPaint is 4 times it, so it must
     * be assigned before setupPaint runs with flag 1.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    // Resets both paints; each flag then restores one default stroke setting
    public static void setupPaint(Integer... flags) {
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Flags run in the order passed, so 3, 2, 0, 1 restores color, cap, join and miter in that
        // order; other values are ignored.
        for (Integer flag : flags) {
            switch (flag) {
                // Reset stroke join
                case 0:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;

                // Reset stroke miter
                case 1:
                    strokePaint.setStrokeMiter(4 * scale);
                    break;

                // Reset stroke line cap
                case 2:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;

                // Reset stroke color
                case 3:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
            }
        }
    }

    @Override
    public final void drawIcon(Canvas canvas, float width, float height, float xShift, float yShift, boolean shift) {
        // Scale to fit the given bounds
        final int unscaledWidth = 477;
        final int unscaledHeight = 477;
        final float scaleX = width / unscaledWidth;
        final float scaleY = height / unscaledHeight;
        // The drawing is square, so the tighter side decides: a 300 by 200 box gives about 0.629
        // and 0.419, scale is about 0.419, and the flower is about 200 pixels square, centred
        // horizontally.
        scale = scaleX < scaleY ? scaleX : scaleY;
        setupPaint();

        // Center the icon within the given bounds
        canvas.save();
        androidx.appcompat.widget.ScaledBoxTranslation.translate(scale, unscaledHeight, height, 2.0F, yShift, canvas, layout.Centering.offset(scale, unscaledWidth, width, 2.0F, xShift));

        // Paths are scaled through the matrix
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();

        if (shift) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Default stroke settings
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);

        canvas.scale(1, 1);
        // These saves are unwound by the restores after each shape and at the end of the method.
        canvas.save();
        canvas.save();
        canvas.save();

        // First petal
        path.reset();
        path.moveTo(238.42f, 165.79f);
        path.cubicTo(238.42f, 165.79f, 292.54f, 81.19f, 256.83f, 22.75f);
        path.cubicTo(243.15f, 0.36f, 213.90f, -6.71f, 191.50f, 6.98f);
        path.cubicTo(175.46f, 16.78f, 167.28f, 34.58f, 168.97f, 52.12f);
        path.cubicTo(154.14f, 42.61f, 134.57f, 41.76f, 118.52f, 51.56f);
        path.cubicTo(96.13f, 65.25f, 89.06f, 94.49f, 102.75f, 116.89f);
        path.cubicTo(138.45f, 175.33f, 238.42f, 165.79f, 238.42f, 165.79f);
        // Maps the petal from drawing units to pixels; each later shape repeats this after it is
        // built, because the path is reused.
        path.transform(matrix);
        // In outline mode only the stroke is drawn, with color and width set again for each shape,
        // so resets between shapes cannot carry a stale outline. Otherwise the fill is drawn first
        // and the stroke over it.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        }
        else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Called after the restore so the next petal starts from default stroke settings; this
        // also clears the fill xfermode through fillPaint.reset().
        setupPaint(3, 2, 0, 1);
        // The xfermode is set again because the reset just above dropped it from fillPaint;
        // without this, only the first petal would use it when shift is true.
        if (shift) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // Second petal
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 260.80f, 202.42f);
        path.cubicTo(260.80f, 202.42f, 206.69f, 287.02f, 242.39f, 345.46f);
        path.cubicTo(256.07f, 367.86f, 285.32f, 374.92f, 307.72f, 361.24f);
        path.cubicTo(323.77f, 351.43f, 331.94f, 333.64f, 330.25f, 316.10f);
        path.cubicTo(345.09f, 325.61f, 364.65f, 326.45f, 380.70f, 316.65f);
        path.cubicTo(403.09f, 302.97f, 410.16f, 273.72f, 396.48f, 251.33f);
        path.cubicTo(360.77f, 192.88f, 260.80f, 202.42f, 260.80f, 202.42f);
        path.transform(matrix);
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        }
        else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        if (shift) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // Third petal
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 426.74f, 126.00f);
        path.cubicTo(416.94f, 109.95f, 399.14f, 101.78f, 381.60f, 103.47f);
        path.cubicTo(391.11f, 88.63f, 391.96f, 69.07f, 382.16f, 53.02f);
        path.cubicTo(368.47f, 30.62f, 339.23f, 23.56f, 316.83f, 37.24f);
        path.cubicTo(258.39f, 72.95f, 267.93f, 172.92f, 267.93f, 172.92f);
        path.cubicTo(267.93f, 172.92f, 352.53f, 227.03f, 410.97f, 191.33f);
        path.cubicTo(433.36f, 177.65f, 440.43f, 148.40f, 426.74f, 126.00f);
        path.transform(matrix);
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        }
        else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        if (shift) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // Fourth petal
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 117.62f, 264.75f);
        path.cubicTo(108.11f, 279.58f, 107.26f, 299.15f, 117.07f, 315.19f);
        path.cubicTo(130.75f, 337.59f, 160.00f, 344.65f, 182.39f, 330.97f);
        path.cubicTo(240.84f, 295.27f, 231.30f, 195.30f, 231.30f, 195.30f);
        path.cubicTo(231.30f, 195.30f, 146.70f, 141.18f, 88.26f, 176.89f);
        path.cubicTo(65.86f, 190.57f,  58.80f, 219.82f,  72.48f, 242.21f);
        path.cubicTo(82.29f, 258.26f, 100.08f, 266.44f, 117.62f, 264.75f);
        path.transform(matrix);
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        }
        else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        if (shift) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // Stem
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 216.70f, 316.86f);
        path.cubicTo(216.05f, 318.31f, 215.38f, 319.94f, 214.56f, 321.67f);
        path.cubicTo(213.71f, 323.38f, 212.86f, 325.25f, 211.79f, 327.18f);
        path.cubicTo(209.76f, 331.07f, 207.22f, 335.32f, 204.19f, 339.74f);
        path.cubicTo(201.17f, 344.17f, 197.65f, 348.76f, 193.65f, 353.34f);
        path.cubicTo(189.65f, 357.92f, 185.17f, 362.49f, 180.29f, 366.93f);
        path.cubicTo(175.41f, 371.37f, 170.13f, 375.67f, 164.57f, 379.77f);
        path.cubicTo(159.01f, 383.85f, 153.16f, 387.72f, 147.17f, 391.35f);
        path.cubicTo(135.20f, 398.60f, 122.62f, 404.82f, 110.57f, 409.97f);
        path.cubicTo(98.52f, 415.12f, 86.98f, 419.21f, 77.03f, 422.33f);
        path.cubicTo(67.07f, 425.46f, 58.70f, 427.63f, 52.91f, 428.98f);
        path.cubicTo(50.02f, 429.66f, 47.78f, 430.13f, 46.30f, 430.42f);
        path.cubicTo(45.59f, 430.55f, 45.05f, 430.66f, 44.68f, 430.72f);
        path.cubicTo(44.49f, 430.76f, 44.43f, 430.76f, 44.38f, 430.76f);
        path.cubicTo(44.33f, 430.77f, 44.23f, 430.79f, 44.24f, 430.78f);
        // This straight segment is the only line in the stem and forms its flat bottom end, about
        // 49 units long.
        path.lineTo(58.44f, 477.96f);
        path.cubicTo(58.44f, 477.96f, 58.73f, 477.85f, 59.28f, 477.63f);
        path.cubicTo(59.76f, 477.43f, 60.46f, 477.13f, 61.39f, 476.74f);
        path.cubicTo(63.16f, 475.97f, 65.67f, 474.85f, 68.79f, 473.38f);
        path.cubicTo(75.03f, 470.43f, 83.71f, 466.08f, 93.79f, 460.37f);
        path.cubicTo(103.87f, 454.67f, 115.36f, 447.61f, 127.13f, 439.29f);
        path.cubicTo(138.91f, 430.99f, 150.98f, 421.42f, 162.16f, 410.89f);
        path.cubicTo(167.75f, 405.63f, 173.13f, 400.15f, 178.14f, 394.51f);
        path.cubicTo(183.15f, 388.86f, 187.79f, 383.07f, 191.97f, 377.25f);
        path.cubicTo(196.15f, 371.43f, 199.85f, 365.58f, 203.02f, 359.87f);
        path.cubicTo(206.20f, 354.17f, 208.84f, 348.60f, 210.98f, 343.37f);
        path.cubicTo(213.13f, 338.14f, 214.79f, 333.25f, 216.01f, 328.87f);
        path.cubicTo(216.67f, 326.70f, 217.13f, 324.61f, 217.61f, 322.72f);
        path.cubicTo(218.06f, 320.81f, 218.39f, 319.04f, 218.72f, 317.47f);
        path.cubicTo(219.29f, 314.27f, 219.69f, 311.78f, 219.88f, 310.06f);
        path.cubicTo(220.09f, 308.35f, 220.21f, 307.44f, 220.21f, 307.44f);
        path.cubicTo(220.21f, 307.44f, 219.90f, 308.31f, 219.34f, 309.94f);
        path.cubicTo(218.81f, 311.56f, 217.89f, 313.91f, 216.70f, 316.86f);
        // Like the petals, the stem is only scaled here, after all of its segments are added.
        path.transform(matrix);
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        }
        else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // The stem is the last shape, so from here on the code only pops canvas state and resets
        // paints; no more paths are drawn.
        setupPaint(3, 2, 0, 1);
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.save();
        canvas.restore();
        setupPaint(3, 2, 0, 1);
        canvas.restore();
        // Without flags, only the base paint setup runs, which leaves the shared paints ready for
        // the next icon.
        setupPaint();
        canvas.restore();
    }

    @Override
    public final void drawOutline(Canvas canvas, float width, float height, float xShift, float yShift) {
        // drawIcon reads this flag at every shape. Passing shift as false skips all the xfermode
        // branches, and clearing the flag afterwards returns later calls to filled drawing.
        outlineMode = true;
        drawIcon(canvas, width, height, xShift, yShift, false);
        outlineMode = false;
    }
}
