/*
 * Rebuilds the mask category tabs from a new view state, picking each tab's label for the current
 * language, then links the tabs to the mask list's scrolling.
 */
package com.elvalia.doubleexposurelib.ui

import com.obtenor.tabscrollattacherlib.TabScrollAttacher

internal class MaskCategoryUpdater(private val fragment: SyvaVexFragment) :
  (ImageMaskCategoryViewState) -> Unit {
  override fun invoke(imageMaskCategoryViewState: ImageMaskCategoryViewState) {
    fragment.binding.maskSelectionView.run {

      // Detaches the old attacher before the tabs are cleared so it never refers to removed tabs.
      tabScrollAttacher?.detach()
      binding.maskCategoriesTabLayout.removeAllTabs()
      imageMaskCategoryViewState.maskDataWrapper.categoryItemList.forEach {

        binding.maskCategoriesTabLayout.apply {
          val newTab = this.newTab()

          // Under "zh", country "CN" matches code "zh-CN" and any other country matches "zh-TW".
          // With no match the label falls back to categoryName, then to "".
          val translation = it.translate?.firstOrNull { translation ->
            if (language == "zh") {
              translation.code == if (country == "CN") "zh-CN" else "zh-TW"
            } else {
              translation.code == language
            }
          }?.name ?: it.categoryName ?: ""

          newTab.setText(translation)
          addTab(newTab)
        }
      }

      // The category index map decides which list position each tab scrolls to.
      tabScrollAttacher = TabScrollAttacher(
        binding.maskCategoriesTabLayout,
        binding.maskRecyclerView,
        imageMaskCategoryViewState.maskDataWrapper.categoryIndexMap
      )
      tabScrollAttacher?.attach()
    }
  }
}
