/* Stand-in for Google Mobile Ads' NativeAd (see ../StandInAds.kt): a test ad with text assets. */
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.AdListener

class NativeAd internal constructor(
    val headline: String?,
    val body: String?,
    val callToAction: String?,
    private val listener: AdListener?
) {
    var isDestroyed: Boolean = false
        private set

    fun destroy() {
        isDestroyed = true
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
