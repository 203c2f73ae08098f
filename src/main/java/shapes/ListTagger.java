package shapes;

import java.util.List;

public final class ListTagger {

    private ListTagger() {
    }

    /** Gives the cell at index the shape value. */
    public static void tag(int index, int value, List<CollageSlot> slots) {
        slots.add(new CollageSlot(index, value));
    }
}
