/*
 * Opens one private SharedPreferences file from the given context when built and exposes it as
 * prefs.
 */
package app.flowstate

import android.content.Context
import android.content.SharedPreferences

class PreferencesStore(appContext: Context) {
    val prefs: SharedPreferences =
        appContext.getSharedPreferences("common_preferences", Context.MODE_PRIVATE)
}
