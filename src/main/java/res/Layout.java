package res;

/**
 * Layouts of the pattern and collage menus that are inflated by id only.
 */
public final class Layout {
    public static final int fragment_pattern_online = com.elvalia.pattern.R.layout.fragment_pattern_online;
    public static final int recycler_view_item = com.elvalia.pattern.R.layout.recycler_view_item;
    public static final int gradient_recycler_view_item = com.elvalia.pattern.R.layout.gradient_recycler_view_item;

    private Layout() {
    }
}
