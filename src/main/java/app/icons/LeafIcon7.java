/*
 * Draws one filled path fitted into the available box, and in outline mode strokes that path
 * instead of filling it. drawIcon computes a fit scale against a 512-unit square, translates the
 * canvas, scales the path coordinates through the matrix and the canvas by 1.33, and draws. It
 * then rebuilds the paints before each group call and each save-restore pair. drawOutline turns
 * the inherited outlineMode on around a drawIcon call. Paints, path, matrix and scale are static
 * and shared by all instances.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;

public final class LeafIcon7 extends IconBase {
  public static final Paint fillPaint = new Paint();
  public static final Paint strokePaint = new Paint();
  public static final Path path = new Path();
  /**
   * This field is set at the start of drawIcon and read by option 2 of configurePaints, so that
   * option only gives a meaningful miter limit once the fit scale is known.
   */
  public static float scale;
  public static final Matrix matrix = new Matrix();

  // Resets both paints, then applies each numbered option in turn
  public static void configurePaints(Integer... config) {
    fillPaint.reset();
    androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);

    // Options run in argument order, and numbers without a case are ignored. An empty call leaves
    // just the reset paints with their fill and stroke styles.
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
    // The smaller ratio wins. For example, 300 by 600 gives 0.586 and 1.172, so scale is 0.586 and
    // the drawing spans about 300 units.
    scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;

    configurePaints();

    canvas.save();

    // Both translation helpers receive the scaled size, so the offsets depend on how much of the
    // box the drawing fills.
    float scaledSize = 512.0f * scale;
    com.google.firebase.sessions.BoxTranslation.translate(availableHeight, scaledSize, 2.0f, containerHeight, canvas,
        androidx.datastore.preferences.protobuf.BoxLeftEdge.of(availableWidth, scaledSize, 2.0f, containerWidth));
    matrix.reset();
    matrix.setScale(scale, scale);

    canvas.save();
    strokePaint.setColor(0x00000000);
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(scale * 4.0f);

    // This canvas scale also multiplies stroke widths, so outlineWidth is drawn 1.33 times wider.
    // At scale 0.5, the point 304.73, 335.24 becomes 152.37, 167.62 in the path and about 202.65,
    // 222.94 on the translated canvas.
    canvas.scale(1.33f, 1.33f);

    canvas.save();
    canvas.save();
    fillPaint.setColor(0xFF000000);

    path.reset();
    path.moveTo(304.73f, 335.24f);
    path.cubicTo(304.73f, 335.24f, 287.41f, 302.0f, 281.21f, 274.95f);
    path.cubicTo(273.48f, 236.48f, 338.18f, 183.55f, 301.79f, 141.51f);
    path.cubicTo(295.79f, 136.25f, 313.93f, 107.23f, 309.52f, 99.62f);
    path.cubicTo(306.58f, 108.07f, 296.66f, 121.66f, 296.66f, 121.66f);
    path.cubicTo(296.66f, 121.66f, 296.2f, 80.77f, 288.12f, 71.77f);
    path.cubicTo(290.14f, 87.85f, 288.94f, 104.39f, 288.94f, 104.39f);
    path.cubicTo(288.94f, 104.39f, 276.63f, 69.2f, 264.31f, 63.96f);
    path.cubicTo(277.06f, 76.4f, 276.44f, 95.58f, 276.44f, 95.58f);
    path.cubicTo(276.44f, 95.58f, 255.86f, 56.25f, 227.18f, 56.98f);
    path.cubicTo(248.11f, 68.37f, 253.26f, 84.55f, 253.26f, 84.55f);
    path.cubicTo(253.26f, 84.55f, 117.64f, 66.17f, 142.26f, 13.97f);
    path.cubicTo(123.15f, 18.75f, 123.15f, 71.31f, 123.15f, 71.31f);
    path.cubicTo(123.15f, 71.31f, 104.39f, 39.7f, 135.64f, 0.0f);
    path.cubicTo(70.58f, 40.8f, 95.57f, 113.96f, 95.57f, 113.96f);
    path.cubicTo(95.57f, 113.96f, 81.6f, 112.85f, 74.24f, 61.39f);
    path.cubicTo(59.92f, 124.62f, 99.98f, 157.69f, 99.98f, 157.69f);
    path.cubicTo(99.98f, 157.69f, 84.17f, 185.63f, 93.0f, 198.86f);
    path.cubicTo(101.83f, 212.08f, 81.23f, 241.88f, 81.6f, 251.43f);
    path.cubicTo(81.97f, 260.98f, 97.05f, 259.89f, 97.05f, 259.89f);
    path.cubicTo(97.05f, 259.89f, 91.15f, 275.7f, 104.03f, 277.53f);
    path.cubicTo(101.09f, 278.63f, 95.95f, 288.93f, 110.65f, 294.81f);
    path.cubicTo(106.24f, 295.91f, 97.42f, 347.37f, 160.64f, 315.03f);
    path.cubicTo(184.16f, 327.15f, 197.03f, 384.13f, 197.03f, 384.13f);
    path.lineTo(304.73f, 335.24f);
    // Scaling the path rather than the canvas keeps the matrix from changing stroke widths.
    path.transform(matrix);

    if (colorFilterEnabled) {
      fillPaint.setXfermode(xfermode);
      strokePaint.setXfermode(xfermode);
    }

    // Outline mode skips the fill and strokes with the inherited color and width. Otherwise the
    // fill draws first, then the stroke in the transparent color set above.
    if (outlineMode) {
      strokePaint.setColor(outlineColor);
      strokePaint.setStrokeWidth(outlineWidth);
      canvas.drawPath(path, strokePaint);
    } else {
      canvas.drawPath(path, fillPaint);
      canvas.drawPath(path, strokePaint);
    }

    canvas.restore();

    // Options 4, 3, 1 and 2 set stroke color, cap, join and miter limit. The color string matches
    // the path's fill color.
    configurePaints(4, 3, 1, 2);
    GroupEnd.close("#000000", fillPaint, canvas);

    configurePaints(4, 3, 1, 2);
    com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);

    // Option 0 also sets the fill to opaque black. Each block below rebuilds the paints before its
    // save-restore pair.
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

    // Resetting here leaves no per-call fill color in the shared fill paint for the next drawIcon
    // call.
    configurePaints();
    canvas.restore();
  }

  @Override
  public final void drawOutline(Canvas canvas, float availableWidth, float availableHeight, float containerWidth, float containerHeight) {
    // drawIcon reads this flag to pick stroke-only drawing. Because the color filter argument is
    // false, drawIcon skips setting the xfermode in this pass.
    outlineMode = true;
    drawIcon(canvas, availableWidth, availableHeight, containerWidth, containerHeight, false);
    outlineMode = false;
  }
}
