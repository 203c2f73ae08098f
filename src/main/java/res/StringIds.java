package res;

import com.elvalia.aitemplate.R;

/**
 * String ids read by id only.
 */
public final class StringIds {
    public static final int app_name = R.string.app_name;
    public static final int aitemplatelib_share_text = R.string.aitemplatelib_share_text;

    private StringIds() {
    }
}
