/*
 * Bundles effect models, category infos and an integer list; empty() returns a wrapper whose three
 * lists are new and empty.
 */
package com.elvalia.imagefxlib.model

data class FXDataWrapper(
    val fxDataModelList: List<FXDataModel>,
    val categoryItemList: List<FXCategoryDataInfo>,
    val categoryBackgroundIndexMap: List<Int>
) {
    companion object {
        fun empty(): FXDataWrapper {
            return FXDataWrapper(ArrayList(), ArrayList(), ArrayList())
        }
    }
}
