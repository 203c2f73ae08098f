/*
 * Immutable snapshot of categories, selected gender and the flag that decides whether
 * EditCategoryLayout shows its list.
 */
package com.elvalia.facelib.ui.views.category

import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.Gender

data class CategoriesState(
    val categories: List<CategoryItem> = listOf(),
    val selectedGender: Gender? = null,
    val allowMainCategoryUsage: Boolean = true
)
