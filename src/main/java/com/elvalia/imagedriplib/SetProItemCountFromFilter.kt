/*
 * Sums the background and drip pro item counts into one total for the rewarded view model.
 */
package com.elvalia.imagedriplib

private fun setProItemCountFromFilter(
    fragment: ZenlaNiaEditFragment,
    state: DripModuleProItemCount
) {
    // Skipped when rewardedAndPlusViewModel is null.
    fragment.rewardedAndPlusViewModel?.setProItemCount(state.proBgItemCount.plus(state.proDripItemCount))
}
