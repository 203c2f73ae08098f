package app.resources;

import com.elvalia.cartoonlib.R;

/**
 * Style ids of the cartoon screens.
 */
public final class Styles {
    public static final int ToonAppWideDialog = R.style.ToonAppWideDialog;

    private Styles() {
    }
}
