/*
 * Fits a closed outline, drawn in a 645 by 585 unit design box, inside width by height on a Canvas
 * and centers it. drawIcon stores one uniform scale in the static field, translates the canvas and
 * scales the path with the static matrix. It then fills the path and strokes it, or in outline
 * mode only strokes it with the outline color and width. drawOutline turns that mode on for a
 * single drawIcon call. applyPaintFlags rebuilds the shared static paints between steps from small
 * integer codes.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;

public final class DropIcon4 extends IconBase {
    @Override
    public void drawIcon(Canvas canvas, float width, float height, float opacity, float scaleX, boolean limit) {
        // Calculate scaling factor
        float baseWidth = 645f;
        float baseHeight = 585f;
        float widthScale = width / baseWidth;
        float heightScale = height / baseHeight;
        
        // The smaller ratio keeps the whole box inside both bounds. For example, width 300 and
        // height 300 give 300/645 ≈ 0.465 and 300/585 ≈ 0.513, so scale is 0.465.
        if (widthScale < heightScale) {
            scale = widthScale;
        } else {
            scale = heightScale;
        }

        // reset paints
        applyPaintFlags();

        // center the canvas
        {
            canvas.save();
            // With that example, y moves by (300 − 585 × 0.465)/2 ≈ 14 plus scaleX, and x moves by
            // about 0 plus opacity, because the width is filled exactly.
            float translateY = (height - baseHeight * scale) / 2f + scaleX;
            float translateX = (width - baseWidth * scale) / 2f + opacity;
            canvas.translate(translateX, translateY);
        }
        matrix.reset();
        matrix.setScale(scale, scale);
        canvas.save();

        // Both paints take the xfermode only until applyPaintFlags resets them after the draw.
        if (limit) {
            fillPaint.setXfermode(xfermode);
            strokePaint.setXfermode(xfermode);
        }

        // The stroke is fully transparent, so outside outline mode the stroke pass draws nothing
        // visible.
        strokePaint.setColor(Color.argb(0, 0, 0, 0));
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeMiter(4.0f * scale);

        {
            canvas.save();

            canvas.save();

            fillPaint.setColor(Color.parseColor("#888888"));

            // The static path keeps the previous, already scaled shape, so it must be cleared
            // first.
            path.reset();
            path.moveTo(297.30f, 550.87f);
            path.cubicTo(283.52f, 535.43f, 249.13f, 505.34f, 220.86f, 483.99f);
            path.cubicTo(137.12f, 420.75f, 125.72f, 411.60f, 91.72f, 380.29f);
            path.cubicTo(29.03f, 322.57f, 2.41f, 264.58f, 2.50f, 185.95f);
            path.cubicTo(2.55f, 147.57f, 5.17f, 132.78f, 15.91f, 110.15f);
            path.cubicTo(34.15f, 71.77f, 61.01f, 43.24f, 95.36f, 25.80f);
            path.cubicTo(119.69f, 13.44f, 131.68f, 7.95f, 172.30f, 7.73f);
            path.cubicTo(214.80f, 7.49f, 223.74f, 12.45f, 248.74f, 26.18f);
            path.cubicTo(279.16f, 42.90f, 310.48f, 78.62f, 316.95f, 103.99f);
            // These two straight segments drop to the point 320.95, 119.66 and rise again, which
            // forms the notch between the two upper curves.
            path.lineTo(320.95f, 119.66f);
            path.lineTo(330.81f, 98.08f);
            path.cubicTo(386.53f, -23.89f, 564.41f, -22.07f, 626.31f, 101.11f);
            path.cubicTo(645.95f, 140.19f, 648.11f, 223.62f, 630.69f, 270.62f);
            path.cubicTo(607.98f, 331.93f, 565.31f, 378.67f, 466.69f, 450.30f);
            path.cubicTo(402.01f, 497.27f, 328.80f, 568.35f, 323.71f, 578.33f);
            // The last curve ends on the start point, so the contour closes by its coordinates
            // alone.
            path.cubicTo(317.79f, 589.92f, 323.42f, 580.14f, 297.30f, 550.87f);

            path.transform(matrix);

            // Outline mode draws only the stroke, with outlineColor and outlineWidth in place of
            // the transparent color. The width is in canvas pixels, because the canvas itself is
            // not scaled.
            if (outlineMode) {
                strokePaint.setColor(outlineColor);
                strokePaint.setStrokeWidth(outlineWidth);
                canvas.drawPath(path, strokePaint);
            } else {
                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
            }

            canvas.restore();
            // The codes 4, 3, 1 and 2 rebuild the stroke as transparent with a butt cap, miter
            // join and miter of 4 × scale. The reset also drops any xfermode.
            applyPaintFlags(4, 3, 1, 2);

            fillPaint.setColor(Color.parseColor("#888888"));
            canvas.save();
            canvas.translate(129.29f * scale, -64.29f * scale);
            canvas.restore();

            // Adding code 0 also sets the fill back to #888888.
            applyPaintFlags(4, 3, 1, 2, 0);
            canvas.restore();

            applyPaintFlags(4, 3, 1, 2);

            GroupEnd.close("#888888", fillPaint, canvas);

            applyPaintFlags();
            canvas.restore();
        }
    }

    /**
     * This draws with limit false, so no xfermode is set. It then clears outlineMode so that later
     * drawIcon calls fill again.
     */
    @Override
    public void drawOutline(Canvas canvas, float width, float height, float opacity, float scaleX) {
        outlineMode = true;
        drawIcon(canvas, width, height, opacity, scaleX, false);
        outlineMode = false;
    }

    /**
     * The fill is reset and copied into the stroke, and only then gets anti-alias and dither. The
     * codes are 0 fill #888888, 1 miter join, 2 miter 4 × scale, 3 butt cap and 4 transparent
     * stroke. Other values are ignored.
     */
    public static void applyPaintFlags(Integer... flags) {
        fillPaint.reset();
        strokePaint.set(fillPaint);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);

        for (int flag : flags) {
            switch (flag) {
                case 0:
                    fillPaint.setColor(Color.parseColor("#888888"));
                    break;
                case 1:
                    strokePaint.setStrokeJoin(Paint.Join.MITER);
                    break;
                case 2:
                    strokePaint.setStrokeMiter(4.0f * scale);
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

    /**
     * This is set by drawIcon and read by applyPaintFlags for the miter. It is 0 before the first
     * draw.
     */
    public static float scale;
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    public static final Path path = new Path();
    public static final Matrix matrix = new Matrix();
}
