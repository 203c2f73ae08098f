/*
 * Runs one attribution round. sync reads the stored model and returns at once if it already holds
 * a received answer. Otherwise it writes a default model when nothing is stored yet, then starts
 * the AppsFlyer SDK with a conversion listener. The SDK calls the listener outside any coroutine,
 * so each save is launched on the given scope. Success stores the mapped conversion data, failure
 * stores FAILED, and the app-open and attribution-failure callbacks do nothing.
 */
package com.elvalia.acquisitionlib.datasource.acquisition

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.FilterState
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionLocalDataSource
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionLocalModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Asks AppsFlyer how the app was installed and keeps the answer. An answer already received is
 * kept; a failed one is asked again on the next sync.
 */
class AcquisitionSource(
    private val appContext: Context,
    private val appsFlyerKey: String,
    private val scope: CoroutineScope,
    val localDataSource: AcquisitionLocalDataSource,
    private val debugAcquisitionType: AcquisitionType?
) {

    suspend fun sync() {
        val stored = localDataSource.read()
        if (stored != null && FilterState.isValid(stored.state)) return
        // A stored FAILED model is not reset here; only a first run writes the default model
        // before the SDK starts.
        if (stored == null) localDataSource.save(AcquisitionLocalModel())

        AppsFlyerLib.getInstance().init(appsFlyerKey, object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                scope.launch { localDataSource.save(toLocalModel(conversionData.orEmpty())) }
            }

            override fun onConversionDataFail(error: String?) {
                scope.launch {
                    localDataSource.save(AcquisitionLocalModel(state = FilterState.FAILED))
                }
            }

            override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) = Unit

            override fun onAttributionFailure(error: String?) = Unit
        }, appContext).start(appContext)
    }

    private fun toLocalModel(conversionData: Map<String, Any>): AcquisitionLocalModel {
        // Missing values, empty strings and the literal text "null" all become null. For example,
        // a campaign sent as "null" is stored as no campaign.
        fun value(key: String) = conversionData[key]?.toString()?.takeIf { it.isNotEmpty() && it != "null" }
        // A debug type passed at construction overrides af_status. Otherwise only the exact
        // strings Organic and Non-organic are recognised, and anything else, including a missing
        // status, gives UNKNOWN.
        val type = debugAcquisitionType ?: when (value("af_status")) {
            "Organic" -> AcquisitionType.ORGANIC
            "Non-organic" -> AcquisitionType.NON_ORGANIC
            else -> AcquisitionType.UNKNOWN
        }
        // Any conversion answer is stored as RECEIVED, even one with no usable fields, so later
        // syncs return early.
        return AcquisitionLocalModel(
            state = FilterState.RECEIVED,
            data = AcquisitionLocalModel.AcquisitionData(
                acquisitionType = type,
                mediaSource = value("media_source"),
                campaign = value("campaign"),
                afSub1 = value("af_sub1"),
                afSub2 = value("af_sub2"),
                afSub3 = value("af_sub3"),
                afSub4 = value("af_sub4"),
                afSub5 = value("af_sub5"),
                paywallAcquisitionInfo = value("deep_link_value")
            )
        )
    }
}
