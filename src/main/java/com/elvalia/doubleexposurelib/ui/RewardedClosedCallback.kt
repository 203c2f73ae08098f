package com.elvalia.doubleexposurelib.ui

/**
 * Refreshes the rewarded view model when the rewarded flow is closed.
 */
internal class RewardedClosedCallback(private val fragment: SyvaVexFragment) : () -> Unit {
    override fun invoke() {
        // No-op while the fragment has no rewarded view model.
        fragment.rewardedViewModel?.notifyDataChanged()
    }
}
