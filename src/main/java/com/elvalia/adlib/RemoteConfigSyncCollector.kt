/*
 * Follows the remote config sync status. After each completed sync, it stores the config's long
 * value as the inter period and hands the ad config to onComplete.
 */
package com.elvalia.adlib

import android.content.Context
import android.preference.PreferenceManager
import androidx.core.content.edit
import com.elvalia.adlib.model.AdConfig
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.SyncStatus
import kotlinx.coroutines.flow.collectLatest

class RemoteConfigSyncCollector(
    private val fetcher: RemoteAdConfigFetcher,
    private val context: Context,
    private val onComplete: (AdConfig) -> Unit
) {
    suspend fun collectSyncStatus() {
        // Throws at once if the remote config was never initialized. The same check repeats for
        // every completed status.
        val config = RemoteConfigManager.config
            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
        // collectLatest cancels the handling of a status still in progress when a newer one
        // arrives. The call suspends for as long as the flow keeps being collected.
        config.syncStatus.collectLatest { syncStatus ->
            when (syncStatus) {

                SyncStatus.FAILED -> {}
                SyncStatus.SYNCING -> {}
                SyncStatus.COMPLETED -> {
                    val remoteConfig = RemoteConfigManager.config
                        ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
                    val interPeriod = remoteConfig.long
                    // Written under the key that AdTimingStore.getInterPeriod reads, which
                    // replaces its default of 5.
                    PreferenceManager.getDefaultSharedPreferences(context).edit { putLong("inter_inter", interPeriod) }
                    val adConfigSource = RemoteConfigManager.config
                        ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
                    // A null result skips onComplete, but the interval written above is kept.
                    val adConfig = adConfigSource.getObject(AdConfig::class.java, "ad_config_v6") as AdConfig?
                    if (adConfig != null) {
                        onComplete(adConfig)
                    }
                }

                // Any other status (e.g. remote config not supported on the device) changes nothing.
                else -> {}
            }
        }
    }
}
