package com.elvalia.portraitlib.view.portrait.model

/**
 * Portrait Category Item List.
 * Portrait Item di list.
 * Her bir category için portrait item indeks listesi.
 */
data class PortraitDataWrapper(
    val portraitDataModelList: List<PortraitDataModel>,
    val categoryItemList: List<PortraitCategoryDataInfo>,
    val categoryPortraitIndexMap: List<Int>
) {

    companion object {

        /**
         * Each call builds new empty lists, so instances share no state.
         */
        fun empty() = PortraitDataWrapper(
            portraitDataModelList = ArrayList(),
            categoryItemList = ArrayList(),
            categoryPortraitIndexMap = ArrayList()
        )
    }
}
