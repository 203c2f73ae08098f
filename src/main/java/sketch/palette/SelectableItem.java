package sketch.palette;

public abstract class SelectableItem {
    /**
     * Starts at -1, outside every list index, until something assigns it.
     */
    public int selectedIndex = -1;

    // Does nothing by default; subclasses may react to selection changes.
    public void setSelected(boolean isSelected) {
    }
}
