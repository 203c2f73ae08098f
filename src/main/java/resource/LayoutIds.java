package resource;

import com.elvalia.aitemplate.R;

/**
 * Layout ids of the AI template "Category is" card.
 */
public final class LayoutIds {
    public static final int aitemplatelib_category_is_view = R.layout.aitemplatelib_category_is_view;

    private LayoutIds() {
    }
}
