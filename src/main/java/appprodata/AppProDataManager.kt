package appprodata

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the pro state that the billing code stores after each subscription sync. It starts from
 * the last stored value, and from false (not pro) when nothing was stored yet.
 */
class AppProDataManager(appContext: Context) {

    val preferences = AppProPreferences(appContext)

    val appProState: MutableStateFlow<Boolean> =
        MutableStateFlow(preferences.sharedPreferences.getBoolean(KEY_APP_PRO_DATA_NO_ENCRYPT, false))

    companion object {
        const val KEY_APP_PRO_DATA_NO_ENCRYPT = "KEY_APP_PRO_DATA_NO_ENCRYPT"
    }
}

class AppProPreferences(appContext: Context) {

    val sharedPreferences: SharedPreferences =
        appContext.getSharedPreferences("app_pro_data", Context.MODE_PRIVATE)
}
