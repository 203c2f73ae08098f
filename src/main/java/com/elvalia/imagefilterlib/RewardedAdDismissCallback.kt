/*
 * When invoked, asks the fragment's rewarded view model, if present, to refresh its data.
 */
package com.elvalia.imagefilterlib

internal class RewardedAdDismissCallback(
    private val fragment: ImageFilterFragment
) : () -> Unit {
    override fun invoke() {
        fragment.rewardedAndPlusViewModel?.notifyDataChanged()
    }
}
