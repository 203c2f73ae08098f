package com.elvalia.doubleexposurelib.ui

import app.reward.ads.RewardedAdManager

internal object ResetRewardAction : () -> Unit {
    override operator fun invoke() {
        // Same "syvavex" key that save analytics reads for is_rewarded.
        RewardedAdManager.resetRewardState("syvavex")
    }
}
