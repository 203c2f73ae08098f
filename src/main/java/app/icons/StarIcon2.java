/*
 * Draws one small closed shape, built in coordinates roughly 0 to 37 across, onto a Canvas, either
 * filled and stroked or, through drawOutline, stroked only. drawIcon computes a uniform scale for
 * a 512-unit square and positions the canvas through BoxLeftEdge and BoxTranslation. It hands the
 * reset matrix to IconScaleSetup.apply, then builds the path and maps it through that matrix.
 * outlineMode, outlineColor, outlineWidth and xfermode come from IconBase. In this class
 * configurePaints uses code 0 for a black fill.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.GroupEnd;
import com.applovin.impl.OutlineStart;

public final class StarIcon2 extends IconBase {
	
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
				// Reads the static scale, so it reflects the latest drawIcon call and is 0 before
				// the first one.
				case 2: strokePaint.setStrokeMiter(4f * scale); break;
				case 3: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
				case 4: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
			}
		}
	}
	
	@Override
	public final void drawIcon(Canvas canvas, float viewWidth, float viewHeight, float viewX, float viewY, boolean pencil) {
		float scaleX = viewWidth / 512f, scaleY = viewHeight / 512f;
		// A 512 by 1024 view gives ratios 1 and 2, so scale is 1.
		scale = (scaleX < scaleY) ? scaleX : scaleY;
		
		configurePaints();
		
		canvas.save();
		float scaledSize = 512f * scale;
		com.google.firebase.sessions.BoxTranslation.translate(viewHeight, scaledSize, 2f, viewY, canvas,
				androidx.datastore.preferences.protobuf.BoxLeftEdge.of(viewWidth, scaledSize, 2f, viewX));
		{
			matrix.reset();
			// The reset means the matrix carries nothing from the previous draw into
			// IconScaleSetup.apply, which receives scale, the factor 13.73, the matrix and the
			// canvas.
			com.google.firebase.sessions.IconScaleSetup.apply(scale, 13.73f, matrix, canvas);
			{
				
				strokePaint.setColor(Color.argb(0, 0, 0, 0));
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				strokePaint.setStrokeMiter(4f * scale);
				canvas.translate(0.01f * scale, 0);
				
				canvas.save();
				
				canvas.save();
				{
					fillPaint.setColor(Color.parseColor("#000000"));
					
					// The shared path is passed to OutlineStart.begin with two coordinate pairs,
					// and the segments below extend it; the final curve returns to 36.68, 16.34,
					// the first pair.
					OutlineStart.begin(path, 36.68f, 16.34f, 29.12f, 23.72f);
					path.lineTo(30.9f, 34.13f);
					path.cubicTo(31.03f, 34.88f, 30.72f, 35.64f, 30.11f, 36.09f);
					path.cubicTo(29.76f, 36.34f, 29.34f, 36.47f, 28.93f, 36.47f);
					path.cubicTo(28.61f, 36.47f, 28.29f, 36.4f, 28f, 36.24f);
					path.lineTo(18.64f, 31.32f);
					path.lineTo(9.29f, 36.24f);
					path.cubicTo(8.61f, 36.6f, 7.8f, 36.54f, 7.18f, 36.09f);
					path.cubicTo(6.57f, 35.64f, 6.26f, 34.89f, 6.39f, 34.13f);
					path.lineTo(8.17f, 23.72f);
					path.lineTo(0.6f, 16.34f);
					path.cubicTo(0.06f, 15.81f, -0.14f, 15.01f, 0.1f, 14.29f);
					path.cubicTo(0.33f, 13.57f, 0.96f, 13.04f, 1.71f, 12.93f);
					path.lineTo(12.17f, 11.41f);
					path.lineTo(16.85f, 1.93f);
					path.cubicTo(17.19f, 1.25f, 17.88f, 0.81f, 18.64f, 0.81f);
					path.cubicTo(19.41f, 0.81f, 20.1f, 1.25f, 20.44f, 1.93f);
					path.lineTo(25.12f, 11.41f);
					path.lineTo(35.58f, 12.93f);
					path.cubicTo(36.33f, 13.04f, 36.95f, 13.56f, 37.19f, 14.29f);
					path.cubicTo(37.42f, 15.01f, 37.23f, 15.81f, 36.68f, 16.34f);

					// The transform must follow the last segment, because segments added after it
					// would stay in unscaled units.
					path.transform(matrix);
					
					// The xfermode is set before either draw, so both passes use it; drawOutline
					// passes false, so outline drawing skips it.
					if(pencil) {
						fillPaint.setXfermode(xfermode);
						strokePaint.setXfermode(xfermode);
					}
					
					// Only drawOutline sets this flag. The stroke then takes outlineColor and
					// outlineWidth and the fill is skipped; otherwise the fill is drawn, followed
					// by the transparent stroke.
					if(outlineMode) {
						strokePaint.setColor(outlineColor);
						strokePaint.setStrokeWidth(outlineWidth);
						canvas.drawPath(path, strokePaint);
					} else {
						canvas.drawPath(path, fillPaint);
						canvas.drawPath(path, strokePaint);
					}
				}
				canvas.restore();
				
				// GroupEnd.close and EmptyGroup.draw each get black, fillPaint and the canvas
				// after a fresh configurePaints call, so the shape's fill setup is not carried
				// into them.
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
			}
			canvas.restore();
		}
		configurePaints();
		canvas.restore();
	}
	
	/**
	 * outlineMode is true only for this single drawIcon call; if drawIcon throws, the flag stays
	 * true for later draws.
	 */
	@Override
	public final void drawOutline(Canvas canvas, float viewWidth, float viewHeight, float viewX, float viewY) {
		outlineMode = true;
		drawIcon(canvas, viewWidth, viewHeight, viewX, viewY, false);
		outlineMode = false;
	}
}
