package shapes;

/** A cell of a layout (fromIndex) and the shape it is given (toIndex). */
public class CollageSlot {

    public final int fromIndex;

    public final int toIndex;

    public CollageSlot(int fromIndex, int toIndex) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }
}
