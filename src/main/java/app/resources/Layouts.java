/*
 * Re-exports layout resource ids of the cartoon screens as static constants, each assigned from
 * the R.layout field of the same name, so code can name these layouts through app.resources. All
 * thirteen names keep the cartoonlib_ prefix of their resources.
 */
package app.resources;

import com.elvalia.cartoonlib.R;

/**
 * Layout ids of the cartoon screens.
 */
public final class Layouts {
    public static final int cartoonlib_color_item = R.layout.cartoonlib_color_item;
    public static final int cartoonlib_dialog_eraser_info = R.layout.cartoonlib_dialog_eraser_info;
    public static final int cartoonlib_dialog_error = R.layout.cartoonlib_dialog_error;
    public static final int cartoonlib_edit_keyboard = R.layout.cartoonlib_edit_keyboard;
    public static final int cartoonlib_edit_toolbar = R.layout.cartoonlib_edit_toolbar;
    public static final int cartoonlib_eraser_toolbar = R.layout.cartoonlib_eraser_toolbar;
    public static final int cartoonlib_fragment_eraser = R.layout.cartoonlib_fragment_eraser;
    public static final int cartoonlib_fragment_split_page = R.layout.cartoonlib_fragment_split_page;
    public static final int cartoonlib_icon_item = R.layout.cartoonlib_icon_item;
    public static final int cartoonlib_layout_faces = R.layout.cartoonlib_layout_faces;
    public static final int cartoonlib_motion_item = R.layout.cartoonlib_motion_item;
    public static final int cartoonlib_page_recycler = R.layout.cartoonlib_page_recycler;
    public static final int cartoonlib_undo_redo = R.layout.cartoonlib_undo_redo;

    /**
     * The private constructor blocks instances; the class holds only constants and no state.
     */
    private Layouts() {
    }
}
