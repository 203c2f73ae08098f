/*
 * Re-exports string resource ids used by the cartoon screens as static constants, each assigned
 * from the R.string field of the same name in the library's resource class.
 */
package app.resources;

import com.elvalia.cartoonlib.R;

/**
 * String ids of the cartoon screens.
 */
public final class Strings {
    public static final int directory = R.string.directory;
    /**
     * The error messages come in pairs numbered 1 and 2, one pair each for no internet, unknown
     * error and wrong date.
     */
    public static final int cartoonlib_no_internet_1 = R.string.cartoonlib_no_internet_1;
    public static final int cartoonlib_no_internet_2 = R.string.cartoonlib_no_internet_2;
    public static final int cartoonlib_unknown_error_1 = R.string.cartoonlib_unknown_error_1;
    public static final int cartoonlib_unknown_error_2 = R.string.cartoonlib_unknown_error_2;
    public static final int cartoonlib_wrong_date_1 = R.string.cartoonlib_wrong_date_1;
    public static final int cartoonlib_wrong_date_2 = R.string.cartoonlib_wrong_date_2;
    /**
     * The four discard dialog strings keep their commonlib_ prefix but are still read through this
     * library's R.
     */
    public static final int commonlib_discard_dialog_primary_btn = R.string.commonlib_discard_dialog_primary_btn;
    public static final int commonlib_discard_dialog_secondary_btn = R.string.commonlib_discard_dialog_secondary_btn;
    public static final int commonlib_discard_dialog_subtitle = R.string.commonlib_discard_dialog_subtitle;
    public static final int commonlib_discard_dialog_title = R.string.commonlib_discard_dialog_title;

    private Strings() {
    }
}
