/*
 * Holds the serializable editing state of one photo: the sampled image and its size, detected
 * faces, filter categories, the current selections and the lists of saved, applied and reverted
 * filters. Custom serializers handle the File, Size, FaceDetail and V3CategoryData fields. Filters
 * for the selected category are narrowed by the gender resolved for the selected face.
 */
package com.elvalia.facelib.data.processingphoto

import android.util.Size
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.V3Filter
import com.elvalia.aifilterslib.operations.facelab.usecase.filters.model.FaceDetail
import com.elvalia.facelib.data.photoprocess.AppliedFilter
import com.elvalia.facelib.data.serialization.FaceDetailSerializer
import com.elvalia.facelib.data.serialization.FileSerializer
import com.elvalia.facelib.data.serialization.SizeSerializer
import com.elvalia.facelib.data.serialization.V3CategoryDataSerializer
import java.io.File
import kotlinx.serialization.Serializable

@Serializable
data class ProcessingPhoto(
    @Serializable(with = FileSerializer::class) val sampledImage: File? = null,
    @Serializable(with = SizeSerializer::class) val sampledImageSize: Size? = null,

    val correlationId: String? = null,
    val correlationIdSaveTime: Long? = null,

    val imageId: String? = null,
    val faceDetails: List<@Serializable(with = FaceDetailSerializer::class) FaceDetail>? = null,

    val categories: List<@Serializable(with = V3CategoryDataSerializer::class) V3CategoryData>? = null,
    val selectedCategory: String? = null,
    val selectedFilterId: String? = null,
    val selectedVariantMap: Map<String, String> = emptyMap(),
    val selectedFaceId: String? = null,
    val selectedGenders: Map<String, Gender> = emptyMap(),

    val savedFilters: List<AppliedFilter> = emptyList(),

    val appliedFilters: List<AppliedFilter> = emptyList(),
    val revertedFilters: List<AppliedFilter> = emptyList(),
    val appliedFilter: AppliedFilter? = null,
) {
    /**
     * Returns null when categories is null or no category id equals selectedCategory; otherwise
     * returns only that category's filters whose gender list contains the selected gender.
     */
    fun filtersForSelectedCategory(): ArrayList<V3Filter>? {
        val selectedCategoryFilters: List<V3Filter>? =
            categories?.find { it.categoryId == selectedCategory }?.filters
        // filterTo copies the matches into a fresh ArrayList, so the caller gets a mutable list
        // separate from categories.
        return selectedCategoryFilters?.filterTo(ArrayList()) {
            it.gender.contains(getSelectedGender())
        }
    }

    // Gender chosen for the selected face, falling back to the detected one
    fun getSelectedGender(): Gender? {
        // An explicit entry in selectedGenders wins; the result is null when neither source has
        // the face.
        return selectedGenders[selectedFaceId] ?: faceDetails?.find {
            it.faceId == selectedFaceId
        }?.gender
    }

    companion object {
        /**
         * Shared default instance; every field except sampledImage keeps its constructor default.
         */
        val EMPTY = ProcessingPhoto(sampledImage = File(""))
    }
}
