/*
 * Draws a large closed outline and two smaller closed curves from fixed cubic-Bézier coordinates,
 * scaled uniformly so the drawing fits and is centred in any target box. drawIcon sets the static
 * scale first. It then builds each shape in the one shared static path, scales it through the
 * shared matrix and draws it, calling configurePaints between shapes to reset the shared paints.
 * Paints, path, matrix and scale are static, so every instance shares them, and configurePaints
 * code 2 reads whatever scale the latest drawIcon stored. drawOutline reruns the same drawing with
 * outlineMode on, so each shape is only stroked.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;

public final class CloudIcon2 extends IconBase {

    /**
     * Shared by every instance and every draw call. configurePaints resets it before each shape,
     * which also clears any xfermode set on it.
     */
    public static final Paint fillPaint = new Paint();
    /**
     * configurePaints does not reset this paint, so stroke settings left by one shape or call
     * carry into the next unless apply or a code in configurePaints overwrites them.
     */
    public static final Paint strokePaint = new Paint();
    /**
     * Rebuilt for every shape. After transform(matrix) its points are already multiplied by scale.
     */
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
    /**
     * Uniform factor from the 512-unit design box to the target box. drawIcon writes it and
     * configurePaints code 2 reads it; it stays 0 until drawIcon first runs.
     */
    public static float scale;

    /**
     * Each code in ex changes one paint property, in argument order: 0 black fill, 1 miter join, 2
     * miter limit 4×scale, 3 butt cap, 4 fully transparent stroke. The switch ignores unknown
     * codes. An empty call only resets fill and sets the two styles. A null element throws
     * NullPointerException when it is unboxed to int.
     */
    public static void configurePaints(Integer... ex) {
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);

        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int value : ex) {
            switch (value) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // Worked example: with scale 0.25 the miter limit becomes 1.0, so the result
                    // depends on the last scale drawIcon stored.
                    strokePaint.setStrokeMiter(4f * scale);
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
    public final void drawIcon(Canvas ctx, float width, float height, float upperLeftX, float upperLeftY, boolean animationMode) {
        float rw = width / 512.0F;
        float rh = height / 512.0F;
        // Takes the smaller ratio so the 512×512 design fits both sides. Example: width 256 and
        // height 128 give rw 0.5, rh 0.25 and scale 0.25, a 128×128 drawing. The translate below
        // then shifts x by 128 − 64 = 64 and y by 64 − 64 = 0. A zero width or height gives scale
        // 0.
        scale = (rw<rh)?rw:rh;

        // Runs after scale is set and before any shape, so fillPaint starts from its reset state.
        configurePaints();

        ctx.save();
        // center the scaled drawing inside the target box
        ctx.translate(
                upperLeftX+width/2 - scale*512.0F/2,
                upperLeftY+height/2 - scale*512.0F/2
        );


        matrix.reset();
        // Paths are scaled through this matrix rather than the canvas, so only the 0.56 canvas
        // scale below affects stroke widths.
        matrix.setScale(scale, scale);

        ctx.save();


        // The stroke colour is fully transparent, so in normal mode the stroke pass adds nothing
        // visible and the fill gives the shape. Outline mode replaces this colour with
        // outlineColor.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4F);

        // Design coordinates reach 880.55 across and 920 down, and this factor brings them to
        // about 493 and 515, close to the 512 box. It also scales outlineWidth when shapes are
        // stroked.
        ctx.scale(0.56f, 0.56f);
        ctx.save();


        ctx.save();


        ctx.save();


        fillPaint.setColor(Color.parseColor("#000000"));
        path.reset();

        path.moveTo(39.45f, 803.1f);
        path.cubicTo(39.45f, 803.0f, 39.45f, 803.0f, 39.45f, 803.1f);
        path.cubicTo(39.45f, 803.0f, 39.45f, 803.0f, 39.45f, 803.1f);
        path.lineTo(39.45f, 803.1f);

        path.transform(matrix);

        // Repeated before every shape because configurePaints resets fillPaint, which clears the
        // xfermode set here.
        if (animationMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // In outline mode only the stroke is drawn, with outlineColor and outlineWidth. Otherwise
        // the fill is drawn first and the transparent stroke second, so the stroke sits on top.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            ctx.drawPath(path, strokePaint);
        } else {
            ctx.drawPath(path, fillPaint);
            ctx.drawPath(path, strokePaint);
        }




        ctx.restore();




        // Code 0 is absent here, so configurePaints does not set the fill colour. The helper below
        // receives the colour as the string "#000000" together with fillPaint.
        configurePaints(4,3,1,2);

        // The cubics that follow continue from the start point (795.95, 690.6), and the last one
        // ends there again, closing the large outline.
        com.google.firebase.sessions.FilledShapeStart.begin("#000000", fillPaint, ctx, path, 795.95f, 690.6f);
        path.cubicTo(795.95f, 690.5f, 795.95f, 690.5f, 795.95f, 690.6f);
        path.cubicTo(795.95f, 690.5f, 795.95f, 690.5f, 795.95f, 690.6f);
        path.cubicTo(805.85f, 673.3f, 811.45f, 653.4f, 811.45f, 632.1f);
        path.cubicTo(811.45f, 567.8f, 759.75f, 515.7f, 695.65f, 515.1f);
        path.lineTo(695.65f, 515.1f);
        path.cubicTo(706.45f, 488.8f, 706.45f, 464.8f, 706.45f, 464.8f);
        path.cubicTo(706.45f, 304.0f, 597.25f, 273.6f, 547.55f, 268.1f);
        path.cubicTo(539.45f, 267.2f, 533.75f, 275.8f, 537.75f, 282.9f);
        path.cubicTo(542.45f, 291.2f, 545.45f, 302.7f, 541.45f, 317.2f);
        path.cubicTo(531.45f, 353.0f, 492.75f, 348.0f, 474.05f, 348.0f);
        path.lineTo(335.05f, 348.0f);
        path.cubicTo(270.65f, 348.0f, 218.45f, 400.2f, 218.45f, 464.6f);
        path.lineTo(218.45f, 464.9f);
        path.cubicTo(218.45f, 482.8f, 222.45f, 500.0f, 229.65f, 515.0f);
        path.lineTo(225.85f, 515.0f);
        path.cubicTo(161.25f, 515.0f, 108.45f, 567.4f, 108.45f, 632.0f);
        path.lineTo(108.45f, 632.0f);
        path.cubicTo(108.45f, 653.3f, 114.35f, 673.3f, 124.35f, 690.5f);
        path.cubicTo(124.35f, 690.5f, 124.35f, 690.5f, 124.55f, 690.5f);
        path.cubicTo(124.35f, 690.5f, 124.35f, 690.5f, 124.35f, 690.5f);
        path.cubicTo(75.45f, 704.5f, 39.45f, 749.6f, 39.45f, 803.0f);
        path.cubicTo(39.45f, 867.6f, 92.15f, 920.0f, 156.85f, 920.0f);
        path.lineTo(763.75f, 920.0f);
        path.cubicTo(828.35f, 920.0f, 880.55f, 867.7f, 880.55f, 803.0f);
        path.cubicTo(880.45f, 749.6f, 844.85f, 704.6f, 795.95f, 690.6f);

        // Applied once the path is complete; any point added afterwards would stay unscaled.
        path.transform(matrix);

        if (animationMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            ctx.drawPath(path, strokePaint);
        } else {
            ctx.drawPath(path, fillPaint);
            ctx.drawPath(path, strokePaint);
        }




        ctx.restore();




        // Code 0 sets the black fill here because the next start call receives no colour.
        configurePaints(0,1,2,3,4);

        // This curve starts and ends at (335.65, 304.3) and spans y from about 0 to 304 in design
        // units.
        com.google.firebase.sessions.ShapeStart.begin(ctx, path, 335.65f, 304.3f);
        path.cubicTo(346.05f, 301.8f, 356.85f, 295.7f, 364.85f, 289.4f);
        path.cubicTo(401.55f, 260.8f, 412.25f, 209.3f, 397.65f, 166.4f);
        path.cubicTo(385.55f, 131.0f, 361.25f, 101.6f, 346.05f, 67.8f);
        path.cubicTo(343.35f, 61.8f, 340.95f, 55.8f, 339.25f, 49.8f);
        path.cubicTo(334.75f, 34.9f, 334.85f, 18.8f, 336.15f, 3.4f);
        path.lineTo(336.15f, 3.3f);
        path.cubicTo(336.35f, 1.1f, 334.15f, -0.6f, 332.05f, 0.2f);
        path.lineTo(332.05f, 0.2f);
        path.cubicTo(298.85f, 11.7f, 280.05f, 45.7f, 277.75f, 79.3f);
        path.cubicTo(275.55f, 111.1f, 286.35f, 141.9f, 301.05f, 169.6f);
        path.cubicTo(315.45f, 196.8f, 331.35f, 220.8f, 334.55f, 252.5f);
        path.cubicTo(336.05f, 267.1f, 333.25f, 291.3f, 331.95f, 300.9f);
        path.cubicTo(331.75f, 303.0f, 333.65f, 304.7f, 335.65f, 304.3f);

        path.transform(matrix);

        if (animationMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            ctx.drawPath(path, strokePaint);
        } else {
            ctx.drawPath(path, fillPaint);
            ctx.drawPath(path, strokePaint);
        }




        ctx.restore();




        configurePaints(0,1,2,3,4);

        // The same curve shifted by (−197.9, +116.6): 335.65 − 197.9 = 137.75 and 304.3 + 116.6 =
        // 420.9, and every later point moves by that same offset.
        com.google.firebase.sessions.ShapeStart.begin(ctx, path, 137.75f, 420.9f);
        path.cubicTo(148.15f, 418.4f, 158.95f, 412.3f, 166.95f, 406.0f);
        path.cubicTo(203.65f, 377.4f, 214.35f, 325.9f, 199.75f, 283.0f);
        path.cubicTo(187.65f, 247.6f, 163.35f, 218.2f, 148.15f, 184.4f);
        path.cubicTo(145.45f, 178.4f, 143.05f, 172.4f, 141.35f, 166.4f);
        path.cubicTo(136.85f, 151.5f, 136.95f, 135.4f, 138.25f, 120.0f);
        path.lineTo(138.25f, 119.9f);
        path.cubicTo(138.45f, 117.7f, 136.25f, 116.0f, 134.15f, 116.8f);
        path.lineTo(134.15f, 116.8f);
        path.cubicTo(100.95f, 128.3f, 82.15f, 162.3f, 79.85f, 195.9f);
        path.cubicTo(77.65f, 227.7f, 88.45f, 258.5f, 103.15f, 286.2f);
        path.cubicTo(117.55f, 313.4f, 133.45f, 337.4f, 136.65f, 369.1f);
        path.cubicTo(138.15f, 383.7f, 135.35f, 407.9f, 134.05f, 417.5f);
        path.cubicTo(133.85f, 419.7f, 135.75f, 421.4f, 137.75f, 420.9f);

        path.transform(matrix);

        if (animationMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            ctx.drawPath(path, strokePaint);
        } else {
            ctx.drawPath(path, fillPaint);
            ctx.drawPath(path, strokePaint);
        }




        ctx.restore();




        configurePaints(0,1,2,3,4);
        ctx.restore();

        // Resets fillPaint before the closing helper, so it starts without the previous shape's
        // colour or xfermode. The colour is passed as a string instead.
        configurePaints(4,3,1,2);
        GroupEnd.close("#000000", fillPaint, ctx);




        configurePaints(4,3,1,2);
        com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, ctx);





        // Every save/restore pair that follows is balanced, with nothing drawn between save and
        // restore. This stretch changes no pixels and only leaves the paints in the
        // configurePaints(0,1,2,3,4) state.
        configurePaints(0,1,2,3,4);
        // empty layers



        ctx.save();
        ctx.restore();




        configurePaints(0,1,2,3,4);



        ctx.save();
        ctx.restore();




        configurePaints(0,1,2,3,4);



        ctx.save();
        ctx.restore();




        configurePaints(0,1,2,3,4);



        ctx.save();
        ctx.restore();




        configurePaints(0,1,2,3,4);



        ctx.save();
        ctx.restore();




        configurePaints(0,1,2,3,4);



        ctx.save();
        ctx.restore();




        configurePaints(0,1,2,3,4);



        ctx.save();
        ctx.restore();




        configurePaints(0,1,2,3,4);



        ctx.save();
        ctx.restore();




        configurePaints(0,1,2,3,4);



        ctx.save();
        ctx.restore();




        configurePaints(0,1,2,3,4);



        ctx.save();
        ctx.restore();




        configurePaints(0,1,2,3,4);



        ctx.save();
        ctx.restore();




        configurePaints(0,1,2,3,4);



        ctx.save();
        ctx.restore();




        configurePaints(0,1,2,3,4);



        ctx.save();
        ctx.restore();




        configurePaints(0,1,2,3,4);



        ctx.save();
        ctx.restore();




        configurePaints(0,1,2,3,4);

        ctx.restore();

        // Returns the shared paints to their base state for whichever drawing uses them next,
        // before the final restore pops the canvas state.
        configurePaints();
        ctx.restore();
    }

    @Override
    public final void drawOutline(Canvas ctx, float width, float height, float upperLeftX, float upperLeftY) {
        // outlineMode is set only around this call, and animationMode is forced false so no
        // xfermode is applied. There is no try/finally, so an exception from drawIcon leaves
        // outlineMode true.
        outlineMode = true;
        drawIcon(ctx, width, height, upperLeftX, upperLeftY, false);
        outlineMode = false;
    }
}
