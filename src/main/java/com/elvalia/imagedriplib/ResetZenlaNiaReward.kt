/*
 * A callable that clears the rewarded-ad state stored under the imagedriplib key.
 */
package com.elvalia.imagedriplib

import app.reward.ads.RewardedAdManager

object ResetZenlaNiaReward : Function0<Unit> {

    override operator fun invoke() {
        RewardedAdManager.resetRewardState("imagedriplib")
    }
}
