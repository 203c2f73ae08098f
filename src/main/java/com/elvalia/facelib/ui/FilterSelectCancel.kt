/*
 * Cancels filter processing by logging a cancel event with the selected filter, category and
 * variant ids, then cancelling any running job and going back to the previous filter.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EventLogger
import kotlinx.coroutines.flow.first

internal suspend fun FaceLibFragmentViewModel.runFilterSelectCancel() {
    val photoData = photoDataSource.data.first()

    val filterId = photoData.selectedFilterId
    val catId = photoData.selectedCategory
    val variantIds = photoData.selectedVariantMap
    val variantId = variantIds[filterId ?: ""]

    EventLogger.logEventWithData(
        "editProcessingCancel",
        "filterId" to filterId,
        "catId" to catId,
        "variantId" to variantId
    )

    filterProcessJob?.cancel()
    selectPrevFilter()
}
