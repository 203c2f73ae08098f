/*
 * Resets the reward state stored under the "imagefilterlib" key whenever invoked.
 */
package com.elvalia.imagefilterlib

import app.reward.ads.RewardedAdManager

internal object OnViewCreatedResetCallback : () -> Unit {
    override fun invoke() {
        RewardedAdManager.resetRewardState("imagefilterlib")
    }
}
