/*
 * Builds the category bar state from the photo state and the edit state, and writes it to
 * categoryStateChannel. Categories are kept when they match the selected gender and, if set, the
 * fragment's main categories.
 */
package com.elvalia.facelib.ui

import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.Gender
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.value
import com.elvalia.facelib.data.processingphoto.ProcessingPhotoState
import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.facelib.ui.views.category.CategoriesState
import com.elvalia.facelib.ui.views.category.CategoryItem

internal fun FaceLibFragmentViewModel.updateCategoryState(
    processingPhotoState: ProcessingPhotoState, editState: EditUiState
) {
    val targetCategoryIds = this@updateCategoryState
        .fragmentData
        .mainCategories

    // Only null categories give the default CategoriesState(). If every category is filtered out,
    // the result is a CategoriesState with an empty list.
    categoryStateChannel.value =
        processingPhotoState.categories?.filter { category ->
            category.gender.contains(processingPhotoState.getSelectedGender())
        }?.filter { category ->
            if (targetCategoryIds.isNullOrEmpty()) {
                // A null or empty main-category list sets no limit, so every category that matches
                // the gender stays.
                true
            } else {
                targetCategoryIds.contains(category.categoryId)
            }
        }?.map { category ->
            CategoryItem(
                id = category.categoryId,
                icon = when (processingPhotoState.getSelectedGender()) {
                    // Every gender other than MALE, including none, gets the female icon.
                    Gender.MALE -> category.maleIcon
                    else -> category.femaleIcon
                },
                title = category.title.value() ?: "",
            )
        }?.let { items ->
            CategoriesState(
                categories = items,
                selectedGender = processingPhotoState.getSelectedGender(),
                allowMainCategoryUsage = editState.allowMainCategoryUsage
            )
        } ?: CategoriesState()
}
