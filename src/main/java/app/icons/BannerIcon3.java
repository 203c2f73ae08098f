/*
 * Draws one closed filled shape onto an Android Canvas, sized to fit the view without distortion.
 * drawIcon computes a uniform scale and stores it in the static scale field. It then offsets the
 * canvas and builds the outline in artwork units into the shared static path. Next it maps the
 * path through the scaled matrix and passes it with both paints to ShapeFinish.draw. All paints,
 * the path and the matrix are static, so every instance shares them.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;

public final class BannerIcon3 extends IconBase {
	
	/**
	 * Static, so it keeps the factor from the latest drawIcon call; it is 0 before any draw, and
	 * configurePaints reads it for code 1.
	 */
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
		
		// Codes run in the order passed, and unknown codes fall through the switch; with no codes,
		// only the reset, the IconPaintSetup call and the two styles apply.
		for(Integer i : flagsList) {
			switch(i) {
				case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
				case 1: strokePaint.setStrokeMiter(4f * scale); break;
				case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
				case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
			}
		}
	}
	
	@Override
	public final void drawIcon(Canvas canvas, float viewWidth, float viewHeight, float viewX, float viewY, boolean pencil) {
		float scaleX = viewWidth / 512f, scaleY = viewHeight / 501f;
		// The smaller ratio fits the 512 by 501 artwork in both directions; a 256 by 300 view
		// gives 0.5 and about 0.599, so scale is 0.5.
		scale = (scaleX < scaleY) ? scaleX : scaleY;
		
		configurePaints();
		
		canvas.save();
		// With scale 0.5, a 256-wide view and viewX 0, (256 - 256) / 2 + 0 + 5 gives an x offset
		// of 5.
		float translateX = (viewWidth - (512f * scale)) / 2f + viewX + 5f;
		float translateY = (viewHeight - (501f * scale)) / 2f + viewY - 13f;
		canvas.translate(translateX, translateY);
		{
			matrix.reset();
			matrix.setScale(scale, scale);
			
			canvas.save();
			{
				
				if (pencil) {
					fillPaint.setXfermode(xfermode);
					strokePaint.setXfermode(xfermode);
				}
				strokePaint.setColor(Color.argb(0, 0, 0, 0));
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				strokePaint.setStrokeMiter(4f * scale);
				canvas.translate(0.06f * scale, 0);
				canvas.scale(1, 1);
				
				canvas.save();
				{
					path.reset();
					path.moveTo(86.33f, 209.26f);
					path.cubicTo(77.27f, 135.35f, 56.38f, 48.53f, 1.93f,  0.13f);
					path.lineTo(511.98f, 0.13f);
					path.lineTo(511.98f, 428.96f);
					path.cubicTo(524.52f, 419.53f, 420.03f, 499.26f, 298.57f, 500.78f);
					path.cubicTo(197.56f, 501.28f, 123.99f, 479.05f, 50.34f, 431.56f);
					path.cubicTo(74.07f, 384.91f, 94.13f, 300.95f, 86.33f, 209.26f);

					// The path itself is scaled rather than the canvas, so the stroke width stays
					// in unscaled canvas units.
					path.transform(matrix);
					
					ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);
				}
				
				configurePaints(3, 2, 0, 1);
			}
			canvas.restore();
		}
		configurePaints();
		canvas.restore();
	}
}
