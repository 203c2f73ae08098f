/*
 * Bundles the filter action, the image filter metadata and the layer states into one screen state.
 */
package com.elvalia.imagefilterlib

import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel

data class ImageFilterFragmentViewState(
    val filterState: ImageFilterAction,
    val imageFilterMetaData: FilterMetaDataModel,
    val filterGroupViewState: FilterGroupViewState
)
