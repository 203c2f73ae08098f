/*
 * Draws a 512-unit square icon made of one cloud outline and five small closed shapes below it,
 * each built on a shared path in icon units and mapped to the canvas through a shared matrix.
 * drawIcon sets the static scale first, because configurePaints reads it for the miter limit.
 * Between shapes, configurePaints rebuilds both shared paints. drawOutline reuses the same drawing
 * path with the outlineMode flag set, so each shape is stroked with the outline color and width
 * instead of filled.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;

import app.icons.IconBase;
import com.applovin.impl.GroupEnd;

/**
 * Paints, path, matrix and scale are static, so every instance shares them and each draw
 * overwrites them; two draws must not run interleaved.
 */
public final class CloudIconPainter extends IconBase {

	/**
	 * Set at the start of each drawIcon and read by modifier 2 in configurePaints, so that
	 * modifier depends on the last draw's size.
	 */
	public static float scale;
	public static final Paint fillPaint = new Paint();
	public static final Paint strokePaint = new Paint();
	public static final Path iconPath = new Path();
	public static final Matrix transformMatrix = new Matrix();

	// Resets both paints, then applies each modifier code:
	// 0 black fill, 1 miter join, 2 miter limit, 3 butt cap, 4 transparent stroke.
	public static void configurePaints(Integer... modifiers) {
		// Paint.reset clears the fill paint's color, style and xfermode, which is why drawIcon
		// applies the xfermode again after every call here.
		Paint fp = CloudIconPainter.fillPaint;
		fp.reset();
		Paint sp = CloudIconPainter.strokePaint;
		androidx.fragment.app.IconPaintSetup.apply(sp, fp, true, true);
		// Styles are set after the helper call, so the modifier loop always starts from a filled
		// and a stroked paint.
		fp.setStyle(Paint.Style.FILL);
		sp.setStyle(Paint.Style.STROKE);
		// Codes apply in the order given, repeats just set the same value again, codes outside 0
		// to 4 are ignored, and no arguments leaves only the base setup.
		for (int modifier : modifiers) {
			switch (modifier) {
				case 0:
					fp.setColor(Color.parseColor("#000000"));
					break;
				case 1:
					sp.setStrokeJoin(Paint.Join.MITER);
					break;
				case 2:
					sp.setStrokeMiter((CloudIconPainter.scale) * 4F);
					break;
				case 3:
					sp.setStrokeCap(Paint.Cap.BUTT);
					break;
				case 4:
					sp.setColor(Color.argb(0, 0, 0, 0));
					break;
			}
		}
	}

	@Override
	public final void drawIcon(Canvas canvas, float width, float height, float drawDx, float drawDy, boolean withTint) {
		float scaleX = width / 512F;
		float scaleY = height / 512F;
		// Picks the smaller factor so the 512-unit box fits both sides: width 256 and height 1024
		// give 0.5 and 2, so scale becomes 0.5.
		CloudIconPainter.scale = !(scaleX < scaleY) ? scaleY : scaleX;
		CloudIconPainter.configurePaints();

		canvas.save();
		// The fitted box's side in canvas pixels, e.g. 512 × 0.5 = 256, passed with width, height
		// and the offsets to position the drawing.
		float scaledSize = 512F * CloudIconPainter.scale;
		com.google.firebase.sessions.BoxTranslation.translate(height, scaledSize, 2.0F, drawDy, canvas,
				androidx.datastore.preferences.protobuf.BoxLeftEdge.of(width, scaledSize, 2.0F, drawDx));

		Matrix rotateScaleMatrix = CloudIconPainter.transformMatrix;
		// Resetting before the helper receives it keeps the previous draw's transform from
		// carrying over.
		rotateScaleMatrix.reset();
		com.google.firebase.sessions.IconScaleSetup.apply(CloudIconPainter.scale, 11.2F, rotateScaleMatrix, canvas);

		Paint strokePaint = CloudIconPainter.strokePaint;
		// Same settings configurePaints(4, 3, 1, 2) would give: transparent stroke, butt cap,
		// miter join, miter limit scale × 4, e.g. 2 at scale 0.5.
		strokePaint.setColor(Color.argb(0, 0, 0, 0));
		strokePaint.setStrokeCap(Paint.Cap.BUTT);
		strokePaint.setStrokeJoin(Paint.Join.MITER);
		strokePaint.setStrokeMiter(CloudIconPainter.scale * 4F);

		// Four extra levels are pushed before the first shape; a restore follows each shape before
		// the paints are rebuilt.
		canvas.save();
		canvas.save();
		canvas.save();
		canvas.save();

		Paint fillPaint = CloudIconPainter.fillPaint;
		fillPaint.setColor(Color.parseColor("#000000"));
		Path path = CloudIconPainter.iconPath;
		path.reset();
		// Closed cloud outline spanning about 0 to 45.5 by 0 to 31.2 in icon units; the path, not
		// the canvas, is mapped through the matrix once it is complete.
		path.moveTo(36.26F, 7.16F);
		path.cubicTo(35.83F, 7.16F, 35.4F, 7.19F, 34.98F, 7.25F);
		path.cubicTo(33.46F, 5.41F, 31.17F, 4.25F, 28.6F, 4.25F);
		path.cubicTo(28.11F, 4.25F, 27.63F, 4.29F, 27.16F, 4.37F);
		path.cubicTo(25.05F, 1.71F, 21.79F, 0F, 18.14F, 0F);
		path.cubicTo(13.23F, 0F, 9.04F, 3.07F, 7.39F, 7.39F);
		path.cubicTo(3.3F, 8.32F, 0.25F, 11.98F, 0.25F, 16.36F);
		path.cubicTo(0.25F, 21.44F, 4.37F, 25.56F, 9.45F, 25.56F);
		path.cubicTo(9.5F, 25.56F, 9.55F, 25.56F, 9.59F, 25.56F);
		path.cubicTo(11.61F, 28.89F, 16.26F, 31.21F, 21.68F, 31.21F);
		path.cubicTo(27.25F, 31.21F, 32.02F, 28.75F, 33.93F, 25.26F);
		path.cubicTo(34.67F, 25.46F, 35.46F, 25.56F, 36.26F, 25.56F);
		path.cubicTo(41.35F, 25.56F, 45.46F, 21.44F, 45.46F, 16.36F);
		path.cubicTo(45.46F, 11.28F, 41.34F, 7.16F, 36.26F, 7.16F);
		path.transform(rotateScaleMatrix);
		// The xfermode is applied to both paints only when tinting is requested, and must be set
		// again for each shape because configurePaints resets the paints.
		final PorterDuffXfermode xfer = this.xfermode;
		if (withTint) {
			fillPaint.setXfermode(xfer);
			strokePaint.setXfermode(xfer);
		}
		// Outline mode strokes only, with the outline color and width; otherwise the fill is drawn
		// first, then the stroke paint as configured.
		if (outlineMode) {
			strokePaint.setColor(outlineColor);
			strokePaint.setStrokeWidth(outlineWidth);
			canvas.drawPath(path, strokePaint);
		}
		else {
			canvas.drawPath(path, fillPaint);
			canvas.drawPath(path, strokePaint);
		}

		canvas.restore();
		// This call omits code 0, so no fill color is set here; the next helper call receives the
		// color string instead.
		CloudIconPainter.configurePaints(4, 3, 1, 2);

		// First of five small closed shapes, each with a narrow top near y 33 to 42 and a rounded
		// bottom, laid out below the cloud.
		com.google.firebase.sessions.FilledShapeStart.begin("#000000", fillPaint, canvas, path, 6.88F, 36.25F);
		path.cubicTo(6.88F, 37.46F, 7.86F, 38.44F, 9.06F, 38.44F);
		path.cubicTo(10.27F, 38.44F, 11.25F, 37.46F, 11.25F, 36.25F);
		path.cubicTo(11.25F, 35.47F, 10.34F, 33.97F, 9.7F, 33F);
		path.cubicTo(9.39F, 32.54F, 8.73F, 32.54F, 8.43F, 33F);
		path.cubicTo(7.79F, 33.97F, 6.88F, 35.47F, 6.88F, 36.25F);
		path.transform(rotateScaleMatrix);
		if (withTint) {
			fillPaint.setXfermode(xfer);
			strokePaint.setXfermode(xfer);
		}
		if (outlineMode) {
			strokePaint.setColor(outlineColor);
			strokePaint.setStrokeWidth(outlineWidth);
			canvas.drawPath(path, strokePaint);
		}
		else {
			canvas.drawPath(path, fillPaint);
			canvas.drawPath(path, strokePaint);
		}

		canvas.restore();
		// Code 0 is included from here on, so the fill is black before the following helper, which
		// receives no color.
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		com.google.firebase.sessions.ShapeStart.begin(canvas, path, 30.07F, 37.41F);
		path.cubicTo(30.07F, 38.62F, 31.05F, 39.6F, 32.26F, 39.6F);
		path.cubicTo(33.47F, 39.6F, 34.45F, 38.62F, 34.45F, 37.41F);
		path.cubicTo(34.45F, 36.63F, 33.54F, 35.13F, 32.89F, 34.15F);
		path.cubicTo(32.58F, 33.7F, 31.92F, 33.7F, 31.62F, 34.15F);
		path.cubicTo(30.98F, 35.13F, 30.07F, 36.63F, 30.07F, 37.41F);
		path.transform(rotateScaleMatrix);
		if (withTint) {
			fillPaint.setXfermode(xfer);
			strokePaint.setXfermode(xfer);
		}
		if (outlineMode) {
			strokePaint.setColor(outlineColor);
			strokePaint.setStrokeWidth(outlineWidth);
			canvas.drawPath(path, strokePaint);
		}
		else {
			canvas.drawPath(path, fillPaint);
			canvas.drawPath(path, strokePaint);
		}

		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		// Same outline as the other small shapes but with shorter control spans, about 3.2 units
		// wide instead of 4.4.
		com.google.firebase.sessions.ShapeStart.begin(canvas, path, 12.0F, 44.1F);
		path.cubicTo(12.0F, 44.99F, 12.72F, 45.71F, 13.61F, 45.71F);
		path.cubicTo(14.5F, 45.71F, 15.22F, 44.99F, 15.22F, 44.1F);
		path.cubicTo(15.22F, 43.6F, 14.7F, 42.68F, 14.25F, 41.98F);
		path.cubicTo(13.95F, 41.51F, 13.27F, 41.51F, 12.97F, 41.98F);
		path.cubicTo(12.53F, 42.68F, 12.0F, 43.6F, 12.0F, 44.1F);
		path.transform(rotateScaleMatrix);
		if (withTint) {
			fillPaint.setXfermode(xfer);
			strokePaint.setXfermode(xfer);
		}
		if (outlineMode) {
			strokePaint.setColor(outlineColor);
			strokePaint.setStrokeWidth(outlineWidth);
			canvas.drawPath(path, strokePaint);
		}
		else {
			canvas.drawPath(path, fillPaint);
			canvas.drawPath(path, strokePaint);
		}

		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		com.google.firebase.sessions.ShapeStart.begin(canvas, path, 25.7F, 44.1F);
		path.cubicTo(25.7F, 44.99F, 26.42F, 45.71F, 27.31F, 45.71F);
		path.cubicTo(28.19F, 45.71F, 28.92F, 44.99F, 28.92F, 44.1F);
		path.cubicTo(28.92F, 43.6F, 28.39F, 42.68F, 27.95F, 41.98F);
		path.cubicTo(27.65F, 41.52F, 26.97F, 41.52F, 26.67F, 41.98F);
		path.cubicTo(26.22F, 42.68F, 25.7F, 43.6F, 25.7F, 44.1F);
		path.transform(rotateScaleMatrix);
		if (withTint) {
			fillPaint.setXfermode(xfer);
			strokePaint.setXfermode(xfer);
		}
		if (outlineMode) {
			strokePaint.setColor(outlineColor);
			strokePaint.setStrokeWidth(outlineWidth);
			canvas.drawPath(path, strokePaint);
		}
		else {
			canvas.drawPath(path, fillPaint);
			canvas.drawPath(path, strokePaint);
		}

		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		com.google.firebase.sessions.ShapeStart.begin(canvas, path, 18.47F, 39.73F);
		path.cubicTo(18.47F, 40.94F, 19.45F, 41.92F, 20.66F, 41.92F);
		path.cubicTo(21.87F, 41.92F, 22.85F, 40.94F, 22.85F, 39.73F);
		path.cubicTo(22.85F, 38.95F, 21.94F, 37.45F, 21.29F, 36.48F);
		path.cubicTo(20.99F, 36.02F, 20.33F, 36.02F, 20.03F, 36.48F);
		path.cubicTo(19.38F, 37.45F, 18.47F, 38.95F, 18.47F, 39.73F);
		path.transform(rotateScaleMatrix);
		if (withTint) {
			fillPaint.setXfermode(xfer);
			strokePaint.setXfermode(xfer);
		}
		if (outlineMode) {
			strokePaint.setColor(outlineColor);
			strokePaint.setStrokeWidth(outlineWidth);
			canvas.drawPath(path, strokePaint);
		}
		else {
			canvas.drawPath(path, fillPaint);
			canvas.drawPath(path, strokePaint);
		}

		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2);

		// These three helper calls each receive the black color string and the fill paint, and are
		// called with the same paint setup before each.
		GroupEnd.close("#000000", fillPaint, canvas);

		CloudIconPainter.configurePaints(4, 3, 1, 2);

		GroupEnd.close("#000000", fillPaint, canvas);

		CloudIconPainter.configurePaints(4, 3, 1, 2);

		com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);

		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		// Each of the fourteen pairs restores straight after saving, so canvas state is unchanged
		// and the paints end as configurePaints(4, 3, 1, 2, 0) leaves them.
		canvas.save();
		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		canvas.save();
		canvas.restore();
		CloudIconPainter.configurePaints(4, 3, 1, 2, 0);

		canvas.restore();
		// No codes leaves both paints in their base state for whichever icon draws next.
		CloudIconPainter.configurePaints();

		canvas.restore();
	}

	/**
	 * The flag is cleared only after drawIcon returns normally, and tinting is always off for
	 * outlines.
	 */
	@Override
	public final void drawOutline(Canvas canvas, float width, float height, float drawDx, float drawDy) {
		outlineMode = true;
		drawIcon(canvas, width, height, drawDx, drawDy, false);
		outlineMode = false;
	}
}
