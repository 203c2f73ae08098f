/*
 * Holds the filter items to show and a main-category flag, which defaults to allowed.
 */
package com.elvalia.facelib.ui.views.filter

data class EditFilterDataState constructor(
    val editFilterDataList: List<EditFilterData> = listOf(),
    val allowMainCategoryUsage: Boolean = true
)
