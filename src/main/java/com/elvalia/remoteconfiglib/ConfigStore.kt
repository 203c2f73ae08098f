package com.elvalia.remoteconfiglib

import android.content.Context
import app.callback.ErrorCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Gives Firebase Remote Config the in-app defaults, then fetches and activates the remote values.
 */
internal class ConfigStore(
    context: Context,
    defaults: DefaultsHolder,
    private val errorCallback: ErrorCallback?
) {
    private val configFetcher = DefaultsProviderDataSource(defaults)

    suspend fun sync(fetchType: ConfigSource, errorCallback: ErrorCallback?): SyncStatus {
        val firebaseRemoteConfig = try {
            FirebaseRemoteConfig.getInstance()
        } catch (error: Throwable) {
            // No initialised Firebase app.
            errorCallback?.onError(error)
            return SyncStatus.FIREBASE_NOT_SUPPORTED
        }
        firebaseRemoteConfig.setDefaultsAsync(configFetcher.createDefaultsMap())
        return try {
            firebaseRemoteConfig.fetchAndActivate()
            SyncStatus.COMPLETED
        } catch (error: Exception) {
            errorCallback?.onError(error)
            SyncStatus.FAILED
        }
    }
}
