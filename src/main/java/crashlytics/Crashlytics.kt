package crashlytics

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Returns the Crashlytics component registered with the default Firebase app.
 */
fun getCrashlytics(): FirebaseCrashlytics {
    // Never returns null: throws NullPointerException when no Crashlytics component is registered
    // with the default app.
    return FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
        ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
}
