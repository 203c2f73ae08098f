/*
 * On each spiral list update, tells the rewarded view model whether the selected spiral or
 * background is pro.
 */
package com.elvalia.segmentationuilib

import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModel
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModel
import spiralupdate.SpiralItemsUpdate

internal class SpiralSelectionCallback(
    private val fragment: SegmentationEditFragment,
    private val spiralViewModel: ImageSpiralViewModel
) : (SpiralItemsUpdate?) -> Unit {
    override fun invoke(spiralItemsUpdate: SpiralItemsUpdate?) {
        // Null updates are ignored, and the premium flag stays unchanged.
        if (spiralItemsUpdate == null) {
            return
        }
        with(fragment) {
            rewardedViewModel?.apply {
                // A missing background view model counts as not pro, so in that case the spiral
                // selection alone decides.
                val isSelectedItemPremium = (backgroundViewModel?.isSelectedItemPro() ?: false)
                        || this@SpiralSelectionCallback.spiralViewModel.isSelectedItemPro()
                setSelectedItemPremium(isSelectedItemPremium)
            }
        }
    }
}
