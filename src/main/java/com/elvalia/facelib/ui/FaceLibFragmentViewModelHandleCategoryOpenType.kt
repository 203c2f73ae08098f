package com.elvalia.facelib.ui

import com.elvalia.facelib.data.processingphoto.ProcessingPhotoState

/**
 * Applies a category open type onto a [ProcessingPhotoState] by setting [selectedCategory]
 * from the open type's category id.
 */
internal fun ProcessingPhotoState.withCategoryOpenType(
    openType: FacelibOpenType.Category
): ProcessingPhotoState {
    // The category id is stored directly as selectedCategory, without any lookup.
    return copy(selectedCategory = openType.categoryId)
}
