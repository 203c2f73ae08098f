/*
 * Renders an icon from vector paths: ten small shapes set around the point (29.26, 17.38), a disc
 * around that point, and a cloud outline below it. All of them are authored in small coordinates
 * and mapped onto the canvas through a shared matrix. drawIcon computes a uniform scale that fits
 * a 512-unit box into the canvas and positions the canvas. Then, for each shape, it restyles the
 * shared paints with applyPaintStyles, builds the shared path, transforms it and draws it.
 * drawOutline runs the same sequence with outlineMode set, so each shape is stroked in the outline
 * color and width instead of filled. The paints, path, matrix and scale are static, so every
 * instance shares them, and each draw starts from the state the previous one left.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;
import com.applovin.impl.OutlineStart;

import app.icons.IconBase;

/**
 * Keeps no per-instance state of its own; it draws with the static fields below plus outlineMode,
 * outlineColor, outlineWidth and xfermode, which it inherits through IconBase.
 */
public final class CloudIcon extends IconBase {
    /**
     * Uniform pixels-per-unit factor for the 512-unit box, rewritten at the start of each
     * drawIcon; it starts at 0.0F, so applying code 2 before any draw sets a miter limit of 0.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * One path object reused for every shape: each shape is built into it, transformed in place by
     * matrix, and drawn before the next shape overwrites it.
     */
    public static final Path iconPath = new Path();
    /**
     * Every shape path is mapped through this matrix, so it is reset at the start of every draw to
     * keep an earlier call's settings from carrying over.
     */
    public static final Matrix matrix = new Matrix();

    // Resets both paints, then applies each style code: 0 black fill, 1 miter join,
    // 2 scaled miter limit, 3 butt cap, 4 transparent stroke.
    public static void applyPaintStyles(Integer... paintStyles) {
        // Only fillPaint is reset directly here, which also clears its xfermode; strokePaint's
        // state comes from the helper call on the next line and from the codes that follow.
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        // The styles are set after the helper so the fill paint always fills and the stroke paint
        // always strokes, whatever the helper left.
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        // Codes apply in argument order, and values outside 0 to 4 fall through the switch with no
        // effect; an empty call only does the setup above. A null element throws
        // NullPointerException when it is unboxed to int.
        for (int paintStyle : paintStyles) {
            switch (paintStyle) {
                case 4:
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                case 2:
                    // Follows the current scale: at scale 0.25 the limit is 1.0, and at scale 2 it
                    // is 8.0. It reads whatever scale holds at call time, which is why drawIcon
                    // sets scale before restyling.
                    strokePaint.setStrokeMiter(scale * 4.0F);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
            }
        }
    }

    /**
     * Draws all twelve shapes in a fixed order: the ten small shapes, then the disc, then the
     * cloud. Every shape repeats the same steps (restyle, build the path, transform, optional
     * xfermode, draw, restore), so a new shape has to copy all of them.
     */
    @Override
    public final void drawIcon(Canvas canvas, float canvasWidth, float canvasHeight, float posX, float posY, boolean applyXferMode) {
        // Example: a 256x128 canvas gives 0.5 and 0.25, and the smaller value, 0.25, wins. The
        // 512-unit box then becomes 128 pixels square and fits the short side without distortion.
        float widthScale = canvasWidth / 512.0F;
        float heightScale = canvasHeight / 512.0F;
        scale = widthScale < heightScale ? widthScale : heightScale;
        // Called with no codes, this resets the fill paint and sets both base styles; scale is
        // already current for every later code 2.
        applyPaintStyles();

        canvas.save();
        // Edge length of the fitted box in pixels, 128 in the example above; it feeds the canvas
        // placement together with each canvas dimension, the factor 2.0F and the position.
        float scaledSize = 512.0F * scale;
        com.google.firebase.sessions.BoxTranslation.translate(canvasHeight, scaledSize, 2.0F, posY, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(canvasWidth, scaledSize, 2.0F, posX));
        // Cleared before the scale step writes into it, since the matrix is shared across calls
        // and an earlier draw's transform could otherwise remain.
        matrix.reset();
        com.google.firebase.sessions.IconScaleSetup.apply(scale, 11.19F, matrix, canvas);
        // These four lines set by hand what codes 4, 3, 1 and 2 set for later shapes: a stroke
        // color with zero alpha, butt caps, miter joins and a scaled miter limit.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(scale * 4.0F);
        canvas.save();
        canvas.save();
        canvas.save();
        // The same black fill that code 0 applies for every later shape that passes it.
        fillPaint.setColor(Color.parseColor("#000000"));
        // Top shape: it spans x 27.12 to 31.41 with its tip at (29.26, 0.89), straight above the
        // center point, and its base bows along y near 5.2.
        OutlineStart.begin(iconPath, 31.41F, 5.37F, 31.41F, 4.34F);
        iconPath.cubicTo(31.41F, 3.95F, 31.3F, 3.58F, 31.11F, 3.25F);
        iconPath.lineTo(29.91F, 1.25F);
        iconPath.cubicTo(29.77F, 1.02F, 29.52F, 0.89F, 29.26F, 0.89F);
        iconPath.cubicTo(28.99F, 0.89F, 28.74F, 1.03F, 28.61F, 1.25F);
        iconPath.lineTo(27.42F, 3.25F);
        iconPath.cubicTo(27.22F, 3.58F, 27.12F, 3.96F, 27.12F, 4.34F);
        iconPath.lineTo(27.12F, 5.37F);
        iconPath.cubicTo(27.79F, 5.25F, 28.53F, 5.18F, 29.27F, 5.18F);
        iconPath.cubicTo(30.0F, 5.18F, 30.7F, 5.25F, 31.41F, 5.37F);
        // The path is built in small authoring units; transforming it in place maps it through
        // matrix into canvas pixels, so this call must come after the last segment and before
        // drawing.
        iconPath.transform(matrix);
        // Set again for every shape because the fillPaint.reset() inside applyPaintStyles clears
        // the xfermode between shapes; drawOutline passes false, so only normal draws use it.
        if (applyXferMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        // In outline mode only the stroke is drawn, recolored and widened for each shape, because
        // the preceding style setup left its color at zero alpha. Otherwise the fill is drawn
        // first and then the stroke, whose color still has zero alpha.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(iconPath, strokePaint);
        } else {
            canvas.drawPath(iconPath, fillPaint);
            canvas.drawPath(iconPath, strokePaint);
        }
        canvas.restore();

        // Code 0 is left out here; instead the color string for this shape is passed along with
        // fillPaint on the next line.
        applyPaintStyles(4, 3, 1, 2);
        // Upper-right shape: its inner edge, the curve from (36.22, 7.37) to (39.26, 10.41), faces
        // the center point, and its outer corner sits near (40.9, 5.7).
        com.google.firebase.sessions.FilledShapeStart.begin("#000000", fillPaint, canvas, iconPath, 39.26F, 10.41F);
        iconPath.lineTo(40.0F, 9.68F);
        iconPath.cubicTo(40.27F, 9.41F, 40.46F, 9.07F, 40.55F, 8.69F);
        iconPath.lineTo(41.12F, 6.44F);
        iconPath.cubicTo(41.18F, 6.18F, 41.11F, 5.9F, 40.92F, 5.71F);
        iconPath.cubicTo(40.73F, 5.53F, 40.45F, 5.45F, 40.19F, 5.51F);
        iconPath.lineTo(37.94F, 6.08F);
        iconPath.cubicTo(37.56F, 6.17F, 37.23F, 6.37F, 36.95F, 6.64F);
        iconPath.lineTo(36.22F, 7.37F);
        iconPath.cubicTo(37.4F, 8.2F, 38.43F, 9.23F, 39.26F, 10.41F);
        iconPath.transform(matrix);
        if (applyXferMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(iconPath, strokePaint);
        } else {
            canvas.drawPath(iconPath, fillPaint);
            canvas.drawPath(iconPath, strokePaint);
        }
        canvas.restore();

        applyPaintStyles(4, 3, 1, 2, 0);
        // Shape directly right of the center: its tip at (45.74, 17.38) shares the center's y, and
        // its inner edge bulges to x 41.45 between y 15.22 and 19.55.
        com.google.firebase.sessions.ShapeStart.begin(canvas, iconPath, 45.38F, 16.72F);
        iconPath.lineTo(43.38F, 15.52F);
        iconPath.cubicTo(43.05F, 15.32F, 42.67F, 15.22F, 42.29F, 15.22F);
        iconPath.lineTo(41.26F, 15.22F);
        iconPath.cubicTo(41.38F, 15.92F, 41.45F, 16.65F, 41.45F, 17.38F);
        iconPath.cubicTo(41.45F, 18.12F, 41.38F, 18.84F, 41.26F, 19.55F);
        iconPath.lineTo(42.29F, 19.55F);
        iconPath.cubicTo(42.67F, 19.55F, 43.05F, 19.43F, 43.38F, 19.23F);
        iconPath.lineTo(45.38F, 18.03F);
        iconPath.cubicTo(45.6F, 17.89F, 45.74F, 17.64F, 45.74F, 17.38F);
        iconPath.cubicTo(45.74F, 17.11F, 45.6F, 16.86F, 45.38F, 16.72F);
        iconPath.transform(matrix);
        if (applyXferMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(iconPath, strokePaint);
        } else {
            canvas.drawPath(iconPath, fillPaint);
            canvas.drawPath(iconPath, strokePaint);
        }
        canvas.restore();

        applyPaintStyles(4, 3, 1, 2, 0);
        // Upper-left shape, mirroring the upper-right one about x near 29.26: its inner edge ends
        // at x 22.29, and the other's starts at 36.22, each about 7 units from the center.
        com.google.firebase.sessions.ShapeStart.begin(canvas, iconPath, 17.96F, 8.7F);
        iconPath.cubicTo(18.05F, 9.07F, 18.25F, 9.41F, 18.52F, 9.68F);
        iconPath.lineTo(19.25F, 10.41F);
        iconPath.cubicTo(20.08F, 9.23F, 21.11F, 8.2F, 22.29F, 7.37F);
        iconPath.lineTo(21.56F, 6.64F);
        iconPath.cubicTo(21.29F, 6.37F, 20.95F, 6.17F, 20.58F, 6.08F);
        iconPath.lineTo(18.32F, 5.52F);
        iconPath.cubicTo(18.06F, 5.45F, 17.78F, 5.53F, 17.6F, 5.72F);
        iconPath.cubicTo(17.41F, 5.9F, 17.33F, 6.18F, 17.4F, 6.44F);
        iconPath.lineTo(17.96F, 8.7F);
        iconPath.transform(matrix);
        if (applyXferMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(iconPath, strokePaint);
        } else {
            canvas.drawPath(iconPath, fillPaint);
            canvas.drawPath(iconPath, strokePaint);
        }
        canvas.restore();

        applyPaintStyles(4, 3, 1, 2, 0);
        // Smallest piece, lower right of the center between x 38.4 and 40.72; it closes with two
        // curves and has no pointed tip.
        com.google.firebase.sessions.ShapeStart.begin(canvas, iconPath, 40.72F, 26.73F);
        iconPath.lineTo(40.55F, 26.05F);
        iconPath.cubicTo(40.46F, 25.68F, 40.27F, 25.34F, 39.99F, 25.07F);
        iconPath.lineTo(39.26F, 24.34F);
        iconPath.cubicTo(38.99F, 24.72F, 38.71F, 25.08F, 38.4F, 25.43F);
        iconPath.cubicTo(39.23F, 25.77F, 40.01F, 26.21F, 40.72F, 26.73F);
        iconPath.transform(matrix);
        if (applyXferMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(iconPath, strokePaint);
        } else {
            canvas.drawPath(iconPath, fillPaint);
            canvas.drawPath(iconPath, strokePaint);
        }
        canvas.restore();

        applyPaintStyles(4, 3, 1, 2, 0);
        // Diagonal shape between the top and upper-right ones; its edge from (31.89, 5.47) to
        // (35.86, 7.13) faces the center.
        com.google.firebase.sessions.ShapeStart.begin(canvas, iconPath, 36.26F, 6.17F);
        iconPath.cubicTo(36.41F, 5.81F, 36.46F, 5.43F, 36.4F, 5.05F);
        iconPath.lineTo(36.06F, 2.75F);
        iconPath.cubicTo(36.03F, 2.48F, 35.85F, 2.26F, 35.6F, 2.15F);
        iconPath.cubicTo(35.36F, 2.05F, 35.08F, 2.08F, 34.86F, 2.24F);
        iconPath.lineTo(32.99F, 3.62F);
        iconPath.cubicTo(32.68F, 3.85F, 32.44F, 4.16F, 32.29F, 4.51F);
        iconPath.lineTo(31.89F, 5.47F);
        iconPath.cubicTo(33.33F, 5.79F, 34.67F, 6.36F, 35.86F, 7.13F);
        iconPath.lineTo(36.26F, 6.17F);
        iconPath.transform(matrix);
        if (applyXferMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(iconPath, strokePaint);
        } else {
            canvas.drawPath(iconPath, fillPaint);
            canvas.drawPath(iconPath, strokePaint);
        }
        canvas.restore();

        applyPaintStyles(4, 3, 1, 2, 0);
        // Shape between the upper-right and right shapes; its edge runs from (39.53, 10.82) to
        // (41.17, 14.8).
        com.google.firebase.sessions.ShapeStart.begin(canvas, iconPath, 39.53F, 10.82F);
        iconPath.cubicTo(40.3F, 12.02F, 40.86F, 13.36F, 41.17F, 14.8F);
        iconPath.lineTo(42.13F, 14.4F);
        iconPath.cubicTo(42.48F, 14.26F, 42.79F, 14.02F, 43.02F, 13.71F);
        iconPath.lineTo(44.41F, 11.84F);
        iconPath.cubicTo(44.57F, 11.63F, 44.61F, 11.35F, 44.51F, 11.1F);
        iconPath.cubicTo(44.4F, 10.85F, 44.18F, 10.68F, 43.91F, 10.64F);
        iconPath.lineTo(41.62F, 10.29F);
        iconPath.cubicTo(41.24F, 10.23F, 40.85F, 10.28F, 40.49F, 10.43F);
        iconPath.lineTo(39.53F, 10.82F);
        iconPath.transform(matrix);
        if (applyXferMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(iconPath, strokePaint);
        } else {
            canvas.drawPath(iconPath, fillPaint);
            canvas.drawPath(iconPath, strokePaint);
        }
        canvas.restore();

        applyPaintStyles(4, 3, 1, 2, 0);
        // Left-most small shape, spanning x 13.93 to 19.01 and ending just above the cloud's top
        // bump at y 15.16.
        com.google.firebase.sessions.ShapeStart.begin(canvas, iconPath, 14.43F, 12.18F);
        iconPath.cubicTo(14.58F, 12.18F, 14.73F, 12.17F, 14.88F, 12.17F);
        iconPath.cubicTo(15.97F, 12.17F, 17.03F, 12.31F, 18.06F, 12.56F);
        iconPath.cubicTo(18.33F, 11.93F, 18.65F, 11.34F, 19.01F, 10.77F);
        iconPath.lineTo(18.05F, 10.37F);
        iconPath.cubicTo(17.7F, 10.23F, 17.31F, 10.18F, 16.93F, 10.23F);
        iconPath.lineTo(14.63F, 10.57F);
        iconPath.cubicTo(14.36F, 10.61F, 14.14F, 10.78F, 14.04F, 11.03F);
        iconPath.cubicTo(13.93F, 11.28F, 13.97F, 11.56F, 14.13F, 11.77F);
        iconPath.lineTo(14.43F, 12.18F);
        iconPath.transform(matrix);
        if (applyXferMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(iconPath, strokePaint);
        } else {
            canvas.drawPath(iconPath, fillPaint);
            canvas.drawPath(iconPath, strokePaint);
        }
        canvas.restore();

        applyPaintStyles(4, 3, 1, 2, 0);
        // Mirror of the shape at (39.53, 10.82) across y near 17.38: 10.82 and 23.98 each lie
        // about 6.6 units from the center's y.
        com.google.firebase.sessions.ShapeStart.begin(canvas, iconPath, 43.01F, 21.1F);
        iconPath.cubicTo(42.78F, 20.79F, 42.47F, 20.55F, 42.12F, 20.41F);
        iconPath.lineTo(41.16F, 20.01F);
        iconPath.cubicTo(40.84F, 21.44F, 40.27F, 22.78F, 39.5F, 23.98F);
        iconPath.lineTo(40.46F, 24.38F);
        iconPath.cubicTo(40.81F, 24.52F, 41.2F, 24.57F, 41.58F, 24.52F);
        iconPath.lineTo(43.88F, 24.18F);
        iconPath.cubicTo(44.15F, 24.14F, 44.38F, 23.97F, 44.48F, 23.72F);
        iconPath.cubicTo(44.58F, 23.47F, 44.55F, 23.19F, 44.39F, 22.98F);
        iconPath.lineTo(43.01F, 21.1F);
        iconPath.transform(matrix);
        if (applyXferMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(iconPath, strokePaint);
        } else {
            canvas.drawPath(iconPath, fillPaint);
            canvas.drawPath(iconPath, strokePaint);
        }
        canvas.restore();

        applyPaintStyles(4, 3, 1, 2, 0);
        // Mirror of the diagonal at (31.89, 5.47): its edge runs from (22.7, 7.1) to (26.68,
        // 5.46), matching that one's (35.86, 7.13) to (31.89, 5.47).
        com.google.firebase.sessions.ShapeStart.begin(canvas, iconPath, 22.7F, 7.1F);
        iconPath.cubicTo(23.9F, 6.33F, 25.24F, 5.77F, 26.68F, 5.46F);
        iconPath.lineTo(26.28F, 4.5F);
        iconPath.cubicTo(26.14F, 4.15F, 25.9F, 3.84F, 25.59F, 3.61F);
        iconPath.lineTo(23.73F, 2.22F);
        iconPath.cubicTo(23.51F, 2.06F, 23.23F, 2.03F, 22.98F, 2.13F);
        iconPath.cubicTo(22.73F, 2.23F, 22.56F, 2.45F, 22.52F, 2.72F);
        iconPath.lineTo(22.17F, 5.02F);
        iconPath.cubicTo(22.11F, 5.39F, 22.16F, 5.78F, 22.31F, 6.14F);
        iconPath.lineTo(22.7F, 7.1F);
        iconPath.transform(matrix);
        if (applyXferMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(iconPath, strokePaint);
        } else {
            canvas.drawPath(iconPath, fillPaint);
            canvas.drawPath(iconPath, strokePaint);
        }
        canvas.restore();

        applyPaintStyles(4, 3, 1, 2, 0);
        // Disc around the center, with its top at (29.25, 7.17) and its right edge at (39.46,
        // 17.37), about 10.2 units out. Its lower-left edge runs about 3 units above the cloud's
        // upper edge, for example y 18.61 against the cloud's 21.59 near x 27.7, which leaves a
        // gap between the two.
        com.google.firebase.sessions.ShapeStart.begin(canvas, iconPath, 29.25F, 7.17F);
        iconPath.cubicTo(25.12F, 7.17F, 21.56F, 9.63F, 19.96F, 13.17F);
        iconPath.cubicTo(22.62F, 14.26F, 24.88F, 16.19F, 26.37F, 18.7F);
        iconPath.cubicTo(26.82F, 18.64F, 27.28F, 18.61F, 27.73F, 18.61F);
        iconPath.cubicTo(31.67F, 18.61F, 35.14F, 20.85F, 36.82F, 24.22F);
        iconPath.cubicTo(38.46F, 22.41F, 39.46F, 20.01F, 39.46F, 17.37F);
        iconPath.cubicTo(39.46F, 11.74F, 34.89F, 7.17F, 29.25F, 7.17F);
        iconPath.transform(matrix);
        if (applyXferMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(iconPath, strokePaint);
        } else {
            canvas.drawPath(iconPath, fillPaint);
            canvas.drawPath(iconPath, strokePaint);
        }
        canvas.restore();

        applyPaintStyles(4, 3, 1, 2, 0);
        // Cloud outline: a small bump peaking near (27.74, 21.59), a larger one near (14.88,
        // 15.16), and a left lobe down to (0, 35.82). It then runs along a flat bottom from (8.44,
        // 44.86) to (34.12, 44.86) and back up the right side to the start.
        com.google.firebase.sessions.ShapeStart.begin(canvas, iconPath, 34.81F, 27.59F);
        iconPath.cubicTo(34.24F, 24.19F, 31.3F, 21.59F, 27.74F, 21.59F);
        iconPath.cubicTo(26.66F, 21.59F, 25.66F, 21.83F, 24.74F, 22.25F);
        iconPath.cubicTo(23.35F, 18.13F, 19.47F, 15.16F, 14.88F, 15.16F);
        iconPath.cubicTo(9.12F, 15.16F, 4.46F, 19.82F, 4.46F, 25.58F);
        iconPath.cubicTo(4.46F, 26.55F, 4.52F, 27.49F, 4.77F, 28.38F);
        iconPath.cubicTo(2.0F, 29.71F, 0.0F, 32.54F, 0.0F, 35.82F);
        iconPath.lineTo(0.0F, 36.17F);
        iconPath.cubicTo(0.0F, 40.73F, 3.88F, 44.86F, 8.44F, 44.86F);
        iconPath.lineTo(34.12F, 44.86F);
        iconPath.cubicTo(38.68F, 44.86F, 42.32F, 40.74F, 42.32F, 36.17F);
        iconPath.lineTo(42.32F, 35.82F);
        iconPath.cubicTo(42.32F, 31.5F, 39.04F, 27.96F, 34.81F, 27.59F);
        iconPath.transform(matrix);
        if (applyXferMode) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(iconPath, strokePaint);
        } else {
            canvas.drawPath(iconPath, fillPaint);
            canvas.drawPath(iconPath, strokePaint);
        }
        canvas.restore();

        // No path is built after this point; the remaining calls unwind canvas state and reapply
        // paint styles.
        applyPaintStyles(4, 3, 1, 2, 0);
        canvas.restore();
        applyPaintStyles(4, 3, 1, 2);
        GroupEnd.close("#000000", fillPaint, canvas);
        applyPaintStyles(4, 3, 1, 2);
        com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);
        applyPaintStyles(4, 3, 1, 2, 0);
        // Each save here is followed by a restore with nothing between them, so the canvas matrix
        // and clip come out unchanged and only the paint restyling takes effect.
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
        // Called with no codes so the shared paints end in their base fill and stroke styles for
        // whatever uses them next.
        applyPaintStyles();
        canvas.restore();
    }

    @Override
    public final void drawOutline(Canvas canvas, float canvasWidth, float canvasHeight, float posX, float posY) {
        // outlineMode is read by each shape's branch in drawIcon, and passing false for
        // applyXferMode keeps xfermode off the paints in this pass.
        outlineMode = true;
        drawIcon(canvas, canvasWidth, canvasHeight, posX, posY, false);
        // Cleared afterwards so later drawIcon calls fill normally; the flag goes back to false
        // only if drawIcon returns without throwing.
        outlineMode = false;
    }
}
