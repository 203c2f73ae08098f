/*
 * Holds a category pager's state: the index of the page shown first and the item view state for
 * each page.
 */
package elrofen

import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState

data class SpiralCategoryPagerViewState(
    val initialPagerIndex: Int,
    val spiralCategoryPagerItemViewStateList: List<SpiralCategoryPagerItemViewState>
)
