/* Stand-in for Google Mobile Ads' NativeAd (see ../StandInAds.kt): a test ad with text assets. */
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.MediaContent

class NativeAd internal constructor(
    val headline: String?,
    val body: String?,
    val callToAction: String?,
    private val listener: AdListener?
) {
    /** The test ad has no icon, media, price, store or rating. */
    val icon: Image? = null
    val mediaContent: MediaContent? = null
    val price: String? = null
    val store: String? = null
    val starRating: Double? = null

    var isDestroyed: Boolean = false
        private set

    fun destroy() {
        isDestroyed = true
    }

    /** Called when the ad's view is first bound (the SDK reports the impression then). */
    internal fun recordImpression() {
        listener?.onAdImpression()
    }

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
