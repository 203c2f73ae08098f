package app.resources;

import com.elvalia.cartoonlib.R;

/**
 * Dimension ids of the cartoon screens.
 */
public final class Dimens {
    public static final int cartoonlib_color_item_corner_radius = R.dimen.cartoonlib_color_item_corner_radius;

    private Dimens() {
    }
}
