package com.elvalia.facelib.ui

import com.elvalia.facelib.data.processingphoto.ProcessingPhotoState
import com.elvalia.facelib.util.copyAndMutate

/**
 * Applies a filter open type onto a [ProcessingPhotoState]:
 *  - records the open type's gender for the selected filter in [selectedGenders]
 *  - sets [selectedCategory] from the open type's category id
 */
internal fun ProcessingPhotoState.withFilterOpenType(
    openType: FacelibOpenType.Filter
): ProcessingPhotoState {
    val updatedMap = selectedGenders.copyAndMutate {
        // Throws NullPointerException when selectedFilterId is null, so a filter must be selected
        // before a filter open type is applied.
        it[selectedFilterId!!] = openType.gender
    }

    return copy(
        selectedGenders = updatedMap,
        selectedCategory = openType.categoryId
    )
}
