/*
 * Clears the rewarded-ad state kept for the magiclib key.
 */
package com.elvalia.magiclib.ui.magic

import app.reward.ads.RewardedAdManager

object RewardedModuleReset : () -> Unit {
    override fun invoke() {
        RewardedAdManager.resetRewardState("magiclib")
    }
}
