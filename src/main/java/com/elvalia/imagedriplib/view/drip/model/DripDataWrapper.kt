/*
 * Wraps the list of drip data models; equality compares the lists.
 */
package com.elvalia.imagedriplib.view.drip.model

data class DripDataWrapper(
    val dripDataModelList: List<DripDataModel>
)
