/*
 * Maps short names, mostly filter-style ones plus the two com_android_billingclient entries and
 * firebase_common_keep, to int identifier constants. All values lie between 2131886080 and
 * 2131886158. They rise in declaration order and leave gaps, such as from 2131886098 to
 * 2131886114. They are not a dense index, so one value cannot be derived from another by adding an
 * offset.
 */
package app.resources;

public final class FilterIds
{
    /**
     * As compile-time constants, these values are copied into any class that reads them when that
     * class is compiled, so changing one here requires recompiling its readers.
     */
    public static final int acaip = 2131886080;
    public static final int autumn = 2131886084;
    public static final int basic = 2131886085;
    public static final int basicgreen = 2131886086;
    public static final int basicwarm = 2131886087;
    public static final int bluehdr = 2131886088;
    public static final int bluehdr2 = 2131886089;
    public static final int bw = 2131886090;
    public static final int bw10 = 2131886091;
    public static final int bw2 = 2131886092;
    public static final int bw3 = 2131886093;
    public static final int bw4 = 2131886094;
    public static final int bw5 = 2131886095;
    public static final int bw6 = 2131886096;
    public static final int bw8 = 2131886097;
    public static final int bw9 = 2131886098;
    public static final int cartt = 2131886114;
    public static final int cfr = 2131886115;
    public static final int cmylmz = 2131886116;
    public static final int com_android_billingclient_heterodyne_info = 2131886117;
    public static final int com_android_billingclient_registration_info = 2131886118;
    public static final int cp0 = 2131886119;
    public static final int cporiginal = 2131886120;
    public static final int darkhdr = 2131886121;
    public static final int deneysel = 2131886123;
    public static final int depblue = 2131886124;
    public static final int dx = 2131886125;
    public static final int elegant = 2131886126;
    /**
     * Unlike its neighbours, this field is a blank final that the static block fills. It is
     * therefore not a compile-time constant: reads happen at run time and trigger initialization
     * of FilterIds, and it cannot be used as a switch case label.
     */
    public static final int eraser_head;
    public static final int firebase_common_keep = 2131886128;
    public static final int gangam = 2131886130;
    public static final int greenx = 2131886131;
    public static final int hdrsimple = 2131886132;
    public static final int hhdrx = 2131886133;
    public static final int interest = 2131886135;
    public static final int nostalgic = 2131886136;
    public static final int old1 = 2131886137;
    public static final int old2 = 2131886138;
    public static final int old3 = 2131886139;
    public static final int old4 = 2131886140;
    public static final int old5 = 2131886141;
    public static final int paint = 2131886143;
    public static final int painty = 2131886144;
    public static final int pink = 2131886145;
    public static final int pink2 = 2131886146;
    public static final int retro1 = 2131886147;
    public static final int retro4 = 2131886148;
    public static final int retrosepia = 2131886149;
    public static final int retrox = 2131886150;
    public static final int sketch = 2131886152;
    public static final int us1 = 2131886155;
    public static final int us2 = 2131886156;
    public static final int vignette = 2131886157;
    public static final int weirdo = 2131886158;

    static {
        // The value 2131886127 falls between elegant (2131886126) and firebase_common_keep
        // (2131886128), which keeps the whole class in ascending order.
        eraser_head = 2131886127;
    }
}
