/* Stand-in for Google Mobile Ads' InterstitialAd (see ../StandInAds.kt). */
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.StandInAds

class InterstitialAd private constructor(val adUnitId: String) {

    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * The activity is ignored and nothing appears, whereas the SDK shows the ad full screen.
     */
    fun show(activity: Activity) {
        StandInAds.showFullScreen("interstitial", adUnitId, { fullScreenContentCallback })
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            StandInAds.load(adUnitId, callback) { InterstitialAd(adUnitId) }
        }
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
