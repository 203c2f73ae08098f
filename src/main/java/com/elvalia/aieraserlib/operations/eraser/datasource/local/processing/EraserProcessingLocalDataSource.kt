/*
 * Keeps one EraserProcessingData record, an image file id and a correlation id, in a DataStore
 * file reached through the given context.
 */
package com.elvalia.aieraserlib.operations.eraser.datasource.local.processing

import android.annotation.SuppressLint
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import app.eraser.model.EraserProcessingData
import app.photo.storage.PhotoDataStoreSerializer

class EraserProcessingLocalDataSource(
    val context: Context
) {
    /**
     * The record lives in eraser_processing_v1.json and is read and written through
     * PhotoDataStoreSerializer.
     */
    private val Context.processingEffectData: DataStore<EraserProcessingData> by dataStore(
        fileName = "eraser_processing_v1.json",
        serializer = PhotoDataStoreSerializer()
    )

    suspend fun setProcessingData(imageFileId: String, correlationID: String) {
        context.processingEffectData.updateData {
            EraserProcessingData(
                imageFileId,
                correlationID
            )
        }
    }

    /**
     * Replaces the record instead of merging into it, so both ids become null.
     */
    suspend fun resetProcessingData() {
        context.processingEffectData.updateData {
            EraserProcessingData(
                null,
                null
            )
        }
    }

    companion object {
        /**
         * A shared nullable slot that this class never assigns itself.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: EraserProcessingLocalDataSource? = null
    }
}
