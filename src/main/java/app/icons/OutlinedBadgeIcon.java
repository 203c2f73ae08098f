/*
 * Draws a badge-shaped path made of an outer contour and an inner subpath, fitted into the
 * available box, and strokes it instead of filling it in outline mode. drawIcon computes a fit
 * scale against a 512-unit square and translates the canvas. It scales the path through the matrix
 * and the canvas by 0.99, draws, and then rebuilds the paints before two GroupEnd calls, one
 * EmptyGroup call and a run of save-restore pairs. Paints, path, matrix and scale live in static
 * fields shared by all instances, so they only hold valid values during one call.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;

public final class OutlinedBadgeIcon extends IconBase {
  public static final Paint fillPaint = new Paint();
  public static final Paint strokePaint = new Paint();
  public static final Path path = new Path();
  /**
   * This field is written at the top of drawIcon and read by option 2 of configurePaints, so any
   * call passing option 2 must come after the fit scale is computed.
   */
  public static float scale;
  public static final Matrix matrix = new Matrix();

  // Resets both paints, then applies each numbered option in turn
  public static void configurePaints(Integer... config) {
    fillPaint.reset();
    androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);

    // Options apply in argument order, and numbers with no case are ignored. Where two options
    // touch the same property the later one wins; in the calls below no two do.
    for (int option: config) {
      switch(option) {
        case 0:
          fillPaint.setColor(0xFF000000);
          break;
        case 1:
          strokePaint.setStrokeJoin(Paint.Join.MITER);
          break;
        case 2:
          strokePaint.setStrokeMiter(scale * 4.0f);
          break;
        case 3:
          strokePaint.setStrokeCap(Paint.Cap.BUTT);
          break;
        case 4:
          strokePaint.setColor(0x00000000);
          break;
      }
    }
  }

  @Override
  public final void drawIcon(Canvas canvas, float availableWidth, float availableHeight, float containerWidth, float containerHeight, boolean colorFilterEnabled) {

    float scaleWidth = availableWidth / 512.0f;
    float scaleHeight = availableHeight / 512.0f;
    // The smaller ratio keeps both dimensions inside the box. For example, width 400 and height
    // 1024 give 0.78 and 2, so scale is 0.78.
    scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;

    configurePaints();

    canvas.save();

    float scaledSize = scale * 512.0f;
    // The left edge is computed first and passed into the translation helper, which applies both
    // offsets to the canvas.
    com.google.firebase.sessions.BoxTranslation.translate(availableHeight, scaledSize, 2.0f, containerHeight, canvas,
        androidx.datastore.preferences.protobuf.BoxLeftEdge.of(availableWidth, scaledSize, 2.0f, containerWidth));
    matrix.reset();
    matrix.setScale(scale, scale);

    canvas.save();

    strokePaint.setColor(0x00000000);
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    // The miter limit follows the scale, so at scale 0.5 it is 2.
    strokePaint.setStrokeMiter(scale * 4.0f);

    // This scale also shrinks stroke widths, including outlineWidth, by the same factor. At scale
    // 0.5, the start point 458.8, 297.04 becomes 229.4, 148.52 in the path and about 227.11,
    // 147.03 on the translated canvas.
    canvas.scale(0.99f, 0.99f);

    canvas.save();

    canvas.save();
    canvas.save();
    fillPaint.setColor(0xFF000000);

    path.reset();
    // The outer contour ends exactly on this starting point but is never closed with close(). A
    // stroke therefore meets there with butt caps rather than a miter join.
    path.moveTo(458.8f, 297.04f);
    path.cubicTo(458.8f, 263.05f, 431.24f, 235.48f, 397.24f, 235.48f);
    path.cubicTo(383.38f, 235.48f, 370.64f, 240.12f, 360.35f, 247.84f);
    path.cubicTo(352.83f, 240.35f, 344.43f, 233.8f, 335.41f, 228.11f);
    path.cubicTo(355.84f, 208.0f, 368.54f, 180.05f, 368.54f, 149.12f);
    path.cubicTo(368.54f, 138.83f, 367.03f, 128.91f, 364.41f, 119.45f);
    path.cubicTo(392.87f, 114.67f, 414.57f, 89.99f, 414.57f, 60.18f);
    path.cubicTo(414.57f, 26.95f, 387.63f, 0.0f, 354.39f, 0.0f);
    path.cubicTo(326.31f, 0.0f, 302.8f, 19.25f, 296.15f, 45.25f);
    path.cubicTo(284.15f, 40.8f, 271.22f, 38.25f, 257.68f, 38.25f);
    path.cubicTo(244.87f, 38.25f, 232.62f, 40.54f, 221.19f, 44.52f);
    path.cubicTo(214.29f, 18.9f, 190.95f, 0.0f, 163.14f, 0.0f);
    path.cubicTo(129.91f, 0.0f, 102.96f, 26.94f, 102.96f, 60.18f);
    path.cubicTo(102.96f, 89.27f, 123.6f, 113.53f, 151.03f, 119.13f);
    path.cubicTo(148.36f, 128.68f, 146.82f, 138.7f, 146.82f, 149.11f);
    path.cubicTo(146.82f, 180.51f, 159.93f, 208.81f, 180.92f, 228.97f);
    path.cubicTo(172.34f, 234.53f, 164.33f, 240.88f, 157.15f, 248.08f);
    path.cubicTo(146.81f, 240.2f, 133.94f, 235.47f, 119.93f, 235.47f);
    path.cubicTo(85.93f, 235.47f, 58.36f, 263.03f, 58.36f, 297.03f);
    path.cubicTo(58.36f, 329.56f, 83.62f, 356.13f, 115.59f, 358.37f);
    path.cubicTo(115.97f, 364.78f, 116.66f, 371.11f, 117.86f, 377.27f);
    path.cubicTo(89.29f, 397.86f, 85.11f, 442.5f, 108.88f, 478.2f);
    path.cubicTo(133.11f, 514.6f, 177.14f, 527.86f, 207.21f, 507.84f);
    path.cubicTo(214.55f, 502.95f, 220.35f, 496.51f, 224.62f, 489.08f);
    path.cubicTo(235.61f, 491.78f, 247.04f, 493.37f, 258.87f, 493.37f);
    path.cubicTo(270.76f, 493.37f, 282.23f, 491.77f, 293.28f, 489.05f);
    path.cubicTo(297.55f, 496.5f, 303.35f, 502.94f, 310.71f, 507.84f);
    path.cubicTo(340.78f, 527.86f, 384.81f, 514.6f, 409.04f, 478.2f);
    path.cubicTo(432.86f, 442.43f, 428.62f, 397.68f, 399.91f, 377.15f);
    path.cubicTo(401.09f, 371.02f, 401.78f, 364.72f, 402.16f, 358.35f);
    path.cubicTo(433.86f, 355.82f, 458.8f, 329.36f, 458.8f, 297.04f);
    // This second subpath lies inside the outer contour's bounds and also returns to its start
    // without close(). Whether it fills as a hole depends on its winding direction under the
    // path's fill type.
    path.moveTo(268.15f, 414.98f);
    path.lineTo(266.7f, 414.75f);
    path.cubicTo(208.03f, 390.65f, 185.41f, 333.27f, 211.25f, 309.18f);
    path.cubicTo(237.1f, 285.08f, 266.71f, 314.37f, 266.71f, 314.37f);
    path.lineTo(266.92f, 314.37f);
    path.cubicTo(266.92f, 314.37f, 296.53f, 285.08f, 322.38f, 309.18f);
    path.cubicTo(348.21f, 333.27f, 326.83f, 390.88f, 268.15f, 414.98f);
    // Transforming the path rather than the canvas keeps the matrix from scaling stroke widths.
    path.transform(matrix);

    // This is applied after the path is built and before either draw, so the fill and the stroke
    // both use the inherited xfermode.
    if (colorFilterEnabled) {
      fillPaint.setXfermode(xfermode);
      strokePaint.setXfermode(xfermode);
    }

    // Outline mode draws only the stroke, with the inherited color and width. Otherwise the fill
    // draws first and then the stroke, still in the fully transparent color set above.
    if (outlineMode) {
      strokePaint.setColor(outlineColor);
      strokePaint.setStrokeWidth(outlineWidth);
      canvas.drawPath(path, strokePaint);
    } else {
      canvas.drawPath(path, fillPaint);
      canvas.drawPath(path, strokePaint);
    }
    canvas.restore();

    // Options 4, 3, 1 and 2 reset the stroke color, cap, join and miter limit. The color string
    // matches the path's fill color.
    configurePaints(4, 3, 1, 2);
    GroupEnd.close("#000000", fillPaint, canvas);

    configurePaints(4, 3, 1, 2);
    GroupEnd.close("#000000", fillPaint, canvas);

    configurePaints(4, 3, 1, 2);
    com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);

    // Adding option 0 sets the fill to opaque black. Each block below rebuilds the paints before
    // its save-restore pair.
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
    canvas.save();
    canvas.restore();

    configurePaints(4, 3, 1, 2, 0);
    canvas.restore();

    // Rebuilding with no options before the final restore clears the per-call fill color from the
    // shared fill paint.
    configurePaints();
    canvas.restore();
  }

  @Override
  public final void drawOutline(Canvas canvas, float availableWidth, float availableHeight, float containerWidth, float containerHeight) {
    // drawIcon reads this flag to choose stroke-only drawing. Passing false for the color filter
    // makes drawIcon skip setting the xfermode in this pass.
    outlineMode = true;
    drawIcon(canvas, availableWidth, availableHeight, containerWidth, containerHeight, false);
    outlineMode = false;
  }
}
