/*
 * Draws one irregular outline with small pointed notches and five circles inside it onto an
 * Android Canvas, either filled or as a stroke-only outline. drawIcon picks a uniform scale from
 * the target size and positions the canvas. It then builds the shape in iconPath, maps it through
 * iconMatrix and paints it, calling configurePaints between drawing groups to re-apply paint
 * options. The scale, paints, path and matrix are static, so all instances share them and each
 * drawIcon call overwrites what the previous call left. drawOutline reruns drawIcon with
 * outlineMode switched on for that one call.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;
import com.applovin.impl.GroupEnd;

import app.icons.IconBase;

public final class GearIcon extends IconBase {
    /**
     * Set by drawIcon to the smaller of width/512 and height/512; configurePaints reads it for the
     * miter limit, so it must be assigned before that method runs with flag 2.
     */
    public static float scale;
    /**
     * Shared fill paint, reset on every configurePaints call; Paint.reset also clears any xfermode
     * set for an earlier group.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * Reused for every shape: reset before new segments are added, then transformed in place by
     * iconMatrix.
     */
    public static final Path iconPath = new Path();
    /**
     * Reset on every drawIcon call and then set up by the scale helper, which maps the path's
     * coordinates to canvas units.
     */
    public static final Matrix iconMatrix = new Matrix();
    // Resets both paints, then applies the options selected by the given flags.
    public static void configurePaints(Integer... flags) {
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Each flag sets a different property, so order and repeats do not change the result.
        // Values outside 0 to 4 fall to default and are ignored, and a null element throws
        // NullPointerException when it is unboxed to int.
        for (int flag: flags) {
            switch (flag) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#000000"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    // The miter limit follows the icon size: at scale 0.5 it becomes 2.
                    strokePaint.setStrokeMiter(4 * scale);
                    break;
                case 3:
                    strokePaint.setStrokeCap(Paint.Cap.BUTT);
                    break;
                case 4:
                    // Alpha 0 makes the stroke fully transparent, so under the default transfer
                    // mode a stroke pass leaves no visible mark.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void drawIcon(Canvas canvas, float width, float height, float scaleWidth, float scaleHeight, boolean useXfermode) {
        // Example: width 1024 and height 512 give scaleX 2 and scaleY 1. The smaller value, 1, is
        // kept so the 512-unit box fits both sides without distortion.
        float scaleX = width / 512F;
        float scaleY = height / 512F;
        scale = scaleX < scaleY ? scaleX : scaleY;
        // Runs only after scale is assigned, because flag-driven miter values depend on it. With
        // no flags it applies just the fill and stroke styles.
        configurePaints();
        canvas.save();
        // Side of the scaled design box in canvas units, 512 in the example above. The helpers
        // below receive it together with the raw size and the scale arguments.
        float iconSize = 512 * scale;
        // The left-edge value is computed first and passed as the last argument. The translation
        // then lands inside the canvas state saved just before.
        com.google.firebase.sessions.BoxTranslation.translate(height, iconSize, 2.0F, scaleHeight, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(width, iconSize, 2.0F, scaleWidth));
        iconMatrix.reset();
        // The helper receives the current scale, a constant, the matrix and the canvas. The
        // outline below is written in that helper's input space, about 0 to 44 units on each axis,
        // not in the 512-unit box.
        com.google.firebase.sessions.IconScaleSetup.apply(scale, 11.62F, iconMatrix, canvas);
        // Applies the same stroke settings as flags 4, 3, 1 and 2, set directly for the first
        // group.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        iconPath.reset();
        // Outer contour, which ends where it starts. Each lineTo pair cuts a small pointed notch
        // into the edge.
        iconPath.moveTo(44.04F, 16.04F);
        iconPath.cubicTo(43.97F, 15.64F, 43.9F, 15.24F, 43.79F, 14.84F);
        iconPath.cubicTo(43.64F, 14.41F, 43.46F, 13.98F, 43.26F, 13.57F);
        iconPath.cubicTo(43.01F, 13.15F, 42.72F, 12.74F, 42.42F, 12.35F);
        iconPath.cubicTo(42.08F, 12, 41.73F, 11.65F, 41.35F, 11.34F);
        iconPath.cubicTo(40.97F, 11.07F, 40.57F, 10.84F, 40.18F, 10.62F);
        iconPath.cubicTo(39.79F, 10.45F, 39.41F, 10.31F, 39.03F, 10.19F);
        iconPath.cubicTo(38.65F, 10.07F, 38.31F, 10.04F, 37.96F, 9.99F);
        iconPath.cubicTo(37.26F, 9.88F, 36.66F, 9.97F, 36.07F, 10.02F);
        iconPath.cubicTo(35.51F, 10.13F, 34.99F, 10.26F, 34.53F, 10.45F);
        iconPath.cubicTo(34.07F, 10.64F, 33.65F, 10.85F, 33.29F, 11.06F);
        iconPath.cubicTo(32.93F, 11.27F, 32.61F, 11.53F, 32.36F, 11.73F);
        iconPath.cubicTo(32.29F, 11.78F, 32.23F, 11.84F, 32.16F, 11.9F);
        iconPath.cubicTo(29.22F, 9.25F, 25.21F, 7.45F, 20.67F, 7.09F);
        iconPath.cubicTo(19.28F, 6.97F, 17.92F, 7.02F, 16.6F, 7.17F);
        iconPath.lineTo(15.42F, 4.73F);
        iconPath.lineTo(15.32F, 7.35F);
        iconPath.cubicTo(12.06F, 7.95F, 9.15F, 9.34F, 6.85F, 11.28F);
        iconPath.cubicTo(6.81F, 10.21F, 5.94F, 9.36F, 4.86F, 9.36F);
        iconPath.cubicTo(3.76F, 9.36F, 2.86F, 10.26F, 2.86F, 11.36F);
        iconPath.cubicTo(2.86F, 13.02F, 2.74F, 13.66F, 2.66F, 13.9F);
        iconPath.cubicTo(2.55F, 13.92F, 2.35F, 13.94F, 2, 13.94F);
        iconPath.cubicTo(0.9F, 13.94F, 0, 14.84F, 0, 15.94F);
        iconPath.cubicTo(0, 17.05F, 0.9F, 17.94F, 2, 17.94F);
        iconPath.cubicTo(2.12F, 17.94F, 2.22F, 17.93F, 2.34F, 17.93F);
        iconPath.cubicTo(2.05F, 18.84F, 1.86F, 19.79F, 1.78F, 20.78F);
        iconPath.cubicTo(1.65F, 22.43F, 1.84F, 24.05F, 2.3F, 25.59F);
        iconPath.lineTo(0.92F, 26.71F);
        iconPath.lineTo(2.57F, 26.39F);
        iconPath.cubicTo(3.18F, 28.05F, 4.1F, 29.59F, 5.3F, 30.97F);
        iconPath.lineTo(4.02F, 33.09F);
        iconPath.lineTo(6.09F, 31.85F);
        iconPath.cubicTo(6.71F, 32.47F, 7.4F, 33.05F, 8.13F, 33.58F);
        iconPath.lineTo(7.53F, 36.61F);
        iconPath.lineTo(9.34F, 34.4F);
        iconPath.cubicTo(10.85F, 35.33F, 12.54F, 36.08F, 14.36F, 36.58F);
        iconPath.lineTo(14.8F, 39.35F);
        iconPath.lineTo(15.64F, 36.89F);
        iconPath.cubicTo(16.5F, 37.07F, 17.36F, 37.21F, 18.26F, 37.29F);
        iconPath.cubicTo(20.01F, 37.43F, 21.71F, 37.34F, 23.34F, 37.06F);
        iconPath.lineTo(24.63F, 39.18F);
        iconPath.lineTo(24.49F, 36.82F);
        iconPath.cubicTo(27.51F, 36.12F, 30.22F, 34.76F, 32.35F, 32.88F);
        iconPath.lineTo(34.89F, 34.59F);
        iconPath.lineTo(33.42F, 31.84F);
        iconPath.cubicTo(34.81F, 30.35F, 35.87F, 28.62F, 36.51F, 26.72F);
        iconPath.lineTo(38.08F, 26.89F);
        iconPath.lineTo(36.72F, 25.97F);
        iconPath.cubicTo(36.93F, 25.2F, 37.09F, 24.41F, 37.16F, 23.6F);
        iconPath.cubicTo(37.22F, 22.81F, 37.19F, 22.04F, 37.11F, 21.27F);
        iconPath.cubicTo(37.63F, 21.1F, 38.13F, 20.88F, 38.63F, 20.63F);
        iconPath.cubicTo(39.07F, 21.25F, 39.55F, 21.85F, 39.93F, 22.3F);
        iconPath.cubicTo(40.12F, 22.54F, 40.34F, 22.74F, 40.46F, 22.86F);
        iconPath.cubicTo(40.6F, 23, 40.68F, 23.07F, 40.68F, 23.07F);
        iconPath.cubicTo(40.68F, 23.07F, 40.76F, 23.01F, 40.92F, 22.89F);
        iconPath.cubicTo(41.05F, 22.78F, 41.3F, 22.61F, 41.51F, 22.39F);
        iconPath.cubicTo(41.74F, 22.17F, 42.04F, 21.92F, 42.3F, 21.6F);
        iconPath.cubicTo(42.57F, 21.27F, 42.84F, 20.89F, 43.1F, 20.45F);
        iconPath.cubicTo(43.35F, 20.01F, 43.56F, 19.52F, 43.76F, 18.99F);
        iconPath.cubicTo(43.85F, 18.71F, 43.89F, 18.41F, 43.96F, 18.1F);
        iconPath.cubicTo(44.04F, 17.8F, 44.08F, 17.48F, 44.08F, 17.12F);
        iconPath.cubicTo(44.08F, 16.77F, 44.09F, 16.43F, 44.04F, 16.04F);
        // Each moveTo starts a separate circle made of four cubics. The circles run opposite to
        // the outer contour, so under the path's default winding fill they show as holes.
        iconPath.moveTo(14.97F, 26.12F);
        iconPath.cubicTo(14.18F, 26.12F, 13.53F, 25.47F, 13.53F, 24.68F);
        iconPath.cubicTo(13.53F, 23.88F, 14.17F, 23.24F, 14.97F, 23.24F);
        iconPath.cubicTo(15.77F, 23.24F, 16.41F, 23.88F, 16.41F, 24.68F);
        iconPath.cubicTo(16.41F, 25.47F, 15.77F, 26.12F, 14.97F, 26.12F);
        iconPath.moveTo(13.83F, 15.94F);
        iconPath.cubicTo(12.3F, 15.94F, 11.07F, 14.71F, 11.07F, 13.19F);
        iconPath.cubicTo(11.07F, 11.66F, 12.3F, 10.43F, 13.83F, 10.43F);
        iconPath.cubicTo(15.35F, 10.43F, 16.58F, 11.66F, 16.58F, 13.19F);
        iconPath.cubicTo(16.58F, 14.71F, 15.35F, 15.94F, 13.83F, 15.94F);
        iconPath.moveTo(18.26F, 19.75F);
        iconPath.cubicTo(17.79F, 19.75F, 17.4F, 19.37F, 17.4F, 18.9F);
        iconPath.cubicTo(17.4F, 18.42F, 17.79F, 18.04F, 18.26F, 18.04F);
        iconPath.cubicTo(18.73F, 18.04F, 19.12F, 18.42F, 19.12F, 18.9F);
        iconPath.cubicTo(19.12F, 19.37F, 18.73F, 19.75F, 18.26F, 19.75F);
        iconPath.moveTo(23.09F, 31.13F);
        iconPath.cubicTo(22.62F, 31.13F, 22.23F, 30.75F, 22.23F, 30.28F);
        iconPath.cubicTo(22.23F, 29.8F, 22.62F, 29.42F, 23.09F, 29.42F);
        iconPath.cubicTo(23.56F, 29.42F, 23.95F, 29.81F, 23.95F, 30.28F);
        iconPath.cubicTo(23.95F, 30.75F, 23.56F, 31.13F, 23.09F, 31.13F);
        iconPath.moveTo(23.09F, 23.93F);
        iconPath.cubicTo(22.49F, 23.93F, 22.01F, 23.45F, 22.01F, 22.85F);
        iconPath.cubicTo(22.01F, 22.26F, 22.49F, 21.77F, 23.09F, 21.77F);
        iconPath.cubicTo(23.69F, 21.77F, 24.17F, 22.26F, 24.17F, 22.85F);
        iconPath.cubicTo(24.17F, 23.45F, 23.69F, 23.93F, 23.09F, 23.93F);
        // Transform only after every segment is added: it rewrites the stored points, so segments
        // appended later would stay unscaled.
        iconPath.transform(iconMatrix);
        // The stored xfermode goes on both paints only when asked for; drawOutline always passes
        // false.
        if (useXfermode) {
            fillPaint.setXfermode(this.xfermode);
            strokePaint.setXfermode(this.xfermode);
        }
        // Outline mode strokes only, with the base class's colour and width. Otherwise the fill is
        // drawn first and the transparent stroke on top.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(iconPath, strokePaint);
        } else {
            canvas.drawPath(iconPath, fillPaint);
            canvas.drawPath(iconPath, strokePaint);
        }
        // Pops the innermost saved canvas state, ending this group's canvas changes.
        canvas.restore();
        // Paint options are not part of the canvas state, so they are re-applied here explicitly;
        // the fill colour is set right after.
        configurePaints(4, 3, 1, 2);
        fillPaint.setColor(Color.parseColor("#000000"));
        canvas.save();
        // The path is emptied and gets no new segments, so the transform has nothing to map.
        // ShapeFinish.draw then receives the same empty path for both of its shape arguments.
        iconPath.reset();
        iconPath.transform(iconMatrix);
        if (useXfermode) {
            fillPaint.setXfermode(this.xfermode);
            strokePaint.setXfermode(this.xfermode);
        }
        ShapeFinish.draw(canvas, iconPath, fillPaint, iconPath, strokePaint);
        // Adds flag 0, which also sets the fill back to black before the next restore.
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        // GroupEnd.close and EmptyGroup.draw each receive the colour string, the fill paint and
        // the canvas. The paints are re-set before each call, so neither sees options left by the
        // step before.
        GroupEnd.close("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2);
        com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2, 0);
        // Empty drawing groups
        canvas.save();
        canvas.restore();
        // A save followed at once by a restore leaves the canvas as it was. Only the
        // configurePaints calls between them do anything, and each re-applies the same five
        // options.
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        canvas.save();
        canvas.restore();
        configurePaints(4, 3, 1, 2, 0);
        // These final restores pop states saved earlier in the method. The flagless
        // configurePaints leaves both paints in their base styles for the next caller.
        canvas.restore();
        configurePaints();
        canvas.restore();
    }
    @Override
    public void drawOutline(Canvas canvas, float width, float height, float scaleWidth, float scaleHeight) {
        // outlineMode is on only for this call, so drawIcon takes its stroke-only branch, and
        // xfermode is not applied in this pass.
        outlineMode = true;
        drawIcon(canvas, width, height, scaleWidth, scaleHeight, false);
        outlineMode = false;
    }
}
