/*
 * Re-exports two colour ids of the cartoon library as public constants read from its R class.
 */
package app.resources;

import com.elvalia.cartoonlib.R;

/**
 * Colour ids of the cartoon screens.
 */
public final class CartoonLibColors {
    public static final int cartoonlib_undo_redo_active_color = R.color.cartoonlib_undo_redo_active_color;
    public static final int cartoonlib_undo_redo_passive_color = R.color.cartoonlib_undo_redo_passive_color;

    /**
     * A private constructor leaves this a holder of static ids with no instances.
     */
    private CartoonLibColors() {
    }
}
