/*
 * Draws one fixed vector figure, defined as cubic Bézier path data in a 512-unit square, scaled
 * uniformly and centered inside the measured area. drawIcon first computes the shared scale, then
 * sets up the two paints through applyPaintStyle, rebuilds iconPath, maps it through transform and
 * draws it either filled or stroked. drawOutline reuses drawIcon with the inherited outlineMode
 * flag raised. The scale, paints, path and matrix are static, so every instance and every call
 * shares and overwrites one set of drawing state. applyPaintStyle code 2 reads scale, so drawIcon
 * must set scale before it calls applyPaintStyle.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import app.icons.IconBase;

public final class PathIcon extends IconBase {

    /**
     * Factor from path units to pixels, rewritten at the start of each drawIcon call. Calling
     * applyPaintStyle with code 2 before any draw uses the value left behind, which is 0 before
     * the first draw.
     */
    public static float scale;

    /**
     * These objects are created once and reused for every draw, so each draw must reset them
     * before use, as drawIcon does.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * Rebuilt from empty on every drawIcon call, then mapped in place by transform.
     */
    public static final Path iconPath = new Path();
    /**
     * Holds only the uniform scale, and is applied to the path coordinates rather than to the
     * canvas.
     */
    public static final Matrix transform = new Matrix();

    // Resets both paints, then applies each code: 0 black fill, 1 miter join,
    // 2 scaled miter limit, 3 butt cap, 4 transparent stroke.
    public static void applyPaintStyle(Integer... att) {
        // Resetting fillPaint and copying it into strokePaint returns both paints to defaults.
        // This also drops any color, xfermode, stroke width, cap or join left by an earlier draw,
        // including the outline color and width.
        fillPaint.reset();
        strokePaint.set(fillPaint);
        fillPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);
        fillPaint.setDither(true);
        strokePaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes apply in the order given, and values outside 0 to 4 are ignored. Repeating a code
        // is harmless because each code sets a fixed value. With no codes, only antialiasing,
        // dithering and the fill and stroke styles are set.
        for (int style : att) {
            switch (style) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4F * scale);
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
    public final void drawIcon(
            Canvas canvas,
            float measuredWidth,
            float measuredHeight,
            float paddingLeft,
            float paddingTop,
            boolean colorBlending
    ) {
        // Example: a 1024 by 768 view gives sX 2 and sY 1.5.
        float sX = measuredWidth / 512F;
        float sY = measuredHeight / 512F;
        // The smaller factor keeps the aspect ratio and lets the 512 square fit both sides. In the
        // 1024 by 768 example, scale is 1.5 and the square becomes 768 by 768 pixels.
        scale = (sX < sY) ? sX : sY;

        applyPaintStyle();
        canvas.save();
        // Centers the scaled square on the longer axis. For 1024 by 768 the shift is paddingLeft +
        // (1024 - 768) / 2 = paddingLeft + 128 horizontally and paddingTop + 0 vertically. This
        // save is undone by the last restore.
        canvas.translate(
                paddingLeft + (measuredWidth - scale * 512F) / 2F,
                paddingTop + (measuredHeight - scale * 512F) / 2F
        );
        transform.reset();
        // Scaling the path instead of the canvas keeps stroke widths, including outlineWidth, from
        // being multiplied by scale.
        transform.setScale(scale, scale);

        // Isolates the 1.16 enlargement below; the restore just before the final paint reset pops
        // it.
        canvas.save();
        // These four settings match codes 4, 3, 1 and 2 of applyPaintStyle: transparent stroke,
        // butt cap, miter join and a 4 * scale miter limit.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4F);
        // Applies after the translation, so it enlarges about the centered square's top-left
        // corner. It multiplies both path geometry and stroke widths. For example, a path x of 100
        // at scale 1.5 becomes 150 after the transform and 174 pixels from that corner on screen.
        canvas.scale(1.16F, 1.16F);

        // Popped by the restore right after the draw calls.
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // Required because iconPath is static: without the reset, each draw would append another
        // copy of the figure.
        iconPath.reset();
        // The first subpath runs from here through the cubic segments and ends back on this same
        // point, so it encloses the outer shape without a close() call.
        iconPath.moveTo(434.57f, 164.07f);
        iconPath.cubicTo(431.74f, 163.40f, 428.11f, 162.80f, 423.94f, 162.11f);
        iconPath.cubicTo(415.50f, 160.72f, 405.00f, 158.99f, 396.89f, 155.98f);
        iconPath.cubicTo(390.40f, 153.57f, 387.49f, 151.05f, 387.49f, 149.62f);
        iconPath.cubicTo(387.49f, 146.26f, 385.78f, 143.13f, 382.96f, 141.30f);
        iconPath.cubicTo(380.14f, 139.48f, 376.58f, 139.20f, 373.51f, 140.57f);
        iconPath.cubicTo(369.08f, 142.56f, 364.63f, 143.60f, 360.64f, 143.61f);
        iconPath.cubicTo(351.95f, 143.61f, 348.91f, 138.70f, 347.38f, 135.01f);
        iconPath.cubicTo(345.43f, 130.32f, 340.26f, 127.85f, 335.39f, 129.30f);
        iconPath.cubicTo(327.97f, 131.49f, 320.00f, 136.02f, 312.29f, 140.40f);
        iconPath.cubicTo(304.32f, 144.93f, 294.40f, 150.57f, 289.29f, 150.57f);
        iconPath.cubicTo(288.77f, 150.57f, 288.50f, 150.50f, 288.46f, 150.48f);
        iconPath.cubicTo(288.46f, 150.47f, 288.33f, 150.39f, 288.12f, 150.09f);
        iconPath.cubicTo(285.04f, 145.68f, 286.54f, 137.83f, 289.25f, 125.39f);
        iconPath.cubicTo(290.19f, 121.08f, 291.26f, 116.18f, 292.13f, 111.01f);
        iconPath.cubicTo(292.57f, 108.37f, 291.93f, 105.67f, 290.36f, 103.51f);
        iconPath.cubicTo(288.78f, 101.35f, 286.40f, 99.92f, 283.76f, 99.54f);
        iconPath.cubicTo(275.14f, 98.29f, 269.23f, 95.24f, 266.21f, 90.47f);
        iconPath.cubicTo(261.14f, 82.46f, 264.53f, 71.11f, 264.55f, 71.06f);
        iconPath.cubicTo(265.65f, 67.62f, 264.80f, 63.84f, 262.32f, 61.21f);
        iconPath.cubicTo(259.84f, 58.58f, 256.12f, 57.51f, 252.62f, 58.41f);
        iconPath.cubicTo(252.05f, 58.56f, 251.51f, 58.63f, 251.03f, 58.63f);
        iconPath.cubicTo(242.73f, 58.63f, 233.67f, 33.90f, 231.12f, 11.78f);
        iconPath.cubicTo(230.55f, 6.77f, 226.31f, 2.99f, 221.26f, 2.98f);
        iconPath.cubicTo(221.26f, 2.98f, 221.26f, 2.98f, 221.26f, 2.98f);
        iconPath.cubicTo(216.21f, 2.98f, 211.97f, 6.77f, 211.39f, 11.78f);
        iconPath.cubicTo(208.84f, 33.89f, 199.78f, 58.63f, 191.48f, 58.63f);
        iconPath.cubicTo(191.00f, 58.63f, 190.46f, 58.56f, 189.89f, 58.41f);
        iconPath.cubicTo(186.39f, 57.51f, 182.68f, 58.58f, 180.20f, 61.21f);
        iconPath.cubicTo(177.72f, 63.84f, 176.86f, 67.62f, 177.97f, 71.06f);
        iconPath.cubicTo(178.00f, 71.17f, 181.30f, 82.48f, 176.35f, 90.39f);
        iconPath.cubicTo(173.35f, 95.21f, 167.42f, 98.29f, 158.76f, 99.54f);
        iconPath.cubicTo(156.11f, 99.92f, 153.73f, 101.35f, 152.16f, 103.51f);
        iconPath.cubicTo(150.58f, 105.67f, 149.95f, 108.37f, 150.39f, 111.01f);
        iconPath.cubicTo(151.26f, 116.18f, 152.32f, 121.08f, 153.26f, 125.39f);
        iconPath.cubicTo(155.97f, 137.83f, 157.47f, 145.68f, 154.39f, 150.09f);
        iconPath.cubicTo(154.21f, 150.34f, 154.09f, 150.46f, 154.06f, 150.47f);
        iconPath.cubicTo(154.01f, 150.50f, 153.74f, 150.57f, 153.22f, 150.57f);
        iconPath.cubicTo(148.11f, 150.57f, 138.19f, 144.93f, 130.22f, 140.40f);
        iconPath.cubicTo(122.51f, 136.02f, 114.55f, 131.49f, 107.12f, 129.29f);
        iconPath.cubicTo(102.25f, 127.85f, 97.08f, 130.32f, 95.14f, 135.01f);
        iconPath.cubicTo(93.60f, 138.7f, 90.56f, 143.6f, 81.88f, 143.6f);
        iconPath.cubicTo(77.89f, 143.6f, 73.44f, 142.55f, 69.00f, 140.57f);
        iconPath.cubicTo(65.93f, 139.20f, 62.38f, 139.47f, 59.55f, 141.30f);
        iconPath.cubicTo(56.73f, 143.13f, 55.03f, 146.26f, 55.02f, 149.62f);
        iconPath.cubicTo(55.02f, 151.05f, 52.11f, 153.57f, 45.63f, 155.98f);
        iconPath.cubicTo(37.51f, 158.99f, 27.01f, 160.72f, 18.57f, 162.11f);
        iconPath.cubicTo(14.21f, 162.83f, 10.45f, 163.45f, 7.56f, 164.15f);
        iconPath.cubicTo(2.59f, 165.37f, -0.64f, 170.17f, 0.11f, 175.24f);
        iconPath.cubicTo(0.85f, 180.30f, 5.32f, 183.97f, 10.43f, 183.71f);
        iconPath.cubicTo(10.75f, 183.70f, 11.11f, 183.69f, 11.50f, 183.69f);
        iconPath.cubicTo(25.03f, 183.69f, 42.22f, 189.26f, 43.89f, 193.08f);
        iconPath.cubicTo(43.86f, 193.27f, 43.72f, 193.78f, 43.29f, 194.55f);
        iconPath.cubicTo(41.57f, 197.61f, 41.6f, 201.35f, 43.36f, 204.39f);
        iconPath.cubicTo(45.12f, 207.42f, 48.35f, 209.30f, 51.86f, 209.33f);
        iconPath.cubicTo(62.17f, 209.43f, 65.36f, 211.75f, 65.65f, 212.36f);
        iconPath.cubicTo(66.63f, 214.44f, 63.32f, 221.98f, 59.23f, 227.01f);
        iconPath.cubicTo(56.98f, 229.74f, 56.36f, 233.47f, 57.59f, 236.78f);
        iconPath.cubicTo(58.83f, 240.10f, 61.74f, 242.51f, 65.23f, 243.11f);
        iconPath.cubicTo(77.76f, 245.25f, 91.55f, 250.65f, 93.84f, 254.24f);
        iconPath.cubicTo(93.24f, 255.49f, 89.91f, 260.59f, 73.16f, 268.71f);
        iconPath.cubicTo(70.55f, 269.97f, 68.63f, 272.31f, 67.89f, 275.10f);
        iconPath.cubicTo(67.15f, 277.90f, 67.67f, 280.88f, 69.31f, 283.27f);
        iconPath.cubicTo(74.73f, 291.15f, 56.11f, 307.55f, 47.17f, 315.43f);
        iconPath.cubicTo(43.80f, 318.39f, 40.90f, 320.95f, 38.80f, 323.19f);
        iconPath.cubicTo(35.35f, 326.87f, 35.21f, 332.54f, 38.45f, 336.38f);
        iconPath.cubicTo(41.70f, 340.23f, 47.31f, 341.04f, 51.51f, 338.27f);
        iconPath.cubicTo(55.91f, 335.36f, 69.74f, 329.94f, 80.49f, 329.94f);
        iconPath.cubicTo(90.06f, 329.94f, 90.68f, 333.78f, 91.08f, 336.31f);
        iconPath.cubicTo(91.59f, 339.52f, 93.64f, 342.27f, 96.56f, 343.69f);
        iconPath.cubicTo(99.48f, 345.10f, 102.91f, 345.00f, 105.74f, 343.41f);
        iconPath.cubicTo(113.28f, 339.18f, 118.06f, 338.30f, 120.75f, 338.30f);
        iconPath.cubicTo(129.59f, 338.30f, 130.72f, 350.89f, 130.82f, 352.27f);
        iconPath.cubicTo(130.97f, 355.04f, 132.29f, 357.62f, 134.43f, 359.38f);
        iconPath.cubicTo(136.58f, 361.14f, 139.37f, 361.93f, 142.12f, 361.54f);
        iconPath.cubicTo(167.43f, 357.96f, 182.16f, 343.76f, 194.00f, 332.36f);
        iconPath.cubicTo(203.44f, 323.27f, 209.66f, 317.63f, 217.63f, 316.33f);
        iconPath.cubicTo(217.38f, 317.99f, 217.13f, 319.65f, 216.85f, 321.30f);
        iconPath.cubicTo(214.06f, 338.24f, 209.52f, 354.77f, 203.31f, 370.77f);
        iconPath.cubicTo(197.75f, 384.08f, 191.12f, 396.93f, 182.01f, 408.18f);
        iconPath.cubicTo(175.63f, 416.08f, 167.96f, 425.92f, 177.99f, 435.08f);
        iconPath.cubicTo(199.97f, 455.16f, 216.43f, 401.71f, 220.14f, 388.87f);
        iconPath.cubicTo(226.75f, 366.02f, 229.73f, 341.49f, 229.11f, 317.49f);
        iconPath.cubicTo(235.23f, 319.82f, 240.80f, 324.93f, 248.51f, 332.36f);
        iconPath.cubicTo(260.35f, 343.76f, 275.09f, 357.96f, 300.40f, 361.54f);
        iconPath.cubicTo(300.86f, 361.60f, 301.32f, 361.64f, 301.79f, 361.64f);
        iconPath.cubicTo(304.07f, 361.64f, 306.29f, 360.85f, 308.08f, 359.39f);
        iconPath.cubicTo(310.23f, 357.62f, 311.54f, 355.04f, 311.70f, 352.27f);
        iconPath.cubicTo(311.70f, 352.13f, 312.60f, 338.30f, 321.77f, 338.30f);
        iconPath.cubicTo(324.45f, 338.30f, 329.24f, 339.19f, 336.78f, 343.41f);
        iconPath.cubicTo(339.61f, 345.00f, 343.03f, 345.10f, 345.96f, 343.69f);
        iconPath.cubicTo(348.88f, 342.27f, 350.92f, 339.52f, 351.44f, 336.32f);
        iconPath.cubicTo(351.84f, 333.78f, 352.45f, 329.94f, 362.02f, 329.94f);
        iconPath.cubicTo(372.77f, 329.94f, 386.6f, 335.36f, 391.01f, 338.27f);
        iconPath.cubicTo(395.21f, 341.05f, 400.82f, 340.24f, 404.06f, 336.39f);
        iconPath.cubicTo(407.31f, 332.54f, 407.16f, 326.87f, 403.72f, 323.20f);
        iconPath.cubicTo(401.62f, 320.96f, 398.71f, 318.40f, 395.35f, 315.44f);
        iconPath.cubicTo(386.41f, 307.56f, 367.79f, 291.15f, 373.21f, 283.27f);
        iconPath.cubicTo(374.85f, 280.88f, 375.36f, 277.90f, 374.62f, 275.11f);
        iconPath.cubicTo(373.88f, 272.31f, 371.96f, 269.97f, 369.36f, 268.71f);
        iconPath.cubicTo(352.61f, 260.59f, 349.28f, 255.49f, 348.68f, 254.24f);
        iconPath.cubicTo(350.96f, 250.66f, 364.75f, 245.26f, 377.28f, 243.12f);
        iconPath.cubicTo(380.77f, 242.52f, 383.69f, 240.12f, 384.92f, 236.80f);
        iconPath.cubicTo(386.16f, 233.48f, 385.54f, 229.75f, 383.29f, 227.01f);
        iconPath.cubicTo(379.25f, 222.12f, 375.89f, 214.45f, 376.86f, 212.37f);
        iconPath.cubicTo(377.15f, 211.75f, 380.34f, 209.43f, 390.66f, 209.34f);
        iconPath.cubicTo(394.17f, 209.31f, 397.40f, 207.42f, 399.16f, 204.39f);
        iconPath.cubicTo(400.92f, 201.36f, 400.95f, 197.62f, 399.23f, 194.56f);
        iconPath.cubicTo(398.80f, 193.78f, 398.65f, 193.28f, 398.63f, 193.08f);
        iconPath.cubicTo(400.29f, 189.26f, 417.49f, 183.69f, 431.01f, 183.69f);
        iconPath.cubicTo(431.40f, 183.69f, 431.76f, 183.70f, 432.08f, 183.72f);
        iconPath.cubicTo(432.30f, 183.73f, 432.51f, 183.73f, 432.72f, 183.73f);
        iconPath.cubicTo(438.15f, 183.67f, 442.53f, 179.25f, 442.53f, 173.80f);
        iconPath.cubicTo(442.53f, 168.99f, 439.11f, 164.98f, 434.57f, 164.07f);
        // Each moveTo starts a separate subpath drawn by the same drawPath call. Each of the five
        // subpaths that follow ends on its own starting point.
        iconPath.moveTo(149.64f, 282.85f);
        iconPath.cubicTo(129.59f, 289.42f, 110.06f, 298.09f, 89.83f, 304.04f);
        iconPath.cubicTo(117.85f, 271.31f, 173.49f, 251.84f, 215.91f, 260.86f);
        iconPath.cubicTo(194.18f, 269.11f, 171.73f, 275.60f, 149.64f, 282.85f);
        iconPath.moveTo(149.74f, 212.99f);
        iconPath.cubicTo(124.51f, 197.40f, 98.14f, 186.32f, 69.98f, 177.34f);
        iconPath.cubicTo(126.58f, 169.61f, 191.50f, 211.93f, 217.75f, 260.86f);
        iconPath.cubicTo(195.47f, 244.35f, 173.35f, 227.57f, 149.74f, 212.99f);
        iconPath.moveTo(212.94f, 166.62f);
        iconPath.cubicTo(212.22f, 130.79f, 212.82f, 94.08f, 218.86f, 58.67f);
        iconPath.cubicTo(225.73f, 92.91f, 227.14f, 128.31f, 227.87f, 163.13f);
        iconPath.cubicTo(228.15f, 197.97f, 227.80f, 233.39f, 221.88f, 267.81f);
        iconPath.cubicTo(215.19f, 234.66f, 213.62f, 200.34f, 212.94f, 166.62f);
        iconPath.moveTo(353.29f, 304.04f);
        iconPath.cubicTo(333.07f, 298.09f, 313.53f, 289.42f, 293.48f, 282.85f);
        iconPath.cubicTo(271.40f, 275.60f, 248.95f, 269.11f, 227.21f, 260.86f);
        iconPath.cubicTo(269.64f, 251.84f, 325.27f, 271.31f, 353.29f, 304.04f);
        iconPath.moveTo(295.03f, 211.62f);
        iconPath.cubicTo(270.39f, 226.09f, 247.69f, 243.87f, 224.77f, 260.86f);
        iconPath.cubicTo(251.02f, 211.92f, 315.93f, 169.61f, 372.54f, 177.34f);
        iconPath.cubicTo(345.14f, 186.07f, 319.79f, 196.87f, 295.03f, 211.62f);
        // Maps every point added so far by the scale, so it must come after the last segment;
        // anything appended later would stay in 512-unit coordinates.
        iconPath.transform(transform);
        // The inherited xfermode is attached to both paints. It stays only until the next
        // applyPaintStyle call, because Paint.reset clears it.
        if (colorBlending) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Outline mode draws only the stroke, using the inherited outlineColor and outlineWidth.
        // That width is in canvas units, so the 1.16 enlargement scales it but scale does not.
        // Otherwise the figure is filled and then stroked with the transparent stroke paint, so
        // the visible result comes from the fill alone.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(iconPath, strokePaint);
        } else {
            canvas.drawPath(iconPath, fillPaint);
            canvas.drawPath(iconPath, strokePaint);
        }
        // Pops the save made just before the path was built, leaving the translation and the 1.16
        // scale in effect.
        canvas.restore();
        // From here on, no drawing happens; the calls only reset paints and push and pop canvas
        // state. They leave the fill black and the stroke transparent with butt cap, miter join
        // and a 4 * scale limit, and they clear any xfermode and the outline color and width.
        applyPaintStyle(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();
        canvas.restore();

        applyPaintStyle(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        applyPaintStyle(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        applyPaintStyle(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        applyPaintStyle(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        applyPaintStyle(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        applyPaintStyle(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        applyPaintStyle(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        applyPaintStyle(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        applyPaintStyle(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        applyPaintStyle(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        applyPaintStyle(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        applyPaintStyle(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        applyPaintStyle(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        applyPaintStyle(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();

        applyPaintStyle(4, 3, 1, 2, 0);
        // Pops the 1.16 scale.
        canvas.restore();
        // Leaves both paints at defaults for whichever icon draws next with the shared paints.
        applyPaintStyle();
        // Pops the centering translation, so the canvas matrix and save count match what they were
        // on entry.
        canvas.restore();
    }

    @Override
    public final void drawOutline(
            Canvas canvas,
            float measuredWidth,
            float measuredHeight,
            float paddingLeft,
            float paddingTop
    ) {
        // Raising the flag makes drawIcon take the stroke-only branch, and blending is forced off
        // for the outline. The flag is lowered afterwards so that later drawIcon calls fill again.
        outlineMode = true;
        drawIcon(canvas, measuredWidth, measuredHeight, paddingLeft, paddingTop, false);
        outlineMode = false;
    }
}
