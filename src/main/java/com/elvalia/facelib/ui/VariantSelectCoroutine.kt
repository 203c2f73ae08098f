/*
 * Applies a variant to the currently selected filter through onFilterSelect, and does nothing when
 * no filter is selected.
 */
package com.elvalia.facelib.ui

import kotlinx.coroutines.flow.first

internal suspend fun FaceLibFragmentViewModel.variantSelectCoroutine(variantId: String) {
    val filterId = photoDataSource.data.first().selectedFilterId ?: return
    onFilterSelect(filterId = filterId, variantId = variantId)
}
