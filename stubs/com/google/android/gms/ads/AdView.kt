/*
 * Stand-in for Google Mobile Ads' banner view and its size and response info (AdMob, not served by
 * the registries this build uses). A banner loads as a test ad on the main looper (failing when
 * StandInAds.failLoads is set) and reports loaded, impression or failure to its listener; with the
 * impression it reports the ad's revenue (StandInAds.paidValueMicros, in USD) as a paid event.
 */
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout
import kotlin.math.roundToInt

/** A banner's size in dp; the anchored adaptive size is the given width by a height from it. */
class AdSize(val width: Int, val height: Int) {

    fun getHeightInPixels(context: Context): Int =
        (height * context.resources.displayMetrics.density).roundToInt()

    fun getWidthInPixels(context: Context): Int =
        (width * context.resources.displayMetrics.density).roundToInt()

    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize =
            AdSize(width, (width * 0.15f).roundToInt().coerceIn(50, 90))
    }
}

/** What served an ad: the mediation adapter's class name. */
class ResponseInfo(val mediationAdapterClassName: String?)

class AdView(context: Context) : FrameLayout(context) {

    var adListener: AdListener? = null
    var onPaidEventListener: OnPaidEventListener? = null
    private var unitId: String = ""
    val adUnitId: String
        get() = unitId
    var responseInfo: ResponseInfo? = null
        private set
    private var adSize: AdSize? = null
    private var destroyed = false

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun setAdUnitId(id: String) {
        unitId = id
    }

    /** The ad comes back after a network round trip (300 ms), never before the first layout pass. */
    fun loadAd(request: AdRequest) {
        StandInAds.mainHandler.postDelayed({
            if (destroyed) return@postDelayed
            if (StandInAds.failLoads || adUnitId.isBlank()) {
                adListener?.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
            } else {
                StandInAds.loadedAdUnits += adUnitId
                responseInfo = ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter")
                adListener?.onAdLoaded()
                adListener?.onAdImpression()
                // Precision 3: precise, as the SDK reports a served ad's value.
                onPaidEventListener?.onPaidEvent(AdValue(3, "USD", StandInAds.paidValueMicros))
            }
        }, 300)
    }

    fun destroy() {
        destroyed = true
        adListener = null
    }
}
