/*
 * Bundles the mutable lists of mask models, category infos and category indexes that make up one
 * loaded data set.
 */
package com.elvalia.doubleexposurelib.model

data class MaskDataWrapper(
    val maskDataModelList: MutableList<MaskDataModel>,
    val categoryItemList: MutableList<MaskCategoryDataInfo>,
    val categoryIndexMap: MutableList<Int>
) {

    companion object {
        /**
         * Each call creates three new lists, so wrappers never share state.
         */
        fun empty() =
            MaskDataWrapper(
                mutableListOf(),
                mutableListOf(),
                mutableListOf()
            )
    }
}
