/*
 * Draws a fixed vector icon, defined in a 512 by 512 coordinate space, onto a canvas that is
 * scaled uniformly to fit the given box. drawIcon computes the static scale first. It then
 * repeatedly sets up the shared static paints through configurePaints, builds each closed shape in
 * the shared path and scales it with the shared matrix. Each shape is drawn either filled or, when
 * the base class outline flag is set, as an outline stroke. drawOutline is drawIcon with that flag
 * raised around the call and blending left off. Because paints, path, matrix and scale are static,
 * every instance and every call reuses and overwrites the same objects.
 */
package app.icons2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import app.icons.IconBase;
import com.applovin.impl.GroupEnd;

public final class IconDrawer extends IconBase {

    /**
     * Shared by all instances; each shape's fill pass uses it, and configurePaints resets it
     * before restyling.
     */
    public static final Paint fillPaint = new Paint();
    public static final Paint strokePaint = new Paint();
    /**
     * Reused for every shape: each one is rebuilt in place, then transformed by matrix before
     * drawing.
     */
    public static final Path path = new Path();
    /**
     * Holds only the uniform scale set in drawIcon; it is reset and set again on every draw.
     */
    public static final Matrix matrix = new Matrix();

    /**
     * Uniform factor from icon units to pixels, written by drawIcon; configurePaints reads it for
     * the miter limit, so it must be set before paints are configured with code 2.
     */
    public static float scale;

    
// Resets both paints and applies the given style codes in order.
public static void configurePaints(Integer... types) {
    // Only the fill paint is reset here; the stroke paint is set up through the helper call below,
    // and both styles are then forced so the fill and stroke passes stay distinct.
    fillPaint.reset();
    androidx.fragment.app.IconPaintSetup.apply(strokePaint, fillPaint, true, true);
    fillPaint.setStyle(Paint.Style.FILL);
    strokePaint.setStyle(Paint.Style.STROKE);

    // Codes are applied left to right and unknown codes are ignored; each code touches a different
    // property, so their order does not change the result, and an empty call leaves just the base
    // setup.
    for (int type : types) {
        switch (type) {
            case 0:
                fillPaint.setColor(Color.parseColor("#000000"));
                break;
            case 1:
                strokePaint.setStrokeJoin(Paint.Join.MITER);
                break;
            case 2:
                // Miter limit grows with the icon, e.g. scale 0.5 gives a limit of 2.
                strokePaint.setStrokeMiter(scale * 4);
                break;
            case 3:
                strokePaint.setStrokeCap(Paint.Cap.BUTT);
                break;
            case 4:
                // Fully transparent stroke, so in normal drawing the stroke pass adds nothing
                // visible and only the fill shows.
                strokePaint.setColor(Color.argb(0, 0, 0, 0));
                break;
        }
    }
}

    
@Override
public final void drawIcon(Canvas canvas, float width, float height, float left, float top, boolean paint) {
    float cScale = width / 512.0f;
    float dScale = height / 512.0f;
    // Takes the smaller ratio so the whole 512-unit square fits; for a 256 by 1024 box the ratios
    // are 0.5 and 2, giving scale 0.5.
    scale = (cScale < dScale) ? cScale : dScale;
    // Starts from the base paint setup with no style codes.
    configurePaints();

    canvas.save();
    
    // Icon size in pixels, e.g. 256 for scale 0.5, passed with the box size, a divisor of 2 and
    // the origin to the helpers that translate the canvas.
    float scaledSize = 512.0f * scale;
    com.google.firebase.sessions.BoxTranslation.translate(height, scaledSize, 2.0f, top, canvas,
            androidx.datastore.preferences.protobuf.BoxLeftEdge.of(width, scaledSize, 2.0f, left));
matrix.reset();

// Path points are scaled through this matrix rather than by the canvas, so stroke widths are not
// multiplied by scale.
matrix.setScale(scale,scale);
    canvas.save();
    
    strokePaint.setColor(Color.argb(0, 0, 0, 0));
strokePaint.setStrokeCap(Paint.Cap.BUTT);
strokePaint.setStrokeJoin(Paint.Join.MITER);
strokePaint.setStrokeMiter(4.000000f * scale);
// Enlarges everything drawn after it by 5 percent about the current origin, stroke widths
// included.
canvas.scale(1.05f,1.05f);
    canvas.save();
    
    canvas.save();
    
    canvas.save();
    
    canvas.save();
    
    // The first shape sets its black fill directly; later plain shapes get theirs from style code
    // 0.
    fillPaint.setColor(Color.parseColor("#000000"));
path.reset();
// Coordinates are in icon units; each contour ends back at its start point, closing the shape.
path.moveTo(264.32f, 39.49f);
path.cubicTo(269.85f, 32.16f, 268.96f, 16.62f, 268.17f, 2.91f);
path.cubicTo(268.14f, 2.31f, 268.11f, 1.74f, 268.08f, 1.15f);
path.cubicTo(260.33f, 0.41f, 252.48f, 0.00f, 244.54f, 0.00f);
path.cubicTo(214.12f, 0.00f, 185.00f, 5.61f, 158.14f, 15.77f);
path.cubicTo(177.30f, 24.98f, 206.97f, 40.83f, 239.95f, 64.26f);
path.cubicTo(251.20f, 54.57f, 259.69f, 45.63f, 264.32f, 39.49f);
// Maps icon units to pixels in place, so the path has to be rebuilt before the next shape.
path.transform(matrix);
// Applies the base class transfer mode to both paints only when blending is requested; drawOutline
// passes false.
if(paint){
fillPaint.setXfermode(xfermode);
strokePaint.setXfermode(xfermode);
}
// Outline mode strokes the shape with the base class outline color and width and skips the fill;
// otherwise the fill is drawn, then the stroke, which style code 4 keeps transparent.
if(IconBase.outlineMode){
strokePaint.setColor(outlineColor);
strokePaint.setStrokeWidth(outlineWidth);
canvas.drawPath(path, strokePaint);
} else {
canvas.drawPath(path, fillPaint);
canvas.drawPath(path, strokePaint);
}
canvas.restore();
// Rebuilds paint state for the next shape; code 0 is left out here because the next helper is
// handed the fill paint together with its color.
configurePaints(4,3,1,2);

com.google.firebase.sessions.FilledShapeStart.begin("#000000", fillPaint, canvas, path, 388.16f, 178.96f);
path.cubicTo(376.12f, 180.32f, 365.96f, 182.29f, 357.27f, 185.07f);
path.cubicTo(398.80f, 257.59f, 415.00f, 349.21f, 418.96f, 415.59f);
path.cubicTo(460.11f, 373.66f, 486.25f, 316.98f, 488.72f, 254.19f);
path.cubicTo(460.36f, 219.34f, 422.80f, 175.03f, 388.16f, 178.96f);
path.transform(matrix);
if(paint){
fillPaint.setXfermode(xfermode);
strokePaint.setXfermode(xfermode);
}
if(IconBase.outlineMode){
strokePaint.setColor(outlineColor);
strokePaint.setStrokeWidth(outlineWidth);
canvas.drawPath(path, strokePaint);
} else {
canvas.drawPath(path, fillPaint);
canvas.drawPath(path, strokePaint);
}
canvas.restore();
configurePaints(4,3,1,2,0);

// Begins the next shape at this point on the shared path; the helper is not given a paint, so the
// fill color comes from code 0 in the preceding configurePaints call.
com.google.firebase.sessions.ShapeStart.begin(canvas, path, 141.23f, 116.36f);
path.cubicTo(170.42f, 110.28f, 197.84f, 95.59f, 219.70f, 80.09f);
path.cubicTo(174.09f, 48.68f, 136.05f, 32.38f, 128.48f, 29.27f);
path.cubicTo(81.17f, 54.85f, 43.30f, 95.61f, 21.27f, 144.99f);
path.cubicTo(49.91f, 133.58f, 80.91f, 127.77f, 111.37f, 122.12f);
path.cubicTo(121.22f, 120.29f, 131.41f, 118.40f, 141.23f, 116.36f);
path.transform(matrix);
if(paint){
fillPaint.setXfermode(xfermode);
strokePaint.setXfermode(xfermode);
}
if(IconBase.outlineMode){
strokePaint.setColor(outlineColor);
strokePaint.setStrokeWidth(outlineWidth);
canvas.drawPath(path, strokePaint);
} else {
canvas.drawPath(path, fillPaint);
canvas.drawPath(path, strokePaint);
}
canvas.restore();
configurePaints(4,3,1,2,0);

com.google.firebase.sessions.ShapeStart.begin(canvas, path, 310.17f, 123.46f);
path.cubicTo(312.78f, 126.08f, 315.37f, 128.74f, 317.95f, 131.46f);
path.cubicTo(327.48f, 141.45f, 336.11f, 152.38f, 344.04f, 163.95f);
path.cubicTo(355.57f, 159.59f, 369.15f, 156.50f, 385.41f, 154.67f);
path.cubicTo(423.72f, 150.33f, 457.78f, 180.68f, 487.02f, 214.09f);
path.cubicTo(480.75f, 163.44f, 459.03f, 117.60f, 426.66f, 81.46f);
path.cubicTo(409.00f, 83.58f, 389.30f, 87.19f, 369.23f, 93.18f);
path.cubicTo(356.06f, 97.11f, 335.09f, 107.80f, 310.17f, 123.46f);
path.transform(matrix);
if(paint){
fillPaint.setXfermode(xfermode);
strokePaint.setXfermode(xfermode);
}
if(IconBase.outlineMode){
strokePaint.setColor(outlineColor);
strokePaint.setStrokeWidth(outlineWidth);
canvas.drawPath(path, strokePaint);
} else {
canvas.drawPath(path, fillPaint);
canvas.drawPath(path, strokePaint);
}
canvas.restore();
configurePaints(4,3,1,2,0);

com.google.firebase.sessions.ShapeStart.begin(canvas, path, 278.01f, 249.69f);
path.cubicTo(288.04f, 215.73f, 299.65f, 191.26f, 322.15f, 175.37f);
path.cubicTo(315.39f, 165.67f, 308.13f, 156.58f, 300.26f, 148.31f);
path.cubicTo(296.62f, 144.49f, 292.93f, 140.80f, 289.24f, 137.17f);
path.cubicTo(198.97f, 198.61f, 75.33f, 311.47f, 64.09f, 409.25f);
path.cubicTo(101.62f, 450.32f, 152.98f, 478.48f, 210.80f, 486.47f);
path.cubicTo(231.85f, 444.55f, 251.67f, 359.34f, 263.44f, 308.67f);
path.cubicTo(269.10f, 284.32f, 273.99f, 263.31f, 278.01f, 249.69f);
path.transform(matrix);
if(paint){
fillPaint.setXfermode(xfermode);
strokePaint.setXfermode(xfermode);
}
if(IconBase.outlineMode){
strokePaint.setColor(outlineColor);
strokePaint.setStrokeWidth(outlineWidth);
canvas.drawPath(path, strokePaint);
} else {
canvas.drawPath(path, fillPaint);
canvas.drawPath(path, strokePaint);
}
canvas.restore();
configurePaints(4,3,1,2,0);

com.google.firebase.sessions.ShapeStart.begin(canvas, path, 175.67f, 195.84f);
path.cubicTo(207.14f, 166.84f, 240.38f, 140.84f, 270.77f, 119.93f);
path.cubicTo(260.64f, 110.97f, 250.48f, 102.71f, 240.50f, 95.13f);
path.cubicTo(215.25f, 114.11f, 182.19f, 132.80f, 146.21f, 140.28f);
path.cubicTo(136.13f, 142.38f, 125.81f, 144.30f, 115.84f, 146.15f);
path.cubicTo(77.40f, 153.29f, 40.50f, 160.20f, 9.47f, 177.51f);
path.cubicTo(3.43f, 198.79f, 0.12f, 221.21f, 0.12f, 244.42f);
path.cubicTo(0.12f, 296.34f, 16.36f, 344.44f, 43.96f, 384.02f);
path.cubicTo(61.84f, 313.23f, 123.17f, 244.21f, 175.67f, 195.84f);
path.transform(matrix);
if(paint){
fillPaint.setXfermode(xfermode);
strokePaint.setXfermode(xfermode);
}
if(IconBase.outlineMode){
strokePaint.setColor(outlineColor);
strokePaint.setStrokeWidth(outlineWidth);
canvas.drawPath(path, strokePaint);
} else {
canvas.drawPath(path, fillPaint);
canvas.drawPath(path, strokePaint);
}
canvas.restore();
configurePaints(4,3,1,2,0);

com.google.firebase.sessions.ShapeStart.begin(canvas, path, 291.83f, 105.97f);
path.cubicTo(320.91f, 87.44f, 345.98f, 74.62f, 362.24f, 69.76f);
path.cubicTo(376.85f, 65.40f, 391.18f, 62.22f, 404.74f, 59.91f);
path.cubicTo(373.39f, 32.66f, 335.06f, 13.24f, 292.76f, 4.78f);
path.cubicTo(293.69f, 21.85f, 294.10f, 40.59f, 283.83f, 54.21f);
path.cubicTo(278.96f, 60.67f, 270.70f, 69.54f, 259.96f, 79.16f);
path.cubicTo(270.48f, 87.35f, 281.17f, 96.28f, 291.83f, 105.97f);
path.transform(matrix);
if(paint){
fillPaint.setXfermode(xfermode);
strokePaint.setXfermode(xfermode);
}
if(IconBase.outlineMode){
strokePaint.setColor(outlineColor);
strokePaint.setStrokeWidth(outlineWidth);
canvas.drawPath(path, strokePaint);
} else {
canvas.drawPath(path, fillPaint);
canvas.drawPath(path, strokePaint);
}
canvas.restore();
configurePaints(4,3,1,2,0);

com.google.firebase.sessions.ShapeStart.begin(canvas, path, 301.45f, 256.61f);
path.cubicTo(297.63f, 269.54f, 292.82f, 290.23f, 287.25f, 314.20f);
path.cubicTo(270.81f, 384.95f, 255.07f, 448.26f, 236.70f, 488.64f);
path.cubicTo(239.30f, 488.72f, 241.91f, 488.84f, 244.54f, 488.84f);
path.cubicTo(301.50f, 488.84f, 353.87f, 469.30f, 395.43f, 436.63f);
path.cubicTo(393.79f, 367.17f, 377.13f, 268.92f, 335.19f, 195.99f);
path.cubicTo(318.92f, 208.08f, 310.17f, 227.10f, 301.45f, 256.61f);
path.transform(matrix);
if(paint){
fillPaint.setXfermode(xfermode);
strokePaint.setXfermode(xfermode);
}
if(IconBase.outlineMode){
strokePaint.setColor(outlineColor);
strokePaint.setStrokeWidth(outlineWidth);
canvas.drawPath(path, strokePaint);
} else {
canvas.drawPath(path, fillPaint);
canvas.drawPath(path, strokePaint);
}
canvas.restore();
configurePaints(4,3,1,2,0);

// Closes the group that held the shapes; the closing helpers below receive the fill paint and
// color directly.
canvas.restore();
configurePaints(4,3,1,2);

GroupEnd.close("#000000", fillPaint, canvas);
configurePaints(4,3,1,2);

GroupEnd.close("#000000", fillPaint, canvas);
configurePaints(4,3,1,2);

com.google.firebase.sessions.EmptyGroup.draw("#000000", fillPaint, canvas);
configurePaints(4,3,1,2,0);

    canvas.save();
    
    canvas.restore();
configurePaints(4,3,1,2,0);

    canvas.save();
    
    canvas.restore();
configurePaints(4,3,1,2,0);

    canvas.save();
    
    canvas.restore();
configurePaints(4,3,1,2,0);

    canvas.save();
    
    canvas.restore();
configurePaints(4,3,1,2,0);

    canvas.save();
    
    canvas.restore();
configurePaints(4,3,1,2,0);

    canvas.save();
    
    canvas.restore();
configurePaints(4,3,1,2,0);

    canvas.save();
    
    canvas.restore();
configurePaints(4,3,1,2,0);

    canvas.save();
    
    canvas.restore();
configurePaints(4,3,1,2,0);

    canvas.save();
    
    canvas.restore();
configurePaints(4,3,1,2,0);

    canvas.save();
    
    canvas.restore();
configurePaints(4,3,1,2,0);

    canvas.save();
    
    canvas.restore();
configurePaints(4,3,1,2,0);

    canvas.save();
    
    canvas.restore();
configurePaints(4,3,1,2,0);

    canvas.save();
    
    canvas.restore();
configurePaints(4,3,1,2,0);

    canvas.save();
    
    canvas.restore();
configurePaints(4,3,1,2,0);

// Final restores, after which the paints return to the base setup with no style codes.
canvas.restore();
configurePaints();
canvas.restore();
}

    
@Override
public final void drawOutline(Canvas canvas, float width, float height, float left, float top) {
    // The static flag sends every shape branch in drawIcon to the stroke-only path; it is lowered
    // right after, so later drawIcon calls fill normally.
    IconBase.outlineMode = true;
    // Passing false skips setting the transfer mode on both paints.
    drawIcon(canvas,  width,  height,  left,  top, false);
    IconBase.outlineMode = false;
}

}
