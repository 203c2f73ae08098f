package shapes;

import android.graphics.PointF;

import java.util.ArrayList;

/** Layout made of a chain of open layers over the full rectangle, each tagged once. */
public final class TileSet extends LayoutBase {

	/**
	 * Builds one stored layer over the rectangle from (0, 0) to (wp, hp). It does this by chaining
	 * 71 polygon layers, each built from the contours of the one before. There is one untagged
	 * seed layer, then 70 tagged layers whose tag values cover 0 through 69, each used once.
	 */
	public TileSet(final int wp, final int hp) {
		// The list is created empty here and stays empty until the final add. So every contoursOf
		// call in the chain receives an empty but non-null layers list.
		layers = new ArrayList<>();

		// The multiplications turn the int sizes into floats: x0 and y0 are 0, and x1 and y1 equal
		// wp and hp. Sizes above 2^24 can lose precision; for example, 16777217 becomes
		// 16777216.0f.
		final float x0 = wp * 0f, y0 = 0f * hp, y1 = hp * 1f, x1 = wp * 1f;

		final ArrayList<PointF[]> contours = new ArrayList<>();
		// The seed contour visits the corners as (0, 0), (0, hp), (wp, hp), (wp, 0). Every later
		// step appends the same corner order, so changing it here alone would make the seed differ
		// from the rest of the chain.
		contours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		// This seed layer is never tagged and never added to layers. It only feeds the first
		// contoursOf call.
		PolygonLayer tileset = new PolygonLayer(contours);
		tileset.closed = false;

		// Each layer takes the contours derived from the previous one and adds the full rectangle.
		ArrayList<PointF[]> newcontours = ContourFactory.contoursOf(layers, tileset);
		// The list returned by contoursOf is appended to, so it must be modifiable. An
		// unmodifiable list would throw UnsupportedOperationException here.
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		// The previous layer is dropped at this assignment. Only the contours that contoursOf
		// derived from it carry forward.
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// The tag is applied after the layer is built, so the next contoursOf call receives an
		// already tagged layer. The second argument runs 0, 1, 61, 27, 7, 9, 11, 4, 3, 12, 2, 6,
		// 10, 8, 5, then 13 through 69 skipping 27 and 61. Replacing these steps with a loop over
		// 0..69 would pair different values with different positions in the chain.
		ListTagger.tag(0, 0, tileset.tags);

		// Each step repeats the same four actions: derive contours, append the rectangle, build an
		// open layer, tag it. Inserting or removing a step shifts the depth of every later tag.
		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 1, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// 61 is used here, third in the chain, and is skipped later between 60 and 62. Moving it
		// means adjusting both places, or the value ends up used twice or not at all.
		ListTagger.tag(0, 61, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// 27 is used here, fourth in the chain, and is skipped later between 26 and 28.
		ListTagger.tag(0, 27, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 7, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 9, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 11, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 4, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// Values 0 through 12 are all used by this point, though not in numeric order. From the
		// next-but-two step onward the values rise by one, starting at 13.
		ListTagger.tag(0, 3, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 12, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 2, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 6, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 10, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 8, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 5, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// From here the values increase by one per step, except for the two gaps at 27 and 61.
		ListTagger.tag(0, 13, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 14, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 15, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 16, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 17, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 18, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 19, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 20, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 21, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 22, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 23, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 24, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 25, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 26, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// 27 is skipped because the fourth tagged step already used it.
		ListTagger.tag(0, 28, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 29, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 30, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 31, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 32, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 33, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 34, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 35, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 36, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 37, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 38, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 39, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 40, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 41, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 42, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 43, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 44, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 45, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 46, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 47, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 48, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 49, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 50, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 51, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 52, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 53, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 54, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 55, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 56, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 57, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 58, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 59, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 60, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// 61 is skipped because the third tagged step already used it.
		ListTagger.tag(0, 62, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 63, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 64, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 65, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 66, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 67, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 68, tileset.tags);

		newcontours = ContourFactory.contoursOf(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// This is the 70th tagged step and the last. Its value, 69, is the highest in the chain.
		ListTagger.tag(0, 69, tileset.tags);

		// Only the final layer, tagged 69, is stored. The other 70 layers reach it solely through
		// the contours each passed to the next.
		layers.add(tileset);
	}}
