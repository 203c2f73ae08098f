/* Stand-in for Google Mobile Ads' AppOpenAd (see ../StandInAds.kt). */
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.StandInAds

class AppOpenAd private constructor(val adUnitId: String) {

    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Nothing is drawn and the activity is ignored; the SDK shows the ad full screen.
     */
    fun show(activity: Activity) {
        StandInAds.showFullScreen("app_open", adUnitId, { fullScreenContentCallback })
    }

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            StandInAds.load(adUnitId, callback) { AppOpenAd(adUnitId) }
        }
    }
}
