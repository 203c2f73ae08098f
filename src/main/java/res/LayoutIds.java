package res;

import com.elvalia.aitemplate.R;

/**
 * Layout ids bound by id only.
 */
public final class LayoutIds {
    public static final int aitemplatelib_this_or_that = R.layout.aitemplatelib_this_or_that;

    private LayoutIds() {
    }
}
