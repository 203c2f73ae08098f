package shapes;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * One collage layout: a polygon per photo (shapes, in pixels of the size the layout was built
 * for), the cells given a shape of their own (slots), the cell shown in front (defaultIndex) and
 * the layout's flags as its builder sets them.
 */
public class PolygonLayer {

    public final ArrayList<PointF[]> shapes;

    public final ArrayList<CollageSlot> slots = new ArrayList<>();

    public boolean closed = true;

    public boolean ordered = true;

    public boolean inverted;

    public boolean wrapped;

    public boolean reversed;

    public int defaultIndex;

    public int layoutType;

    public int frameType;

    public PolygonLayer(ArrayList<PointF[]> shapes) {
        this.shapes = shapes;
    }

    /** The cell at defaultIndex lies over the others and is the layout's default cell. */
    public void configure(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public void setMode(int frameType) {
        this.frameType = frameType;
    }
}
