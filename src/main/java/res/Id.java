package res;

/**
 * View ids of the pattern and collage menus that are looked up by id only.
 */
public final class Id {
    public static final int button_pattern_delete = com.elvalia.pattern.R.id.button_pattern_delete;
    public static final int button_pattern_online_back = com.elvalia.pattern.R.id.button_pattern_online_back;
    public static final int my_recycler_view = com.elvalia.pattern.R.id.my_recycler_view;
    public static final int image_view_collage_icon = com.elvalia.pattern.R.id.image_view_collage_icon;
    public static final int color_picker_view = com.elvalia.pattern.R.id.color_picker_view;

    private Id() {
    }
}
