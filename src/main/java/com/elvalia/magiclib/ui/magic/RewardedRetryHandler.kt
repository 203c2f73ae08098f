/*
 * Asks the fragment's rewarded view model, if present, to refresh its data.
 */
package com.elvalia.magiclib.ui.magic

class RewardedRetryHandler(private val fragment: MagicImageFragment) : () -> Unit {
    override fun invoke() {
        fragment.rewardedViewModel?.notifyDataChanged()
    }
}
