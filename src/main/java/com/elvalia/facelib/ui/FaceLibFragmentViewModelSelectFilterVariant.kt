package com.elvalia.facelib.ui

import com.elvalia.facelib.data.processingphoto.ProcessingPhotoState
import com.elvalia.facelib.util.copyAndMutate

/**
 * Updates the processing state with the selected filter id and its selected variant id.
 */
private class FaceLibFragmentViewModelSelectFilterVariant(
    private val filterId: String,
    private val variantId: String
) {
    suspend operator fun invoke(processState: ProcessingPhotoState): ProcessingPhotoState {
        // Other state fields keep their values.
        return processState.copy(
            selectedFilterId = filterId,
            selectedVariantMap = processState.selectedVariantMap.copyAndMutate {
                // Replaces any earlier variant chosen for this filter; entries for other filters
                // stay unchanged.
                it[filterId] = variantId
            }
        )
    }
}
