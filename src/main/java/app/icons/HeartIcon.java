/*
 * Draws a rounded square with a heart-shaped contour, then a smaller heart inside it, as black
 * vector paths on an Android Canvas scaled to fit the given box. drawIcon computes one uniform
 * scale and stores it in the static scale field. It then rebuilds the shared static path and
 * matrix for each shape. configurePaints resets the shared paints between shapes and reads that
 * scale for the miter limit, so scale must be set before setting 2 is used. drawOutline reuses the
 * same drawing with outlineMode on, so only stroked outlines are painted.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;
import com.applovin.impl.OutlineStart;

public final class HeartIcon extends IconBase {
	/**
	 * Paints, path and matrix are static, so every HeartIcon instance shares them and each draw
	 * overwrites the settings left by the previous one.
	 */
	public final static Paint fillPaint = new Paint();
	public final static Paint strokePaint = new Paint();
	
	public final static Path shapePath = new Path();
	public final static Matrix matrix = new Matrix();

	/**
	 * Uniform scale from the latest drawIcon call; configurePaints multiplies it into the miter
	 * limit.
	 */
	public static float scale;
	
	// Resets both paints, then applies each numbered setting in turn
	public static void configurePaints(final Integer... features) {
		fillPaint.reset();
		androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
		
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		
		// Settings apply in argument order: 0 makes the fill black, 1 to 3 set miter joins, a
		// miter limit of 4 × scale and butt caps, and 4 makes the stroke fully transparent. Values
		// outside 0 to 4 are ignored, and a null element throws NullPointerException when unboxed
		// for the switch.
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
		// The smaller ratio keeps the 512-unit design inside both dimensions without distortion;
		// for x0 = 256 and y0 = 512, scale is 0.5 and scaledSize is 256.
		scale = (scaleX < scaleY)? scaleX : scaleY;
		
		configurePaints();
		canvas.save();
		final float scaledSize = 512.0F * scale;
		// scaledSize, the constant 2 and the offsets x1 and y1 go to helpers that translate the
		// canvas before any shape is drawn.
		com.google.firebase.sessions.BoxTranslation.translate(y0, scaledSize, 2.0F, y1, canvas,
				androidx.datastore.preferences.protobuf.BoxLeftEdge.of(x0, scaledSize, 2.0F, x1));
		matrix.reset();
		// Path coordinates are multiplied by scale through this matrix in transform calls, so the
		// canvas scale below is the only one that also enlarges stroke widths.
		matrix.setScale(scale, scale);
		
		canvas.save();
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(scale * 4.0F);
		// The 297-unit artwork times 1.72 gives about 511 units, close to the 512 design box; at
		// scale 0.5 the square ends up near 255 pixels wide.
		canvas.scale(1.72F, 1.72F);
		
		canvas.save();
		
		canvas.save();
		
		canvas.save();
		fillPaint.setColor(Color.parseColor("#000000"));
		// The first shape's outer contour is a 297-unit square with rounded corners, and the
		// moveTo below starts a second contour tracing a heart inside it.
		OutlineStart.begin(shapePath, 263.54F, 0.0F, 33.47F, 0.0F);
		shapePath.cubicTo(15.01f, 0f, 0f, 15.01f, 0f, 33.47f);
		shapePath.lineTo(0f, 263.53f);
		shapePath.cubicTo(0f, 281.99f, 15.01f, 297f, 33.47f, 297f);
		shapePath.lineTo(263.53f, 297f);
		shapePath.cubicTo(281.99f, 297f, 297f, 281.99f, 297f, 263.54f);
		shapePath.lineTo(297f, 33.47f);
		shapePath.cubicTo(297f, 15.01f, 281.99f, 0f, 263.54f, 0f);
		shapePath.moveTo(258.38f, 173.36f);
		shapePath.cubicTo(248.82f, 188.37f, 235.58f, 203.16f, 219.03f, 217.33f);
		shapePath.cubicTo(191.09f, 241.26f, 162.85f, 255.66f, 159.73f, 257.22f);
		shapePath.cubicTo(156.26f, 258.96f, 152.38f, 259.87f, 148.5f, 259.87f);
		shapePath.cubicTo(144.62f, 259.87f, 140.74f, 258.96f, 137.28f, 257.23f);
		shapePath.cubicTo(134.15f, 255.66f, 105.91f, 241.26f, 77.97f, 217.33f);
		shapePath.cubicTo(61.42f, 203.16f, 48.18f, 188.37f, 38.62f, 173.36f);
		shapePath.cubicTo(26.18f, 153.85f, 19.87f, 133.88f, 19.87f, 113.99f);
		shapePath.cubicTo(19.87f, 71.61f, 54.35f, 37.13f, 96.73f, 37.13f);
		shapePath.cubicTo(116.13f, 37.13f, 134.49f, 44.41f, 148.5f, 57.2f);
		shapePath.cubicTo(162.5f, 44.41f, 180.87f, 37.13f, 200.26f, 37.13f);
		shapePath.cubicTo(242.65f, 37.13f, 277.13f, 71.61f, 277.13f, 113.99f);
		shapePath.cubicTo(277.13f, 133.88f, 270.82f, 153.85f, 258.38f, 173.36f);
		shapePath.transform(matrix);
		
		// Xfermode stays on fillPaint only until the next configurePaints call, because
		// Paint.reset clears it.
		if (useXfermode) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		
		// Outline mode draws only the stroke, using the outline colour and width; otherwise the
		// fill is drawn and then the stroke, which was set fully transparent above.
		if (outlineMode) {
			strokePaint.setColor(outlineColor);
			strokePaint.setStrokeWidth(outlineWidth);
			canvas.drawPath(shapePath, strokePaint);
		} else {
			canvas.drawPath(shapePath, fillPaint);
			canvas.drawPath(shapePath, strokePaint);
		}

		canvas.restore();
		// The stroke colour goes back to transparent here, since the outline branch changed it.
		configurePaints(4, 3, 1, 2);

		GroupEnd.close("#000000", fillPaint, canvas);
		
		configurePaints(4, 3, 1, 2);
		fillPaint.setColor(Color.parseColor("#000000"));
		
		canvas.save();
		canvas.save();
		// The second shape is a smaller heart spanning roughly 34.5 to 262.5 across, drawn with
		// the black fill set just above.
		shapePath.reset();
		shapePath.moveTo(200.27f, 51.77f);
		shapePath.cubicTo(178.7f, 51.77f, 159.67f, 62.79f, 148.5f, 79.5f);
		shapePath.cubicTo(137.33f, 62.79f, 118.3f, 51.77f, 96.73f, 51.77f);
		shapePath.cubicTo(62.42f, 51.77f, 34.51f, 79.68f, 34.51f, 113.99f);
		shapePath.cubicTo(34.51f, 188.62f, 139.36f, 241.9f, 143.82f, 244.13f);
		shapePath.cubicTo(145.3f, 244.87f, 146.9f, 245.24f, 148.5f, 245.24f);
		shapePath.cubicTo(150.1f, 245.24f, 151.71f, 244.87f, 153.18f, 244.13f);
		shapePath.cubicTo(157.64f, 241.9f, 262.49f, 188.62f, 262.49f, 113.99f);
		shapePath.cubicTo(262.49f, 79.68f, 234.58f, 51.77f, 200.27f, 51.77f);
		shapePath.transform(matrix);
		
		if (useXfermode) {
			fillPaint.setXfermode(xfermode);
			strokePaint.setXfermode(xfermode);
		}
		
		if (outlineMode) {
			strokePaint.setColor(outlineColor);
			strokePaint.setStrokeWidth(outlineWidth);
			canvas.drawPath(shapePath, strokePaint);
		} else {
			canvas.drawPath(shapePath, fillPaint);
			canvas.drawPath(shapePath, strokePaint);
		}

		canvas.restore();
		
		configurePaints(4, 3, 1, 2, 0);
		canvas.restore();
		
		configurePaints(4, 3, 1, 2, 0);
		canvas.restore();
		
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
		// Outlines are drawn without the xfermode, and outlineMode is cleared afterwards so later
		// drawIcon calls fill again.
		drawIcon(canvas, x0, y0, x1, y1, false);
		outlineMode = false;
	}
}
