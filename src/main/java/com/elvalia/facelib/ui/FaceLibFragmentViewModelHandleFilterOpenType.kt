package com.elvalia.facelib.ui

import com.elvalia.facelib.data.processingphoto.ProcessingPhotoState
import com.elvalia.facelib.util.copyAndMutate

/**
 * Applies a filter open type onto a [ProcessingPhotoState]:
 *  - records the open type's gender for the selected face in [selectedGenders]
 *  - sets [selectedCategory] from the open type's category id
 */
internal fun ProcessingPhotoState.withFilterOpenType(
    openType: FacelibOpenType.Filter
): ProcessingPhotoState {
    val updatedMap = selectedGenders.copyAndMutate {
        // Throws NullPointerException when selectedFaceId is null, so a face must be selected
        // before a filter open type is applied.
        it[selectedFaceId!!] = openType.gender
    }

    return copy(
        selectedGenders = updatedMap,
        selectedCategory = openType.categoryId
    )
}
