/*
 * Groups loaded background models with a list of Int indices for categories; empty() starts both
 * as new, separate empty ArrayLists.
 */
package com.elvalia.imagedriplib.view.background.model

data class BackgroundDataWrapper(
    val backgroundDataModelList: List<BackgroundDataModel>,
    val categoryBackgroundIndexMap: List<Int>
) {
    companion object {
        fun empty(): BackgroundDataWrapper {
            return BackgroundDataWrapper(
                backgroundDataModelList = ArrayList(),
                categoryBackgroundIndexMap = ArrayList()
            )
        }
    }
}
