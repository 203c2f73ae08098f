package com.elvalia.adlib

import android.content.Context
import com.elvalia.adlib.model.AdConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Follows remote config syncs: each completed sync stores the interstitial interval
 * (`inter_inter`) and hands the remote ad modes (`ad_config_v6`) to [onAdConfig].
 */
class RemoteAdConfigFetcher(
    context: Context,
    onAdConfig: (AdConfig) -> Unit
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        val appContext = context.applicationContext ?: context
        scope.launch {
            try {
                RemoteConfigSyncCollector(this@RemoteAdConfigFetcher, appContext, onAdConfig).collectSyncStatus()
            } catch (e: IllegalStateException) {
                // Remote config was not set up: the local modes and the default interval stay.
                println("AdManager - RemoteAdConfigFetcher: ${e.message}")
            }
        }
    }
}
