/*
 * Draws one filled shape fitted to the available box, using paints, a path, a matrix and a scale
 * kept in static fields. drawIcon first computes the fit scale and then rebuilds the paints. It
 * translates the canvas, builds the path in a 512 by 506 design space and scales it through the
 * matrix. It then passes the path with both paints to ShapeFinish.draw. configurePaints must run
 * after scale is set, because its miter option reads that field.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;
import com.applovin.impl.GroupEnd;

import layout.Centering;

public final class BannerIcon4 extends IconBase {
  /**
   * These fields are shared by every instance, and each drawIcon call overwrites them, so their
   * values only hold within one call.
   */
  public static final Paint fillPaint = new Paint();
  public static final Paint strokePaint = new Paint();
  public static final Path path = new Path();
  public static float scale;
  public static final Matrix matrix = new Matrix();

  // Resets both paints, then applies each numbered stroke option in turn
  public static void configurePaints(Integer... config) {
    fillPaint.reset();
    androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);

    // Options apply in argument order, and numbers without a case are skipped. The numbering
    // belongs to this class only; other icon classes map the same numbers to different settings.
    for (int option: config) {
      switch(option) {
        case 0:
          strokePaint.setStrokeJoin(Paint.Join.MITER);
          break;
        case 1:
          strokePaint.setStrokeMiter(scale * 4.0f);
          break;
        case 2:
          strokePaint.setStrokeCap(Paint.Cap.BUTT);
          break;
        case 3:
          strokePaint.setColor(0x00000000);
          break;
      }
    }
  }

  @Override
  public final void drawIcon(Canvas canvas, float availableWidth, float availableHeight, float containerWidth, float containerHeight, boolean colorFilterEnabled) {
    float scaleWidth = availableWidth / 512.0f;
    float scaleHeight = availableHeight / 506.0f;
    // Taking the smaller ratio keeps the whole drawing inside the box. For example, width 256 and
    // height 1012 give 0.5 and 2, so scale is 0.5.
    scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;

    configurePaints();

    canvas.save();

    // With scale 0.5 and height 1012, the vertical term is (1012 - 253) / 2 + containerHeight + 4,
    // which is 383.5 + containerHeight. The horizontal offset comes from Centering.offset using
    // the same scale and the 512 design width.
    canvas.translate(Centering.offset(scale, 512.0f, availableWidth, 2.0f, containerWidth), (availableHeight - scale * 506.0f) / 2.0f + containerHeight + 4.0f);
    matrix.reset();
    matrix.setScale(scale, scale);
    canvas.save();
    if (colorFilterEnabled) {
      fillPaint.setXfermode(xfermode);
      strokePaint.setXfermode(xfermode);
    }
    strokePaint.setColor(0x00000000);
    strokePaint.setStrokeCap(Paint.Cap.BUTT);
    strokePaint.setStrokeJoin(Paint.Join.MITER);
    strokePaint.setStrokeMiter(scale * 4.0f);
    canvas.scale(1.0f, 1.0f);
    canvas.save();
    fillPaint.setColor(0xFF020202);

    path.reset();
    path.moveTo(55.04f, 51.18f);
    path.cubicTo(55.04f, 51.18f, 98.47f, -8.21f, 140.1f, 1.48f);
    path.cubicTo(172.63f, 12.08f, 180.98f, 60.28f, 183.07f, 63.71f);
    path.cubicTo(195.46f, 87.59f, 232.91f, 99.97f, 272.16f, 105.79f);
    path.cubicTo(311.11f, 110.27f, 510.31f, 101.76f, 513.0f, 101.76f);
    path.cubicTo(513.0f, 104.0f, 513.0f, 506.0f, 513.0f, 506.0f);
    path.lineTo(5.35f, 506.0f);
    path.cubicTo(5.35f, 506.0f, -3.6f, 275.01f, 2.67f, 247.25f);
    path.cubicTo(5.8f, 230.69f, 17.44f, 170.25f, 72.95f, 163.99f);
    path.cubicTo(132.49f, 152.35f, 78.32f, 54.76f, 55.04f, 51.18f);
    path.transform(matrix);

    ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);

    configurePaints(3, 2, 0, 1);
    // The color string passed matches the fill color used for the shape.
    GroupEnd.close("#020202", fillPaint, canvas);

    configurePaints();
    canvas.restore();
  }
}
