/*
 * Draws a fixed vector logo onto a Canvas. The logo is built from nine path blocks whose
 * coordinates lie in a 512-by-512 design space. drawIcon computes one uniform scale and passes it,
 * with the view size, to helpers that prepare the canvas and a shared Matrix. It then, for each
 * block, rebuilds the one shared Path, maps it through the matrix and paints it with the shared
 * fill and stroke paints, calling applyPaintModes between blocks to restore paint settings.
 * drawOutline reruns drawIcon with outlineMode set, so every block is stroked in outlineColor
 * instead of filled. scale, both paints, the path and the matrix are static, so calls on any
 * instances must not overlap.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.icons.IconBase;
import com.applovin.impl.GroupEnd;
import com.applovin.impl.OutlineStart;

/**
 * Extends IconBase, from which outlineMode, outlineColor, outlineWidth and xfermode are used here
 * without being declared in this class.
 */
public final class LogoIcon extends IconBase {

    /**
     * Uniform design-to-view factor, written at the start of every drawIcon and read by
     * applyPaintModes mode 2; before the first drawIcon it is the default 0, so a miter set from
     * it then would be 0.
     */
    public static float scale;

    /**
     * Shared by every instance and rebuilt for each block, so any draw through these objects must
     * finish before another starts.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    @Override
    public void drawIcon(Canvas canvas, float visW, float visH, float opacity, float strokeWidth, boolean useXfermode) {
        // Both ratios are float divisions because visW and visH are floats; 512 is the side of the
        // square the path coordinates are laid out in.
        final float scaleX = visW / 512 ;
        final float scaleY = visH / 512 ;
        // Taking the smaller ratio keeps the whole design inside both dimensions: visW 1024 and
        // visH 256 give scaleX 2 and scaleY 0.5, so scale is 0.5.
        scale = scaleX < scaleY ? scaleX : scaleY;

        // No mode codes, so the paints only get their reset, the helper setup and their FILL and
        // STROKE styles.
        applyPaintModes();
        // Outermost save, unwound by the restores at the end of this method.
        canvas.save();
        // scale * 512 is the drawn edge length of the design square, 256 in the example above, and
        // it is handed to these helpers alongside each view dimension.
        com.google.firebase.sessions.BoxTranslation.translate(visH, scale * 512, 2.0F, strokeWidth, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(visW, scale * 512, 2.0F, opacity));
        // The matrix is static and keeps whatever the previous draw left, so it is cleared before
        // IconScaleSetup receives it with the scale.
        matrix.reset();
        com.google.firebase.sessions.IconScaleSetup.apply(scale, 1.22F, matrix, canvas);

        // A fully transparent stroke color makes the stroke pass in fill mode paint nothing
        // visible; outline mode replaces it with outlineColor.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        // The miter limit grows with the icon, for example 2 when scale is 0.5.
        strokePaint.setStrokeMiter(4 * scale);
        // Canvas.restore past the saved stack throws IllegalStateException, so any edit to these
        // nested saves or the later restores must keep them matched.
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        // The first block starts through OutlineStart; later blocks start through FilledShapeStart
        // or ShapeStart with their own start point.
        OutlineStart.begin(path, 54.73F, 134.58F, 55.13F, 137.52F);
        path.cubicTo(61.08F, 145.31F, 74.52F, 160.79F, 97.61F, 176.85F);
        path.lineTo(102.11F, 175.5F);
        path.cubicTo(109.81F, 156.23F, 123.58F, 128.08F, 135.0F, 111.55F);
        path.lineTo(135.06F, 111.46F);
        path.cubicTo(177.93F, 44.35F, 232.95F, 22.33F, 271.55F, 15.66F);
        path.lineTo(271.98F, 9.86F);
        path.cubicTo(258.12F, 5.31F, 244.09F, 2.42F, 229.09F, 1.02F);
        path.cubicTo(223.12F, 0.46F, 217.71F, 0.0F, 212.03F, 0.0F);
        path.cubicTo(204.49F, 0.0F, 197.19F, 0.85F, 189.04F, 2.66F);
        path.cubicTo(163.79F, 8.29F, 139.98F, 22.49F, 114.13F, 47.34F);
        path.cubicTo(86.81F, 73.61F, 67.44F, 102.01F, 54.88F, 134.2F);
        path.lineTo(54.73F, 134.58F);
        // Segments are added in design coordinates; only this transform moves them into the scaled
        // space, so it must come after the last segment and before drawing.
        path.transform(matrix);
        // applyPaintModes calls fillPaint.reset(), which drops any xfermode, so the mode is set
        // again for every block rather than once.
        if(useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // Outline mode strokes only, with the inherited color and width; fill mode fills first and
        // then strokes with the transparent stroke paint.
        if(outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Reapplies stroke color, cap, join and miter but omits mode 0; the next helper is given
        // the color string and fillPaint instead.
        applyPaintModes(4, 3, 1, 2);
        com.google.firebase.sessions.FilledShapeStart.begin("#000000", fillPaint, canvas, path, 100.93F, 291.18F);
        path.cubicTo(125.69F, 299.73F, 152.19F, 304.06F, 179.69F, 304.06F);
        path.lineTo(179.69F, 304.06F);
        path.cubicTo(189.62F, 304.06F, 199.89F, 303.5F, 210.22F, 302.38F);
        path.cubicTo(217.54F, 301.6F, 224.76F, 300.38F, 232.41F, 299.09F);
        path.lineTo(234.12F, 298.8F);
        path.lineTo(236.58F, 295.35F);
        path.cubicTo(231.88F, 267.16F, 220.91F, 241.07F, 205.69F, 221.88F);
        path.lineTo(202.76F, 220.8F);
        path.cubicTo(201.88F, 220.97F, 200.99F, 221.15F, 200.22F, 221.29F);
        path.cubicTo(184.15F, 224.34F, 168.05F, 224.59F, 152.65F, 222.03F);
        path.cubicTo(103.84F, 213.89F, 64.09F, 188.15F, 34.51F, 145.52F);
        path.cubicTo(30.46F, 139.67F, 26.96F, 133.53F, 24.07F, 128.28F);
        path.lineTo(18.64F, 128.66F);
        path.cubicTo(7.32F, 158.11F, 2.22F, 191.64F, 2.01F, 203.04F);
        path.lineTo(2.48F, 204.7F);
        path.cubicTo(6.33F, 210.77F, 16.01F, 225.83F, 22.68F, 234.67F);
        path.cubicTo(42.67F, 261.15F, 69.0F, 280.17F, 100.93F, 291.18F);
        // Same transform-then-draw sequence as the first block, repeated unchanged for each later
        // block.
        path.transform(matrix);
        if(useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if(outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        // Mode 0 sets the fill to black again after the reset and helper setup, before a block
        // that passes no color of its own.
        applyPaintModes(4, 3, 1, 2, 0);
        // ShapeStart receives the canvas, the cleared shared path and this block's start point in
        // design coordinates.
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 43.46F, 112.19F);
        path.cubicTo(55.15F, 88.16F, 69.47F, 66.59F, 86.02F, 48.1F);
        path.lineTo(81.95F, 43.73F);
        path.cubicTo(64.95F, 56.81F, 49.9F, 72.79F, 37.22F, 91.21F);
        path.cubicTo(36.0F, 92.97F, 33.89F, 96.44F, 32.33F, 99.05F);
        path.lineTo(32.27F, 102.04F);
        path.cubicTo(34.17F, 105.46F, 36.15F, 108.94F, 38.17F, 112.39F);
        path.lineTo(43.46F, 112.19F);
        // Each block's points were all written before this transform, so they share the same
        // mapping.
        path.transform(matrix);
        if (useXfermode) {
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
        // Each block ends with a restore followed by applyPaintModes(4, 3, 1, 2, 0), leaving the
        // paints in the same state before every ShapeStart block.
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 128.48F, 163.8F);
        path.cubicTo(125.53F, 170.55F, 123.01F, 177.42F, 120.33F, 184.69F);
        path.lineTo(119.73F, 186.33F);
        path.lineTo(121.5F, 190.18F);
        path.cubicTo(141.11F, 197.45F, 161.58F, 201.29F, 180.69F, 201.29F);
        path.cubicTo(187.55F, 201.29F, 194.26F, 200.8F, 200.62F, 199.84F);
        path.lineTo(203.01F, 197.83F);
        path.cubicTo(203.3F, 196.97F, 203.59F, 196.12F, 203.84F, 195.37F);
        path.cubicTo(209.19F, 179.87F, 216.92F, 165.85F, 226.82F, 153.72F);
        path.cubicTo(258.12F, 115.39F, 300.19F, 93.66F, 351.88F, 89.15F);
        path.cubicTo(356.24F, 88.77F, 360.87F, 88.59F, 366.46F, 88.59F);
        path.cubicTo(368.31F, 88.59F, 370.17F, 88.61F, 372.03F, 88.64F);
        path.lineTo(374.4F, 83.74F);
        path.cubicTo(354.46F, 59.29F, 327.88F, 38.22F, 318.08F, 32.38F);
        path.lineTo(316.41F, 31.96F);
        path.cubicTo(309.22F, 32.29F, 291.33F, 33.22F, 280.37F, 34.62F);
        path.cubicTo(247.46F, 38.82F, 217.88F, 52.23F, 192.47F, 74.48F);
        path.cubicTo(165.68F, 97.94F, 144.15F, 127.99F, 128.48F, 163.8F);
        path.transform(matrix);
        if(useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if(outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        // Block starting near the right edge of the design, at x 397.22, still inside the 512
        // square.
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 397.22F, 117.73F);
        path.cubicTo(396.3F, 115.79F, 394.35F, 112.23F, 392.87F, 109.57F);
        path.lineTo(390.3F, 108.03F);
        path.cubicTo(386.41F, 107.96F, 382.35F, 107.94F, 378.39F, 107.97F);
        path.lineTo(375.92F, 112.65F);
        path.cubicTo(390.9F, 134.78F, 402.42F, 157.96F, 410.17F, 181.54F);
        path.lineTo(413.03F, 180.88F);
        path.lineTo(413.04F, 183.6F);
        path.lineTo(413.04F, 180.88F);
        path.lineTo(415.99F, 180.2F);
        path.cubicTo(413.15F, 158.94F, 406.83F, 137.92F, 397.22F, 117.73F);
        // Transformed like the others, so this block scales with scale exactly as the rest.
        path.transform(matrix);
        if(useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if(outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 187.3F, 402.49F);
        path.cubicTo(167.95F, 402.49F, 148.95F, 400.53F, 130.84F, 396.67F);
        path.lineTo(129.06F, 402.37F);
        path.cubicTo(148.87F, 410.64F, 170.22F, 415.78F, 192.52F, 417.65F);
        path.cubicTo(194.64F, 417.83F, 198.71F, 417.94F, 201.75F, 418.0F);
        path.lineTo(204.38F, 416.56F);
        path.cubicTo(205.76F, 414.28F, 207.94F, 410.64F, 210.44F, 406.29F);
        path.lineTo(207.64F, 401.8F);
        path.cubicTo(200.79F, 402.25F, 193.95F, 402.49F, 187.3F, 402.49F);
        path.transform(matrix);
        if(useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if(outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        // Largest right-hand block; its start point is also its final cubic end point, so the
        // outline closes on itself.
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 351.18F, 111.58F);
        path.lineTo(350.88F, 111.21F);
        path.lineTo(348.15F, 110.1F);
        path.cubicTo(338.42F, 111.36F, 318.3F, 115.27F, 292.86F, 127.25F);
        path.lineTo(291.78F, 131.82F);
        path.cubicTo(304.62F, 148.12F, 322.12F, 174.12F, 330.74F, 192.27F);
        path.lineTo(330.78F, 192.37F);
        path.cubicTo(354.3F, 237.64F, 362.15F, 283.04F, 354.12F, 327.31F);
        path.cubicTo(352.18F, 337.97F, 349.34F, 348.42F, 345.66F, 358.37F);
        path.lineTo(350.47F, 361.64F);
        path.cubicTo(361.3F, 351.93F, 370.78F, 341.25F, 379.46F, 329.0F);
        path.cubicTo(387.54F, 317.59F, 393.2F, 308.96F, 398.05F, 293.48F);
        path.cubicTo(405.79F, 268.79F, 405.39F, 241.08F, 396.78F, 206.27F);
        path.cubicTo(387.67F, 169.48F, 372.76F, 138.51F, 351.18F, 111.58F);
        path.transform(matrix);
        if(useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if(outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 288.73F, 160.51F);
        path.cubicTo(284.37F, 154.59F, 279.68F, 148.97F, 274.7F, 143.01F);
        path.lineTo(273.6F, 141.68F);
        path.lineTo(269.37F, 141.29F);
        path.cubicTo(247.39F, 159.56F, 230.39F, 182.18F, 221.48F, 204.99F);
        path.lineTo(222.02F, 208.06F);
        path.cubicTo(222.62F, 208.74F, 223.21F, 209.42F, 223.73F, 210.01F);
        path.cubicTo(234.49F, 222.39F, 242.77F, 236.09F, 248.33F, 250.73F);
        path.cubicTo(265.9F, 296.99F, 263.69F, 344.3F, 241.77F, 391.33F);
        path.cubicTo(238.76F, 397.78F, 235.21F, 403.89F, 232.14F, 409.03F);
        path.lineTo(235.2F, 413.53F);
        path.cubicTo(266.35F, 408.47F, 297.88F, 395.98F, 307.83F, 390.42F);
        path.lineTo(309.03F, 389.17F);
        path.cubicTo(312.33F, 382.79F, 320.47F, 366.84F, 324.74F, 356.63F);
        path.cubicTo(337.54F, 326.02F, 340.7F, 293.7F, 334.13F, 260.57F);
        path.cubicTo(327.19F, 225.64F, 311.92F, 191.97F, 288.73F, 160.51F);
        path.transform(matrix);
        if(useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if(outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        // Last path block; after it no further path is built in this method.
        com.google.firebase.sessions.ShapeStart.begin(canvas, path, 233.47F, 319.48F);
        path.cubicTo(216.78F, 321.83F, 195.85F, 323.3F, 178.84F, 323.3F);
        path.cubicTo(172.34F, 323.3F, 166.55F, 323.08F, 161.63F, 322.66F);
        path.lineTo(161.52F, 322.65F);
        path.cubicTo(110.56F, 320.16F, 67.38F, 304.06F, 33.19F, 274.81F);
        path.cubicTo(24.97F, 267.78F, 17.38F, 260.05F, 10.64F, 251.86F);
        path.lineTo(5.38F, 254.37F);
        path.cubicTo(8.31F, 268.61F, 12.76F, 282.18F, 18.97F, 295.86F);
        path.cubicTo(24.76F, 308.59F, 29.36F, 317.82F, 40.28F, 329.81F);
        path.cubicTo(57.71F, 348.94F, 81.85F, 362.55F, 116.26F, 372.65F);
        path.cubicTo(140.61F, 379.8F, 164.71F, 383.42F, 187.88F, 383.42F);
        path.cubicTo(198.95F, 383.42F, 210.1F, 382.6F, 221.02F, 380.98F);
        path.lineTo(221.48F, 380.91F);
        path.lineTo(223.83F, 379.11F);
        path.cubicTo(227.64F, 370.07F, 234.4F, 350.73F, 236.87F, 322.71F);
        path.lineTo(233.47F, 319.48F);
        path.transform(matrix);
        if(useXfermode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if(outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(path, strokePaint);
        } else {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        // Unwinds one of the nested saves taken before the first block.
        canvas.restore();
        // Mode 0 is left out because GroupEnd.close is passed the color string and fillPaint
        // directly.
        applyPaintModes(4, 3, 1, 2);
        GroupEnd.close("#000000", fillPaint, canvas) ;
        applyPaintModes(4, 3, 1, 2);
        // EmptyGroup.draw receives the same color, paint and canvas arguments as GroupEnd.close.
        com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);
        applyPaintModes(4, 3, 1, 2, 0);
        // Each save paired with an immediate restore leaves the canvas matrix and clip as they
        // were, so in this run only the applyPaintModes calls change anything, and they set the
        // same paint state each time.
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintModes(4, 3, 1, 2, 0);
        // These closing restores unwind the outer saves from the start of the method; the empty
        // applyPaintModes between them leaves both paints in their base state for the next call.
        canvas.restore();
        applyPaintModes();
        canvas.restore();
    }

    /**
     * Fill mode is switched off by setting outlineMode, and the xfermode is never applied because
     * false is passed. outlineMode is only cleared if drawIcon returns normally; an exception
     * leaves it true for later draws.
     */
    @Override
    public void drawOutline(Canvas canvas, float visW, float visH, float opacity, float strokeWidth) {
        outlineMode = true;
        drawIcon(canvas, visW, visH, opacity, strokeWidth, false);
        outlineMode = false;
    }

    /**
     * Resets fillPaint and reapplies base setup, then applies each code in order: 0 black fill, 1
     * miter join, 2 miter limit 4 * scale, 3 butt cap, 4 transparent stroke. Codes outside 0 to 4
     * fall through the switch unmatched and are ignored. Duplicates simply repeat a setting, and
     * no codes leaves only the base state. A null element throws NullPointerException when unboxed
     * to int in the loop. Example: (4, 3, 1, 2) with scale 0.5 yields a transparent butt-capped
     * miter-joined stroke with limit 2.
     */
    public static void applyPaintModes(Integer... modes) {
        // Only fillPaint is reset here; strokePaint keeps earlier settings unless the helper or a
        // mode code changes them.
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        // Styles are set after the helper call, so whatever it did, fillPaint fills and
        // strokePaint strokes.
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for(int i : modes) {
            switch (i) {
                case 0:
                    // fill color
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    // stroke join
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // stroke miter
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    // stroke cap
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    // stroke color
                    strokePaint.setColor(Color.argb(0,0,0,0));
            }
        }
    }

}
