/*
 * Draws one tall closed shape filled with #010101 on a Canvas, scaled uniformly to fit a 229 by
 * 512 artwork box. drawIcon stores the smaller fit ratio in the static scale field. It offsets the
 * canvas through Centering.offset and ScaledBoxTranslation.translate, then builds the outline in
 * artwork units. The path is scaled by the matrix and passed with both paints to ShapeFinish.draw.
 * Afterwards GroupEnd.close is called twice with the same colour, fillPaint and canvas, each time
 * after configurePaints.
 */
package app.icons;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.applovin.impl.ShapeFinish;
import com.applovin.impl.GroupEnd;
import layout.Centering;

public final class ScrollIcon extends IconBase {
	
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
		float scaleX = viewWidth / 229f, scaleY = viewHeight / 512f;
		// The artwork is narrow, so the height usually limits the size: a 229 by 256 view gives
		// ratios 1 and 0.5, so scale is 0.5.
		scale = (scaleX < scaleY) ? scaleX : scaleY;
		
		configurePaints();
		
		canvas.save();
		// Centering.offset turns the scaled 229-unit width, the view width, 2 and viewX into a
		// horizontal value. ScaledBoxTranslation.translate receives that value with the 512-unit
		// vertical inputs and the canvas.
		androidx.appcompat.widget.ScaledBoxTranslation.translate(scale, 512f, viewHeight, 2f, viewY, canvas,
				Centering.offset(scale, 229f, viewWidth, 2f, viewX));
		{
			matrix.reset();
			matrix.setScale(scale, scale);
			
			canvas.save();
			{
				
				strokePaint.setColor(Color.argb(0, 0, 0, 0));
				strokePaint.setStrokeCap(Paint.Cap.BUTT);
				strokePaint.setStrokeJoin(Paint.Join.MITER);
				strokePaint.setStrokeMiter(4f * scale);
				canvas.translate(0.02f * scale, 0);
				canvas.scale(1, 1);
				
				canvas.save();
				{
				
				}
				canvas.restore();
				
				// This runs after scale is set, so code 1 gives a miter limit of 4 * scale; the
				// other codes restore the transparent colour, butt cap and miter join.
				configurePaints(3, 2, 0, 1);
				canvas.save();
				{
					canvas.save();
					{
						// The colour must follow configurePaints, because that call resets
						// fillPaint and none of its codes here sets a fill colour.
						fillPaint.setColor(Color.parseColor("#010101"));
						if (pencil) {
							fillPaint.setXfermode(xfermode);
							strokePaint.setXfermode(xfermode);
						}
						
						path.reset();
						path.moveTo(15.96f, 512.3f);
						path.cubicTo(15.96f, 512.3f, 39.5f, 489.79f, 20.06f, 455.69f);
						path.cubicTo(3.69f, 429.09f, 27.56f, 414.76f, 34.04f, 410.67f);
						path.cubicTo(40.52f, 405.9f, 23.47f, 393.28f, 20.06f, 386.46f);
						path.cubicTo(15.28f, 376.91f, 49.05f, 354.06f, 36.77f, 334.62f);
						path.cubicTo(15.96f, 316.54f, 4.31f, 309.11f, 0.96f, 293.69f);
						path.cubicTo(-0.75f, 285.85f, -7.23f, 266.07f, 28.58f, 240.15f);
						path.cubicTo(58.59f, 218.33f, 108.04f, 184.9f, 112.82f, 158.3f);
						path.cubicTo(115.55f, 141.25f, 118.11f, 138f, 111.11f, 114.65f);
						path.cubicTo(107.02f, 101.01f, 130.89f, 3.81f, 146.92f, 0.4f);
						path.cubicTo(148.63f, -0.28f, 229.79f, 0.4f, 229.79f, 0.4f);
						// The right edge runs straight down the full 229.79-unit width line, and
						// the last segment returns to the start at 15.96, 512.3.
						path.lineTo(229.79f, 512.38f);
						path.lineTo(15.96f, 512.3f);

						path.transform(matrix);
						
						ShapeFinish.draw(canvas, path, fillPaint, path, strokePaint);
					}
					
					// Each call before GroupEnd.close rebuilds both paints, so the #010101 fill
					// set for the shape is not carried into it.
					configurePaints(3, 2, 0, 1);
					GroupEnd.close("#010101", fillPaint, canvas);
					
					configurePaints(3, 2, 0, 1);
					GroupEnd.close("#010101", fillPaint, canvas);
				}
			}
		}
		configurePaints();
		canvas.restore();
	}
}
