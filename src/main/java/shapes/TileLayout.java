/*
 * Builds a fixed series of three-region tile layouts for a frame of the given width and height.
 * Each region is a polygon whose vertices are fractions of the frame multiplied by the width or
 * height. The constructor wraps each list of three PointF arrays in a PolygonLayer, sets that
 * layer's closed flag, slots and configure(2) call where it uses them, and then passes the shared
 * layers list and the finished layer to ContourFactory.create. That call returns the list that
 * receives the next layout's polygons, so the layouts are built as one chain in source order. The
 * last layer is not passed to ContourFactory.create; it goes into layers through layers.add.
 */
package shapes;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * The type Tile layout.
 */
public final class TileLayout extends LayoutBase {
    /**
     * Instantiates a new Tile layout.
     *
     * @param width  the width
     * @param height the height
     */
    public TileLayout(int width, int height) {
        // The inherited layers field gets a new empty list before any layout is built, because
        // every ContourFactory.create call below and the final layers.add receive this same list;
        // each TileLayout instance therefore starts from its own fresh list.
        layers = new ArrayList<>();
        // created but never used
        new ArrayList<>();

        // Widening the int sizes to float once lets every vertex be a float fraction times the
        // frame size. For a 1000 by 800 frame, 0.5f * dw is 500.0 and 0.2f * dh is 160.0. A width
        // or height of zero collapses every x or y coordinate to 0.
        float dw = (float)width;
        float dh = (float)height;

        //Split horizontal
        ArrayList<PointF[]> sh = new ArrayList<PointF[]>();
        // The first region is the top half of the frame, from y 0 to 0.5 * dh across the full
        // width. Its vertices run down the left edge first; other layouts, such as sv1, start
        // along the top edge instead, and the constructor does not normalise the vertex order.
        sh.add(new PointF[]{new PointF(0.0f * dw, 0.0f * dh), new PointF(0.0f * dw, 0.5f * dh), new PointF(1.0f * dw, 0.5f * dh), new PointF(1.0f * dw, 0.0f * dh)});
        // The bottom half shares the 0.5 * dh edge with the top half, so together the two regions
        // tile the frame.
        sh.add(new PointF[]{new PointF(0.0f * dw, 0.5f * dh), new PointF(0.0f * dw, 1.0f * dh), new PointF(1.0f * dw, 1.0f * dh), new PointF(1.0f * dw, 0.5f * dh)});
        // The third region is a centred inset covering 20 to 80 percent on both axes, so it
        // overlaps both halves. With a 1000 by 800 frame it spans (200, 160) to (800, 640).
        sh.add(new PointF[]{new PointF(0.2f * dw, 0.2f * dh), new PointF(0.2f * dw, 0.8f * dh), new PointF(0.8f * dw, 0.8f * dh), new PointF(0.8f * dw, 0.2f * dh)});
        // Every layout below follows the same steps: fill a list with three polygons, wrap the
        // list in a PolygonLayer, adjust that layer, then pass it to ContourFactory.create to get
        // the next list.
        PolygonLayer h0 = new PolygonLayer(sh);
        // closed is set to false here and on many later layers. Layers that skip this assignment,
        // such as ctsH, Qerw or tclk, keep whatever value PolygonLayer starts with.
        h0.closed = false;
        // The slot is added before configure(2). v1, hQ, vQ and hcS also add their slots before
        // configure(2).
        h0.slots.add(new CollageSlot(2, 0));
        h0.configure(2);

        // The finished h0 goes to ContourFactory.create together with the shared layers list. The
        // returned list collects the next layout's polygons, and h0 is not touched again after
        // this call.
        ArrayList<PointF[]> sv0 = ContourFactory.create(layers, h0);
        // The three full-width bands overlap rather than tile. They cover 0 to about 0.416, 0.25
        // to 0.768 and 0.6 to 1.0 of the height, so the first two bands share the strip from 0.25
        // to about 0.416. This band lists its corners starting at the bottom-left, unlike the
        // other two.
        sv0.add(new PointF[] {new PointF(0.0f * dw,0.41601562f * dh),new PointF(1.0f * dw,0.41601562f * dh),new PointF(1.0f * dw,0.0f * dh),new PointF(0.0f * dw,0.0f * dh)});
        sv0.add(new PointF[] {new PointF(0.0f * dw,0.768f * dh),new PointF(0.0f * dw,0.25f * dh),new PointF(1.0f * dw,0.25f * dh),new PointF(1.0f * dw,0.768f * dh)});
        // The third band overlaps the second between 0.6 and 0.768 of the height. For height 800
        // that is y 480 to about 614.
        sv0.add(new PointF[] {new PointF(0.0f * dw,1.0f * dh),new PointF(0.0f * dw,0.6f * dh),new PointF(1.0f * dw,0.6f * dh),new PointF(1.0f * dw,1.0f * dh)});
        PolygonLayer v0 = new PolygonLayer(sv0);
        v0.closed = false;
        ((PolygonLayer)v0).slots.add(new CollageSlot(0,105));
        ((PolygonLayer)v0).slots.add(new CollageSlot(1,106));
        // Slots 0 and 1 are added directly with second arguments 105 and 106. ListTagger.tag then
        // receives 2, 107 and the same slot list, which continues the run 105, 106, 107. tQuad and
        // tvQ repeat this pattern with 99 to 101 and 102 to 104.
        ListTagger.tag(2,107,((PolygonLayer)v0).slots);

        //Split vertical 1
        ArrayList<PointF[]> sv1 = ContourFactory.create(layers, v0);
        // There are two full-height columns. The left one ends at about 0.697 of the width and the
        // right one starts at about 0.313, so they overlap across the middle; for width 1000 the
        // shared strip runs from roughly x 313 to x 697.
        sv1.add(new PointF[] {new PointF(0.0f * dw, 0.0f * dh),new PointF(0.6972656f * dw, 0.0f * dh),new PointF(0.6972656f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});
        sv1.add(new PointF[] {new PointF(0.31345314f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.31345314f * dw, 1.0f * dh)});
        // The inset runs from 0.142 to 0.84 across and from 0.182 to 0.805 down. Its centre is
        // therefore at about (0.491, 0.494) of the frame rather than exactly at the middle.
        sv1.add(new PointF[] {new PointF(0.142f * dw, 0.182f * dh),new PointF(0.84f * dw, 0.182f * dh),new PointF(0.84f * dw, 0.805f * dh),new PointF(0.142f * dw, 0.805f * dh)});
        PolygonLayer v1 = new PolygonLayer(sv1);
        v1.closed = false;
        ((PolygonLayer)v1).slots.add(new CollageSlot(0,75));
        ((PolygonLayer)v1).slots.add(new CollageSlot(1,77));
        ((PolygonLayer)v1).slots.add(new CollageSlot(2,76));
        // The second arguments here are 75, 77 and 76 for first arguments 0, 1 and 2, so they are
        // not in ascending order. All three slots exist before configure(2) runs.
        v1.configure(2);

        ArrayList<PointF[]> sqd = ContourFactory.create(layers, v1);
        // The left and right halves each span the full height and meet at x = 0.5 * dw.
        sqd.add(new PointF[] {new PointF(0.0f * dw, 0.0f * dh),new PointF(0.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.0f * dh)});
        sqd.add(new PointF[] {new PointF(0.5f * dw, 0.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.0f * dh)});
        // The third region is a diamond centred on the frame, with its corners a quarter of the
        // frame away from the centre. For a 1000 by 800 frame the corners are (250, 400), (500,
        // 600), (750, 400) and (500, 200). It sits over the seam between the two halves.
        sqd.add(new PointF[] {new PointF(0.25f * dw, 0.5f * dh),new PointF(0.5f * dw, 0.75f * dh),new PointF(0.75f * dw, 0.5f * dh),new PointF(0.5f * dw, 0.25f * dh)});
        PolygonLayer under = new PolygonLayer(sqd);
        under.closed = false;
        // under gets configure(2) but no slots, unlike h0 and v1, which add slots before
        // configuring.
        under.configure(2);

        ArrayList<PointF[]> sqQ = ContourFactory.create(layers, under);
        // The left half and the right half split into top and bottom quarters tile the frame
        // without overlap.
        sqQ.add(new PointF[] {new PointF(0.0f * dw, 0.0f * dh),new PointF(0.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.0f * dh)});
        sqQ.add(new PointF[] {new PointF(0.5f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.0f * dh)});
        PointF[] bottomRight = new PointF[] {new PointF(0.5f * dw, 0.5f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.5f * dh)};
        sqQ.add(bottomRight);
        PolygonLayer tQuad = new PolygonLayer(sqQ);
        tQuad.closed = false;
        ((PolygonLayer)tQuad).slots.add(new CollageSlot(0,99));
        ((PolygonLayer)tQuad).slots.add(new CollageSlot(1,100));
        // The consecutive second arguments 99, 100 and 101 follow the same shape as v0's run, with
        // tag handling index 2.
        ListTagger.tag(2,101,((PolygonLayer)tQuad).slots);

        ArrayList<PointF[]> sqv = ContourFactory.create(layers, tQuad);
        // The top band reaches 0.65 of the height while both lower quarters start at 0.5, so the
        // band covers the upper 0.15 of each. For height 800 the overlap is y 400 to 520.
        sqv.add(new PointF[] {new PointF(0.0f * dw, 0.0f * dh),new PointF(0.0f * dw, 0.65f * dh),new PointF(1.0f * dw, 0.65f * dh),new PointF(1.0f * dw, 0.0f * dh)});
        sqv.add( new PointF[] {new PointF(0.0f * dw, 0.5f * dh),new PointF(0.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.5f * dh)});
        sqv.add(new PointF[] {new PointF(0.5f * dw, 0.5f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.5f * dh)});
        PolygonLayer tvQ = new PolygonLayer(sqv);
        tvQ.closed = false;
        ((PolygonLayer)tvQ).slots.add(new CollageSlot(0,102));
        ((PolygonLayer)tvQ).slots.add(new CollageSlot(1,103));
        ListTagger.tag(2,104,((PolygonLayer)tvQ).slots);

        ArrayList<PointF[]> sqh = ContourFactory.create(layers, tvQ);
        // These are the same left half, right half and centred 20 to 80 percent inset as in hcS
        // further down. The two layers differ only in their slot's second argument.
        sqh.add( new PointF[] {new PointF(0.0f * dw, 0.0f * dh),new PointF(0.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.0f * dh)});
        sqh.add( new PointF[] {new PointF(0.5f * dw, 0.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.0f * dh)});
        sqh.add( new PointF[] {new PointF(0.2f * dw, 0.2f * dh),new PointF(0.2f * dw, 0.8f * dh),new PointF(0.8f * dw, 0.8f * dh),new PointF(0.8f * dw, 0.2f * dh)});
        PolygonLayer hQ = new PolygonLayer(sqh);
        hQ.closed = false;
        ((PolygonLayer)hQ).slots.add(new CollageSlot(2, 9));
        // Only slot 2 is added, with second argument 9, before configure(2).
        hQ.configure(2);

        ArrayList<PointF[]> svQ = ContourFactory.create(layers, hQ);
        // These polygons are identical to h0's: top half, bottom half and centred inset. The layer
        // setup differs only in the slot's second argument, 1 here against 0 on h0.
        svQ.add( new PointF[] {new PointF(0.0f * dw, 0.0f * dh),new PointF(0.0f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.0f * dh)});
        svQ.add( new PointF[] {new PointF(0.0f * dw, 0.5f * dh),new PointF(0.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.5f * dh)});
        svQ.add( new PointF[] {new PointF(0.2f * dw, 0.2f * dh),new PointF(0.2f * dw, 0.8f * dh),new PointF(0.8f * dw, 0.8f * dh),new PointF(0.8f * dw, 0.2f * dh)});

        PolygonLayer vQ = new PolygonLayer(svQ);
        vQ.closed = false;
        ((PolygonLayer)vQ).slots.add(new CollageSlot(2, 1));
        vQ.configure(2);

        ArrayList<PointF[]> ht = ContourFactory.create(layers, vQ);
        // The left column, 0.58 of the width, is split at half height into two cells. A third
        // rectangle from 0.42 to 1.0 across and 0.25 to 0.75 down overlaps both cells by 0.16 of
        // the width, which is 160 for width 1000.
        ht.add( new PointF[] {new PointF(0.0f * dw, 0.0f * dh),new PointF(0.0f * dw, 0.5f * dh),new PointF(0.58f * dw, 0.5f * dh),new PointF(0.58f * dw, 0.0f * dh)});
        ht.add( new PointF[] {new PointF(0.0f * dw, 0.5f * dh),new PointF(0.0f * dw, 1.0f * dh),new PointF(0.58f * dw, 1.0f * dh),new PointF(0.58f * dw, 0.5f * dh)});
        ht.add( new PointF[] {new PointF(0.42f * dw, 0.25f * dh),new PointF(0.42f * dw, 0.75f * dh),new PointF(1.0f * dw, 0.75f * dh),new PointF(1.0f * dw, 0.25f * dh)});
        PolygonLayer hstandt = new PolygonLayer(ht);
        hstandt.closed = false;
        ((PolygonLayer)hstandt).slots.add(new CollageSlot(0,9));
        ((PolygonLayer)hstandt).slots.add(new CollageSlot(1,9));
        // All three slots here use 9 as the second argument. hstabd and qldr below repeat the same
        // three-slot pattern with 0 and 1.
        ListTagger.tag(2,9,((PolygonLayer)hstandt).slots);

        ArrayList<PointF[]> hst = ContourFactory.create(layers, hstandt);
        // This is the mirrored form of ht with a narrower overlap. The right column starts at 0.46
        // and the left rectangle ends at 0.54, so they share 0.08 of the width instead of 0.16.
        hst.add( new PointF[] {new PointF(0.46f * dw, 0.0f * dh),new PointF(0.46f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.0f * dh)});
        // The vertices of this cell start at the right edge instead of the cell's top-left corner.
        hst.add( new PointF[] {new PointF(1.0f * dw, 0.5f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.46f * dw, 1.0f * dh),new PointF(0.46f * dw, 0.5f * dh)});
        hst.add( new PointF[] {new PointF(0.0f * dw, 0.25f * dh),new PointF(0.0f * dw, 0.75f * dh),new PointF(0.54f * dw, 0.75f * dh),new PointF(0.54f * dw, 0.25f * dh)});
        PolygonLayer hstabd = new PolygonLayer(hst);
        hstabd.closed = false;
        ((PolygonLayer)hstabd).slots.add(new CollageSlot(0,0));
        ((PolygonLayer)hstabd).slots.add(new CollageSlot(1,0));
        ListTagger.tag(2,0,((PolygonLayer)hstabd).slots);

        ArrayList<PointF[]> qdr = ContourFactory.create(layers, hstabd);
        // The two top cells keep a 0.02 margin from the top and outer edges and leave a 0.02 gap
        // between them, from x 0.5 to 0.52.
        qdr.add( new PointF[] {new PointF(0.02f * dw, 0.02f * dh),new PointF(0.02f * dw, 0.5f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(0.5f * dw, 0.02f * dh)});
        qdr.add( new PointF[] {new PointF(0.52f * dw, 0.02f * dh),new PointF(1.0f * dw, 0.02f * dh),new PointF(1.0f * dw, 0.5f * dh),new PointF(0.52f * dw, 0.5f * dh)});
        // The bottom band runs from 0.48 to 0.98 of the height. It overlaps the top cells, which
        // end at 0.5, by 0.02 and leaves a 0.02 strip free at the bottom; for height 800 the
        // overlap is y 384 to 400.
        qdr.add( new PointF[] {new PointF(0.0f * dw, 0.48f * dh),new PointF(1.0f * dw, 0.48f * dh),new PointF(1.0f * dw, 0.98f * dh),new PointF(0.0f * dw, 0.98f * dh)});
        PolygonLayer qldr = new PolygonLayer(qdr);
        qldr.closed = false;
        ((PolygonLayer)qldr).slots.add(new CollageSlot(0,1));
        ((PolygonLayer)qldr).slots.add(new CollageSlot(1,1));
        ListTagger.tag(2,1,((PolygonLayer)qldr).slots);

        ArrayList<PointF[]> h = ContourFactory.create(layers, qldr);
        h.add(new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.0f * dh)});
        h.add(new PointF[] { new PointF(0.5f * dw, 0.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.0f * dh)});
        h.add(new PointF[] { new PointF(0.2f * dw, 0.2f * dh),new PointF(0.2f * dw, 0.8f * dh),new PointF(0.8f * dw, 0.8f * dh),new PointF(0.8f * dw, 0.2f * dh)});

        PolygonLayer hcS = new PolygonLayer(h);
        hcS.closed = false;
        // The second argument is 1 here, where hQ, which has the same polygons, uses 9.
        hcS.slots.add(new CollageSlot(2, 1));
        hcS.configure(2);

        ArrayList<PointF[]> cQH = ContourFactory.create(layers, hcS);
        // The frame is split into vertical thirds, listed middle, left, right, so index 0 is the
        // centre column. 0.33333334f and 0.6666667f are the float values nearest one third and two
        // thirds, which give about 333.3 and 666.7 for width 1000.
        cQH.add(new PointF[] { new PointF(0.33333334f * dw, 1.0f * dh),new PointF(0.33333334f * dw, 0.0f * dh),new PointF(0.6666667f * dw, 0.0f * dh),new PointF(0.6666667f * dw, 1.0f * dh)});
        cQH.add(new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.33333334f * dw, 1.0f * dh),new PointF(0.33333334f * dw, 0.0f * dh),new PointF(0.0f * dw, 0.0f * dh)});
        cQH.add(new PointF[] { new PointF(0.6666667f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(0.6666667f * dw, 0.0f * dh)});
        // ctsH is passed on with no closed, slot or configure step. The same holds for cnxH, Qerw,
        // Qerh, hrOW, hrOh, htl, hrll_, hrl_, hrsl_, hrsor_, hrsou_ and the last six layers.
        PolygonLayer ctsH = new PolygonLayer(cQH);

        ArrayList<PointF[]> cnx = ContourFactory.create(layers, ctsH);
        // The right half spans the full height. The left half is split at two thirds of the height
        // into a lower cell listed second and a taller upper cell listed third.
        cnx.add( new PointF[] { new PointF(0.5f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.0f * dh)});
        cnx.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.6666667f * dh),new PointF(0.0f * dw, 0.6666667f * dh)});
        cnx.add( new PointF[] { new PointF(0.0f * dw, 0.6666667f * dh),new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.6666667f * dh)});

        PolygonLayer cnxH = new PolygonLayer(cnx);
        ArrayList<PointF[]> ctw = ContourFactory.create(layers, cnxH);
        // The top and bottom halves come with an inset from 0.2 to 0.8 across and 0.25 to 0.75
        // down. For 1000 by 800 the inset spans (200, 200) to (800, 600).
        ctw.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.0f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.0f * dh)});
        ctw.add( new PointF[] { new PointF(0.0f * dw, 0.5f * dh),new PointF(0.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.5f * dh)});
        ctw.add( new PointF[] { new PointF(0.2f * dw, 0.25f * dh),new PointF(0.2f * dw, 0.75f * dh),new PointF(0.8f * dw, 0.75f * dh),new PointF(0.8f * dw, 0.25f * dh)});

        PolygonLayer cterw = new PolygonLayer(ctw);
        cterw.closed = false;
        // cterw and hrow are the only layers after hcS that call configure(2), and neither adds
        // slots.
        cterw.configure(2);

        ArrayList<PointF[]> Qtw = ContourFactory.create(layers, cterw);
        // The right third spans the full height. The left two thirds are split at half height,
        // with the bottom cell listed before the top one.
        Qtw.add( new PointF[] { new PointF(0.6666667f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(0.6666667f * dw, 0.0f * dh)});
        Qtw.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.6666667f * dw, 1.0f * dh),new PointF(0.6666667f * dw, 0.5f * dh),new PointF(0.0f * dw, 0.5f * dh)});
        Qtw.add( new PointF[] { new PointF(0.0f * dw, 0.5f * dh),new PointF(0.0f * dw, 0.0f * dh),new PointF(0.6666667f * dw, 0.0f * dh),new PointF(0.6666667f * dw, 0.5f * dh)});

        PolygonLayer Qerw = new PolygonLayer(Qtw);
        ArrayList<PointF[]> Qth = ContourFactory.create(layers, Qerw);
        // The left half spans the full height and the right half is split into top and bottom
        // quarters. This is the mirror of sqQ's arrangement.
        Qth.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.0f * dh),new PointF(0.0f * dw, 0.0f * dh)});
        Qth.add( new PointF[] { new PointF(0.5f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.0f * dh)});
        Qth.add( new PointF[] { new PointF(0.5f * dw, 0.5f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.5f * dh)});

        PolygonLayer Qerh = new PolygonLayer(Qth);
        ArrayList<PointF[]> Qrt = ContourFactory.create(layers, Qerh);
        // The polygons and setup match cterw's layout, but the two full regions are vertical
        // halves instead of horizontal ones.
        Qrt.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.0f * dh)});
        Qrt.add( new PointF[] { new PointF(0.5f * dw, 0.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.0f * dh)});
        Qrt.add( new PointF[] { new PointF(0.2f * dw, 0.25f * dh),new PointF(0.2f * dw, 0.75f * dh),new PointF(0.8f * dw, 0.75f * dh),new PointF(0.8f * dw, 0.25f * dh)});

        PolygonLayer hrow = new PolygonLayer(Qrt);
        hrow.closed = false;
        hrow.configure(2);

        ArrayList<PointF[]> hrw3 = ContourFactory.create(layers, hrow);
        // The left third spans the full height. The remaining two thirds are split at half height
        // into top and bottom cells.
        hrw3.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.33333334f * dw, 1.0f * dh),new PointF(0.33333334f * dw, 0.0f * dh),new PointF(0.0f * dw, 0.0f * dh)});
        hrw3.add( new PointF[] { new PointF(0.33333334f * dw, 0.0f * dh),new PointF(0.33333334f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.0f * dh)});
        hrw3.add( new PointF[] { new PointF(0.33333334f * dw, 0.5f * dh),new PointF(0.33333334f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.5f * dh)});

        PolygonLayer hrOW = new PolygonLayer(hrw3);
        ArrayList<PointF[]> hrw2 = ContourFactory.create(layers, hrOW);
        // Same as hrw3, with the full-height column widened to two thirds and the split cells
        // narrowed to the right third.
        hrw2.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.6666667f * dw, 1.0f * dh),new PointF(0.6666667f * dw, 0.0f * dh),new PointF(0.0f * dw, 0.0f * dh)});
        hrw2.add( new PointF[] { new PointF(0.6666667f * dw, 0.0f * dh),new PointF(0.6666667f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.0f * dh)});
        hrw2.add( new PointF[] { new PointF(0.6666667f * dw, 0.5f * dh),new PointF(0.6666667f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.5f * dh)});

        PolygonLayer hrOh = new PolygonLayer(hrw2);
        ArrayList<PointF[]> hrul = ContourFactory.create(layers, hrOh);
        // There are three equal horizontal bands with boundaries at about 0.333 and 0.667 of the
        // height, listed top to bottom.
        hrul.add( new PointF[] { new PointF(0.0f * dw, 0.33333334f * dh),new PointF(1.0f * dw, 0.33333334f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(0.0f * dw, 0.0f * dh)});
        hrul.add( new PointF[] { new PointF(0.0f * dw, 0.6666667f * dh),new PointF(0.0f * dw, 0.33333334f * dh),new PointF(1.0f * dw, 0.33333334f * dh),new PointF(1.0f * dw, 0.6666667f * dh)});
        hrul.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 0.6666667f * dh),new PointF(1.0f * dw, 0.6666667f * dh),new PointF(1.0f * dw, 1.0f * dh)});

        PolygonLayer htl = new PolygonLayer(hrul);
        ArrayList<PointF[]> hrll = ContourFactory.create(layers, htl);
        // The top third spans the full width. The lower two thirds are split into left and right
        // halves at x = 0.5 * dw.
        hrll.add( new PointF[] { new PointF(0.0f * dw, 0.33333334f * dh),new PointF(1.0f * dw, 0.33333334f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(0.0f * dw, 0.0f * dh)});
        hrll.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.33333334f * dh),new PointF(0.0f * dw, 0.33333334f * dh)});
        hrll.add( new PointF[] { new PointF(0.5f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.33333334f * dh),new PointF(0.5f * dw, 0.33333334f * dh)});

        PolygonLayer hrll_ = new PolygonLayer(hrll);
        ArrayList<PointF[]> hrL = ContourFactory.create(layers, hrll_);
        // The bottom half spans the full width and is listed first. The top half is split into
        // left and right quarters.
        hrL.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.5f * dh),new PointF(0.0f * dw, 0.5f * dh)});
        hrL.add( new PointF[] { new PointF(0.0f * dw, 0.5f * dh),new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh)});
        hrL.add( new PointF[] { new PointF(0.5f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.5f * dh),new PointF(0.5f * dw, 0.5f * dh)});

        PolygonLayer hrl_ = new PolygonLayer(hrL);
        ArrayList<PointF[]> hrsl = ContourFactory.create(layers, hrl_);
        // The horizontal bands are unequal: 0 to 0.25, 0.25 to 0.75 and 0.75 to 1.0. For height
        // 800 the boundaries fall at y 200 and 600.
        hrsl.add( new PointF[] { new PointF(0.0f * dw, 0.25f * dh),new PointF(1.0f * dw, 0.25f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(0.0f * dw, 0.0f * dh)});
        hrsl.add( new PointF[] { new PointF(0.0f * dw, 0.75f * dh),new PointF(0.0f * dw, 0.25f * dh),new PointF(1.0f * dw, 0.25f * dh),new PointF(1.0f * dw, 0.75f * dh)});
        hrsl.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 0.75f * dh),new PointF(1.0f * dw, 0.75f * dh),new PointF(1.0f * dw, 1.0f * dh)});

        PolygonLayer hrsl_ = new PolygonLayer(hrsl);
        ArrayList<PointF[]> hrsor = ContourFactory.create(layers, hrsl_);
        // The bottom third, from about 0.667 down, spans the full width. The upper two thirds are
        // split into left and right halves.
        hrsor.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.6666667f * dh),new PointF(0.0f * dw, 0.6666667f * dh)});
        hrsor.add( new PointF[] { new PointF(0.0f * dw, 0.6666667f * dh),new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.6666667f * dh)});
        hrsor.add( new PointF[] { new PointF(0.5f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.6666667f * dh),new PointF(0.5f * dw, 0.6666667f * dh)});

        PolygonLayer hrsor_ = new PolygonLayer(hrsor);
        ArrayList<PointF[]> hrsou = ContourFactory.create(layers, hrsor_);
        // The bottom two thirds, from about 0.333 down, span the full width. The top third is
        // split into left and right halves.
        hrsou.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.33333334f * dh),new PointF(0.0f * dw, 0.33333334f * dh)});
        hrsou.add( new PointF[] { new PointF(0.0f * dw, 0.33333334f * dh),new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.33333334f * dh)});
        hrsou.add( new PointF[] { new PointF(0.5f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.33333334f * dh),new PointF(0.5f * dw, 0.33333334f * dh)});

        PolygonLayer hrsou_ = new PolygonLayer(hrsou);
        ArrayList<PointF[]> hrsrl = ContourFactory.create(layers, hrsou_);
        // The three pieces meet at the centre (0.5, 0.5): a left quadrilateral whose lower edge
        // runs to the bottom-left corner, a bottom triangle and a right quadrilateral. Together
        // they tile the frame without overlap.
        hrsrl.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(0.0f * dw, 1.0f * dh)});
        // This polygon has three vertices, so the arrays in this constructor do not always have
        // four points; later regions use five or six.
        hrsrl.add( new PointF[] { new PointF(0.5f * dw, 0.5f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});
        hrsrl.add( new PointF[] { new PointF(0.5f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.5f * dh)});

        PolygonLayer hrsrl_ = new PolygonLayer(hrsrl);
        hrsrl_.closed = false;
        ArrayList<PointF[]> hrsrl_h = ContourFactory.create(layers, hrsrl_);
        // The top triangle points down to the centre. The lower half is split at x 0.5 into two
        // quadrilaterals whose upper edges slope to the top corners.
        hrsrl_h.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh)});
        hrsrl_h.add( new PointF[] { new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.5f * dh)});
        hrsrl_h.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});

        PolygonLayer hrsrlh = new PolygonLayer(hrsrl_h);
        hrsrlh.closed = false;
        ArrayList<PointF[]> qld = ContourFactory.create(layers, hrsrlh);
        // The top quadrilateral and the bottom quadrilateral meet the right-edge triangle at the
        // centre (0.5, 0.5). The triangle's apex touches the centre and its base is the whole
        // right edge.
        qld.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(0.0f * dw, 0.5f * dh)});
        qld.add( new PointF[] { new PointF(0.5f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh)});
        qld.add( new PointF[] { new PointF(0.0f * dw, 0.5f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});

        PolygonLayer qsld = new PolygonLayer(qld);
        qsld.closed = false;
        ArrayList<PointF[]> hrszt = ContourFactory.create(layers, qsld);
        // A left-edge triangle with its apex at the centre sits beside top and bottom
        // quadrilaterals that each cover half of the right edge.
        hrszt.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(0.0f * dw, 1.0f * dh)});
        hrszt.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.5f * dh),new PointF(0.5f * dw, 0.5f * dh)});
        hrszt.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.5f * dh),new PointF(1.0f * dw, 1.0f * dh)});

        PolygonLayer hrsztb = new PolygonLayer(hrszt);
        hrsztb.closed = false;
        ArrayList<PointF[]> condHe = ContourFactory.create(layers, hrsztb);
        // The top and left triangles meet at the centre and together fill the half of the frame
        // above the diagonal from (1, 0) to (0, 1). The third triangle fills the other half below
        // that diagonal.
        condHe.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh)});
        condHe.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(0.0f * dw, 1.0f * dh)});
        condHe.add( new PointF[] { new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});

        PolygonLayer hexCond = new PolygonLayer(condHe);
        hexCond.closed = false;
        ArrayList<PointF[]> puz = ContourFactory.create(layers, hexCond);
        // The top and right triangles share the centre and fill the half above the diagonal from
        // (0, 0) to (1, 1). The third triangle is the lower-left half.
        puz.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh)});
        puz.add( new PointF[] { new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.5f * dh)});
        puz.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});

        PolygonLayer puzzle = new PolygonLayer(puz);
        puzzle.closed = false;
        ArrayList<PointF[]> framed = ContourFactory.create(layers, puzzle);
        // The bottom and right triangles fill the lower-right half below the diagonal from (1, 0)
        // to (0, 1). The third triangle is the upper-left half.
        framed.add( new PointF[] { new PointF(0.5f * dw, 0.5f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});
        framed.add( new PointF[] { new PointF(0.5f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh)});
        framed.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh)});

        PolygonLayer fhandd = new PolygonLayer(framed);
        fhandd.closed = false;
        ArrayList<PointF[]> framedvt = ContourFactory.create(layers, fhandd);
        // The upper-right half above the main diagonal comes first. The left and bottom triangles,
        // meeting at the centre, fill the remaining lower-left half.
        framedvt.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh)});
        framedvt.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh)});
        framedvt.add( new PointF[] { new PointF(0.5f * dw, 0.5f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});

        PolygonLayer fvltdr = new PolygonLayer(framedvt);
        fvltdr.closed = false;
        ArrayList<PointF[]> framedvld = ContourFactory.create(layers, fvltdr);
        // The top-right quarter is listed last. The rest of the frame is split along the line from
        // the centre to the bottom-left corner into a left piece and a bottom piece.
        framedvld.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(0.0f * dw, 1.0f * dh)});
        framedvld.add( new PointF[] { new PointF(0.5f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.5f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});
        framedvld.add( new PointF[] { new PointF(0.5f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.5f * dh),new PointF(0.5f * dw, 0.5f * dh)});

        PolygonLayer fvlu = new PolygonLayer(framedvld);
        fvlu.closed = false;
        ArrayList<PointF[]> framedvtu = ContourFactory.create(layers, fvlu);
        // The top-left quarter is listed first. The rest of the frame is split along the line from
        // the centre to the bottom-right corner.
        framedvtu.add( new PointF[] { new PointF(0.0f * dw, 0.5f * dh),new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh)});
        framedvtu.add( new PointF[] { new PointF(0.5f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.5f * dh)});
        framedvtu.add( new PointF[] { new PointF(0.0f * dw, 0.5f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});

        PolygonLayer fvl = new PolygonLayer(framedvtu);
        fvl.closed = false;
        ArrayList<PointF[]> framedvudr = ContourFactory.create(layers, fvl);
        // The bottom-left quarter is listed first. The rest of the frame is split along the line
        // from the centre to the top-right corner.
        framedvudr.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 0.5f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(0.5f * dw, 1.0f * dh)});
        framedvudr.add( new PointF[] { new PointF(0.0f * dw, 0.5f * dh),new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh)});
        framedvudr.add( new PointF[] { new PointF(0.5f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh)});

        PolygonLayer fvu = new PolygonLayer(framedvudr);
        fvu.closed = false;
        ArrayList<PointF[]> framedvldt = ContourFactory.create(layers, fvu);
        // The bottom-right quarter is listed first. The rest of the frame is split along the line
        // from the centre to the top-left corner.
        framedvldt.add( new PointF[] { new PointF(1.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.5f * dh)});
        framedvldt.add( new PointF[] { new PointF(1.0f * dw, 0.5f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh)});
        framedvldt.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});

        PolygonLayer fvunl = new PolygonLayer(framedvldt);
        fvunl.closed = false;
        ArrayList<PointF[]> framedvldt3 = ContourFactory.create(layers, fvunl);
        // There are three parallel diagonal strips. Each dividing line drops half the height
        // across the full width, from (0, 0.5) to (1, 0) and from (0, 1) to (1, 0.5), so the
        // middle strip is a parallelogram.
        framedvldt3.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(0.0f * dw, 0.5f * dh)});
        framedvldt3.add( new PointF[] { new PointF(0.0f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.5f * dh),new PointF(0.0f * dw, 1.0f * dh)});
        framedvldt3.add( new PointF[] { new PointF(1.0f * dw, 0.5f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});

        PolygonLayer fvub = new PolygonLayer(framedvldt3);
        fvub.closed = false;
        ArrayList<PointF[]> framedvldt4 = ContourFactory.create(layers, fvub);
        // This is the mirror of the previous layout. The dividing lines rise from (0, 0) to (1,
        // 0.5) and from (0, 0.5) to (1, 1), which leaves a parallelogram between two triangles.
        framedvldt4.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.5f * dh)});
        framedvldt4.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.5f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 0.5f * dh)});
        framedvldt4.add( new PointF[] { new PointF(0.0f * dw, 0.5f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});

        PolygonLayer fusd_b = new PolygonLayer(framedvldt4);
        fusd_b.closed = false;
        ArrayList<PointF[]> lefttriSh = ContourFactory.create(layers, fusd_b);
        // The slanted strips run down-left. Both cut lines cover half the width from top to
        // bottom, from (0.5, 0) to (0, 1) and from (1, 0) to (0.5, 1).
        lefttriSh.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});
        lefttriSh.add( new PointF[] { new PointF(0.5f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});
        lefttriSh.add( new PointF[] { new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh)});

        PolygonLayer ltriSH = new PolygonLayer(lefttriSh);
        ltriSH.closed = false;
        ArrayList<PointF[]> ltriSHl = ContourFactory.create(layers, ltriSH);
        // This is the mirror of lefttriSh. The cut lines slant down-right, from (0, 0) to (0.5, 1)
        // and from (0.5, 0) to (1, 1).
        ltriSHl.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});
        ltriSHl.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh)});
        ltriSHl.add( new PointF[] { new PointF(0.5f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh)});

        PolygonLayer ltriSH2 = new PolygonLayer(ltriSHl);
        ltriSH2.closed = false;
        ArrayList<PointF[]> ltriSH3 = ContourFactory.create(layers, ltriSH2);
        // A downward-pointing triangle whose apex is at the bottom centre is listed first. The two
        // corner triangles beside it complete the tiling.
        ltriSH3.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 1.0f * dh)});
        ltriSH3.add( new PointF[] { new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh)});
        ltriSH3.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});

        PolygonLayer ltriSH3_ = new PolygonLayer(ltriSH3);
        ltriSH3_.closed = false;
        ArrayList<PointF[]> ltriSH4 = ContourFactory.create(layers, ltriSH3_);
        // An upward-pointing triangle with its apex at the top centre is flanked by the top-right
        // and top-left corner triangles.
        ltriSH4.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh)});
        ltriSH4.add( new PointF[] { new PointF(0.5f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh)});
        ltriSH4.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});

        PolygonLayer ltriSH4_ = new PolygonLayer(ltriSH4);
        ltriSH4_.closed = false;
        ArrayList<PointF[]> ltriSH5 = ContourFactory.create(layers, ltriSH4_);
        // The corner cut-offs are not symmetric. The top-left triangle has legs of 0.5 of the
        // width and 0.5 of the height, while the bottom-right one is 0.5 wide and about 0.417
        // tall, since it starts at 0.5833 of the height.
        ltriSH5.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.0f * dh),new PointF(0.0f * dw, 0.5f * dh)});
        ltriSH5.add( new PointF[] { new PointF(1.0f * dw, 0.5833333f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh)});
        // The six-vertex polygon covers everything left over between the two corner triangles,
        // tracing both of their cut edges.
        ltriSH5.add( new PointF[] { new PointF(0.5f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.5833333f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 0.5f * dh)});

        PolygonLayer ltriSH5_ = new PolygonLayer(ltriSH5);
        ltriSH5_.closed = false;
        ArrayList<PointF[]> ltriSH6 = ContourFactory.create(layers, ltriSH5_);
        // The top piece is cut by the line from (0, 0.667) to (1, 0.333). The point (0.5, 0.5)
        // used by the lower pieces lies exactly on it: at x 0.5 the line's height is 0.667 minus
        // 0.167, which is 0.5.
        ltriSH6.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.33333334f * dh),new PointF(0.0f * dw, 0.6666667f * dh)});
        // The lower area is split from the centre point down to (0.667, 1), so the two lower
        // pieces are not equal in width along the bottom edge.
        ltriSH6.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 0.6666667f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(0.6666667f * dw, 1.0f * dh)});
        ltriSH6.add( new PointF[] { new PointF(0.5f * dw, 0.5f * dh),new PointF(1.0f * dw, 0.33333334f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.6666667f * dw, 1.0f * dh)});

        PolygonLayer ltriSH6_ = new PolygonLayer(ltriSH6);
        ltriSH6_.closed = false;
        ArrayList<PointF[]> ltriSH7 = ContourFactory.create(layers, ltriSH6_);
        // All three pieces meet at (0.5833, 0.5833). The top edge is split at x 0.4167, the right
        // edge at y 0.667 and the left edge at y 0.75, and the bottom piece is a five-vertex
        // polygon.
        ltriSH7.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.41666666f * dw, 0.0f * dh),new PointF(0.5833333f * dw, 0.5833333f * dh),new PointF(0.0f * dw, 0.75f * dh)});
        ltriSH7.add( new PointF[] { new PointF(0.41666666f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.6666667f * dh),new PointF(0.5833333f * dw, 0.5833333f * dh)});
        ltriSH7.add( new PointF[] { new PointF(1.0f * dw, 0.6666667f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 0.75f * dh),new PointF(0.5833333f * dw, 0.5833333f * dh)});

        PolygonLayer ltriSH7_ = new PolygonLayer(ltriSH7);
        ltriSH7_.closed = false;
        ArrayList<PointF[]> ltriS7 = ContourFactory.create(layers, ltriSH7_);
        // These are slanted bands with parallel boundaries. Both dividing lines drop by about
        // 0.167 across the width, from 0.4167 to 0.25 and from 0.75 to 0.5833, so the middle band
        // is about 0.333 tall everywhere.
        ltriS7.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.25f * dh),new PointF(0.0f * dw, 0.41666666f * dh)});
        ltriS7.add( new PointF[] { new PointF(0.0f * dw, 0.41666666f * dh),new PointF(1.0f * dw, 0.25f * dh),new PointF(1.0f * dw, 0.5833333f * dh),new PointF(0.0f * dw, 0.75f * dh)});
        ltriS7.add( new PointF[] { new PointF(0.0f * dw, 0.75f * dh),new PointF(1.0f * dw, 0.5833333f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});

        PolygonLayer ltriSH7t = new PolygonLayer(ltriS7);
        ArrayList<PointF[]> ltri8 = ContourFactory.create(layers, ltriSH7t);
        // The right half spans the full height and is listed first. The left half is split at half
        // height, with the bottom cell before the top.
        ltri8.add( new PointF[] { new PointF(0.5f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.0f * dh)});
        ltri8.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.5f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(0.0f * dw, 0.5f * dh)});
        ltri8.add( new PointF[] { new PointF(0.0f * dw, 0.5f * dh),new PointF(0.0f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh)});

        PolygonLayer ltridnh = new PolygonLayer(ltri8);
        ArrayList<PointF[]> ltri9 = ContourFactory.create(layers, ltridnh);
        // The dividing lines are not parallel. The middle band is 0.5 tall at the left edge (0.25
        // to 0.75) but only 0.25 tall at the right edge (about 0.4167 to 0.667).
        ltri9.add( new PointF[] { new PointF(0.0f * dw, 0.25f * dh),new PointF(0.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.41666666f * dh)});
        ltri9.add( new PointF[] { new PointF(1.0f * dw, 0.41666666f * dh),new PointF(1.0f * dw, 0.6666667f * dh),new PointF(0.0f * dw, 0.75f * dh),new PointF(0.0f * dw, 0.25f * dh)});
        ltri9.add( new PointF[] { new PointF(0.0f * dw, 0.75f * dh),new PointF(1.0f * dw, 0.6666667f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});

        PolygonLayer ltridv = new PolygonLayer(ltri9);
        ArrayList<PointF[]> ltri10 = ContourFactory.create(layers, ltridv);
        // These are slanted columns with parallel boundaries. Both cut lines move right by about
        // 0.167 from top to bottom, 0.25 to 0.4167 and 0.5833 to 0.75, so the middle column is
        // about 0.333 wide at both edges.
        ltri10.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.25f * dw, 0.0f * dh),new PointF(0.41666666f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});
        ltri10.add( new PointF[] { new PointF(0.25f * dw, 0.0f * dh),new PointF(0.5833333f * dw, 0.0f * dh),new PointF(0.75f * dw, 1.0f * dh),new PointF(0.41666666f * dw, 1.0f * dh)});
        ltri10.add( new PointF[] { new PointF(0.5833333f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.75f * dw, 1.0f * dh)});

        PolygonLayer ltride = new PolygonLayer(ltri10);
        ArrayList<PointF[]> triv = ContourFactory.create(layers, ltride);
        // The cut lines converge downward. The middle column is 0.5 wide at the top (0.25 to 0.75)
        // and 0.25 wide at the bottom (about 0.4167 to 0.667).
        triv.add( new PointF[] { new PointF(0.0f * dw, 0.0f * dh),new PointF(0.25f * dw, 0.0f * dh),new PointF(0.41666666f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});
        triv.add( new PointF[] { new PointF(0.25f * dw, 0.0f * dh),new PointF(0.75f * dw, 0.0f * dh),new PointF(0.6666667f * dw, 1.0f * dh),new PointF(0.41666666f * dw, 1.0f * dh)});
        triv.add( new PointF[] { new PointF(0.75f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.6666667f * dw, 1.0f * dh)});

        PolygonLayer trv = new PolygonLayer(triv);
        ArrayList<PointF[]> ltri11 = ContourFactory.create(layers, trv);
        // The three pieces meet at the centre (0.5, 0.5). Lines run from the centre to (0.8333, 0)
        // and (0.8333, 1) and left to (0, 0.5), which makes the right piece a five-vertex polygon.
        ltri11.add( new PointF[] { new PointF(0.0f * dw, 0.5f * dh),new PointF(0.0f * dw, 0.0f * dh),new PointF(0.8333333f * dw, 0.0f * dh),new PointF(0.5f * dw, 0.5f * dh)});
        ltri11.add( new PointF[] { new PointF(0.8333333f * dw, 0.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(0.8333333f * dw, 1.0f * dh),new PointF(0.5f * dw, 0.5f * dh)});
        ltri11.add( new PointF[] { new PointF(0.0f * dw, 0.5f * dh),new PointF(0.5f * dw, 0.5f * dh),new PointF(0.8333333f * dw, 1.0f * dh),new PointF(0.0f * dw, 1.0f * dh)});

        PolygonLayer trv_ = new PolygonLayer(ltri11);
        trv_.closed = false;
        ArrayList<PointF[]> tcl = ContourFactory.create(layers, trv_);
        // The right two thirds span the full height and are listed first. The left third is split
        // at half height into bottom and top cells.
        tcl.add( new PointF[] { new PointF(0.33333334f * dw, 1.0f * dh),new PointF(1.0f * dw, 1.0f * dh),new PointF(1.0f * dw, 0.0f * dh),new PointF(0.33333334f * dw, 0.0f * dh)});
        tcl.add( new PointF[] { new PointF(0.0f * dw, 1.0f * dh),new PointF(0.33333334f * dw, 1.0f * dh),new PointF(0.33333334f * dw, 0.5f * dh),new PointF(0.0f * dw, 0.5f * dh)});
        tcl.add( new PointF[] { new PointF(0.0f * dw, 0.5f * dh),new PointF(0.0f * dw, 0.0f * dh),new PointF(0.33333334f * dw, 0.0f * dh),new PointF(0.33333334f * dw, 0.5f * dh)});

        PolygonLayer tclk = new PolygonLayer(tcl);
        // The last layer, tclk, is appended directly with layers.add instead of being passed to
        // ContourFactory.create.
        layers.add(tclk);
    }
}
