/*
 * On each non-null category items update, marks the selected item as premium if the background
 * view model reports its selection as pro, or if the spiral view model does; a missing spiral view
 * model counts as false.
 */
package com.elvalia.segmentationuilib

import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModel
import selectionstate.BackgroundItemsUpdate

internal class ProStateAction constructor(
    private val owner: SegmentationEditFragment,
    private val backgroundViewModel: ImageBackgroundViewModel,
) :
    Function1<BackgroundItemsUpdate?, Unit> {
    override fun invoke(it: BackgroundItemsUpdate?) {
        if (it == null) return
        owner.rewardedViewModel?.setSelectedItemPremium(
            backgroundViewModel.isSelectedItemPro() ||
                    owner.spiralViewModel?.isSelectedItemPro() ?: false
        )
    }
}
