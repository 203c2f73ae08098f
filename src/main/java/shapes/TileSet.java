/*
 * Builds a fixed stack of layout layers that all cover the same rectangle, from the origin to the
 * given width and height. The constructor does all the work, filling the layers list inherited
 * from LayoutBase. It first builds an untagged open PolygonLayer. Then it runs seventy identical
 * steps: the latest layer and layers go to ContourFactory.create, the returned list gets the
 * rectangle, a new open layer is made from that list, and ListTagger.tag marks its slots. Only the
 * layer from the final step is appended to layers directly. Order matters: layers must be set
 * before the first create call, and each tag follows the construction of the layer it marks.
 */
package shapes;

import android.graphics.PointF;

import java.util.ArrayList;

/** Layout made of a chain of open layers over the full rectangle, each tagged once. */
public final class TileSet extends LayoutBase {

	/**
	 * Builds the one-photo layouts over the rectangle from (0, 0) to (wp, hp): 71 layers, each a
	 * single full rectangle. The first is untagged, the 70 after it are tagged with the values 0
	 * through 69, each used once.
	 */
	public TileSet(final int wp, final int hp) {
		// ContourFactory.create adds each finished layer to this list.
		layers = new ArrayList<>();

		// Multiplying by 0f and 1f only turns the int sizes into float corner coordinates, so x0
		// and y0 are 0, x1 is wp and y1 is hp. For wp = 1080 and hp = 1920, every rectangle runs
		// from (0, 0) to (1080, 1920). The sizes are not checked: a zero width puts all four
		// corners on the line x = 0. Sizes above 16777216 can round, since a float keeps 24 bits
		// of precision.
		final float x0 = wp * 0f, y0 = 0f * hp, y1 = hp * 1f, x1 = wp * 1f;

		// Holds the one contour of the untagged first layer. Every later layer is built from the
		// list that ContourFactory.create returns, not from a new ArrayList made here.
		final ArrayList<PointF[]> contours = new ArrayList<>();
		// Corners run from the top-left down the left edge, across the bottom and up to the
		// top-right, in screen coordinates where y grows downward. Every later step writes the
		// same four corners in the same order, each time as new PointF objects, so no two layers
		// share a point instance.
		contours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		// This first layer is never tagged.
		PolygonLayer tileset = new PolygonLayer(contours);
		// Set right after construction and before the layer is passed on, as in every later step,
		// so each layer in the chain ends up open, the first one included.
		tileset.closed = false;

		// Each layer is stored and a fresh list is taken for the next one, which gets the full
		// rectangle.
		ArrayList<PointF[]> newcontours = ContourFactory.create(layers, tileset);
		// The rectangle is appended to the list that create returned, and the next layer is built
		// from that list. The contours list above is not used again.
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		// Reassigning tileset drops this method's reference to the previous layer, so from here on
		// only the newest layer is at hand for tagging.
		tileset = new PolygonLayer(newcontours);
		// As with the first layer, closed is cleared before the tag is applied, so the tag call
		// always sees an open layer.
		tileset.closed = false;
		// The tag is applied after the layer is built and before it is stored. The second argument runs 0, 1, 61, 27, 7, 9, 11, 4, 3, 12, 2, 6,
		// 10, 8, 5, then 13 through 69 skipping 27 and 61. Replacing these steps with a loop over
		// 0..69 would pair different values with different positions in the chain.
		ListTagger.tag(0, 0, tileset.slots);

		// Each step repeats the same four actions: store the last layer, append the rectangle, build
		// an open layer, tag it. Inserting or removing a step shifts the position of every later tag.
		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// The second tagged layer gets 1. Zero-based positions 0 and 1 are the only ones in the
		// first fifteen steps whose value matches their position.
		ListTagger.tag(0, 1, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// The third tagged layer, at zero-based position 2, gets 61. This is why the straight run
		// near the end jumps from 60 to 62.
		ListTagger.tag(0, 61, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// Position 3 gets 27, so the rising run that starts at 13 later has to pass from 26
		// straight to 28.
		ListTagger.tag(0, 27, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// Positions 4 to 14 take 7, 9, 11, 4, 3, 12, 2, 6, 10, 8 and 5. With 0 and 1 from the
		// first two steps, these cover every value from 0 to 12 by position 14.
		ListTagger.tag(0, 7, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// The first argument is 0 in all seventy tag calls; only the second argument differs from
		// step to step.
		ListTagger.tag(0, 9, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// Position 6 gets 11; the small values from 2 to 12 appear here in no rising order.
		ListTagger.tag(0, 11, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// Position 7, the eighth tagged layer, gets 4.
		ListTagger.tag(0, 4, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 3, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// Position 9 gets 12. Once position 14 is reached, the run that begins at 13 finds every
		// smaller value already placed.
		ListTagger.tag(0, 12, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// Position 10 gets 2, the lowest value placed out of numeric order.
		ListTagger.tag(0, 2, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 6, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 10, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 8, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// Position 14 gets 5 and ends the reordered part. At this point every value from 0 to 12
		// has been used, plus 27 and 61.
		ListTagger.tag(0, 5, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// From here the values rise by one per step. Up to 26, a value sits two places after its
		// own number: 13 is at position 15, so 20 is at position 22.
		ListTagger.tag(0, 13, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 14, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 15, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 16, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 17, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 18, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 19, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 20, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 21, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 22, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 23, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 24, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 25, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// 26 at position 28 closes the first straight run; 27 was placed at position 3.
		ListTagger.tag(0, 26, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// Because 27 was used at position 3, 28 follows 26 directly and the offset drops to one.
		// So 28 is at position 29 and 40 at position 41.
		ListTagger.tag(0, 28, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 29, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 30, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 31, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 32, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 33, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 34, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 35, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// 36 at position 37, in line with the offset of one that holds from 28 to 60.
		ListTagger.tag(0, 36, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 37, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 38, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 39, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 40, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 41, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 42, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 43, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 44, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 45, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 46, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 47, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 48, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// 49 at position 50. Inserting a step anywhere above this one would move this value to
		// position 51.
		ListTagger.tag(0, 49, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 50, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 51, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 52, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 53, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 54, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 55, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 56, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 57, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 58, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 59, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// 60 at position 61 ends the second straight run.
		ListTagger.tag(0, 60, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// 61 was used at position 2, so 62 follows 60, and from here value and position are equal,
		// from 62 at position 62 to 69 at position 69.
		ListTagger.tag(0, 62, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 63, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 64, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 65, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 66, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 67, tileset.slots);

		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		ListTagger.tag(0, 68, tileset.slots);

		// The last create call hands over the layer tagged 68. The layer built next gets no later
		// create call, so it is appended to layers directly after this step.
		newcontours = ContourFactory.create(layers, tileset);
		newcontours.add(new PointF[]{
			new PointF(x0, y0), new PointF(x0, y1), new PointF(x1, y1), new PointF(x1, y0)});
		tileset = new PolygonLayer(newcontours);
		tileset.closed = false;
		// Position 69 is the seventieth tagged layer. Counting the untagged first layer, the
		// constructor builds seventy-one layers in all.
		ListTagger.tag(0, 69, tileset.slots);

		// The final layer, tagged 69, is stored last.
		layers.add(tileset);
	}}
