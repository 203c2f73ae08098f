/*
 * Builds a fixed, ordered list of polygon layers for a given pixel width and height and stores it
 * in the inherited layers field. Every vertex is a fraction of the width or height multiplied by w
 * or h, so each shape scales with the size it is given. Each block appends point arrays to cc,
 * wraps cc in a new PolygonLayer, sets options such as closed, reversed, slots and mode, and
 * passes the layer with layers to ContourFactory.create. The list that call returns is the one the
 * next block fills.
 */
package sq;

import android.graphics.PointF;

import java.util.ArrayList;

import shapes.CollageSlot;
import shapes.ContourFactory;
import shapes.LayoutBase;
import shapes.PolygonLayer;

/**
 * All of the work happens in the constructor; the class adds no fields or methods of its own.
 */
public final class EraserResultState extends LayoutBase {

    /**
     * Only the scale varies: with width 1000 and height 600, an x fraction of 0.5F lands at 500
     * and a y fraction of 0.72F at 432. A zero width or height puts every vertex on that axis at
     * 0.
     */
    public EraserResultState(int width, int height) {
        // Float copies make each fraction product float arithmetic. The few width * 1 and height *
        // 1 terms further down multiply ints instead, which gives the same value once widened to
        // float.
        float w = width;
        float h = height;
        // layers is replaced with a new empty list before the first ContourFactory.create call
        // receives it, so each construction starts from no layers.
        layers = new ArrayList<>();

        ArrayList<PointF[]> cc;
        PolygonLayer l;

        // vNormal and vClose are the y fractions 0 and 1, so h * vClose is the full height;
        // hNormal and hClose below do the same for x.
        float vNormal = 0;
        float vClose = 1;

        float hNormal = 0;
        float hClose = 1;

        // Two rectangles meet at x = w * 0.5, each over the full height, so together they tile the
        // frame with no overlap.
        cc = new ArrayList<>();
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * 0.5F, h * vClose), new PointF(w * 0.5F, h * vNormal), new PointF(w * hNormal, h * vNormal)});
        cc.add(new PointF[] {new PointF(w * 0.5F, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose), new PointF(w * 0.5F, h * vClose)});
        // The straight and slanted split layers leave closed, reversed, slots and mode untouched,
        // so those keep whatever values PolygonLayer starts with.
        l = new PolygonLayer(cc);
        // cc now refers to the list returned here, and the next block's arrays go into that list
        // rather than the one just wrapped in l.
        cc = ContourFactory.create(layers, l);

        // Same tiling, but split across y = h * 0.5 into a full-width band from h to h/2 and one
        // from h/2 to 0.
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * 0.5F), new PointF(w * hClose, h * 0.5F), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * hNormal, h * 0.5F), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * 0.5F)});
        l = new PolygonLayer(cc);
        cc = ContourFactory.create(layers, l);

        // These two rectangles overlap. The first covers x 0 to 0.8 and y 0 to 0.72, the second x
        // 0.5 to 1 and y 0.55 to 1. At 1000 by 1000 they share the block x 500 to 800, y 550 to
        // 720.
        cc.add(new PointF[] {new PointF(w * hNormal, h * 0.72F), new PointF(w * hNormal, h * vNormal), new PointF(w * 0.8F, h * vNormal), new PointF(w * 0.8F, h * 0.72F)});
        cc.add(new PointF[] {new PointF(w * hClose, h * 0.55F), new PointF(w * hClose, h * vClose), new PointF(w * 0.5F, h * vClose), new PointF(w * 0.5F, h * 0.55F)});
        l = new PolygonLayer(cc);
        // The overlapping and inset layers set closed to false and call setMode(1). The two zigzag
        // layers set closed to false but skip setMode.
        l.closed = false;
        // Two slots are attached with first arguments 0 and 1 and a shared second argument. In the
        // inset layers further down, only a first argument of 1 appears.
        l.slots.add(new CollageSlot(0, 0));
        l.slots.add(new CollageSlot(1, 0));
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        // Another overlapping pair: x 0 to 0.7 over y 0.3 to 1, and x 0.55 to 1 over y 0 to 0.45.
        // They share x 0.55 to 0.7, y 0.3 to 0.45, and the slots use 1 as the second argument.
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * 0.3F), new PointF(w * 0.7F, h * 0.3F), new PointF(w * 0.7F, h * vClose)});
        cc.add(new PointF[] {new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * 0.45F), new PointF(w * 0.55F, h * 0.45F), new PointF(w * 0.55F, h * vNormal)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.slots.add(new CollageSlot(0, 1));
        l.slots.add(new CollageSlot(1, 1));
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        // Both rectangles span the full height, from x 0 to 0.6 and from x 0.4 to 1. They overlap
        // in a middle strip 0.2 * w wide.
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * 0.6F, h * vClose), new PointF(w * 0.6F, h * vNormal), new PointF(w * hNormal, h * vNormal)});
        cc.add(new PointF[] {new PointF(w * 0.4F, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose), new PointF(w * 0.4F, h * vClose)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.slots.add(new CollageSlot(0, 0));
        l.slots.add(new CollageSlot(1, 0));
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        // Same geometry as the previous block; only the shared second slot argument changes, to 9
        // here and to 1 in the next block.
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * 0.6F, h * vClose), new PointF(w * 0.6F, h * vNormal), new PointF(w * hNormal, h * vNormal)});
        cc.add(new PointF[] {new PointF(w * 0.4F, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose), new PointF(w * 0.4F, h * vClose)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.slots.add(new CollageSlot(0, 9));
        l.slots.add(new CollageSlot(1, 9));
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * 0.6F, h * vClose), new PointF(w * 0.6F, h * vNormal), new PointF(w * hNormal, h * vNormal)});
        cc.add(new PointF[] {new PointF(w * 0.4F, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose), new PointF(w * 0.4F, h * vClose)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.slots.add(new CollageSlot(0, 1));
        l.slots.add(new CollageSlot(1, 1));
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        // The first array is the whole frame and the second a square inset by 0.13 on every side,
        // so with width 1000 it runs from x 130 to 870. A single slot is attached.
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.13F, h * 0.13F), new PointF(w * 0.13F, h * 0.87F), new PointF(w * 0.87F, h * 0.87F), new PointF(w * 0.87F, h * 0.13F)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.slots.add(new CollageSlot(1, 0));
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        // Wider 0.23 margin. A later block repeats this exact geometry with no slot at all.
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.23F, h * 0.23F), new PointF(w * 0.23F, h * 0.77F), new PointF(w * 0.77F, h * 0.77F), new PointF(w * 0.77F, h * 0.23F)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.slots.add(new CollageSlot(1, 1));
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        // Margin 0.17, with a single slot whose second argument is 35.
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.17F, h * 0.17F), new PointF(w * 0.17F, h * 0.83F), new PointF(w * 0.83F, h * 0.83F), new PointF(w * 0.83F, h * 0.17F)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.slots.add(new CollageSlot(1, 35));
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.23F, h * 0.23F), new PointF(w * 0.23F, h * 0.77F), new PointF(w * 0.77F, h * 0.77F), new PointF(w * 0.77F, h * 0.23F)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        // The inner shape is a three-vertex triangle with its apex at y 0.2 and its base at y 0.8
        // running from x 0.154 to 0.846. The last layer uses the same triangle mirrored top to
        // bottom.
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.5F, h * 0.2F), new PointF(w * 0.846F, h * 0.8F), new PointF(w * 0.154F, h * 0.8F)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        // Straight split at y = h / 3; with height 900 the shared edge is at y 300.
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * 0.33333334F), new PointF(w * hClose, h * 0.33333334F), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * hNormal, h * 0.33333334F), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * 0.33333334F)});
        l = new PolygonLayer(cc);
        cc = ContourFactory.create(layers, l);

        // Same 0.13 inset as before, here with second slot argument 7; a later block repeats it
        // with 9.
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.13F, h * 0.13F), new PointF(w * 0.13F, h * 0.87F), new PointF(w * 0.87F, h * 0.87F), new PointF(w * 0.87F, h * 0.13F)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.slots.add(new CollageSlot(1, 7));
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        // Zigzag split: the shared edge steps across x in sixths while y alternates between 0.5833
        // and 0.41667. The first array encloses the y = h side, and the second walks the same
        // vertices in reverse to enclose the y = 0 side.
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * 0.5833F), new PointF(w * 0.1667F, h * 0.41667F), new PointF(w * 0.333F, h * 0.5833F), new PointF(w * 0.5F, h * 0.41667F), new PointF(w * 0.6667F, h * 0.5833F), new PointF(w * 0.8333F, h * 0.41667F), new PointF(width * 1, h * 0.5833F), new PointF(width * 1, height * 1)});
        cc.add(new PointF[] {new PointF(width * 0, h * 0.5833F), new PointF(width * 0, height * 0), new PointF(width * 1, height * 0), new PointF(width * 1, h * 0.5833F), new PointF(w * 0.8333F, h * 0.41667F), new PointF(w * 0.6667F, h * 0.5833F), new PointF(w * 0.5F, h * 0.41667F), new PointF(w * 0.333F, h * 0.5833F), new PointF(w * 0.1667F, h * 0.41667F)});
        l = new PolygonLayer(cc);
        l.closed = false;
        // Only the two zigzag layers set reversed to true, and neither attaches slots.
        l.reversed = true;
        cc = ContourFactory.create(layers, l);

        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.13F, h * 0.13F), new PointF(w * 0.13F, h * 0.87F), new PointF(w * 0.87F, h * 0.87F), new PointF(w * 0.87F, h * 0.13F)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.slots.add(new CollageSlot(1, 9));
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        // Slanted split from y 0.5 at x 0 to y 1/3 at x w. Both arrays use those two points, so
        // they still tile the frame.
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * 0.5F), new PointF(w * hClose, h * 0.33333334F), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * hNormal, h * 0.5F), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * 0.33333334F)});
        l = new PolygonLayer(cc);
        cc = ContourFactory.create(layers, l);

        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * 0.6666667F), new PointF(w * hClose, h * 0.6666667F), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * hNormal, h * 0.6666667F), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * 0.6666667F)});
        l = new PolygonLayer(cc);
        cc = ContourFactory.create(layers, l);

        // Slant from y 1/3 at x 0 to y 2/3 at x w, after the straight split at 2/3 above.
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * 0.33333334F), new PointF(w * hClose, h * 0.6666667F), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * hNormal, h * 0.33333334F), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * 0.6666667F)});
        l = new PolygonLayer(cc);
        cc = ContourFactory.create(layers, l);

        // Inset square pushed toward the far corner, from 0.55 to 0.88 on both axes, with no
        // slots.
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.55F, h * 0.55F), new PointF(w * 0.55F, h * 0.88F), new PointF(w * 0.88F, h * 0.88F), new PointF(w * 0.88F, h * 0.55F)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        // Off-centre inset from x 0.4 to 0.88 and y 0.45 to 0.93. The next block repeats it with
        // second slot argument 0 instead of 1.
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.4F, h * 0.45F), new PointF(w * 0.4F, h * 0.93F), new PointF(w * 0.88F, h * 0.93F), new PointF(w * 0.88F, h * 0.45F)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.slots.add(new CollageSlot(1, 1));
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.4F, h * 0.45F), new PointF(w * 0.4F, h * 0.93F), new PointF(w * 0.88F, h * 0.93F), new PointF(w * 0.88F, h * 0.45F)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.slots.add(new CollageSlot(1, 0));
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        // Vertical split at x = w / 3. The next three blocks give a slant from 1/3 at y 0 to 2/3
        // at y h, a straight split at 2/3, and the reverse slant.
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * 0.33333334F, h * vNormal), new PointF(w * 0.33333334F, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.33333334F, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose), new PointF(w * 0.33333334F, h * vClose)});
        l = new PolygonLayer(cc);
        cc = ContourFactory.create(layers, l);

        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * 0.33333334F, h * vNormal), new PointF(w * 0.6666667F, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.33333334F, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose), new PointF(w * 0.6666667F, h * vClose)});
        l = new PolygonLayer(cc);
        cc = ContourFactory.create(layers, l);

        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * 0.6666667F, h * vNormal), new PointF(w * 0.6666667F, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.6666667F, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose), new PointF(w * 0.6666667F, h * vClose)});
        l = new PolygonLayer(cc);
        cc = ContourFactory.create(layers, l);

        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * 0.6666667F, h * vNormal), new PointF(w * 0.33333334F, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.6666667F, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose), new PointF(w * 0.33333334F, h * vClose)});
        l = new PolygonLayer(cc);
        cc = ContourFactory.create(layers, l);

        // Vertical counterpart of the earlier zigzag: x alternates between 0.5833 and 0.41667 as y
        // steps in sixths. The first array encloses the x = w side and the second the x = 0 side.
        cc.add(new PointF[] {new PointF(width * 1, height * 1), new PointF(w * 0.5833F, height * 1), new PointF(w * 0.41667F, h * 0.8333F), new PointF(w * 0.5833F, h * 0.6667F), new PointF(w * 0.41667F, h * 0.5F), new PointF(w * 0.5833F, h * 0.333F), new PointF(w * 0.41667F, h * 0.1667F), new PointF(w * 0.5833F, h * vNormal), new PointF(w * hClose, h * vNormal)});
        cc.add(new PointF[] {new PointF(w * 0.41667F, h * 0.1667F), new PointF(w * 0.5833F, h * 0.333F), new PointF(w * 0.41667F, h * 0.5F), new PointF(w * 0.5833F, h * 0.6667F), new PointF(w * 0.41667F, h * 0.8333F), new PointF(w * 0.5833F, height * 1), new PointF(width * 0, height * 1), new PointF(width * 0, height * 0), new PointF(w * 0.5833F, height * 0)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.reversed = true;
        cc = ContourFactory.create(layers, l);

        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.25F, h * 0.35F), new PointF(w * 0.5F, h * 0.2F), new PointF(w * 0.75F, h * 0.35F), new PointF(w * 0.75F, h * 0.65F), new PointF(w * 0.5F, h * 0.8F), new PointF(w * 0.25F, h * 0.65F)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        // Four-vertex inner shape with corners at the edge midpoints of the 0.25 to 0.75 square,
        // such as (0.5w, 0.25h) and (0.75w, 0.5h).
        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.5F, h * 0.25F), new PointF(w * 0.75F, h * 0.5F), new PointF(w * 0.5F, h * 0.75F), new PointF(w * 0.25F, h * 0.5F)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose)});
        cc.add(new PointF[] {new PointF(w * 0.32738096F, h * 0.26190478F), new PointF(w * 0.67261904F, h * 0.26190478F), new PointF(w * 0.7797619F, h * 0.5909864F), new PointF(w * 0.5F, h * 0.7942177F), new PointF(w * 0.22023809F, h * 0.5909864F)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.setMode(1);
        cc = ContourFactory.create(layers, l);

        cc.add(new PointF[] {new PointF(w * hNormal, h * vClose), new PointF(w * hNormal, h * vNormal), new PointF(w * hClose, h * vNormal), new PointF(w * hClose, h * vClose)});
        // Triangle mirrored from the earlier one: apex at y 0.8, base at y 0.2.
        cc.add(new PointF[] {new PointF(w * 0.5F, h * 0.8F), new PointF(w * 0.846F, h * 0.2F), new PointF(w * 0.154F, h * 0.2F)});
        l = new PolygonLayer(cc);
        l.closed = false;
        l.setMode(1);
        // The final layer is added to layers directly instead of going through
        // ContourFactory.create, so no new list is returned and cc is not used again.
        layers.add(l);
    }

}
