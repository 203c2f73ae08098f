/* Stand-in for Google Mobile Ads' RewardedAd and RewardItem (see ../StandInAds.kt). */
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.StandInAds

class RewardedAd private constructor(val adUnitId: String) {

    var fullScreenContentCallback: FullScreenContentCallback? = null

    /** The user watches to the end, so the reward is earned before the ad is dismissed. */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        StandInAds.showFullScreen("rewarded", adUnitId, { fullScreenContentCallback }) {
            listener.onUserEarnedReward(RewardItem(1, "reward"))
        }
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            StandInAds.load(adUnitId, callback) { RewardedAd(adUnitId) }
        }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

class RewardItem(val amount: Int, val type: String)
