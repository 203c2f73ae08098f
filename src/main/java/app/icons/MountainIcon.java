/*
 * Draws one closed filled shape on a Canvas, scaled uniformly to fit a 505 by 509 artwork box.
 * drawIcon stores the smaller fit ratio in the static scale field. It places the artwork
 * horizontally through Centering.offset and vertically with an inline centring formula. It then
 * builds the outline, starting with OutlineStart.begin and continuing with cubic curves and a
 * closing line. The path is scaled by the matrix and passed with both paints to ShapeFinish.draw.
 * configurePaints must run after scale is set whenever code 1 is passed, because that code reads
 * scale.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;
import com.applovin.impl.OutlineStart;
import layout.Centering;

public final class MountainIcon extends IconBase {
	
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
				case 0: strokePaint.setStrokeJoin(Paint.Join.MITER); break;
				case 1: strokePaint.setStrokeMiter(4f * scale); break;
				case 2: strokePaint.setStrokeCap(Paint.Cap.BUTT); break;
				case 3: strokePaint.setColor(Color.argb(0, 0, 0, 0)); break;
			}
		}
	}
	
	@Override
	public final void drawIcon(Canvas canvas, float viewWidth, float viewHeight, float viewX, float viewY, boolean pencil) {
		float scaleX = viewWidth / 505f, scaleY = viewHeight / 509f;
		// A 505 by 1018 view gives ratios 1 and 2, so scale is 1 and the width limits the size.
		scale = (scaleX < scaleY) ? scaleX : scaleY;
		
		configurePaints();
		
		canvas.save();
		float translateX = Centering.offset(scale, 505f, viewWidth, 2f, viewX);
		// The 509-unit scaled height is centred, then shifted down by 8; with scale 1, a 600-high
		// view and viewY 0 this gives (600 - 509) / 2 + 8 = 53.5.
		float translateY = (viewHeight - (509f * scale)) / 2f + viewY + 8f;
		canvas.translate(translateX, translateY);
		{
			matrix.reset();
			matrix.setScale(scale, scale);
			
			canvas.save();
			{
				
				// In pencil mode both paints receive the inherited xfermode before any drawing, so
				// the fill and the stroke are composited through it.
				if (pencil) {
					fillPaint.setXfermode(xfermode);
					strokePaint.setXfermode(xfermode);
				}
				strokePaint.setColor(Color.argb(0, 0, 0, 0));
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				// The miter limit scales with the icon, so at scale 0.5 it is 2.
				strokePaint.setStrokeMiter(4f * scale);
				canvas.translate(0.31f * scale, 0);
				canvas.scale(1, 1);
				
				canvas.save();
				{
					OutlineStart.begin(path, 505.13f, 510.13f, 174.9f, 510.13f);
					path.cubicTo(174.9f, 510.13f, 181.3f, 466.75f, 180.05f, 419.08f);
					path.cubicTo(178.65f, 372.13f, 167.75f, 324.94f, 160.63f, 306.14f);
					path.cubicTo(149.72f, 270.56f, 122.11f, 219.27f, 80.34f, 175.14f);
					path.cubicTo(45.06f, 137.08f, 18.26f, 120.72f, 0.16f, 108.66f);
					path.cubicTo(18.93f, 91.16f, 36.43f, 70.39f, 49.47f, 51.34f);
					path.cubicTo(64.46f, 29.45f, 74.41f, 9.7f, 79.06f, 0.05f);
					path.cubicTo(94.33f, 9.55f, 132.21f, 34.01f, 188.48f, 49.6f);
					path.cubicTo(216.29f, 57.3f, 249.52f, 61.44f, 287.33f, 63.41f);
					path.cubicTo(314.14f, 64.8f, 353.01f, 62.54f, 398.03f, 48.32f);
					path.cubicTo(448.48f, 32.63f, 492.25f,  6.38f, 504.43f,  -2.5f);
					// A straight edge back to 505.13, 510.13, the point passed to
					// OutlineStart.begin, closes the outline along the right side.
					path.lineTo(505.13f, 510.13f);

					path.transform(matrix);
					
					ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);
				}
				
				// These codes reapply the transparent colour, butt cap, miter join and 4 * scale
				// miter limit after the reset inside configurePaints.
				configurePaints(3, 2, 0, 1);
			}
			canvas.restore();
		}
		configurePaints();
		canvas.restore();
	}
}
