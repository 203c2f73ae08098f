package res;

import com.elvalia.aitemplate.R;

/**
 * Dimension ids read by id only.
 */
public final class DimenIds {
    public static final int aitemplatelib_this_or_that_card_radius = R.dimen.aitemplatelib_this_or_that_card_radius;

    private DimenIds() {
    }
}
