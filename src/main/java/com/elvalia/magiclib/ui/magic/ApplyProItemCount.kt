/*
 * Passes a pro item count to the rewarded view model, if one exists.
 */
package com.elvalia.magiclib.ui.magic

internal fun applyProItemCount(fragment: MagicImageFragment, count: Int) {
    fragment.rewardedViewModel?.setProItemCount(count)
}
