package appconfig

/**
 * The app's build settings that the libraries read through AppProChecker.appConfig: whether this
 * is a debug build (dev hosts, full HTTP logging) and the version shown in the settings, by default
 * the app's own (the manifest's android:versionCode).
 */
class AnalyticsConfig(
    val isDebug: Boolean = false,
    val versionCode: Int = 100502
) {
    /** The debug flag under the name that app check reads. */
    val a: Boolean
        get() = isDebug
}
