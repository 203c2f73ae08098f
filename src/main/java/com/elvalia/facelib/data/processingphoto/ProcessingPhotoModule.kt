/*
 * Lazily creates one DataStore that stores ProcessingPhotoState in a JSON file using
 * ProcessingPhotoSerializer, then returns that same instance on every later call.
 */
package com.elvalia.facelib.data.processingphoto

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ProcessingPhotoModule {

    private var dataStore: DataStore<ProcessingPhotoState>? = null

    /**
     * Only the first call's context locates the file, because later calls return the cached store.
     */
    fun provideDataStore(context: Context): DataStore<ProcessingPhotoState> {
        if (dataStore == null) {
            // If the file is corrupt, the exception is printed and the file is replaced with a
            // default ProcessingPhotoState, so reads don't fail.
            dataStore = DataStoreFactory.create(
                serializer = ProcessingPhotoSerializer(),
                corruptionHandler = ReplaceFileCorruptionHandler(
                    produceNewData = {
                        println(it)
                        ProcessingPhotoState()
                    }
                ),
                scope = CoroutineScope(
                    Dispatchers.IO + SupervisorJob()
                ),
                produceFile = {
                    context.dataStoreFile(
                        "ProcessingPhoto.json"
                    )
                }
            )
        }
        // This is non-null because the branch above has assigned it.
        return dataStore!!
    }
}
