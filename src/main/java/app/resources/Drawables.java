/*
 * Re-exports drawable ids of the cartoon library as public static constants, each read from the
 * library's R class when this class loads. Five single icons come first, then numbered face images
 * in before and after pairs.
 */
package app.resources;

import com.elvalia.cartoonlib.R;

/**
 * Drawable ids of the cartoon screens.
 */
public final class Drawables {
    /**
     * The five cartoonlib entries are single icons, with no paired counterpart.
     */
    public static final int cartoonlib_ic_no_drop = R.drawable.cartoonlib_ic_no_drop;
    public static final int cartoonlib_ic_no_internet = R.drawable.cartoonlib_ic_no_internet;
    public static final int cartoonlib_ic_unknown_error = R.drawable.cartoonlib_ic_unknown_error;
    public static final int cartoonlib_ic_wrong_date = R.drawable.cartoonlib_ic_wrong_date;
    public static final int cartoonlib_icon_item_placeholder = R.drawable.cartoonlib_icon_item_placeholder;
    /**
     * Face numbers run from 1 to 18, each with an after and a before field. They are listed in
     * string order, so 10 to 18 come before 1.
     */
    public static final int face_10_after = R.drawable.face_10_after;
    public static final int face_10_before = R.drawable.face_10_before;
    public static final int face_11_after = R.drawable.face_11_after;
    public static final int face_11_before = R.drawable.face_11_before;
    public static final int face_12_after = R.drawable.face_12_after;
    public static final int face_12_before = R.drawable.face_12_before;
    public static final int face_13_after = R.drawable.face_13_after;
    public static final int face_13_before = R.drawable.face_13_before;
    public static final int face_14_after = R.drawable.face_14_after;
    public static final int face_14_before = R.drawable.face_14_before;
    public static final int face_15_after = R.drawable.face_15_after;
    public static final int face_15_before = R.drawable.face_15_before;
    public static final int face_16_after = R.drawable.face_16_after;
    public static final int face_16_before = R.drawable.face_16_before;
    public static final int face_17_after = R.drawable.face_17_after;
    public static final int face_17_before = R.drawable.face_17_before;
    public static final int face_18_after = R.drawable.face_18_after;
    public static final int face_18_before = R.drawable.face_18_before;
    /**
     * Pairs 1 to 9 follow 18 here; a lookup by number has to use the field names, not the order of
     * the list.
     */
    public static final int face_1_after = R.drawable.face_1_after;
    public static final int face_1_before = R.drawable.face_1_before;
    public static final int face_2_after = R.drawable.face_2_after;
    public static final int face_2_before = R.drawable.face_2_before;
    public static final int face_3_after = R.drawable.face_3_after;
    public static final int face_3_before = R.drawable.face_3_before;
    public static final int face_4_after = R.drawable.face_4_after;
    public static final int face_4_before = R.drawable.face_4_before;
    public static final int face_5_after = R.drawable.face_5_after;
    public static final int face_5_before = R.drawable.face_5_before;
    public static final int face_6_after = R.drawable.face_6_after;
    public static final int face_6_before = R.drawable.face_6_before;
    public static final int face_7_after = R.drawable.face_7_after;
    public static final int face_7_before = R.drawable.face_7_before;
    public static final int face_8_after = R.drawable.face_8_after;
    public static final int face_8_before = R.drawable.face_8_before;
    public static final int face_9_after = R.drawable.face_9_after;
    public static final int face_9_before = R.drawable.face_9_before;

    /**
     * The private constructor stops any instance from being made; the class only carries static
     * ids.
     */
    private Drawables() {
    }
}
