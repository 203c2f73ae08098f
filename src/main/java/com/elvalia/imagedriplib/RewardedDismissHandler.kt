/*
 * On dismissal, refreshes the rewarded-and-plus view model if the fragment has one.
 */
package com.elvalia.imagedriplib

class RewardedDismissHandler(
    private val fragment: ZenlaNiaEditFragment
) : Function0<Unit> {
    override operator fun invoke() {
        fragment.rewardedAndPlusViewModel?.notifyDataChanged()
    }
}
