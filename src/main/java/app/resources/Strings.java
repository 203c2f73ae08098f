package app.resources;

import com.elvalia.cartoonlib.R;

/**
 * String ids of the cartoon screens.
 */
public final class Strings {
    public static final int directory = R.string.directory;

    private Strings() {
    }
}
