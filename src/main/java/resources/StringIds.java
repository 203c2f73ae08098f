/*
 * Copies string ids from the aitemplate R class. These include unprefixed names (directory,
 * instagram, whatsapp, facebook) and one with the imagesharelib prefix.
 */
package resources;

import com.elvalia.aitemplate.R;

/**
 * String ids of the AI template share screen and face crops.
 */
public final class StringIds {
    public static final int directory = R.string.directory;
    public static final int instagram = R.string.instagram;
    public static final int whatsapp = R.string.whatsapp;
    public static final int facebook = R.string.facebook;
    public static final int imagesharelib_others = R.string.imagesharelib_others;
    public static final int aitemplatelib_something_went_wrong_exp = R.string.aitemplatelib_something_went_wrong_exp;
    public static final int aitemplatelib_share_app_not_installed = R.string.aitemplatelib_share_app_not_installed;

    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private StringIds() {
    }
}
