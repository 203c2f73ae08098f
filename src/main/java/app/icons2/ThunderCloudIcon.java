/*
 * Draws a bumpy rounded outline with a flat bottom edge and two zigzag polygons below it onto an
 * Android Canvas, filled or as a stroke-only outline. drawIcon picks a uniform scale, positions
 * and enlarges the canvas, and builds each shape in the shared iconPath. It maps each shape
 * through iconMatrix, paints it, and calls configurePaints between shapes to re-apply paint
 * options. All drawing state is static, so instances share it and each call overwrites the
 * previous call's values. drawOutline runs the same steps with outlineMode on.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;

import app.icons.IconBase;

public final class ThunderCloudIcon extends IconBase {
    /**
     * Smaller of width/512 and height/512, assigned by drawIcon before configurePaints needs it
     * for the miter limit.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path iconPath = new Path();
    public static final Matrix iconMatrix = new Matrix();
    // Resets both paints, then applies the options selected by the given flags.
    public static void configurePaints(Integer... flags) {
        fillPaint.reset();
        androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Flags set independent properties, so order and duplicates do not matter, and unknown
        // values are ignored.
        for (int flag: flags) {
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
                    // Fully transparent stroke, so a stroke pass under the default transfer mode
                    // draws nothing visible.
                    strokePaint.setColor(Color.argb(0, 0, 0, 0));
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void drawIcon(Canvas canvas, float width, float height, float scaleWidth, float scaleHeight, boolean useXfermode) {
        float scaleX = width / 512F;
        float scaleY = height / 512F;
        // Example: a 300 by 600 area gives about 0.586 and 1.172, so scale is about 0.586 and the
        // design box becomes 300 units wide.
        scale = scaleX < scaleY ? scaleX : scaleY;
        configurePaints();
        canvas.save();
        float iconSize = 512 * scale;
        com.google.firebase.sessions.BoxTranslation.translate(height, iconSize, 2.0F, scaleHeight, canvas,
                androidx.datastore.preferences.protobuf.BoxLeftEdge.of(width, iconSize, 2.0F, scaleWidth));
        iconMatrix.reset();
        // A plain uniform scale: the coordinates below are in the 512-unit design space.
        iconMatrix.setScale(scale, scale);
        canvas.save();
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4 * scale);
        // Enlarges everything drawn afterwards by a factor of 1.15, on top of the translation. At
        // scale 1 the right edge of the rounded outline (444.13) lands near 510.7 and the lowest
        // polygon tip (443.7) near 510.3, both still inside 512 before translation.
        canvas.scale(1.15F, 1.15F);
        canvas.save();
        canvas.save();
        canvas.save();
        fillPaint.setColor(Color.parseColor("#000000"));
        iconPath.reset();
        // Rounded outline: arcs over the top and both sides, a straight bottom edge at y 272.02
        // from x 101.38 to 342.75, and a finish at its starting point.
        iconPath.moveTo(375.77F, 103.23F);
        iconPath.cubicTo(376.91F, 98.03F, 377.51F, 92.67F, 377.51F, 87.19F);
        iconPath.cubicTo(377.51F, 39.27F, 332.12F, 0.43F, 276.13F, 0.43F);
        iconPath.cubicTo(236.21F, 0.43F, 201.68F, 20.18F, 185.15F, 48.88F);
        iconPath.cubicTo(181.73F, 48.59F, 178.26F, 48.43F, 174.75F, 48.43F);
        iconPath.cubicTo(133.36F, 48.43F, 97.76F, 69.67F, 82.02F, 100.1F);
        iconPath.cubicTo(35.29F, 107.84F, 0, 143.02F, 0, 185.27F);
        iconPath.cubicTo(0, 233.18F, 45.39F, 272.02F, 101.38F, 272.02F);
        iconPath.lineTo(342.75F, 272.02F);
        iconPath.cubicTo(398.74F, 272.02F, 444.13F, 233.18F, 444.13F, 185.27F);
        iconPath.cubicTo(444.13F, 147.25F, 415.55F, 114.94F, 375.77F, 103.23F);
        // Transform after the last segment, since it only rewrites points already in the path.
        iconPath.transform(iconMatrix);
        if (useXfermode) {
            fillPaint.setXfermode(this.xfermode);
            strokePaint.setXfermode(this.xfermode);
        }
        // Outline mode strokes with the base class's colour and width. Otherwise the fill is
        // drawn, then the transparent stroke.
        if (outlineMode) {
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);
            canvas.drawPath(iconPath, strokePaint);
        } else {
            canvas.drawPath(iconPath, fillPaint);
            canvas.drawPath(iconPath, strokePaint);
        }
        canvas.restore();
        // Canvas restores do not cover Paint options, so the paints are re-set explicitly after
        // each shape.
        configurePaints(4, 3, 1, 2);
        // The helper gets the colour, the fill paint, the canvas, the path and a start point. The
        // segments below return to that same point, closing the larger zigzag, whose lowest tip
        // reaches y 443.7.
        com.google.firebase.sessions.FilledShapeStart.begin("#000000", fillPaint, canvas, iconPath, 289.23F, 280.02F);
        iconPath.lineTo(203.68F, 371.37F);
        iconPath.lineTo(279.62F, 371.37F);
        iconPath.lineTo(239.52F, 443.7F);
        iconPath.lineTo(327.89F, 347.63F);
        iconPath.lineTo(251.94F, 347.63F);
        iconPath.lineTo(289.23F, 280.02F);
        iconPath.transform(iconMatrix);
        if (useXfermode) {
            fillPaint.setXfermode(this.xfermode);
            strokePaint.setXfermode(this.xfermode);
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
        configurePaints(4, 3, 1, 2, 0);
        // Smaller zigzag, spanning y 294.85 to 395.27. No colour string is passed here, so the
        // black fill comes from flag 0 in the configurePaints call just before.
        com.google.firebase.sessions.ShapeStart.begin(canvas, iconPath, 168.74F, 294.85F);
        iconPath.lineTo(116.25F, 350.89F);
        iconPath.lineTo(162.84F, 350.89F);
        iconPath.lineTo(138.24F, 395.27F);
        iconPath.lineTo(192.45F, 336.33F);
        iconPath.lineTo(145.86F, 336.33F);
        iconPath.lineTo(168.74F, 294.85F);
        iconPath.transform(iconMatrix);
        if (useXfermode) {
            fillPaint.setXfermode(this.xfermode);
            strokePaint.setXfermode(this.xfermode);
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
        configurePaints(4, 3, 1, 2, 0);
        canvas.restore();
        configurePaints(4, 3, 1, 2);
        // Each closing helper receives the colour string, the fill paint and the canvas after the
        // paints have been re-set.
        GroupEnd.close("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2);
        com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);
        configurePaints(4, 3, 1, 2, 0);
        // Empty drawing groups
        canvas.save();
        canvas.restore();
        // Paired save and restore calls leave the canvas unchanged; only the repeated
        // configurePaints calls have any effect.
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
        canvas.restore();
        // No flags: leaves the static paints in their base styles for whatever draws next.
        configurePaints();
        canvas.restore();
    }
    @Override
    public void drawOutline(Canvas canvas, float width, float height, float scaleWidth, float scaleHeight) {
        // Stroke-only pass with xfermode off; outlineMode is cleared again once drawIcon returns.
        outlineMode = true;
        drawIcon(canvas, width, height, scaleWidth, scaleHeight, false);
        outlineMode = false;
    }
}
