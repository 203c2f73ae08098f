/*
 * Holds named int constants so other code can refer to each value by field name instead of by
 * literal. Most fields are static finals with constant initializers, so javac copies their values
 * into any class that reads them. The two fields assigned in the static block are not constant
 * expressions, so they are read from this class at run time.
 */
package com.elvalia.superapplib;

/**
 * Declares only static fields, so instances of this class carry no state.
 */
public final class AppResourceIds {
    /**
     * The fields are listed alphabetically, and their values increase in that order; for example,
     * acaip is 2131886080 and the next field, autumn, is 2131886084.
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
    public static final int c1 = 2131886099;
    public static final int c10 = 2131886100;
    public static final int c11 = 2131886101;
    public static final int c12 = 2131886102;
    public static final int c13 = 2131886103;
    public static final int c14 = 2131886104;
    public static final int c15 = 2131886105;
    public static final int c2 = 2131886106;
    public static final int c3 = 2131886107;
    public static final int c4 = 2131886108;
    public static final int c5 = 2131886109;
    public static final int c6 = 2131886110;
    public static final int c7 = 2131886111;
    public static final int c8 = 2131886112;
    public static final int c9 = 2131886113;
    public static final int cartt = 2131886114;
    public static final int cfr = 2131886115;
    public static final int cmylmz = 2131886116;
    public static final int com_android_billingclient_heterodyne_info = 2131886117;
    public static final int com_android_billingclient_registration_info = 2131886118;
    public static final int cp0 = 2131886119;
    public static final int cporiginal = 2131886120;
    public static final int darkhdr = 2131886121;
    public static final int default_curve = 2131886122;
    public static final int deneysel = 2131886123;
    public static final int depblue = 2131886124;
    public static final int dx = 2131886125;
    public static final int elegant = 2131886126;
    public static final int eraser_head = 2131886127;
    public static final int firebase_common_keep = 2131886128;
    public static final int firebase_crashlytics_keep = 2131886129;
    public static final int gangam = 2131886130;
    public static final int greenx = 2131886131;
    public static final int hdrsimple = 2131886132;
    public static final int hhdrx = 2131886133;
    /**
     * This field is declared blank and assigned in the static block, which makes it a non-constant
     * field: a switch case label cannot use it, and classes that read it see a changed value
     * without being recompiled.
     */
    public static final int homepage_template_local_default;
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
    public static final int segment = 2131886151;
    public static final int sketch = 2131886152;
    /**
     * Uses the same blank-final pattern as homepage_template_local_default, with its value set in
     * the static block below.
     */
    public static final int superapp_splash_screen_animation;
    public static final int surveylib_json_model = 2131886154;
    public static final int us1 = 2131886155;
    public static final int us2 = 2131886156;
    public static final int vignette = 2131886157;
    public static final int weirdo = 2131886158;

    static {
        // Runs once when the class is initialized, before either field can be read. Each blank
        // final must be assigned exactly once here, or compilation fails.
        homepage_template_local_default = 2131886134;
        superapp_splash_screen_animation = 2131886153;
    }
}
