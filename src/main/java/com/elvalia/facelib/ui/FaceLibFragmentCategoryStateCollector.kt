/*
 * Pushes each categories state to two views: its selected gender goes to the bottom action bar,
 * and the whole state goes to the category layout.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.views.category.CategoriesState
import viewbinding.EditFragmentBinding

/**
 * Renders categories.
 */
internal class FaceLibFragmentCategoryStateCollector(private val binding: EditFragmentBinding) : Function1<CategoriesState, Unit> {

  override fun invoke(state: CategoriesState) {
    binding.bottomActionView.setGender(state.selectedGender)
    binding.editCategoryLayout.setData(state)
  }
}
