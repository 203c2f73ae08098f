/*
 * Stores one cloud-permission flag in a Preferences DataStore and exposes it as a Flow<Boolean>.
 * isCloudPermissionGranted wraps the DataStore's data flow in a custom Flow whose collector maps
 * each Preferences snapshot to the flag. setCloudPermissionGranted only ever writes true, so this
 * class can never turn the flag back off.
 */
package com.elvalia.preferenceslib

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RuntimePermissionPreferences(context: Context) {

    companion object {

        var instance: RuntimePermissionPreferences? = null
    }

    /**
     * DataStore allows only one active instance per file in a process, and each object of this
     * class creates its own, so the shared companion instance is the one to reuse.
     */
    private val Context.dataStore by preferencesDataStore(
        name = "preferences_lib_runtime_permissions"
    )

    //region preference keys
    private val cloudPermissionGrantedKey = booleanPreferencesKey("is_cloud_permission_granted")

    //endregion

    private val dataStore: DataStore<Preferences> = context.dataStore


    fun isCloudPermissionGranted(): Flow<Boolean> = CloudPermissionGrantedFlow(
        dataStore.data,
        this
    )

    private class CloudPermissionGrantedFlow(
        private val upstream: Flow<Preferences>,
        private val preferences: RuntimePermissionPreferences
    ) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(
                FilteredArtImageFlowCollector(
                    collector,
                    preferences
                )
            )
        }

        private class FilteredArtImageFlowCollector(
            private val downstream: FlowCollector<Boolean>,
            private val preferences: RuntimePermissionPreferences
        ) : FlowCollector<Preferences> {

            override suspend fun emit(value: Preferences) {
                // A key that was never written reads as false, so a fresh install emits false,
                // then true after setCloudPermissionGranted.
                val isCloudPermissionGranted = value[preferences.cloudPermissionGrantedKey] ?: false
                downstream.emit(isCloudPermissionGranted)
            }
        }
    }

    /**
     * edit suspends until the write is stored, after which dataStore.data emits the new snapshot
     * to collectors.
     */
    suspend fun setCloudPermissionGranted() {
        dataStore.edit { preferences ->
            preferences[cloudPermissionGrantedKey] = true
        }
    }
}
