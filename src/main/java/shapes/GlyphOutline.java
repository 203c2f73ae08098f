/*
 * Builds the layers list for 37 layouts when the object is constructed, each layout made of five
 * polygons whose vertices are unit-square fractions scaled by the given size. The constructor
 * works as a chain. The first polygon list is filled here, wrapped in a PolygonLayer and passed
 * with layers to ContourFactory.create, and the list that call returns is where the next layout's
 * polygons are added. This repeats for 36 create calls, and some early layers get closed,
 * inverted, slot or configure settings before their call. The 37th layer is appended to layers
 * directly, which ends the chain.
 */
package shapes;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Fills the inherited layers list with a fixed sequence of layouts, each a list of polygons.
 * Every coordinate is a literal fraction in [0, 1] multiplied by the width or height passed in.
 * The same layouts therefore scale to any size, and an uneven aspect ratio only stretches them.
 * The descriptions below treat y = 0 as the top edge, as in Android view coordinates.
 */
public final class GlyphOutline extends LayoutBase {

    /**
     * Takes the target size as pw by ph. A zero width puts every x at 0 and a zero height every y
     * at 0, so all polygons collapse to a line or a point, and nothing checks the range. x only
     * ever uses fw and y only fh, so a layout set in thirds or twelfths on one axis keeps those
     * ratios whatever the other axis is.
     */
    public GlyphOutline(int pw, int ph) {
        // layers gets a fresh list here, before the first ContourFactory.create call receives it.
        // Every call in this constructor therefore works on this same list instance.
        layers = new ArrayList<>();
        // Converting once to float lets every vertex below be a plain float product. For pw =
        // 1080, fw * 0.5f gives 540 and fw * 0.33333334f gives about 360.
        float fw = (float) pw;
        float fh = (float) ph;
        // l holds only the first layout. Every later layout's polygons go into a list returned by
        // ContourFactory.create, not into one created in this constructor.
        ArrayList<PointF[]> l = new ArrayList<>();

        // First layout, a pinwheel on a 24-part grid, where 0.29166666 is 7/24 and 0.7083333 is
        // 17/24. This polygon is the bottom strip from the left edge to 17/24. The next three take
        // the left, top and right sides in turn, each 17/24 long and 7/24 thick, so they wrap the
        // centre square without overlap. At 240 by 240 each outer piece is 170 by 70 and the
        // centre 100 by 100.
        l.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 0.7083333f),
                new PointF(fw * 0.7083333f, fh * 0.7083333f),
                new PointF(fw * 0.7083333f, fh * 1.0f)});
        // Left column from the top edge down to 17/24, meeting the bottom strip along y = 17/24.
        l.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.29166666f, fh * 0.0f),
                new PointF(fw * 0.29166666f, fh * 0.7083333f),
                new PointF(fw * 0.0f, fh * 0.7083333f)});
        // Top strip from the right edge back to x = 7/24, ending against the left column.
        l.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.29166666f),
                new PointF(fw * 0.29166666f, fh * 0.29166666f),
                new PointF(fw * 0.29166666f, fh * 0.0f)});
        // Right column from the bottom edge up to y = 7/24, ending under the top strip.
        l.add(new PointF[]{
                new PointF(fw * 0.7083333f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 0.29166666f),
                new PointF(fw * 0.7083333f, fh * 0.29166666f)});
        // Centre square from 7/24 to 17/24 on both axes, bordered on each side by one of the four
        // pieces above, so the five pieces tile the square.
        l.add(new PointF[]{
                new PointF(fw * 0.29166666f, fh * 0.7083333f),
                new PointF(fw * 0.29166666f, fh * 0.29166666f),
                new PointF(fw * 0.7083333f, fh * 0.29166666f),
                new PointF(fw * 0.7083333f, fh * 0.7083333f)});

        // This first layer keeps PolygonLayer's default settings: closed, inverted, slots and
        // configure are not touched before it goes to create.
        PolygonLayer pl = new PolygonLayer(l);
        // polygons of the next layer go into the returned list
        ArrayList<PointF[]> polys = ContourFactory.create(layers, pl);

        // Second layout: four corner quadrants, each notched by the star added last. This top-left
        // piece leaves the top edge at x = 0.5, drops to (0.5, 0.2), cuts in through (0.38889167,
        // 0.38889167) to (0.2, 0.5) and runs along y = 0.5 to the left edge. The next three make
        // the same cut in the top-right, bottom-left and bottom-right quadrants.
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.2f),
                new PointF(fw * 0.38889167f, fh * 0.38889167f),
                new PointF(fw * 0.2f, fh * 0.5f),
                new PointF(fw * 0.0f, fh * 0.5f),
                new PointF(fw * 0.0f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 0.8f, fh * 0.5f),
                new PointF(fw * 0.61111087f, fh * 0.38889167f),
                new PointF(fw * 0.5f, fh * 0.2f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 0.5f),
                new PointF(fw * 0.2f, fh * 0.5f),
                new PointF(fw * 0.38889167f, fh * 0.6110833f),
                new PointF(fw * 0.5f, fh * 0.8f),
                new PointF(fw * 0.5f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 0.8f),
                new PointF(fw * 0.61110836f, fh * 0.61110836f),
                new PointF(fw * 0.8f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 1.0f)});
        // Centre star with eight vertices. Its four tips lie 0.3 from the centre on the axes, at
        // (0.5, 0.8), (0.2, 0.5), (0.5, 0.2) and (0.8, 0.5). Its four inner vertices are the
        // points where the quadrant pieces turn, so the star and the quadrants share edges.
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.8f),
                new PointF(fw * 0.38889167f, fh * 0.6110833f),
                new PointF(fw * 0.2f, fh * 0.5f),
                new PointF(fw * 0.38889167f, fh * 0.38889167f),
                new PointF(fw * 0.5f, fh * 0.2f),
                new PointF(fw * 0.61111087f, fh * 0.38889167f),
                new PointF(fw * 0.8f, fh * 0.5f),
                new PointF(fw * 0.61110836f, fh * 0.61110836f)});

        // polys is the list returned by the create call above and already holds the five polygons
        // just added, so wrapping it builds the second layer.
        pl = new PolygonLayer(polys);
        // Both flags are set on pl before it is passed to create, so the layer carries them at
        // that call. This is the only layer given closed = false together with inverted = true.
        pl.closed = false;
        pl.inverted = true;
        // polys is reassigned to the newly returned list, so the previous layer's polygons are no
        // longer reachable through polys and the adds below go to the next layout.
        polys = ContourFactory.create(layers, pl);

        // Third layout: the four quadrants in the order top-left, bottom-left, top-right,
        // bottom-right, plus a centre square from 0.2 to 0.8. These pieces do not tile: the centre
        // covers a 0.3 by 0.3 corner of each quadrant.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 0.0f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 0.0f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 1.0f)});
        // The centre square is added fifth, so its index in the list is 4. At 1000 by 1000 it
        // spans 200 to 800 pixels, 600 across.
        polys.add(new PointF[]{
                new PointF(fw * 0.2f, fh * 0.2f),
                new PointF(fw * 0.2f, fh * 0.8f),
                new PointF(fw * 0.8f, fh * 0.8f),
                new PointF(fw * 0.8f, fh * 0.2f)});

        // From here the same steps repeat for each layout: add five polygons to polys, wrap polys
        // in a new PolygonLayer, adjust its settings if needed, then pass it to create and replace
        // polys with the returned list.
        pl = new PolygonLayer(polys);
        pl.closed = false;
        pl.slots.add(new CollageSlot(4, 0));
        // configure(4) runs after the slot is added and before create. Every layer below that
        // calls configure keeps this order.
        pl.configure(4);
        polys = ContourFactory.create(layers, pl);

        // Fourth layout: four equal squares of side 0.5352, one anchored in each corner and
        // ordered top-left, bottom-left, top-right, bottom-right. Neighbours overlap in a band
        // from 0.4648 to 0.5352 on each axis. At 1000 by 1000 each square is 535.2 pixels across
        // and each overlap band 70.4 wide, and the bands cross in a 70.4 pixel square at the
        // middle.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.5352f),
                new PointF(fw * 0.5352f, fh * 0.5352f),
                new PointF(fw * 0.5352f, fh * 0.0f),
                new PointF(fw * 0.0f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.5352f, fh * 1.0f),
                new PointF(fw * 0.5352f, fh * 0.4648f),
                new PointF(fw * 0.0f, fh * 0.4648f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.4648f, fh * 0.5352f),
                new PointF(fw * 1.0f, fh * 0.5352f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.4648f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.4648f, fh * 1.0f),
                new PointF(fw * 0.4648f, fh * 0.4648f),
                new PointF(fw * 1.0f, fh * 0.4648f),
                new PointF(fw * 1.0f, fh * 1.0f)});
        // Centre square from 0.181 to 0.819, 638 pixels across at a 1000 pixel size, laid over all
        // four corner squares.
        polys.add(new PointF[]{
                new PointF(fw * 0.181f, fh * 0.181f),
                new PointF(fw * 0.181f, fh * 0.819f),
                new PointF(fw * 0.819f, fh * 0.819f),
                new PointF(fw * 0.819f, fh * 0.181f)});

        pl = new PolygonLayer(polys);
        pl.closed = false;
        // ss refers to this layer's own slots list, so each add below changes pl directly. The
        // layer gets five slots: the first arguments run 0 to 4, each once, and each has its own
        // second argument.
        ArrayList<CollageSlot> ss = pl.slots;
        ss.add(new CollageSlot(0, 97));
        ss.add(new CollageSlot(1, 94));
        ss.add(new CollageSlot(2, 96));
        ss.add(new CollageSlot(3, 95));
        ss.add(new CollageSlot(4, 98));

        // configure(4) follows all five slot additions, keeping the slots-then-configure order
        // used above.
        pl.configure(4);
        polys = ContourFactory.create(layers, pl);

        // Fifth layout: five equal diamonds, each with half-diagonals of 0.25. This one is centred
        // at (0.5, 0.5). The other four are centred at (0.25, 0.25), (0.75, 0.25), (0.25, 0.75)
        // and (0.75, 0.75), and each shares one edge with this one. Together they cover 5 × 0.125
        // = 0.625 of the square. The four corner triangles and the four triangles at the edge
        // midpoints stay uncovered.
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.25f),
                new PointF(fw * 0.25f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.75f),
                new PointF(fw * 0.75f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.25f, fh * 0.0f),
                new PointF(fw * 0.0f, fh * 0.25f),
                new PointF(fw * 0.25f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.25f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.75f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.25f),
                new PointF(fw * 0.75f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.25f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.25f, fh * 0.5f),
                new PointF(fw * 0.0f, fh * 0.75f),
                new PointF(fw * 0.25f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 0.75f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.75f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.75f),
                new PointF(fw * 0.75f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 0.75f)});

        // Only closed is changed for this layer; inverted, slots and configure stay as
        // PolygonLayer leaves them.
        pl = new PolygonLayer(polys);
        pl.closed = false;
        polys = ContourFactory.create(layers, pl);

        // Sixth layout: the same four quadrants as the third, with a centre diamond instead of a
        // square. Its vertices sit 0.248 from the centre on each axis, so at a 1000 pixel size it
        // reaches from 252 to 748. It overlaps each quadrant in a right triangle.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 0.0f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 0.0f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.252f),
                new PointF(fw * 0.252f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.748f),
                new PointF(fw * 0.748f, fh * 0.5f)});

        pl = new PolygonLayer(polys);
        pl.closed = false;
        // ss must be read again from the new pl. The ss set earlier still refers to the previous
        // layer's slots list, and adding to it would change that layer instead. Four slots are
        // added here, with first arguments 0 to 3 and none with 4.
        ss = pl.slots;
        ss.add(new CollageSlot(0, 78));
        ss.add(new CollageSlot(1, 79));
        ss.add(new CollageSlot(2, 80));
        ss.add(new CollageSlot(3, 81));
        pl.configure(4);
        polys = ContourFactory.create(layers, pl);

        // Seventh layout: the four quadrants with a centre square from 0.25 to 0.75. It covers
        // exactly the inner quarter of each quadrant, and at 1000 pixels it spans 250 to 750.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 0.0f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 0.0f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.25f, fh * 0.25f),
                new PointF(fw * 0.25f, fh * 0.75f),
                new PointF(fw * 0.75f, fh * 0.75f),
                new PointF(fw * 0.75f, fh * 0.25f)});

        pl = new PolygonLayer(polys);
        pl.closed = false;
        // This layer gets a single slot built from 4 and 1, where the third layer's single slot
        // used 4 and 0.
        pl.slots.add(new CollageSlot(4, 1));
        pl.configure(4);
        polys = ContourFactory.create(layers, pl);

        // Eighth layout: the same five polygons as the third, the quadrants plus the 0.2 to 0.8
        // centre square. Only the slots given to the layer differ.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 0.0f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 0.0f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.2f, fh * 0.2f),
                new PointF(fw * 0.2f, fh * 0.8f),
                new PointF(fw * 0.8f, fh * 0.8f),
                new PointF(fw * 0.8f, fh * 0.2f)});

        pl = new PolygonLayer(polys);
        pl.closed = false;
        // ss is read again from the current pl. All five slots here use 0 as the second argument,
        // one for each first argument from 0 to 4.
        ss = pl.slots;
        ss.add(new CollageSlot(0, 0));
        ss.add(new CollageSlot(1, 0));
        ss.add(new CollageSlot(2, 0));
        ss.add(new CollageSlot(3, 0));
        ss.add(new CollageSlot(4, 0));
        pl.configure(4);
        polys = ContourFactory.create(layers, pl);

        // Ninth layout: the same polygons as the seventh, the quadrants with the 0.25 to 0.75
        // centre square.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 0.0f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 0.0f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.25f, fh * 0.25f),
                new PointF(fw * 0.25f, fh * 0.75f),
                new PointF(fw * 0.75f, fh * 0.75f),
                new PointF(fw * 0.75f, fh * 0.25f)});

        pl = new PolygonLayer(polys);
        pl.closed = false;
        // This layer calls configure(4) but gets no slots, whereas the seventh layer, which has
        // the same polygons, had one.
        pl.configure(4);
        polys = ContourFactory.create(layers, pl);

        // Tenth layout: a frame on a three-by-three grid, where 0.33333334 and 0.6666667 are the
        // float forms of 1/3 and 2/3. This top piece is a trapezoid: its long edge is the whole
        // top side and its short edge is the top of the centre cell. The next three are the right,
        // bottom and left trapezoids. Neighbours meet along the square's diagonals, for example
        // from (1, 0) to (2/3, 1/3).
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.6666667f, fh * 0.33333334f),
                new PointF(fw * 0.33333334f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.33333334f, fh * 0.33333334f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f),
                new PointF(fw * 0.0f, fh * 1.0f)});
        // Centre cell from 1/3 to 2/3, whose sides are the short edges of the four trapezoids, so
        // the five pieces tile the square. At 900 pixels the cell spans 300 to 600.
        polys.add(new PointF[]{
                new PointF(fw * 0.33333334f, fh * 0.33333334f),
                new PointF(fw * 0.6666667f, fh * 0.33333334f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f)});

        // Only closed is set for this layer.
        pl = new PolygonLayer(polys);
        pl.closed = false;
        polys = ContourFactory.create(layers, pl);

        // Eleventh layout: the three-by-three grid split into two L-shaped hexagons and three
        // single cells. This L covers the top-left, top-middle and middle-left cells. The next
        // covers middle-right, bottom-right and bottom-middle. The single cells are top-right,
        // centre and bottom-left, so 3 + 3 + 1 + 1 + 1 accounts for all nine cells.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.6666667f, fh * 0.0f),
                new PointF(fw * 0.6666667f, fh * 0.33333334f),
                new PointF(fw * 0.33333334f, fh * 0.33333334f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f),
                new PointF(fw * 0.0f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.6666667f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 0.33333334f, fh * 1.0f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.6666667f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 0.6666667f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.33333334f, fh * 0.33333334f),
                new PointF(fw * 0.6666667f, fh * 0.33333334f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.6666667f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f),
                new PointF(fw * 0.33333334f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 1.0f)});

        // This layer sets inverted but leaves closed at its default, whereas the second layer set
        // both.
        pl = new PolygonLayer(polys);
        pl.inverted = true;
        polys = ContourFactory.create(layers, pl);

        // Twelfth layout: the eleventh mirrored left to right. This L covers middle-left,
        // bottom-left and bottom-middle, and the next covers top-middle, top-right and
        // middle-right. The single cells are top-left, centre and bottom-right.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 0.33333334f, fh * 0.33333334f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.33333334f, fh * 0.33333334f),
                new PointF(fw * 0.33333334f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.33333334f, fh * 0.0f),
                new PointF(fw * 0.33333334f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.33333334f, fh * 0.33333334f),
                new PointF(fw * 0.6666667f, fh * 0.33333334f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 0.6666667f, fh * 1.0f)});

        // Same settings as the eleventh layer: inverted only.
        pl = new PolygonLayer(polys);
        pl.inverted = true;
        polys = ContourFactory.create(layers, pl);

        // Thirteenth layout: four right triangles with legs of 0.5 in the corners, going
        // top-right, bottom-right, bottom-left, top-left, plus a diamond through the four edge
        // midpoints. These are the only three-point polygons in the constructor. Each triangle
        // covers 0.125 and the diamond 0.5, which adds up to the whole square.
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.5f),
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 1.0f)});

        pl = new PolygonLayer(polys);
        pl.closed = false;
        polys = ContourFactory.create(layers, pl);

        // Fourteenth layout: each corner quadrant with the triangle nearest the centre cut away,
        // leaving a pentagon. In this top-left piece the cut runs from (0.5, 0.25) to (0.25, 0.5).
        // The four cut triangles form the diamond added last, with half-diagonals of 0.25 and area
        // 0.125, so the five pieces tile the square.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.25f),
                new PointF(fw * 0.25f, fh * 0.5f),
                new PointF(fw * 0.0f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 0.75f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.25f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 0.75f),
                new PointF(fw * 0.75f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.5f),
                new PointF(fw * 0.25f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.75f),
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.25f),
                new PointF(fw * 0.75f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.75f),
                new PointF(fw * 0.25f, fh * 0.5f)});

        pl = new PolygonLayer(polys);
        pl.closed = false;
        polys = ContourFactory.create(layers, pl);

        // Fifteenth layout: the tenth layout's frame with only two diagonal seams. The top piece
        // runs from the left edge to the top-right corner and meets the right piece along the
        // diagonal from (1, 0) to (2/3, 1/3). The left and bottom pieces meet along the diagonal
        // from (0, 1) to (1/3, 2/3). The other two joins are straight: the top piece meets the
        // left piece along y = 1/3, and the right piece meets the bottom piece along x = 2/3.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.6666667f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.6666667f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 0.6666667f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 0.33333334f, fh * 0.33333334f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f),
                new PointF(fw * 0.0f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.33333334f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.33333334f, fh * 0.6666667f),
                new PointF(fw * 0.33333334f, fh * 0.33333334f),
                new PointF(fw * 0.6666667f, fh * 0.33333334f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f)});

        pl = new PolygonLayer(polys);
        pl.closed = false;
        polys = ContourFactory.create(layers, pl);

        // Sixteenth layout: four quadrilaterals turning around a centre diamond like a pinwheel.
        // The inner edge of each piece extends one side of the diamond out to the border. In this
        // top-left piece the edge from (0.75, 0) to (0.25, 0.5) lies on x + y = 0.75, the same
        // line as the diamond's upper-left side.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.75f, fh * 0.0f),
                new PointF(fw * 0.25f, fh * 0.5f),
                new PointF(fw * 0.0f, fh * 0.25f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.75f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.75f),
                new PointF(fw * 0.5f, fh * 0.25f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.75f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 0.25f, fh * 1.0f),
                new PointF(fw * 0.75f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.25f),
                new PointF(fw * 0.5f, fh * 0.75f),
                new PointF(fw * 0.25f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 1.0f)});
        // The diamond has half-diagonals of 0.25, the same as the fourteenth layout's.
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.25f),
                new PointF(fw * 0.75f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.75f),
                new PointF(fw * 0.25f, fh * 0.5f)});

        pl = new PolygonLayer(polys);
        pl.closed = false;
        polys = ContourFactory.create(layers, pl);

        // Seventeenth layout: a tall diamond from the top-edge midpoint to the bottom-edge
        // midpoint, 0.5 wide, with a trapezoid in each corner. At 1000 by 1000 the diamond's side
        // vertices are at x = 250 and 750 on the middle line. Each corner trapezoid is 500 wide at
        // the border and 250 wide at y = 500.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 0.25f, fh * 0.5f),
                new PointF(fw * 0.0f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.5f),
                new PointF(fw * 0.25f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 0.75f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.75f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 0.75f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.25f, fh * 0.5f)});

        pl = new PolygonLayer(polys);
        pl.closed = false;
        polys = ContourFactory.create(layers, pl);

        // Eighteenth layout and the first of the rectangle grids: the left half is cut in two at y
        // = 0.5 and the right half into three bands at 1/3 and 2/3. At 1200 by 900 the left cells
        // are 600 by 450 and the right ones 600 by 300.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 0.0f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.0f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 0.5f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 0.5f, fh * 0.33333334f),
                new PointF(fw * 0.5f, fh * 0.6666667f)});

        // From this layer on, each layer keeps PolygonLayer's default settings; closed, inverted,
        // slots and configure are not touched again.
        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Nineteenth layout: the bottom half is split into two quadrants and the top half into
        // three columns at x = 1/3 and 2/3. The bottom cells are therefore 0.5 wide and the top
        // ones a third.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.0f, fh * 0.5f),
                new PointF(fw * 0.33333334f, fh * 0.5f),
                new PointF(fw * 0.33333334f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.6666667f, fh * 0.0f),
                new PointF(fw * 0.33333334f, fh * 0.0f),
                new PointF(fw * 0.33333334f, fh * 0.5f),
                new PointF(fw * 0.6666667f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.6666667f, fh * 0.0f),
                new PointF(fw * 0.6666667f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.5f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Twentieth layout: three rows of height 1/3. The bottom row splits at x = 1/3, the middle
        // row is whole, and the top row splits at x = 2/3, so the small cells are bottom-left and
        // top-right.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 0.6666667f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f),
                new PointF(fw * 0.33333334f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f),
                new PointF(fw * 0.33333334f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 0.0f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.6666667f, fh * 0.0f),
                new PointF(fw * 0.6666667f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.6666667f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 0.6666667f, fh * 0.33333334f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Twenty-first layout: the twentieth mirrored left to right. The bottom row now splits at
        // 2/3 and the top row at 1/3, putting the small cells at bottom-right and top-left.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 0.0f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.33333334f, fh * 0.0f),
                new PointF(fw * 0.33333334f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.33333334f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 0.33333334f, fh * 0.33333334f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Twenty-second layout: a left column 1/3 wide cut in half at y = 0.5. To its right is a
        // block 2/3 wide and 2/3 tall over two cells 1/3 square. At 900 by 900 the block is 600 by
        // 600 and each lower cell 300 by 300.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.33333334f, fh * 1.0f),
                new PointF(fw * 0.33333334f, fh * 0.5f),
                new PointF(fw * 0.0f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.0f, fh * 0.5f),
                new PointF(fw * 0.33333334f, fh * 0.5f),
                new PointF(fw * 0.33333334f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.33333334f, fh * 0.0f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.33333334f, fh * 1.0f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 1.0f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Twenty-third layout: the same right-hand block and lower cells as the twenty-second.
        // Only the left column's cut moves from y = 0.5 to y = 1/3, giving a 1/3 square at the top
        // and a piece 2/3 tall below it.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.33333334f, fh * 1.0f),
                new PointF(fw * 0.33333334f, fh * 0.33333334f),
                new PointF(fw * 0.0f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 0.33333334f, fh * 0.33333334f),
                new PointF(fw * 0.33333334f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.33333334f, fh * 0.0f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.33333334f, fh * 1.0f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 1.0f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Twenty-fourth layout, using twelfths: 0.5833333 is 7/12 and 0.41666666 is 5/12. Below y
        // = 1/3 a block 7/12 wide sits beside two cells split at y = 2/3, and the top row is split
        // at 5/12. At 1200 by 900 the top cells are 500 and 700 wide, the big block is 700 by 600
        // and the right cells are 500 by 300.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.5833333f, fh * 1.0f),
                new PointF(fw * 0.5833333f, fh * 0.33333334f),
                new PointF(fw * 0.0f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5833333f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 0.5833333f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 0.5833333f, fh * 0.33333334f),
                new PointF(fw * 0.5833333f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.41666666f, fh * 0.0f),
                new PointF(fw * 0.41666666f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.41666666f, fh * 0.0f),
                new PointF(fw * 0.41666666f, fh * 0.33333334f),
                new PointF(fw * 0.0f, fh * 0.33333334f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Twenty-fifth layout: a full-height left column 1/3 wide beside a two-by-two grid of
        // cells 1/3 wide and 0.5 tall.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.33333334f, fh * 1.0f),
                new PointF(fw * 0.33333334f, fh * 0.0f),
                new PointF(fw * 0.0f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.6666667f, fh * 0.0f),
                new PointF(fw * 0.33333334f, fh * 0.0f),
                new PointF(fw * 0.33333334f, fh * 0.5f),
                new PointF(fw * 0.6666667f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.6666667f, fh * 0.0f),
                new PointF(fw * 0.6666667f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.6666667f, fh * 1.0f),
                new PointF(fw * 0.6666667f, fh * 0.5f),
                new PointF(fw * 0.33333334f, fh * 0.5f),
                new PointF(fw * 0.33333334f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 0.6666667f, fh * 0.5f),
                new PointF(fw * 0.6666667f, fh * 1.0f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Twenty-sixth layout: a top row 5/12 tall split into three equal cells, over a bottom row
        // 7/12 tall split at x = 2/3. At 900 by 1200 the top cells are 300 by 500 and the bottom
        // ones 600 by 700 and 300 by 700.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.0f, fh * 0.41666666f),
                new PointF(fw * 0.33333334f, fh * 0.41666666f),
                new PointF(fw * 0.33333334f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.6666667f, fh * 0.0f),
                new PointF(fw * 0.6666667f, fh * 0.41666666f),
                new PointF(fw * 0.33333334f, fh * 0.41666666f),
                new PointF(fw * 0.33333334f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.6666667f, fh * 0.0f),
                new PointF(fw * 0.6666667f, fh * 0.41666666f),
                new PointF(fw * 1.0f, fh * 0.41666666f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.6666667f, fh * 1.0f),
                new PointF(fw * 0.6666667f, fh * 0.41666666f),
                new PointF(fw * 0.0f, fh * 0.41666666f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 0.41666666f),
                new PointF(fw * 0.6666667f, fh * 0.41666666f),
                new PointF(fw * 0.6666667f, fh * 1.0f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Twenty-seventh layout: a full-height block 7/12 wide on the left, with the remaining
        // 5/12 strip cut into four equal cells at y = 0.25, 0.5 and 0.75. At 1200 by 800 the block
        // is 700 by 800 and each strip cell 500 by 200.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.5833333f, fh * 0.0f),
                new PointF(fw * 0.5833333f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.5833333f, fh * 0.0f),
                new PointF(fw * 0.5833333f, fh * 0.25f),
                new PointF(fw * 1.0f, fh * 0.25f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5833333f, fh * 0.25f),
                new PointF(fw * 0.5833333f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.25f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5833333f, fh * 0.5f),
                new PointF(fw * 0.5833333f, fh * 0.75f),
                new PointF(fw * 1.0f, fh * 0.75f),
                new PointF(fw * 1.0f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 0.75f),
                new PointF(fw * 0.5833333f, fh * 0.75f),
                new PointF(fw * 0.5833333f, fh * 1.0f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Twenty-eighth layout: a full-width top band 1/3 tall over a two-by-two grid of cells 0.5
        // wide and 1/3 tall.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 0.0f, fh * 0.6666667f),
                new PointF(fw * 0.5f, fh * 0.6666667f),
                new PointF(fw * 0.5f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 0.5f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 0.5f, fh * 0.6666667f),
                new PointF(fw * 0.0f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 0.5f, fh * 0.6666667f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Twenty-ninth layout: the twenty-eighth flipped top to bottom, with the two-by-two grid
        // in the top two thirds and the full-width band at the bottom.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 0.5f, fh * 0.33333334f),
                new PointF(fw * 0.5f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.6666667f),
                new PointF(fw * 0.5f, fh * 0.6666667f),
                new PointF(fw * 0.5f, fh * 0.33333334f),
                new PointF(fw * 0.0f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 0.5f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 1.0f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Thirtieth layout: three rows of height 1/3. The top row splits at 7/12, the middle at
        // 5/12 and the bottom is whole, so the two split rows have their wider cell on opposite
        // sides.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.6666667f),
                new PointF(fw * 0.41666666f, fh * 0.6666667f),
                new PointF(fw * 0.41666666f, fh * 0.33333334f),
                new PointF(fw * 0.0f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.41666666f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 0.41666666f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.5833333f, fh * 0.0f),
                new PointF(fw * 0.5833333f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.5833333f, fh * 0.0f),
                new PointF(fw * 0.5833333f, fh * 0.33333334f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Thirty-first layout: the top row splits at 7/12 as in the thirtieth, but here the middle
        // row is the whole one and the bottom row splits at 5/12.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.5833333f, fh * 0.0f),
                new PointF(fw * 0.5833333f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 0.5833333f, fh * 0.0f),
                new PointF(fw * 0.5833333f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 0.6666667f),
                new PointF(fw * 0.41666666f, fh * 0.6666667f),
                new PointF(fw * 0.41666666f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.41666666f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 0.41666666f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.6666667f),
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.6666667f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Thirty-second layout: three rows of height 1/3, with the top and bottom rows each halved
        // at x = 0.5 and the middle row whole.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 0.6666667f),
                new PointF(fw * 0.5f, fh * 0.6666667f),
                new PointF(fw * 0.5f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 0.5f, fh * 0.6666667f),
                new PointF(fw * 0.5f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 0.0f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 0.5f, fh * 0.33333334f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Thirty-third layout: two rows of height 0.5 cut by slanted seams. The top row is split
        // by a line from (7/12, 0) to (0.5, 0.5). The bottom row has three pieces whose seams run
        // from (0.25, 0.5) to (1/3, 1) and from (0.75, 0.5) to (2/3, 1). At 1200 pixels wide the
        // top seam moves from x = 700 to 600, and the bottom middle piece is 600 wide at its top
        // and 400 at its base.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.5833333f, fh * 0.0f),
                new PointF(fw * 0.5f, fh * 0.5f),
                new PointF(fw * 0.0f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5833333f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 0.5f, fh * 0.5f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.75f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 0.5f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 0.6666667f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.5f),
                new PointF(fw * 0.25f, fh * 0.5f),
                new PointF(fw * 0.33333334f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.25f, fh * 0.5f),
                new PointF(fw * 0.75f, fh * 0.5f),
                new PointF(fw * 0.6666667f, fh * 1.0f),
                new PointF(fw * 0.33333334f, fh * 1.0f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Thirty-fourth layout: a middle band that narrows from left to right between a bottom
        // piece and a top piece with slanted edges. The band's top edge follows y = 1/6 + x/4 and
        // its bottom edge y = 5/6 − x/4. Its height therefore falls from 2/3 at x = 0 to 1/2 at x
        // = 1/3, 1/3 at x = 2/3 and 1/6 at x = 1. The three band pieces after the first two split
        // it at x = 1/3 and 2/3.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 0.8333333f),
                new PointF(fw * 1.0f, fh * 0.5833333f),
                new PointF(fw * 1.0f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.16666667f),
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.41666666f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.8333333f),
                new PointF(fw * 0.0f, fh * 0.16666667f),
                new PointF(fw * 0.33333334f, fh * 0.25f),
                new PointF(fw * 0.33333334f, fh * 0.75f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.33333334f, fh * 0.25f),
                new PointF(fw * 0.6666667f, fh * 0.33333334f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 0.33333334f, fh * 0.75f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.6666667f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.41666666f),
                new PointF(fw * 1.0f, fh * 0.5833333f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Thirty-fifth layout: the thirty-fourth mirrored left to right, so the middle band widens
        // from 1/6 at x = 0 to 2/3 at x = 1. At x = 1/3 the band runs from 1/3 to 2/3, and at x =
        // 2/3 from 0.25 to 0.75.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.41666666f),
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.16666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.5833333f),
                new PointF(fw * 1.0f, fh * 0.8333333f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.5833333f),
                new PointF(fw * 0.0f, fh * 0.41666666f),
                new PointF(fw * 0.33333334f, fh * 0.33333334f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.33333334f, fh * 0.33333334f),
                new PointF(fw * 0.6666667f, fh * 0.25f),
                new PointF(fw * 0.6666667f, fh * 0.75f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.6666667f, fh * 0.25f),
                new PointF(fw * 1.0f, fh * 0.16666667f),
                new PointF(fw * 1.0f, fh * 0.8333333f),
                new PointF(fw * 0.6666667f, fh * 0.75f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Thirty-sixth layout: three rows of height 1/3 with the middle one whole. The top row's
        // seam slants from (1/3, 0) to (5/12, 1/3) and the bottom row's from (7/12, 2/3) to (2/3,
        // 1). At 1200 pixels wide they move from 400 to 500 and from 700 to 800.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 0.33333334f, fh * 0.0f),
                new PointF(fw * 0.41666666f, fh * 0.33333334f),
                new PointF(fw * 0.0f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.33333334f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 0.41666666f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 0.0f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.6666667f),
                new PointF(fw * 0.5833333f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.5833333f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 0.6666667f, fh * 1.0f)});

        pl = new PolygonLayer(polys);
        polys = ContourFactory.create(layers, pl);

        // Thirty-seventh and last layout: full-width top and bottom bands of height 1/3, with the
        // middle row cut into three cells 1/3 square, ordered left, centre, right.
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.0f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 0.0f, fh * 0.33333334f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 1.0f, fh * 1.0f),
                new PointF(fw * 0.0f, fh * 1.0f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.0f, fh * 0.33333334f),
                new PointF(fw * 0.33333334f, fh * 0.33333334f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f),
                new PointF(fw * 0.0f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.33333334f, fh * 0.33333334f),
                new PointF(fw * 0.6666667f, fh * 0.33333334f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f),
                new PointF(fw * 0.33333334f, fh * 0.6666667f)});
        polys.add(new PointF[]{
                new PointF(fw * 0.6666667f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.33333334f),
                new PointF(fw * 1.0f, fh * 0.6666667f),
                new PointF(fw * 0.6666667f, fh * 0.6666667f)});

        // The last layout goes straight into layers with PolygonLayer's default settings. Unlike
        // every earlier layer, it is not passed to ContourFactory.create, so no list for a
        // following layer is obtained.
        layers.add(new PolygonLayer(polys));
    }
}
