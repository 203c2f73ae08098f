/*
 * Draws one filled shape, scaled to fit and centred in a target box. The shape is a closed outer
 * contour of cubic corners joined by straight edges, plus three straight-edged subpaths added to
 * the same path. drawIcon fits a 512 by 512 design box with one uniform scale, shrinks the canvas
 * a little more, and builds the path in design units before scaling it through the matrix. It then
 * draws the path, either filled and stroked or, when called through drawOutline, stroked only. The
 * paints, path, matrix and scale are static and are reset at the start and end of each draw.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;
import com.applovin.impl.OutlineStart;
import com.google.firebase.sessions.EmptyGroup;

public final class BadgeIcon extends IconBase {

    /**
     * Both paints, the path and the matrix are static, so every instance and every draw call
     * reuses the same objects; each draw resets them rather than relying on earlier state.
     */
    public final static Paint fillPaint = new Paint();
    public final static Paint strokePaint = new Paint(); // outline (stroke)

    public final static Path path = new Path();
    public final static Matrix matrix = new Matrix();

    /**
     * Uniform scale from design units to pixels for the current draw. resetPaints reads it for key
     * 2, so it must be set before that key is used.
     */
    public static float scale;

    /**
     * Returns both paints to defaults, then copies the blank fill paint into the stroke paint
     * before only the stroke gets anti-aliasing, dithering and STROKE style. Each key applies one
     * setting: 0 black fill, 1 miter join, 2 miter limit of 4 times scale, 3 butt cap, 4 fully
     * transparent stroke. Unknown keys are skipped, and with no keys only the reset happens. Each
     * key sets a different property, so their order does not matter.
     */
    public static void resetPaints(Integer... paintKeys) {
        fillPaint.reset();
        strokePaint.reset();
        strokePaint.set(fillPaint);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for (int key : paintKeys) {
            switch (key) {
                case 0 -> fillPaint.setColor(Color.parseColor("#000000"));
                case 1 -> strokePaint.setStrokeJoin(Paint.Join.MITER);
                case 2 -> strokePaint.setStrokeMiter(4f * scale);
                case 3 -> strokePaint.setStrokeCap(Paint.Cap.BUTT);
                case 4 -> strokePaint.setColor(Color.argb(0, 0, 0, 0));
            }
        }
    }

    @Override
    public void drawOutline(Canvas canvas, float width, float height, float paddingLeft, float paddingTop) {
        // drawIcon reads outlineMode to choose stroke-only drawing. Clipping is forced off for
        // this pass, and the flag is cleared afterwards so the next plain drawIcon fills normally.
        outlineMode = true;
        drawIcon(canvas, width, height, paddingLeft, paddingTop,false);
        outlineMode = false;
    }

    @Override
    public void drawIcon(Canvas canvas, float width, float height, float paddingLeft, float paddingTop, boolean clip) {

        // Taking the smaller ratio keeps the square design box whole inside the target: for width
        // 1024 and height 512, scaleX is 2 and scaleY is 1, so scale is 1.
        final float scaleX = width / 512;
        final float scaleY = height / 512;
        scale = scaleX < scaleY ? scaleX : scaleY;
        // Called after scale is set, so any later key 2 sees the current value; with no keys it
        // only clears leftovers such as an xfermode from the previous draw.
        resetPaints();

        canvas.save();

        // Centres the scaled box in the leftover space: in the example above, x moves by
        // paddingLeft plus (1024 - 512) / 2 = 256, and y by paddingTop plus 0.
        canvas.translate(
                paddingLeft + (width - (512 * scale)) / 2,
                paddingTop + (height - (512 * scale)) / 2
        );

        // The matrix scales the path coordinates themselves, while the canvas carries only the
        // centring offset and the 0.84 shrink below.
        matrix.reset();
        matrix.setScale(scale, scale);


        {
            canvas.save();
            {
                strokePaint.setColor(Color.argb(0, 0, 0, 0));
                strokePaint.setStrokeCap(Paint.Cap.BUTT);
                strokePaint.setStrokeJoin(Paint.Join.MITER);
                strokePaint.setStrokeMiter(4f * scale);

                // The contour's coordinates reach roughly 612 units across and 610 down, so
                // shrinking by 0.84 brings them to about 512, the box size the fit and centring
                // above assume.
                canvas.scale(0.84f, 0.84f);

                canvas.save();
                canvas.save();
                {
                    fillPaint.setColor(Color.parseColor("#000000"));

                    // The three moveTo blocks below start separate subpaths in the same path, so
                    // one drawPath call renders all of them with the same paint.
                    OutlineStart.begin(path, 608.07f, 333.25f, 563.09f, 261.89f);
                    path.cubicTo(559.53f, 256.23f, 558.33f, 249.4f, 559.74f, 242.87f);
                    path.lineTo(577.6f, 160.43f);
                    path.cubicTo(580.38f, 147.58f, 572.95f, 134.72f, 560.43f, 130.7f);
                    path.lineTo(480.11f, 104.94f);
                    path.cubicTo(473.74f, 102.9f, 468.43f, 98.44f, 465.31f, 92.53f);
                    path.lineTo(426.0f, 17.9f);
                    path.cubicTo(419.88f, 6.27f, 405.92f, 1.19f, 393.75f, 6.16f);
                    path.lineTo(315.65f, 38.06f);
                    path.cubicTo(309.46f, 40.58f, 302.53f, 40.58f, 296.34f, 38.06f);
                    path.lineTo(218.26f, 6.17f);
                    path.cubicTo(206.09f, 1.2f, 192.13f, 6.28f, 186.0f, 17.91f);
                    path.lineTo(146.69f, 92.53f);
                    path.cubicTo(143.57f, 98.44f, 138.26f, 102.9f, 131.89f, 104.94f);
                    path.lineTo(51.57f, 130.7f);
                    path.cubicTo(39.05f, 134.72f, 31.62f, 147.58f, 34.41f, 160.43f);
                    path.lineTo(52.25f, 242.87f);
                    path.cubicTo(53.67f, 249.4f, 52.46f, 256.23f, 48.9f, 261.89f);
                    path.lineTo(3.93f, 333.25f);
                    path.cubicTo(-3.08f, 344.38f, -0.49f, 359.0f, 9.9f, 367.06f);
                    path.lineTo(76.56f, 418.74f);
                    path.cubicTo(81.85f, 422.84f, 85.32f, 428.84f, 86.22f, 435.47f);
                    path.lineTo(97.65f, 519.04f);
                    path.cubicTo(99.42f, 532.07f, 110.81f, 541.61f, 123.94f, 541.1f);
                    path.lineTo(208.22f, 537.84f);
                    path.cubicTo(214.9f, 537.58f, 221.42f, 539.95f, 226.38f, 544.44f);
                    path.lineTo(288.84f, 601.12f);
                    path.cubicTo(298.58f, 609.95f, 313.44f, 609.95f, 323.17f, 601.12f);
                    path.lineTo(385.64f, 544.44f);
                    path.cubicTo(390.59f, 539.95f, 397.11f, 537.58f, 403.79f, 537.84f);
                    path.lineTo(488.07f, 541.1f);
                    path.cubicTo(501.21f, 541.61f, 512.59f, 532.06f, 514.37f, 519.04f);
                    path.lineTo(525.79f, 435.47f);
                    path.cubicTo(526.7f, 428.84f, 530.16f, 422.84f, 535.45f, 418.74f);
                    path.lineTo(602.11f, 367.06f);
                    path.cubicTo(612.5f, 359.0f, 615.08f, 344.38f, 608.07f, 333.25f);
                    path.moveTo(235.23f, 407.92f);
                    path.lineTo(160.8f, 355.93f);
                    path.lineTo(191.39f, 426.83f);
                    path.lineTo(171.0f, 435.63f);
                    path.lineTo(124.08f, 326.91f);
                    path.lineTo(145.44f, 317.69f);
                    path.lineTo(221.28f, 371.09f);
                    path.lineTo(189.94f, 298.49f);
                    path.lineTo(210.32f, 289.69f);
                    path.lineTo(257.26f, 398.41f);
                    path.lineTo(235.23f, 407.92f);
                    path.moveTo(280.47f, 388.39f);
                    path.lineTo(233.55f, 279.67f);
                    path.lineTo(314.16f, 244.87f);
                    path.lineTo(322.09f, 263.27f);
                    path.lineTo(263.43f, 288.59f);
                    path.lineTo(273.83f, 312.69f);
                    path.lineTo(328.42f, 289.12f);
                    path.lineTo(336.32f, 307.44f);
                    path.lineTo(281.73f, 331.0f);
                    path.lineTo(294.5f, 360.59f);
                    path.lineTo(355.24f, 334.38f);
                    path.lineTo(363.15f, 352.7f);
                    path.lineTo(280.47f, 388.39f);
                    path.moveTo(464.25f, 309.08f);
                    path.lineTo(407.51f, 237.13f);
                    path.lineTo(421.0f, 327.73f);
                    path.lineTo(397.2f, 338.01f);
                    path.lineTo(324.33f, 240.49f);
                    path.lineTo(346.79f, 230.79f);
                    path.lineTo(395.42f, 298.4f);
                    path.lineTo(383.06f, 215.14f);
                    path.lineTo(409.18f, 203.87f);
                    path.lineTo(461.01f, 271.59f);
                    path.lineTo(444.92f, 188.45f);
                    path.lineTo(467.02f, 178.91f);
                    path.lineTo(487.53f, 299.03f);
                    path.lineTo(464.25f, 309.08f);
                    // Scaling happens here, after every point is added, so the literal coordinates
                    // above stay in design units.
                    path.transform(matrix);

                    // The xfermode comes from the base class; it stays on both paints until the
                    // next resetPaints, which drops it.
                    if (clip) {
                        fillPaint.setXfermode(xfermode);
                        strokePaint.setXfermode(xfermode);
                    }

                    // In outline mode only the stroke is drawn, with the outline color and width
                    if (outlineMode) {
                        strokePaint.setColor(outlineColor);
                        strokePaint.setStrokeWidth(outlineWidth);
                        canvas.drawPath(path, strokePaint);
                    } else {
                        // The stroke colour is fully transparent here, so under default blending
                        // the stroke pass leaves nothing visible and the fill alone gives the
                        // shape its colour.
                        canvas.drawPath(path, fillPaint);
                        canvas.drawPath(path, strokePaint);
                    }
                }
                canvas.restore();

                // Resets the paints to the stroke settings, without a fill colour and without the
                // clip xfermode, before fillPaint and the colour string go to GroupEnd.close.
                resetPaints(4, 3, 1, 2);
                GroupEnd.close("#000000", fillPaint, canvas);

                // Repeats the same reset, so EmptyGroup.draw does not see anything GroupEnd.close
                // may have changed on fillPaint.
                resetPaints(4, 3, 1, 2);
                EmptyGroup.draw("#000000", fillPaint, canvas);

                // Each pair below first resets the paints to black fill with the transparent
                // stroke settings, then saves and restores right away with nothing drawn between
                // them. The canvas matrix and clip therefore end each pair as they began.
                resetPaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                resetPaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                resetPaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                resetPaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                resetPaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                resetPaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                resetPaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                resetPaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                resetPaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                resetPaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                resetPaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                resetPaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                resetPaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();
                resetPaints(4, 3, 1, 2, 0);
                canvas.save();
                canvas.restore();

                resetPaints(4, 3, 1, 2, 0);
            }
            canvas.restore();

        }

        // Leaves both paints at defaults, without an xfermode, so state held in the static fields
        // does not carry into the next draw.
        resetPaints();
        canvas.restore();
    }

}
