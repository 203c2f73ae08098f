/*
 * Holds, for each feature module, the Gradle dependency lines to declare for it, as fixed-size
 * string arrays that the static initializer fills once. Each entry is one complete declaration in
 * Groovy syntax. The $-names are not expanded in Java and stay literal text in these strings.
 * Every list except errorReporterDeps includes the Firebase BoM platform line.
 */
package app.build.deps;

import org.jetbrains.annotations.NotNull;

public final class DependencyLists {

    /**
     * Sized to exactly the number of entries assigned below; adding a line means raising this size
     * too, or the static initializer throws ArrayIndexOutOfBoundsException.
     */
    @NotNull
    public static final String[] acquisitionDeps = new String[5];

    @NotNull
    public static final String[] adDeps = new String[7];

    @NotNull
    public static final String[] appCheckDeps = new String[3];

    /**
     * The only list with a single entry and without the Firebase BoM line.
     */
    @NotNull
    public static final String[] errorReporterDeps = new String[1];

    @NotNull
    public static final String[] analyticsDeps = new String[3];

    @NotNull
    public static final String[] payboxDeps = new String[6];

    @NotNull
    public static final String[] remoteConfigDeps = new String[2];

    /**
     * The largest list, with eight entries: it contains all five acquisition lines plus the
     * web2app, remote config and optional analytics entries.
     */
    @NotNull
    public static final String[] web2appDeps = new String[8];

    static {
        acquisitionDeps[0] = "implementation \"com.elvalia:acquisitionlib:$lyrebirdVersion\"";
        acquisitionDeps[1] = "implementation \"com.elvalia:analyticsreportlib:$lyrebirdVersion\"";
        // A platform entry, so Firebase artifacts in the same build take their versions from the
        // BoM.
        acquisitionDeps[2] = "implementation platform(\"com.google.firebase:firebase-bom:$myFirebaseBoM\")";
        acquisitionDeps[3] = "implementation(\"com.android.installreferrer:installreferrer:$myInstallReferrer\")";
        // Uses ${...} where other lines use a bare $; in a Groovy double-quoted string both forms
        // interpolate the same variable.
        acquisitionDeps[4] = "implementation(\"com.appsflyer:af-android-sdk:${myAppsFlyer}\")";

        adDeps[0] = "implementation \"com.elvalia:adlib:$lyrebirdVersion\"";
        adDeps[1] = "implementation \"com.elvalia:analyticsreportlib:$lyrebirdVersion\"";
        adDeps[2] = "implementation \"com.elvalia:errorreporterlib:$lyrebirdVersion\"";
        adDeps[3] = "implementation \"com.elvalia:remoteconfiglib:$lyrebirdVersion\"";
        adDeps[4] = "implementation \"com.elvalia:common_libs:$lyrebirdVersion\"";
        adDeps[5] = "implementation \"com.elvalia:android-core:$lyrebirdVersion\"";
        adDeps[6] = "implementation platform(\"com.google.firebase:firebase-bom:$myFirebaseBoM\")";

        appCheckDeps[0] = "implementation \"com.elvalia:appchecklib:$lyrebirdVersion\"";
        appCheckDeps[1] = "implementation \"com.elvalia:analyticsreportlib:$lyrebirdVersion\"";
        appCheckDeps[2] = "implementation platform(\"com.google.firebase:firebase-bom:$myFirebaseBoM\")";

        errorReporterDeps[0] = "implementation \"com.elvalia:errorreporterlib:$lyrebirdVersion\"";

        analyticsDeps[0] = "implementation \"com.elvalia:analyticsreportlib:$lyrebirdVersion\"";
        analyticsDeps[1] = "implementation platform(\"com.google.firebase:firebase-bom:$myFirebaseBoM\")";
        // The leading and trailing newlines put this entry on its own lines inside a block
        // comment, so once written out the optional dependency is present but inactive.
        analyticsDeps[2] = "\n/*optional \nimplementation \"com.amplitude:analytics-android:$myAmplitude\" \n optional*/\n";

        payboxDeps[0] = "implementation \"com.elvalia:payboxlib:$lyrebirdVersion\"";
        payboxDeps[1] = "implementation platform(\"com.google.firebase:firebase-bom:$myFirebaseBoM\")";
        payboxDeps[2] = "implementation \"com.elvalia:common_libs:$lyrebirdVersion\"";
        payboxDeps[3] = "implementation \"com.elvalia:analyticsreportlib:$lyrebirdVersion\"";
        payboxDeps[4] = "implementation \"com.android.billingclient:billing-ktx:$myBillingClient\"";
        // The only entry that carries a fixed version instead of a placeholder.
        payboxDeps[5] = "implementation \"com.jakewharton.threetenabp:threetenabp:1.2.4\"";

        remoteConfigDeps[0] = "implementation \"com.elvalia:remoteconfiglib:$lyrebirdVersion\"";
        remoteConfigDeps[1] = "implementation platform(\"com.google.firebase:firebase-bom:$myFirebaseBoM\")";

        web2appDeps[0] = "implementation \"com.elvalia:web2applib:$lyrebirdVersion\"";
        web2appDeps[1] = "implementation \"com.elvalia:acquisitionlib:$lyrebirdVersion\"";
        web2appDeps[2] = "implementation \"com.elvalia:analyticsreportlib:$lyrebirdVersion\"";
        web2appDeps[3] = "implementation platform(\"com.google.firebase:firebase-bom:$myFirebaseBoM\")";
        web2appDeps[4] = "implementation(\"com.android.installreferrer:installreferrer:$myInstallReferrer\")";
        web2appDeps[5] = "implementation(\"com.appsflyer:af-android-sdk:${myAppsFlyer}\")";
        web2appDeps[6] = "implementation \"com.elvalia:remoteconfiglib:$lyrebirdVersion\"";
        // The same commented-out optional entry as the last line of analyticsDeps.
        web2appDeps[7] = "\n/*optional \nimplementation \"com.amplitude:analytics-android:$myAmplitude\" \n optional*/\n";
    }
}
