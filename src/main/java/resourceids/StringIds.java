package resourceids;

import com.elvalia.aitemplate.R;

/**
 * String ids of the AI template result cards.
 */
public final class StringIds {
    public static final int app_name = R.string.app_name;

    private StringIds() {
    }
}
