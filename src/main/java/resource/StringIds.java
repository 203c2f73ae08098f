package resource;

import com.elvalia.aitemplate.R;

/**
 * String ids of the AI template "Category is" card.
 */
public final class StringIds {
    public static final int app_name = R.string.app_name;

    private StringIds() {
    }
}
