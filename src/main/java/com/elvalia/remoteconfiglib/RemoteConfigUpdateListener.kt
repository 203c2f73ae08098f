package com.elvalia.remoteconfiglib

import app.callback.ErrorCallback
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import kotlin.jvm.internal.Ref

/**
 * Real-time updates (ConfigSource.Realtime): values the server changes while the app runs are
 * activated at once, and the sync status passes through PROCESSING to COMPLETED again so that its
 * collectors read them anew. When the update stream fails, the error is reported and the listener
 * removes its own registration.
 */
internal class RemoteConfigUpdateListener(
    private val manager: RemoteConfigManagerImpl,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val listenerRegistration: Ref.ObjectRef<ConfigUpdateListenerRegistration?>,
    private val errorCallback: ErrorCallback?
) : ConfigUpdateListener {

    override fun onUpdate(configUpdate: ConfigUpdate) {
        manager._syncStatus.value = SyncStatus.PROCESSING
        firebaseRemoteConfig.activate().addOnCompleteListener { task ->
            manager._syncStatus.value = if (task.isSuccessful) SyncStatus.COMPLETED else SyncStatus.FAILED
        }
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        errorCallback?.onError(error)
        listenerRegistration.element?.remove()
        listenerRegistration.element = null
    }
}
