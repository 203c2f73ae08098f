package shapes;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class ContourFactory {

    private ContourFactory() {
    }

    /** Stores the finished layer and gives the list the next layer's polygons go into. */
    public static ArrayList<PointF[]> create(List<PolygonLayer> layers, PolygonLayer layer) {
        layers.add(layer);
        return new ArrayList<>();
    }
}
