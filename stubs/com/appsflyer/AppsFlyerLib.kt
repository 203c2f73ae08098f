// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk): an install id per app install,
// made here, and the install's conversion data handed to the app's listener when the SDK starts.
// The attribution "server" is installConversionData: organic unless a test sets a campaign.
package com.appsflyer

import android.content.Context
import java.util.UUID

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?)
    fun onConversionDataFail(error: String?)
    fun onAppOpenAttribution(attributionData: MutableMap<String, String>?)
    fun onAttributionFailure(error: String?)
}

class AppsFlyerLib private constructor() {

    private var devKey: String? = null
    private var listener: AppsFlyerConversionListener? = null

    fun init(devKey: String, conversionDataListener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        this.devKey = devKey
        this.listener = conversionDataListener
        return this
    }

    /** Starts the SDK: the conversion data of this install goes to the listener given to init. */
    fun start(context: Context) {
        val listener = listener ?: return
        if (devKey.isNullOrBlank()) {
            listener.onConversionDataFail("No dev key")
            return
        }
        val data = installConversionData
        if (data == null) listener.onConversionDataFail("Attribution is not reachable")
        else listener.onConversionDataSuccess(HashMap(data))
    }

    fun getAppsFlyerUID(context: Context): String? {
        val preferences = context.getSharedPreferences("appsflyer-standin", Context.MODE_PRIVATE)
        return preferences.getString("uid", null) ?: ("${System.currentTimeMillis()}-" + UUID.randomUUID().toString().take(12))
            .also { preferences.edit().putString("uid", it).apply() }
    }

    companion object {
        private val instance = AppsFlyerLib()

        /** What attribution reports for this install; null when it cannot be reached. */
        @Volatile
        @JvmStatic
        var installConversionData: Map<String, Any>? = mapOf("af_status" to "Organic")

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
