/*
 * Holds int resource identifiers as constants. All but one are set inline; the blank final is set
 * once in the static block below.
 */
package app.fonts.data;

public final class FontResIds {

    public static final int com_google_android_gms_fonts_certs;
    public static final int com_google_android_gms_fonts_certs_dev = 2130903043;
    public static final int com_google_android_gms_fonts_certs_prod = 2130903044;
    public static final int preloaded_fonts = 2130903047;

    static {
        com_google_android_gms_fonts_certs = 2130903042;
    }
}
