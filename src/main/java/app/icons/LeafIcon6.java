/*
 * Draws one black shape made of two contours, a small teardrop near the top and a larger rounded
 * body with a notch on its right side, on an Android Canvas scaled to fit the given box. drawIcon
 * stores a uniform scale in the static scale field and hands it, with the matrix and canvas, to a
 * helper. It then transforms the shared path by that matrix and paints it. configurePaints resets
 * the shared paints afterwards. drawOutline runs the same drawing with outlineMode on, so only
 * strokes are painted.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;

public final class LeafIcon6 extends IconBase {
	/**
	 * These objects are static, so all LeafIcon6 instances share them and each draw overwrites
	 * them.
	 */
	public final static Paint fillPaint = new Paint();
	public final static Paint strokePaint = new Paint();
	
	public final static Path shapePath = new Path();
	public final static Matrix matrix = new Matrix();

	public static float scale;
	
	// Resets both paints, then applies each numbered setting in turn
	public static void configurePaints(final Integer... features) {
		fillPaint.reset();
		androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
		
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		
		// 0 sets a black fill, 1 to 3 set miter joins, a 4 × scale miter limit and butt caps, and
		// 4 makes the stroke transparent; other values are skipped, and a null element fails on
		// unboxing.
		for (final Integer feature : features) {
			switch (feature) {
				case 0:
					fillPaint.setColor(Color.parseColor("#000000"));
					break;
				case 1:
					strokePaint.setStrokeJoin(Paint.Join.MITER);
					break;
				case 2:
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
	public final void drawIcon(final Canvas canvas, final float x0, final float y0, final float x1, final float y1, boolean useXfermode) {
		final float scaleX = x0 / 512.0F;
		final float scaleY = y0 / 512.0F;
		// For x0 = 1024 and y0 = 768 the ratios are 2 and 1.5, so scale is 1.5 and scaledSize is
		// 768.
		scale = (scaleX < scaleY)? scaleX : scaleY;
		
		configurePaints();
		canvas.save();
		final float scaledSize = scale * 512.0F;
		com.google.firebase.sessions.BoxTranslation.translate(y0, scaledSize, 2.0F, y1, canvas,
				androidx.datastore.preferences.protobuf.BoxLeftEdge.of(x0, scaledSize, 2.0F, x1));
		matrix.reset();
		// scale, the constant 5.69, the matrix and the canvas go to a helper; the path below is
		// transformed by whatever that matrix then holds.
		com.google.firebase.sessions.IconScaleSetup.apply(scale, 5.69F, matrix, canvas);
		
		// The stroke is made fully transparent with butt caps, miter joins and a 4 × scale miter
		// limit before the shape is drawn.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(scale * 4.0F);
		canvas.save();
		canvas.save();
		fillPaint.setColor(Color.parseColor("#000000"));
		shapePath.reset();
		// The first contour is the small closed teardrop, whose last curve returns to its start at
		// (49.65, 6.82).
		shapePath.moveTo(49.65f, 6.82f);
		shapePath.cubicTo(52.88f, 3.02f, 58.34f, 0.19f, 62.85f, 0f);
		shapePath.cubicTo(63.42f, 5.28f, 61.31f, 10.56f, 58.18f, 14.37f);
		shapePath.cubicTo(55.05f, 18.18f, 49.92f, 21.14f, 44.89f, 20.74f);
		shapePath.cubicTo(44.2f, 15.58f, 46.74f, 10.19f, 49.65f, 6.82f);
		// The second contour runs from the lower right around the bottom, up the left side, across
		// the top and down the notched right side back to (75.29, 78.83).
		shapePath.moveTo(75.29f, 78.83f);
		shapePath.cubicTo(71.55f, 84.31f, 67.68f, 89.77f, 61.57f, 89.88f);
		shapePath.cubicTo(55.56f, 89.99f, 53.63f, 86.31f, 46.77f, 86.31f);
		shapePath.cubicTo(39.91f, 86.31f, 37.76f, 89.77f, 32.08f, 90f);
		shapePath.cubicTo(26.19f, 90.22f, 21.7f, 84.07f, 17.93f, 78.61f);
		shapePath.cubicTo(10.23f, 67.44f, 4.35f, 47.03f, 12.25f, 33.26f);
		shapePath.cubicTo(16.17f, 26.42f, 23.19f, 22.09f, 30.79f, 21.98f);
		shapePath.cubicTo(36.58f, 21.87f, 42.05f, 25.89f, 45.59f, 25.89f);
		shapePath.cubicTo(49.13f, 25.89f, 55.78f, 21.06f, 62.76f, 21.77f);
		shapePath.cubicTo(65.68f, 21.89f, 73.88f, 22.95f, 79.15f, 30.68f);
		shapePath.cubicTo(78.73f, 30.96f, 69.36f, 36.43f, 69.47f, 47.82f);
		shapePath.cubicTo(69.58f, 61.44f, 81.36f, 65.96f, 81.5f, 66.02f);
		shapePath.cubicTo(81.39f, 66.34f, 79.62f, 72.48f, 75.29f, 78.83f);
		shapePath.transform(matrix);
		
		// The xfermode lasts on fillPaint only until the next configurePaints reset.
		if (useXfermode) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		
		// Outline mode strokes with the outline colour and width; otherwise the fill is drawn,
		// then the transparent stroke.
		if (outlineMode) {
			strokePaint.setColor(outlineColor);
			strokePaint.setStrokeWidth(outlineWidth);
			canvas.drawPath(shapePath, strokePaint);
		} else {
			canvas.drawPath(shapePath, fillPaint);
			canvas.drawPath(shapePath, strokePaint);
		}

		canvas.restore();
		// This puts the stroke colour back to transparent after the outline branch may have
		// changed it.
		configurePaints(4, 3, 1, 2);
		GroupEnd.close("#000000", fillPaint, canvas);
		configurePaints(4, 3, 1, 2);
		com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);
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
		
		configurePaints();
		
		canvas.restore();
	}
	
	@Override
	public final void drawOutline(final Canvas canvas, final float x0, final float y0, final float x1, final float y1) {
		outlineMode = true;
		// The xfermode is skipped for outlines, and outlineMode is cleared afterwards so normal
		// drawing fills again.
		drawIcon(canvas, x0, y0, x1, y1, false);
		outlineMode = false;
	}
}
