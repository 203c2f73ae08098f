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
    // Category view visibility follows whether zoom is active.
    val zoomIsActive = editState.zoomIsActive

    val targetCategoryIds = this@updateCategoryState
        .fragmentRequest
        .mainCategories

    // Null categories give a default CategoriesState.
    _categoryState.value =
        processingPhotoState.categories?.filter { category ->
            category.gender.contains(processingPhotoState.gender)
        }?.filter { category ->
            if (targetCategoryIds.isNullOrEmpty()) {
                true
            } else {
                targetCategoryIds.contains(category.categoryId)
            }
        }?.map { category ->
            CategoryItem(
                category = category.categoryId,
                icon = when (processingPhotoState.gender) {
                    // Any gender other than MALE, including null, gets the female icon.
                    Gender.MALE -> category.maleIcon
                    else -> category.femaleIcon
                },
                title = category.title.value() ?: "",
            )
        }?.let { items ->
            CategoriesState(
                items = items,
                gender = processingPhotoState.gender,
                isCategoryViewVisible = zoomIsActive
            )
        } ?: CategoriesState()
}
