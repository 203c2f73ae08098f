/*
 * Builds a fixed set of 37 polygon layers for a rectangular tile of the given width and height.
 * Each layer holds four contours whose points are fractions of the width and height. For each
 * layer the constructor computes its fractions into float locals, fills a list of PointF arrays,
 * wraps the list in a PolygonLayer and may set ordered, wrapped or slots on it. It then passes the
 * shared layers list and that layer to ContourFactory.create and goes on filling the list the call
 * returns. The last layer is appended to layers directly, and many locals declared in one block
 * are read by later blocks, so the order of the blocks carries dependencies.
 */
package shapes;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Declares no fields of its own; layers is not declared here, so it comes from LayoutBase, and the
 * constructor is the only place it is filled.
 */
public final class TileShapeSet extends LayoutBase
{
    /**
     * All geometry depends only on width and height. With width 0 every x coordinate below is 0,
     * and with height 0 every y coordinate is 0.
     */
    public TileShapeSet( final int width, final int height )
    {
        // layers must hold a list before the first ContourFactory.create call, which receives it;
        // any list LayoutBase stored there earlier is replaced.
        layers = new ArrayList<>();
        new ArrayList<>();

        // The ints are widened to float so every product below is float arithmetic; int sizes up
        // to 2^24 convert exactly.
        float w = width;
        float h = height;

        // Coordinates are fractions of the tile size
        float x0 = w * 0.0F;
        // Multiplying by 0 and 1 gives x0 = y0 = 0, x1 = w and y1 = h; for width 200 and height
        // 100, xMid = 100 and yMid = 50.
        float yMid = h * 0.5F;
        float xMid = 0.5F * w;
        float y0 = 0.0F * h;
        float y1 = h * 1.0F;
        float x1 = 1.0F * w;

        // Each contour is one PointF array, and every block below adds exactly four arrays before
        // the list is wrapped in a PolygonLayer.
        ArrayList<PointF[]> contours = new ArrayList<>();
        // Four quadrants that meet at (xMid, yMid): x from 0 to w/2 or w/2 to w, crossed with y
        // from 0 to h/2 or h/2 to h.
        contours.add( new PointF[] { new PointF( x0, yMid ), new PointF( xMid, yMid ), new PointF( xMid, y0 ), new PointF( x0, y0 ) } );
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( xMid, y1 ), new PointF( xMid, yMid ), new PointF( x0, yMid ) } );
        contours.add( new PointF[] { new PointF( xMid, yMid ), new PointF( x1, yMid ), new PointF( x1, y0 ), new PointF( xMid, y0 ) } );
        contours.add( new PointF[] { new PointF( xMid, y1 ), new PointF( xMid, yMid ), new PointF( x1, yMid ), new PointF( x1, y1 ) } );

        PolygonLayer layer = new PolygonLayer( contours );
        // The list returned here receives the next block's contours. Reassigning contours before
        // those adds keeps them out of the list already handed to the previous PolygonLayer, and
        // the same create-then-reassign step closes every block except the last.
        contours = ContourFactory.create( layers, layer );

        // Four rectangles, each anchored at a different corner and each reaching past the centre,
        // so neighbours overlap. For w = h = 1000 the first spans x 0 to 579 and y 0 to 567, and
        // the third spans x 478 to 1000 and y 0 to 528, so they share the strip x 478 to 579.
        float y0567 = 0.567F * h;
        float x0579 = 0.579F * w;
        contours.add( new PointF[] { new PointF( x0, y0567 ), new PointF( x0579, y0567 ), new PointF( x0579, y0 ), new PointF( x0, y0 ) } );
        float x0647 = 0.647F * w;
        float y0493 = 0.493F * h;
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0647, y1 ), new PointF( x0647, y0493 ), new PointF( x0, y0493 ) } );
        float x0478 = 0.478F * w;
        float y0528 = 0.528F * h;
        contours.add( new PointF[] { new PointF( x0478, y0528 ), new PointF( x1, y0528 ), new PointF( x1, y0 ), new PointF( x0478, y0 ) } );
        float x0443 = 0.443F * w;
        float y0426 = 0.426F * h;
        contours.add( new PointF[] { new PointF( x0443, y1 ), new PointF( x0443, y0426 ), new PointF( x1, y0426 ), new PointF( x1, y1 ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        // slots is read from the new layer and filled in place; the list itself is not replaced.
        ArrayList<CollageSlot> slots = layer.slots;
        slots.add( new CollageSlot( 0, 0x5A ) );
        slots.add( new CollageSlot( 1, 0x5B ) );
        slots.add( new CollageSlot( 2, 0x5C ) );
        slots.add( new CollageSlot( 3, 0x5D ) );
        contours = ContourFactory.create( layers, layer );

        // Same quadrants as the first layer, built from new PointF objects, so no point is shared
        // with that layer.
        contours.add( new PointF[] { new PointF( x0, yMid ), new PointF( xMid, yMid ), new PointF( xMid, y0 ), new PointF( x0, y0 ) } );
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( xMid, y1 ), new PointF( xMid, yMid ), new PointF( x0, yMid ) } );
        contours.add( new PointF[] { new PointF( xMid, yMid ), new PointF( x1, yMid ), new PointF( x1, y0 ), new PointF( xMid, y0 ) } );
        contours.add( new PointF[] { new PointF( xMid, y1 ), new PointF( xMid, yMid ), new PointF( x1, yMid ), new PointF( x1, y1 ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        slots = layer.slots;
        slots.add( new CollageSlot( 0, 0x56 ) );
        slots.add( new CollageSlot( 1, 0x57 ) );
        slots.add( new CollageSlot( 2, 0x58 ) );
        slots.add( new CollageSlot( 3, 0x59 ) );
        contours = ContourFactory.create( layers, layer );

        // Symmetric overlapping rectangles cut at 0.425 and 0.575 of each side. For w = h = 200
        // the cuts fall at 85 and 115, and the square from 85 to 115 in both axes lies inside all
        // four contours.
        float y0575 = h * 0.575F;
        float x0575 = 0.575F * w;
        contours.add( new PointF[] { new PointF( x0, y0575 ), new PointF( x0575, y0575 ), new PointF( x0575, y0 ), new PointF( x0, y0 ) } );
        float y0425 = h * 0.425F;
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0575, y1 ), new PointF( x0575, y0425 ), new PointF( x0, y0425 ) } );
        float x0425 = 0.425F * w;
        contours.add( new PointF[] { new PointF( x0425, y0575 ), new PointF( x1, y0575 ), new PointF( x1, y0 ), new PointF( x0425, y0 ) } );
        contours.add( new PointF[] { new PointF( x0425, y1 ), new PointF( x0425, y0425 ), new PointF( x1, y0425 ), new PointF( x1, y1 ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        slots = layer.slots;
        slots.add( new CollageSlot( 0, 0x4A ) );
        slots.add( new CollageSlot( 1, 0x48 ) );
        slots.add( new CollageSlot( 2, 0x49 ) );
        slots.add( new CollageSlot( 3, 0x47 ) );
        contours = ContourFactory.create( layers, layer );

        // Six-point contours around the centre. Each of the four cuts from (xMid, yMid) to an edge
        // midpoint bends at one interior point: (0.4w, 0.26h), (0.74w, 0.4h), (0.6w, 0.74h) or
        // (0.26w, 0.6h). The two contours beside a cut both list that point.
        float x04 = 0.4F * w;
        float y026 = h * 0.26F;
        float x026 = w * 0.26F;
        float y06 = h * 0.6F;
        contours.add( new PointF[] { new PointF( x0, y0 ), new PointF( xMid, y0 ), new PointF( x04, y026 ),
                new PointF( xMid, yMid ), new PointF( x026, y06 ), new PointF( x0, yMid ) } );
        float x074 = w * 0.74F;
        float y04 = h * 0.4F;
        contours.add( new PointF[] { new PointF( xMid, y0 ), new PointF( x1, y0 ), new PointF( x1, yMid ),
                new PointF( x074, y04 ), new PointF( xMid, yMid ), new PointF( x04, y026 ) } );
        float x06 = w * 0.6F;
        float y074 = h * 0.74F;
        contours.add( new PointF[] { new PointF( xMid, yMid ), new PointF( x074, y04 ), new PointF( x1, yMid ),
                new PointF( x1, y1 ), new PointF( xMid, y1 ), new PointF( x06, y074 ) } );
        contours.add( new PointF[] { new PointF( x0, yMid ), new PointF( x026, y06 ), new PointF( xMid, yMid ),
                new PointF( x06, y074 ), new PointF( xMid, y1 ), new PointF( x0, y1 ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        // wrapped is set to true only on this layer; the others leave it as PolygonLayer sets it.
        layer.wrapped = true;
        contours = ContourFactory.create( layers, layer );

        // Two small corner rectangles, x 0 to 0.415w with y 0.625h to h and x 0.585w to w with y 0
        // to 0.375h, plus two pentagons. The pentagons share the slanted edge from (0.425w,
        // 0.575h) to (0.575w, 0.425h) and reuse x0425, x0575, y0425 and y0575 from the fourth
        // layer.
        float y0625 = 0.625F * h;
        float x0415 = w * 0.415F;
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0, y0625 ), new PointF( x0415, y0625 ), new PointF( x0415, y1 ) } );
        float x0585 = w * 0.585F;
        float y0375 = h * 0.375F;
        contours.add( new PointF[] { new PointF( x1, y0 ), new PointF( x0585, y0 ), new PointF( x0585, y0375 ), new PointF( x1, y0375 ) } );
        contours.add( new PointF[] { new PointF( x0, y0 ), new PointF( x0, y0575 ), new PointF( x0425, y0575 ),
                new PointF( x0575, y0425 ), new PointF( x0575, y0 ) } );
        contours.add( new PointF[] { new PointF( x1, y0425 ), new PointF( x0575, y0425 ), new PointF( x0425, y0575 ),
                new PointF( x0425, y1 ), new PointF( x1, y1 ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        slots = layer.slots;
        slots.add( new CollageSlot( 0, 0 ) );
        slots.add( new CollageSlot( 1, 0 ) );
        slots.add( new CollageSlot( 2, 1 ) );
        slots.add( new CollageSlot( 3, 1 ) );
        contours = ContourFactory.create( layers, layer );

        // Corner rectangles x 0 to 0.375w with y 0 to 0.35h and x 0.625w to w with y 0.65h to h,
        // plus two pentagons whose slanted edges run between (0.4w, 0.45h) and (0.6w, 0.6h) and
        // between (0.6w, 0.55h) and (0.4w, 0.4h). The pentagons reuse x04, x06, y04 and y06 from
        // the sixth-point block, so that block must stay earlier.
        float y035 = 0.35F * h;
        float x0375 = w * 0.375F;
        contours.add( new PointF[] { new PointF( x0, y035 ), new PointF( x0, y0 ), new PointF( x0375, y0 ), new PointF( x0375, y035 ) } );
        float x0625 = 0.625F * w;
        float y065 = 0.65F * h;
        contours.add( new PointF[] { new PointF( x1, y1 ), new PointF( x0625, y1 ), new PointF( x0625, y065 ), new PointF( x1, y065 ) } );
        float y045 = h * 0.45F;
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0, y045 ), new PointF( x04, y045 ),
                new PointF( x06, y06 ), new PointF( x06, y1 ) } );
        float y055 = h * 0.55F;
        contours.add( new PointF[] { new PointF( x1, y0 ), new PointF( x1, y055 ), new PointF( x06, y055 ),
                new PointF( x04, y04 ), new PointF( x04, y0 ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        slots = layer.slots;
        slots.add( new CollageSlot( 0, 0 ) );
        slots.add( new CollageSlot( 1, 0 ) );
        slots.add( new CollageSlot( 2, 0 ) );
        slots.add( new CollageSlot( 3, 0 ) );
        contours = ContourFactory.create( layers, layer );

        // The rectangles reach from y 0.675h to h and from 0 to 0.325h. The pentagons reuse x0375,
        // x0625 and y0375 declared earlier, with y0625 as one slanted-edge end.
        float y0675 = 0.675F * h;
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0, y0675 ), new PointF( x0375, y0675 ), new PointF( x0375, y1 ) } );
        float y0325 = 0.325F * h;
        contours.add( new PointF[] { new PointF( x1, y0 ), new PointF( x0625, y0 ), new PointF( x0625, y0325 ), new PointF( x1, y0325 ) } );
        float y0541 = 0.541F * h;
        contours.add( new PointF[] { new PointF( x0, y0 ), new PointF( x0, y0541 ), new PointF( x0375, y0541 ),
                new PointF( x0625, y0375 ), new PointF( x0625, y0 ) } );
        float y0459 = 0.459F * h;
        contours.add( new PointF[] { new PointF( x1, y0459 ), new PointF( x0625, y0459 ), new PointF( x0375, y0625 ),
                new PointF( x0375, y1 ), new PointF( x1, y1 ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        slots = layer.slots;
        slots.add( new CollageSlot( 0, 9 ) );
        slots.add( new CollageSlot( 1, 9 ) );
        slots.add( new CollageSlot( 2, 9 ) );
        slots.add( new CollageSlot( 3, 9 ) );
        contours = ContourFactory.create( layers, layer );

        // Same coordinates as the layer built just before the previous one, with new PointF
        // objects; only the second CollageSlot argument differs, 1 here against 0 there.
        contours.add( new PointF[] { new PointF( x0, y035 ), new PointF( x0, y0 ), new PointF( x0375, y0 ), new PointF( x0375, y035 ) } );
        contours.add( new PointF[] { new PointF( x1, y1 ), new PointF( x0625, y1 ), new PointF( x0625, y065 ), new PointF( x1, y065 ) } );
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0, y045 ), new PointF( x04, y045 ),
                new PointF( x06, y06 ), new PointF( x06, y1 ) } );
        contours.add( new PointF[] { new PointF( x1, y0 ), new PointF( x1, y055 ), new PointF( x06, y055 ),
                new PointF( x04, y04 ), new PointF( x04, y0 ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        slots = layer.slots;
        slots.add( new CollageSlot( 0, 1 ) );
        slots.add( new CollageSlot( 1, 1 ) );
        slots.add( new CollageSlot( 2, 1 ) );
        slots.add( new CollageSlot( 3, 1 ) );
        contours = ContourFactory.create( layers, layer );

        // The next three layers repeat the centre-meeting quadrants with new points each time.
        // They differ only in the second CollageSlot argument: 0, 1 and 9 in turn.
        contours.add( new PointF[] { new PointF( x0, yMid ), new PointF( xMid, yMid ), new PointF( xMid, y0 ), new PointF( x0, y0 ) } );
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( xMid, y1 ), new PointF( xMid, yMid ), new PointF( x0, yMid ) } );
        contours.add( new PointF[] { new PointF( xMid, yMid ), new PointF( x1, yMid ), new PointF( x1, y0 ), new PointF( xMid, y0 ) } );
        contours.add( new PointF[] { new PointF( xMid, y1 ), new PointF( xMid, yMid ), new PointF( x1, yMid ), new PointF( x1, y1 ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        slots = layer.slots;
        slots.add( new CollageSlot( 0, 0 ) );
        slots.add( new CollageSlot( 1, 0 ) );
        slots.add( new CollageSlot( 2, 0 ) );
        slots.add( new CollageSlot( 3, 0 ) );
        contours = ContourFactory.create( layers, layer );

        contours.add( new PointF[] { new PointF( x0, yMid ), new PointF( xMid, yMid ), new PointF( xMid, y0 ), new PointF( x0, y0 ) } );
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( xMid, y1 ), new PointF( xMid, yMid ), new PointF( x0, yMid ) } );
        contours.add( new PointF[] { new PointF( xMid, yMid ), new PointF( x1, yMid ), new PointF( x1, y0 ), new PointF( xMid, y0 ) } );
        contours.add( new PointF[] { new PointF( xMid, y1 ), new PointF( xMid, yMid ), new PointF( x1, yMid ), new PointF( x1, y1 ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        slots = layer.slots;
        slots.add( new CollageSlot( 0, 1 ) );
        slots.add( new CollageSlot( 1, 1 ) );
        slots.add( new CollageSlot( 2, 1 ) );
        slots.add( new CollageSlot( 3, 1 ) );
        contours = ContourFactory.create( layers, layer );

        contours.add( new PointF[] { new PointF( x0, yMid ), new PointF( xMid, yMid ), new PointF( xMid, y0 ), new PointF( x0, y0 ) } );
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( xMid, y1 ), new PointF( xMid, yMid ), new PointF( x0, yMid ) } );
        contours.add( new PointF[] { new PointF( xMid, yMid ), new PointF( x1, yMid ), new PointF( x1, y0 ), new PointF( xMid, y0 ) } );
        contours.add( new PointF[] { new PointF( xMid, y1 ), new PointF( xMid, yMid ), new PointF( x1, yMid ), new PointF( x1, y1 ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        slots = layer.slots;
        slots.add( new CollageSlot( 0, 9 ) );
        slots.add( new CollageSlot( 1, 9 ) );
        slots.add( new CollageSlot( 2, 9 ) );
        slots.add( new CollageSlot( 3, 9 ) );
        contours = ContourFactory.create( layers, layer );

        // Four full-height vertical strips of width w/4. For w = 200 they span 0 to 50, 50 to 100,
        // 100 to 150 and 150 to 200.
        float x025 = 0.25F * w;
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x025, y1 ), new PointF( x025, y0 ), new PointF( x0, y0 ) } );
        contours.add( new PointF[] { new PointF( x025, y1 ), new PointF( xMid, y1 ), new PointF( xMid, y0 ), new PointF( x025, y0 ) } );
        float x075 = 0.75F * w;
        contours.add( new PointF[] { new PointF( xMid, y1 ), new PointF( x075, y1 ), new PointF( x075, y0 ), new PointF( xMid, y0 ) } );
        contours.add( new PointF[] { new PointF( x075, y1 ), new PointF( x1, y1 ), new PointF( x1, y0 ), new PointF( x075, y0 ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // Four quadrilaterals meet at the centre, with spokes running to (0, h/3), (w/3, h), (w,
        // 2h/3) and (2w/3, 0). For w = h = 300 the spokes end at (0,100), (100,300), (300,200) and
        // (200,0).
        float y0333 = h * 0.3333333F;
        float x0333 = 0.3333333F * w;
        contours.add( new PointF[] { new PointF( 0.0F, y1 ), new PointF( x0, y0333 ), new PointF( xMid, yMid ), new PointF( x0333, y1 ) } );
        float yTwoThirds = h * 0.6666667F;
        contours.add( new PointF[] { new PointF( x0333, y1 ), new PointF( x1, y1 ), new PointF( x1, yTwoThirds ), new PointF( xMid, yMid ) } );
        float xTwoThirds = 0.6666667F * w;
        contours.add( new PointF[] { new PointF( xMid, yMid ), new PointF( xTwoThirds, y0 ), new PointF( x0, y0 ), new PointF( x0, y0333 ) } );
        contours.add( new PointF[] { new PointF( xTwoThirds, y0 ), new PointF( x1, y0 ), new PointF( x1, 0.66667F * h ), new PointF( xMid, yMid ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // xThird and yThird are declared in this block and used by most later blocks. The spokes
        // meet at two inner points: the first two contours share (0.511w, 0.533h) and the last two
        // share (0.489w, 0.467h).
        float x0511 = 0.51110834F * w;
        float y0533 = h * 0.53333336F;
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0, yTwoThirds ), new PointF( x0511, y0533 ), new PointF( xTwoThirds, y1 ) } );
        float xThird = w * 0.33333334F;
        contours.add( new PointF[] { new PointF( x0511, y0533 ), new PointF( xThird, y0 ), new PointF( x0, y0 ), new PointF( x0, yTwoThirds ) } );
        float yThird = 0.33333334F * h;
        float x0489 = w * 0.4888892F;
        float y0467 = h * 0.46666667F;
        contours.add( new PointF[] { new PointF( xTwoThirds, y1 ), new PointF( x1, y1 ), new PointF( x1, yThird ), new PointF( x0489, y0467 ) } );
        contours.add( new PointF[] { new PointF( x1, y0 ), new PointF( xThird, y0 ), new PointF( x0489, y0467 ), new PointF( x1, yThird ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        contours = ContourFactory.create( layers, layer );

        // The first contour's slanted edge runs from (w/3, 0) to (2w/3, h), which is x = w/3 +
        // (y/h)·w/3. At y = h/3 that gives 4w/9 ≈ 0.444w and at y = 2h/3 it gives 5w/9 ≈ 0.556w,
        // so the cuts at h/3 and 2h/3 end exactly on that edge and split the rest into three
        // bands.
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0, y0 ), new PointF( xThird, y0 ), new PointF( xTwoThirds, y1 ) } );
        float x0556 = 0.5555558F * w;
        contours.add( new PointF[] { new PointF( xTwoThirds, y1 ), new PointF( x1, y1 ), new PointF( x1, yTwoThirds ), new PointF( x0556, yTwoThirds ) } );
        float x0444 = 0.44444168F * w;
        contours.add( new PointF[] { new PointF( x1, yTwoThirds ), new PointF( x1, yThird ), new PointF( x0444, yThird ), new PointF( x0556, yTwoThirds ) } );
        contours.add( new PointF[] { new PointF( x1, y0 ), new PointF( xThird, y0 ), new PointF( x0444, yThird ), new PointF( x1, yThird ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // Corner squares of side 0.375 plus two pentagons sharing the diagonal from (0.375w,
        // 0.625h) to (0.625w, 0.375h). In unit terms each square has area 0.140625, and each
        // pentagon has 0.390625 − 0.03125 = 0.359375, so the four add up to exactly 1 and tile the
        // rectangle.
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0, y0625 ), new PointF( x0375, y0625 ), new PointF( x0375, y1 ) } );
        contours.add( new PointF[] { new PointF( x1, y0 ), new PointF( x0625, y0 ), new PointF( x0625, y0375 ), new PointF( x1, y0375 ) } );
        contours.add( new PointF[] { new PointF( x0, y0 ), new PointF( x0, y0625 ), new PointF( x0375, y0625 ),
                new PointF( x0625, y0375 ), new PointF( x0625, y0 ) } );
        contours.add( new PointF[] { new PointF( x1, y0375 ), new PointF( x0625, y0375 ), new PointF( x0375, y0625 ),
                new PointF( x0375, y1 ), new PointF( x1, y1 ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        contours = ContourFactory.create( layers, layer );

        // Mirror of the previous layer: the squares sit at the other two corners and the shared
        // diagonal runs from (0.375w, 0.375h) to (0.625w, 0.625h).
        contours.add( new PointF[] { new PointF( x0, y0375 ), new PointF( x0, y0 ), new PointF( x0375, y0 ), new PointF( x0375, y0375 ) } );
        contours.add( new PointF[] { new PointF( x1, y1 ), new PointF( x0625, y1 ), new PointF( x0625, y0625 ), new PointF( x1, y0625 ) } );
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0, y0375 ), new PointF( x0375, y0375 ),
                new PointF( x0625, y0625 ), new PointF( x0625, y1 ) } );
        contours.add( new PointF[] { new PointF( x1, y0 ), new PointF( x1, y0625 ), new PointF( x0625, y0625 ),
                new PointF( x0375, y0375 ), new PointF( x0375, y0 ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        contours = ContourFactory.create( layers, layer );

        // The left half is split at h/3 and the right half at 2h/3.
        contours.add( new PointF[] { new PointF( x0, yThird ), new PointF( xMid, yThird ), new PointF( xMid, y0 ), new PointF( x0, y0 ) } );
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( xMid, y1 ), new PointF( xMid, yThird ), new PointF( x0, yThird ) } );
        contours.add( new PointF[] { new PointF( xMid, y1 ), new PointF( x1, y1 ), new PointF( x1, yTwoThirds ), new PointF( xMid, yTwoThirds ) } );
        contours.add( new PointF[] { new PointF( x1, yTwoThirds ), new PointF( x1, y0 ), new PointF( xMid, y0 ), new PointF( xMid, yTwoThirds ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // Below y = 0.458h the split falls at x = 0.417w, and above it at x = 0.542w. For w = h =
        // 240 these are y = 110, x = 100 and x = 130.
        float x0542 = 0.5416667F * w;
        float y0458 = 0.45833334F * h;
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0542, y1 ), new PointF( x0542, y0458 ), new PointF( x0, y0458 ) } );
        contours.add( new PointF[] { new PointF( x0542, y1 ), new PointF( x1, y1 ), new PointF( x1, y0458 ), new PointF( x0542, y0458 ) } );
        float x0417 = 0.41666666F * w;
        contours.add( new PointF[] { new PointF( x0, y0458 ), new PointF( x0, y0 ), new PointF( x0417, y0 ), new PointF( x0417, y0458 ) } );
        contours.add( new PointF[] { new PointF( x1, y0458 ), new PointF( x1, y0 ), new PointF( x0417, y0 ), new PointF( x0417, y0458 ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // A full-width band from y 0 to 0.583h, with the remaining band split into thirds of the
        // width; for h = 240 the cut falls at y = 140.
        float y0583 = 0.5833333F * h;
        contours.add( new PointF[] { new PointF( x0, y0583 ), new PointF( x0, y0 ), new PointF( x1, y0 ), new PointF( x1, y0583 ) } );
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0, y0583 ), new PointF( xThird, y0583 ), new PointF( xThird, y1 ) } );
        contours.add( new PointF[] { new PointF( xThird, y1 ), new PointF( xTwoThirds, y1 ), new PointF( xTwoThirds, y0583 ), new PointF( xThird, y0583 ) } );
        contours.add( new PointF[] { new PointF( xTwoThirds, y1 ), new PointF( x1, y1 ), new PointF( x1, y0583 ), new PointF( xTwoThirds, y0583 ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // The inverse arrangement: the band from y 0 to 0.417h is split into thirds of the width
        // and the rest is one full-width contour.
        float y0417 = h * 0.41666666F;
        contours.add( new PointF[] { new PointF( x0, y0417 ), new PointF( xThird, y0417 ), new PointF( xThird, y0 ), new PointF( x0, y0 ) } );
        contours.add( new PointF[] { new PointF( xThird, y0417 ), new PointF( xTwoThirds, y0417 ), new PointF( xTwoThirds, y0 ), new PointF( xThird, y0 ) } );
        contours.add( new PointF[] { new PointF( xTwoThirds, y0417 ), new PointF( x1, y0417 ), new PointF( x1, y0 ), new PointF( xTwoThirds, y0 ) } );
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0, y0417 ), new PointF( x1, y0417 ), new PointF( x1, y1 ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // A full-height column from x 0 to 0.583w, with the right column split into thirds of the
        // height.
        float x0583 = w * 0.5833333F;
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0583, y1 ), new PointF( x0583, y0 ), new PointF( x0, y0 ) } );
        contours.add( new PointF[] { new PointF( x1, yThird ), new PointF( x1, y0 ), new PointF( x0583, y0 ), new PointF( x0583, yThird ) } );
        contours.add( new PointF[] { new PointF( x1, yThird ), new PointF( x0583, yThird ), new PointF( x0583, yTwoThirds ), new PointF( x1, yTwoThirds ) } );
        contours.add( new PointF[] { new PointF( x0583, y1 ), new PointF( x1, y1 ), new PointF( x1, yTwoThirds ), new PointF( x0583, yTwoThirds ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // A full-height column from x 0.417w to w, with the left column split into thirds of the
        // height.
        contours.add( new PointF[] { new PointF( x0417, y0 ), new PointF( x0417, y1 ), new PointF( x1, y1 ), new PointF( x1, y0 ) } );
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0417, y1 ), new PointF( x0417, yTwoThirds ), new PointF( x0, yTwoThirds ) } );
        contours.add( new PointF[] { new PointF( x0417, yTwoThirds ), new PointF( x0417, yThird ), new PointF( x0, yThird ), new PointF( x0, yTwoThirds ) } );
        contours.add( new PointF[] { new PointF( x0417, yThird ), new PointF( x0417, y0 ), new PointF( x0, y0 ), new PointF( x0, yThird ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // A two-by-two grid cut at x = 2w/3 and y = h/3.
        contours.add( new PointF[] { new PointF( xTwoThirds, yThird ), new PointF( xTwoThirds, y0 ), new PointF( x0, y0 ), new PointF( x0, yThird ) } );
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( xTwoThirds, y1 ), new PointF( xTwoThirds, yThird ), new PointF( x0, yThird ) } );
        contours.add( new PointF[] { new PointF( xTwoThirds, y1 ), new PointF( x1, y1 ), new PointF( x1, yThird ), new PointF( xTwoThirds, yThird ) } );
        contours.add( new PointF[] { new PointF( xTwoThirds, y0 ), new PointF( x1, y0 ), new PointF( x1, yThird ), new PointF( xTwoThirds, yThird ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // A two-by-two grid cut at x = w/3 and y = 2h/3.
        contours.add( new PointF[] { new PointF( xThird, yTwoThirds ), new PointF( xThird, y0 ), new PointF( x0, y0 ), new PointF( x0, yTwoThirds ) } );
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( xThird, y1 ), new PointF( xThird, yTwoThirds ), new PointF( x0, yTwoThirds ) } );
        contours.add( new PointF[] { new PointF( xThird, y1 ), new PointF( x1, y1 ), new PointF( x1, yTwoThirds ), new PointF( xThird, yTwoThirds ) } );
        contours.add( new PointF[] { new PointF( xThird, y0 ), new PointF( x1, y0 ), new PointF( x1, yTwoThirds ), new PointF( xThird, yTwoThirds ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // A full-width band from y 0 to h/3. Below it, a column from x 0 to 2w/3 and a right
        // column split at 2h/3.
        contours.add( new PointF[] { new PointF( x0, yThird ), new PointF( x0, y0 ), new PointF( x1, y0 ), new PointF( x1, yThird ) } );
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( xTwoThirds, y1 ), new PointF( xTwoThirds, yThird ), new PointF( x0, yThird ) } );
        contours.add( new PointF[] { new PointF( xTwoThirds, y1 ), new PointF( x1, y1 ), new PointF( x1, yTwoThirds ), new PointF( xTwoThirds, yTwoThirds ) } );
        contours.add( new PointF[] { new PointF( xTwoThirds, yTwoThirds ), new PointF( xTwoThirds, yThird ), new PointF( x1, yThird ), new PointF( x1, yTwoThirds ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // A full-width band from y 2h/3 to h. Above it, a block from x w/3 to w and a left column
        // split at h/3.
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0, yTwoThirds ), new PointF( x1, yTwoThirds ), new PointF( x1, y1 ) } );
        contours.add( new PointF[] { new PointF( x1, yTwoThirds ), new PointF( x1, y0 ), new PointF( xThird, y0 ), new PointF( xThird, yTwoThirds ) } );
        contours.add( new PointF[] { new PointF( x0, yTwoThirds ), new PointF( xThird, yTwoThirds ), new PointF( xThird, yThird ), new PointF( x0, yThird ) } );
        contours.add( new PointF[] { new PointF( x0, y0 ), new PointF( xThird, y0 ), new PointF( xThird, yThird ), new PointF( x0, yThird ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // Full-width bands from y 0 to h/4 and from 3h/4 to h, with the middle band split at xMid.
        float y075 = h * 0.75F;
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0, y075 ), new PointF( x1, y075 ), new PointF( x1, y1 ) } );
        float y025 = h * 0.25F;
        contours.add( new PointF[] { new PointF( x0, y025 ), new PointF( x0, y0 ), new PointF( x1, y0 ), new PointF( x1, y025 ) } );
        contours.add( new PointF[] { new PointF( x0, y075 ), new PointF( x0, y025 ), new PointF( xMid, y025 ), new PointF( xMid, y075 ) } );
        contours.add( new PointF[] { new PointF( xMid, y075 ), new PointF( xMid, y025 ), new PointF( x1, y025 ), new PointF( x1, y075 ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // Four triangles, each with one tile edge as its base and (xMid, yMid) as its apex.
        contours.add( new PointF[] { new PointF( x1, y0 ), new PointF( xMid, yMid ), new PointF( x0, y0 ) } );
        contours.add( new PointF[] { new PointF( x1, y0 ), new PointF( x1, y1 ), new PointF( xMid, yMid ) } );
        contours.add( new PointF[] { new PointF( x1, y1 ), new PointF( x0, y1 ), new PointF( xMid, yMid ) } );
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0, y0 ), new PointF( xMid, yMid ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        contours = ContourFactory.create( layers, layer );

        // Four bands run along the diagonal from (0, 0) to (w, h). The two middle ones share that
        // diagonal, and the outer cuts from (0, h/2) to (w/2, h) and from (w/2, 0) to (w, h/2)
        // leave corner triangles.
        contours.add( new PointF[] { new PointF( x0, y1 ), new PointF( x0, yMid ), new PointF( xMid, y1 ) } );
        contours.add( new PointF[] { new PointF( x0, yMid ), new PointF( x0, y0 ), new PointF( x1, y1 ), new PointF( xMid, y1 ) } );
        contours.add( new PointF[] { new PointF( x0, y0 ), new PointF( xMid, y0 ), new PointF( x1, yMid ), new PointF( x1, y1 ) } );
        contours.add( new PointF[] { new PointF( xMid, y0 ), new PointF( x1, y0 ), new PointF( x1, yMid ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        contours = ContourFactory.create( layers, layer );

        // Two pentagons share the segment from (2w/3, h/3) to (w/3, 2h/3). Quadrilaterals fill the
        // corners beyond it, cut from (0.417w, 0) and (0.583w, h).
        contours.add( new PointF[] { new PointF( x0, y0 ), new PointF( x0417, y0 ), new PointF( xTwoThirds, yThird ),
                new PointF( xThird, yTwoThirds ), new PointF( x0, yTwoThirds ) } );
        contours.add( new PointF[] { new PointF( x0417, y0 ), new PointF( x1, y0 ), new PointF( x1, yThird ), new PointF( xTwoThirds, yThird ) } );
        contours.add( new PointF[] { new PointF( xTwoThirds, yThird ), new PointF( x1, yThird ), new PointF( x1, y1 ),
                new PointF( x0583, y1 ), new PointF( xThird, yTwoThirds ) } );
        contours.add( new PointF[] { new PointF( x0, yTwoThirds ), new PointF( xThird, yTwoThirds ), new PointF( x0583, y1 ), new PointF( x0, y1 ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        contours = ContourFactory.create( layers, layer );

        // The diagonal from (0, 0) to (w, h) separates two pairs. Above it, a triangle and a
        // quadrilateral share the cut from (2w/3, 0) to (w/3, h/3); below it, a pair shares the
        // cut from (2w/3, 2h/3) to (w/3, h).
        contours.add( new PointF[] { new PointF( x0, y0 ), new PointF( xTwoThirds, y0 ), new PointF( xThird, yThird ) } );
        contours.add( new PointF[] { new PointF( xTwoThirds, y0 ), new PointF( x1, y0 ), new PointF( x1, y1 ), new PointF( xThird, yThird ) } );
        contours.add( new PointF[] { new PointF( x1, y1 ), new PointF( xThird, y1 ), new PointF( xTwoThirds, yTwoThirds ) } );
        contours.add( new PointF[] { new PointF( x0, y0 ), new PointF( xTwoThirds, yTwoThirds ), new PointF( xThird, y1 ), new PointF( x0, y1 ) } );

        layer = new PolygonLayer( contours );
        layer.ordered = false;
        contours = ContourFactory.create( layers, layer );

        // Four quadrilaterals meet at the centre, with spokes to (0.417w, 0), (w, h/2), (0.583w,
        // h) and (0, h/2).
        contours.add( new PointF[] { new PointF( x0, y0 ), new PointF( x0417, y0 ), new PointF( xMid, yMid ), new PointF( x0, yMid ) } );
        contours.add( new PointF[] { new PointF( xMid, yMid ), new PointF( x0583, y1 ), new PointF( x0, y1 ), new PointF( x0, yMid ) } );
        contours.add( new PointF[] { new PointF( x0417, y0 ), new PointF( x1, y0 ), new PointF( x1, yMid ), new PointF( xMid, yMid ) } );
        contours.add( new PointF[] { new PointF( xMid, yMid ), new PointF( x1, yMid ), new PointF( x1, y1 ), new PointF( x0583, y1 ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // Four quadrilaterals meet at the centre, with spokes to (0.417w, 0), (w, h/3), (0.583w,
        // h) and (0, 0.583h).
        contours.add( new PointF[] { new PointF( x0, y0 ), new PointF( x0417, y0 ), new PointF( xMid, yMid ), new PointF( x0, y0583 ) } );
        contours.add( new PointF[] { new PointF( x0417, y0 ), new PointF( x1, y0 ), new PointF( x1, yThird ), new PointF( xMid, yMid ) } );
        contours.add( new PointF[] { new PointF( x1, yThird ), new PointF( x1, y1 ), new PointF( x0583, y1 ), new PointF( xMid, yMid ) } );
        contours.add( new PointF[] { new PointF( x0, y0583 ), new PointF( xMid, yMid ), new PointF( x0583, y1 ), new PointF( x0, y1 ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // Four slanted bands whose cuts sit at different heights on the two sides: h/6, h/2 and
        // 2h/3 on x = 0, and h/4, 0.417h and 0.833h on x = w. For h = 120 that is 20, 60 and 80 on
        // the left against 30, 50 and 100 on the right.
        float y0167 = 0.16666667F * h;
        contours.add( new PointF[] { new PointF( x0, y0 ), new PointF( x1, y0 ), new PointF( x1, y025 ), new PointF( x0, y0167 ) } );
        contours.add( new PointF[] { new PointF( x0, y0167 ), new PointF( x1, y025 ), new PointF( x1, y0417 ), new PointF( x0, yMid ) } );
        float y0833 = h * 0.8333333F;
        contours.add( new PointF[] { new PointF( x0, yMid ), new PointF( x1, y0417 ), new PointF( x1, y0833 ), new PointF( x0, yTwoThirds ) } );
        contours.add( new PointF[] { new PointF( x0, yTwoThirds ), new PointF( x1, y0833 ), new PointF( x1, y1 ), new PointF( x0, y1 ) } );

        layer = new PolygonLayer( contours );
        contours = ContourFactory.create( layers, layer );

        // The tile is halved at yMid, and each half is cut by a parallel slanted segment: from
        // (2w/3, 0) to (w/3, h/2) in one half and from (2w/3, h/2) to (w/3, h) in the other.
        contours.add( new PointF[] { new PointF( x0, y0 ), new PointF( xTwoThirds, y0 ), new PointF( xThird, yMid ), new PointF( x0, yMid ) } );
        contours.add( new PointF[] { new PointF( xTwoThirds, y0 ), new PointF( x1, y0 ), new PointF( x1, yMid ), new PointF( xThird, yMid ) } );
        contours.add( new PointF[] { new PointF( xTwoThirds, yMid ), new PointF( x1, yMid ), new PointF( x1, y1 ), new PointF( xThird, y1 ) } );
        contours.add( new PointF[] { new PointF( x0, yMid ), new PointF( xTwoThirds, yMid ), new PointF( xThird, y1 ), new PointF( x0, y1 ) } );

        layer = new PolygonLayer( contours );
        // The last layer goes straight into layers rather than through ContourFactory.create, so
        // no further contour list is requested after it.
        layers.add( layer );
    }
}
