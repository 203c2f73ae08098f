package com.elvalia.facelib.data.processingphoto

import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.facelab.usecase.filters.model.FaceDetail
import com.elvalia.facelib.data.serialization.FaceDetailSerializer
import com.elvalia.facelib.data.serialization.FileSerializer
import com.elvalia.facelib.data.serialization.V3CategoryDataSerializer
import java.io.File
import kotlinx.serialization.Serializable

/**
 * The photo being edited, as kept in the processing DataStore: its file, the platform's session
 * and image id, when it was processed, the faces found (largest first), the filter categories and
 * the selected face.
 */
@Serializable
data class ProcessingPhotoState(
    @Serializable(with = FileSerializer::class) val file: File? = null,
    val sessionId: String? = null,
    val timestamp: Long? = null,
    val imageId: String? = null,
    val faceDetails: List<@Serializable(with = FaceDetailSerializer::class) FaceDetail>? = null,
    val categories: List<@Serializable(with = V3CategoryDataSerializer::class) V3CategoryData>? = null,
    val faceId: String? = null,
) {
    companion object {
        val DEFAULT = ProcessingPhotoState()

        val defaultValue: ProcessingPhotoState get() = DEFAULT
    }
}
