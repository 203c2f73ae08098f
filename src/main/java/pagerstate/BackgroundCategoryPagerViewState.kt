package pagerstate

import com.elvalia.segmentationuilib.views.background.selection.pager.model.BackgroundCategoryPagerItemViewState

/** The category tabs of the background list and the one to show first. */
data class BackgroundCategoryPagerViewState(
    val selectedIndex: Int,
    val categoryList: List<BackgroundCategoryPagerItemViewState>
)
