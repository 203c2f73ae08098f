/*
 * Draws one black shape on a Canvas, either filled and stroked or, through drawOutline, stroked
 * only. drawIcon computes a uniform scale for a 512-unit square and positions the canvas through
 * BoxLeftEdge and BoxTranslation. It enlarges the canvas by a fixed 1.72 and scales the path by
 * the matrix, so both factors multiply. outlineMode, outlineColor, outlineWidth and xfermode come
 * from IconBase. In this class configurePaints uses code 0 for a black fill and codes 1 to 4 for
 * the stroke options.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public final class PinIcon extends IconBase {
	
	public static float scale;
	
	public static final Paint fillPaint = new Paint(), strokePaint = new Paint();
	public static final Path path = new Path();
	public static final Matrix matrix = new Matrix();
	
	/* resets both paints, then applies only the options whose codes are passed */
	public static void configurePaints(Integer...flagsList) {
		fillPaint.reset();
		androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
		
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
		
		for(Integer i : flagsList) {
			switch(i) {
				case 0: fillPaint.setColor(Color.parseColor("#000000")); break;
				case 1: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
				// Uses the static scale, so a call before any drawIcon sets a miter limit of 0.
				case 2: strokePaint.setStrokeMiter(4f * scale); break;
				case 3: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
				case 4: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
			}
		}
	}
	
	@Override
	public final void drawIcon(Canvas canvas, float viewWidth, float viewHeight, float viewX, float viewY, boolean pencil) {
		float scaleX = viewWidth / 512f, scaleY = viewHeight / 512f;
		// A 1024 by 768 view gives ratios 2 and 1.5, so scale is 1.5 and the height limits the
		// size.
		scale = (scaleX < scaleY) ? scaleX : scaleY;
		
		configurePaints();
		
		canvas.save();
		float scaledSize = 512f * scale;
		// BoxLeftEdge.of first computes a horizontal value from the width, the scaled 512-unit
		// size, 2 and viewX. That value is passed, with the matching vertical inputs and the
		// canvas, to BoxTranslation.translate.
		com.google.firebase.sessions.BoxTranslation.translate(viewHeight, scaledSize, 2f, viewY, canvas,
				androidx.datastore.preferences.protobuf.BoxLeftEdge.of(viewWidth, scaledSize, 2f, viewX));
		{
			matrix.reset();
			matrix.setScale(scale, scale);
			
			canvas.save();
			{
				float sc = 1.72f;
				
				strokePaint.setColor(Color.argb(0, 0, 0, 0));
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				strokePaint.setStrokeMiter(4f * scale);
				// This factor multiplies the matrix scale, so a path x of 100 at scale 0.5 lands
				// at 100 * 0.5 * 1.72 = 86 on the canvas. Stroke widths set on the paints are
				// enlarged by 1.72 as well.
				canvas.scale(sc, sc);
				
				canvas.save();
				{
					fillPaint.setColor(Color.parseColor("#000000"));
					
					path.reset();
					path.moveTo(275.43f, 100.78f);
					path.cubicTo(269.88f, 100.78f, 264.84f, 103.04f, 261.18f, 106.7f);
					path.lineTo(196.62f, 93.63f);
					path.lineTo(162.95f, 33.67f);
					path.cubicTo(165.97f, 30.1f, 167.81f, 25.48f, 167.81f, 20.44f);
					path.cubicTo(167.81f, 9.17f, 158.71f, 0f, 147.54f, 0f);
					path.cubicTo(136.36f, 0f, 127.27f, 9.17f, 127.27f, 20.44f);
					path.cubicTo(127.27f, 25.48f, 129.1f, 30.1f, 132.12f, 33.67f);
					path.lineTo(98.46f, 93.63f);
					path.lineTo(33.46f, 106.79f);
					path.cubicTo(30.12f, 104.34f, 26.02f, 102.87f, 21.57f, 102.87f);
					path.cubicTo(10.4f, 102.87f, 1.3f, 112.04f, 1.3f, 123.3f);
					path.cubicTo(1.3f, 134.57f, 10.4f, 143.74f, 21.57f, 143.74f);
					path.cubicTo(23.63f, 143.74f, 25.61f, 143.43f, 27.49f, 142.85f);
					path.lineTo(68.15f, 187.25f);
					path.lineTo(60.17f, 256.52f);
					path.cubicTo(50.86f, 258.36f, 43.81f, 266.64f, 43.81f, 276.56f);
					path.cubicTo(43.81f, 287.83f, 52.9f, 297f, 64.08f, 297f);
					path.cubicTo(75.25f, 297f, 84.34f, 287.83f, 84.34f, 276.56f);
					path.cubicTo(84.34f, 275.78f, 84.28f, 275f, 84.2f, 274.24f);
					path.lineTo(147.54f, 245.14f);
					path.lineTo(210.88f, 274.24f);
					path.cubicTo(210.8f, 275.01f, 210.74f, 275.78f, 210.74f, 276.56f);
					path.cubicTo(210.74f, 287.83f, 219.83f, 297f, 231.01f, 297f);
					path.cubicTo(242.19f, 297f, 251.28f, 287.83f, 251.28f, 276.56f);
					path.cubicTo(251.28f, 266.64f, 244.22f, 258.36f, 234.91f, 256.52f);
					path.lineTo(226.93f, 187.25f);
					path.lineTo(269.51f, 140.75f);
					path.cubicTo(271.39f, 141.33f, 273.37f, 141.65f, 275.43f, 141.65f);
					path.cubicTo(286.6f, 141.65f, 295.7f, 132.48f, 295.7f, 121.21f);
					path.cubicTo(295.69f, 109.94f, 286.6f, 100.78f, 275.43f, 100.78f);

					path.transform(matrix);

					// The xfermode is set after the path is built and before either draw, so both
					// passes use it; drawOutline passes false, so outline drawing skips it.
					if(pencil) {
						fillPaint.setXfermode(xfermode);
						strokePaint.setXfermode(xfermode);
					}
					
					// Only drawOutline turns this flag on. The stroke is then recoloured to
					// outlineColor and widened to outlineWidth, which the 1.72 canvas scale also
					// enlarges, and the fill is not drawn.
					if(outlineMode) {
						strokePaint.setColor(outlineColor);
						strokePaint.setStrokeWidth(outlineWidth);
						canvas.drawPath(path, strokePaint);
					} else {
						// The fill is drawn before the stroke, and the stroke colour at this point
						// is the transparent argb(0, 0, 0, 0) set above.
						canvas.drawPath(path, fillPaint);
						canvas.drawPath(path, strokePaint);
					}
				}
				canvas.restore();
				
				// Each following call starts by resetting fillPaint. The black fill from code 0
				// therefore holds only until the next configurePaints call.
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
			}
			canvas.restore();
		}
		configurePaints();
		canvas.restore();
	}
	
	/**
	 * outlineMode is true only for this one drawIcon call; if drawIcon throws, the flag stays true
	 * for later draws.
	 */
	@Override
	public final void drawOutline(Canvas canvas, float viewWidth, float viewHeight, float viewX, float viewY) {
		outlineMode = true;
		drawIcon(canvas, viewWidth, viewHeight, viewX, viewY, false);
		outlineMode = false;
	}
}
