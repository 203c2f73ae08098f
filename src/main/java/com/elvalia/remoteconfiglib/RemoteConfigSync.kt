/*
 * Starts Firebase Remote Config syncing: builds defaults off the main thread, sets them, fetches
 * and activates values and records a sync status when that task finishes. In realtime mode it also
 * registers an update listener. Any exception during this setup sets FIREBASE_NOT_SUPPORTED and
 * goes to the optional callback.
 */
package com.elvalia.remoteconfiglib

import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.callback.ErrorCallback

internal suspend fun RemoteConfigManagerImpl.startSync(errorCallback: ErrorCallback?) {
    try {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // Runs on the IO dispatcher, then resumes on the caller's context.
        val defaults = withContext(Dispatchers.IO) {
            configFetcher.createDefaultsMap()
        }

        firebaseRemoteConfig.setDefaultsAsync(defaults)

        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->

            // task completed means that data fetched from local or remote data fetched success or not
            _syncStatus.value = when {
                task.isComplete -> SyncStatus.COMPLETED
                else -> SyncStatus.FAILED
            }
        }

        if (fetchType is ConfigSource.Realtime) {
            // Shared holder so the listener sees the registration assigned below
            val listenerRegistration = Ref.ObjectRef<ConfigUpdateListenerRegistration?>()

            listenerRegistration.element = firebaseRemoteConfig.addOnConfigUpdateListener(
                RemoteConfigUpdateListener(
                    this,
                    firebaseRemoteConfig,
                    listenerRegistration,
                    errorCallback
                )
            )
        }
    } catch (error: Throwable) {
        // Only exceptions thrown here are caught; failures reported through the fetch task's
        // listener are not.
        _syncStatus.value = SyncStatus.FIREBASE_NOT_SUPPORTED
        errorCallback?.onError(error)
    }
}
