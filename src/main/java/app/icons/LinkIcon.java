/*
 * Draws a black icon built from two filled curved shapes, scaled to fit a given box. drawIcon
 * computes a uniform scale, positions the canvas and shrinks it further by 0.58. It then builds
 * each path in artwork units and maps it to pixels with the matrix, drawing it filled or, in
 * outline mode, stroked only. applyPaintOps runs between the steps to reset fillPaint and reapply
 * the stroke settings, and it reads scale, so scale must be set first. The paints, path, matrix
 * and scale are static and shared by every call, and drawOutline reuses drawIcon by setting the
 * inherited outlineMode flag around it.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.datastore.preferences.protobuf.BoxLeftEdge;
import androidx.fragment.app.IconPaintSetup;
import com.applovin.impl.GroupEnd;
import com.google.firebase.sessions.BoxTranslation;
import com.google.firebase.sessions.EmptyGroup;
import com.google.firebase.sessions.FilledShapeStart;

public final class LinkIcon extends IconBase {

    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();

    /**
     * Pixels per artwork unit from the latest drawIcon call; applyPaintOps uses it for the miter
     * limit.
     */
    public static float scale;

    // Resets both paints, then applies each listed setting by its code
    public static void applyPaintOps(Integer ... ops){
        // Only fillPaint is reset, which clears the color and xfermode left by the previous shape;
        // codes run in the order given, code 0 restores the black fill, and any code outside 0 to
        // 4 is ignored.
        fillPaint.reset();
        IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        for(int cmd : ops){
            switch(cmd){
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
    public final void drawIcon(Canvas canvas, float width, float height, float left, float top, boolean useXfermode) {
        // Fit the 512x512 artwork into the target area
        scale = (width / 512f) < (height / 512f) ? (width / 512f) : (height / 512f);

        //BASE
        applyPaintOps();
        canvas.save();
        // Artwork width in pixels, 256 at scale 0.5, which is passed with the box bounds to
        // position the canvas.
        float _fw = 512 * scale;
        BoxTranslation.translate(height, _fw, 2f, top, canvas, BoxLeftEdge.of(width, _fw, 2f, left));
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();
        // The stroke color stays fully transparent and is not changed before the normal draw, so
        // outside outline mode the stroke pass leaves no visible mark and only the black fill
        // shows.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // The outline points reach about 878 units, beyond the 512 that scale assumes; this canvas
        // scale brings 878.43 down to about 509, inside the box, and unlike the matrix it also
        // scales stroke widths.
        canvas.scale(0.58f, 0.58f);
        canvas.save();
        canvas.save();
        canvas.save();
                fillPaint.setColor(Color.parseColor("#000000"));
                path.reset();
                // The first shape starts at (447.02, 0) and its last curve ends at the same point,
                // so the contour closes there.
                path.moveTo(447.02f, 0.0f);
                path.cubicTo(447.52f, 6.5f, 447.72f, 13.0f, 447.72f, 19.5f);
                path.cubicTo(447.72f, 88.9f, 420.72f, 154.1f, 371.63f, 203.2f);
                path.lineTo(293.52f, 281.3f);
                path.cubicTo(252.92f, 321.9f, 230.62f, 375.8f, 230.62f, 433.2f);
                path.cubicTo(230.62f, 490.6f, 252.92f, 544.5f, 293.52f, 585.1f);
                path.cubicTo(334.13f, 625.7f, 388.02f, 648.0f, 445.43f, 648.0f);
                path.cubicTo(502.82f, 648.0f, 556.73f, 625.7f, 597.32f, 585.1f);
                path.lineTo(675.43f, 507.0f);
                path.cubicTo(724.53f, 457.9f, 789.73f, 430.9f, 859.13f, 430.9f);
                path.cubicTo(865.63f, 430.9f, 872.02f, 431.1f, 878.43f, 431.6f);
                path.cubicTo(876.53f, 321.7f, 833.73f, 212.5f, 749.82f, 128.6f);
                path.cubicTo(666.02f, 44.8f, 556.83f, 2.0f, 447.02f, 0);
                // Maps artwork units to pixels before drawing, so the 0.58 canvas scale applies on
                // top of scale.
                path.transform(matrix);
                    if(useXfermode){
                        fillPaint.setXfermode(xfermode);
                        strokePaint.setXfermode(xfermode);
                    }
                    // Outline mode draws the stroke only
                    if(outlineMode){
                        strokePaint.setColor(outlineColor);
                        strokePaint.setStrokeWidth(outlineWidth);
                        canvas.drawPath(path, strokePaint);
                    } else {
                        canvas.drawPath(path, fillPaint);
                        canvas.drawPath(path, strokePaint);
                    }
            canvas.restore();
        // Before the second shape, clears the first shape's fill color and xfermode and restores
        // the transparent stroke settings.
        applyPaintOps(4, 3, 1, 2);
                FilledShapeStart.begin("#000000", fillPaint, canvas, path, 707.23f, 538.8f);
                path.lineTo(629.13f, 616.9f);
                path.cubicTo(580.02f, 666.0f, 514.83f, 693.0f, 445.43f, 693.0f);
                path.cubicTo(376.02f, 693.0f, 310.82f, 666.0f, 261.73f, 616.9f);
                path.cubicTo(212.63f, 567.8f, 185.63f, 502.6f, 185.63f, 433.2f);
                path.cubicTo(185.63f, 363.8f, 212.63f, 298.6f, 261.73f, 249.5f);
                path.lineTo(339.83f, 171.4f);
                path.cubicTo(380.43f, 130.8f, 402.73f, 76.9f, 402.73f, 19.5f);
                path.cubicTo(402.73f, 13.5f, 402.43f, 7.5f, 401.93f, 1.5f);
                path.cubicTo(302.23f, 9.9f, 204.83f, 52.3f, 128.63f, 128.6f);
                path.cubicTo(-42.88f, 300.1f, -42.88f, 578.2f, 128.63f, 749.8f);
                path.cubicTo(300.13f, 921.3f, 578.23f, 921.3f, 749.83f, 749.8f);
                path.cubicTo(826.03f, 673.6f, 868.43f, 576.3f, 876.93f, 476.6f);
                path.cubicTo(871.03f, 476.1f, 865.13f, 475.9f, 859.13f, 475.9f);
                // The curve ends at (707.23, 538.8), the point passed to FilledShapeStart.begin,
                // so the contour returns to where it began.
                path.cubicTo(801.73f, 475.9f, 747.73f, 498.2f, 707.23f, 538.8f);
                path.transform(matrix);
                    if(useXfermode){
                        fillPaint.setXfermode(xfermode);
                        strokePaint.setXfermode(xfermode);
                    }
                    if(outlineMode){
                        strokePaint.setColor(outlineColor);
                        strokePaint.setStrokeWidth(outlineWidth);
                        canvas.drawPath(path, strokePaint);
                    } else {
                        canvas.drawPath(path, fillPaint);
                        canvas.drawPath(path, strokePaint);
                    }
            canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.restore();
        applyPaintOps(4, 3, 1, 2);
            GroupEnd.close("#000000", fillPaint, canvas);
        applyPaintOps(4, 3, 1, 2);
            EmptyGroup.draw("#000000", fillPaint, canvas);
        // A save followed at once by a restore leaves the canvas matrix and clip unchanged, so
        // each of these steps only reruns the paint setup, leaving the fill black and the stroke
        // transparent.
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        applyPaintOps(4, 3, 1, 2, 0);
        canvas.restore();
        // Puts the shared paints back in their base state before the outermost save is popped.
        applyPaintOps();
        canvas.restore();
    }

    @Override
    public final void drawOutline(Canvas canvas, float width, float height, float left, float top) {
        IconBase.outlineMode = true;
        // Passing false keeps xfermode off, and while the static flag is set both shapes take the
        // stroke-only branch with the outline color and width.
        drawIcon(canvas, width, height, left, top, false);
        IconBase.outlineMode = false;
    }

}
