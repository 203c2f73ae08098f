/* Stand-in for Google Mobile Ads' AdLoader for native ads (see StandInAds.kt in this package). */
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(
    private val adUnitId: String,
    private val onNativeAd: ((NativeAd) -> Unit)?,
    private val listener: AdListener?
) {

    /**
     * The request is ignored and each successful load yields one fixed text ad, where the SDK
     * fetches ads from its network.
     */
    fun loadAd(request: AdRequest) {
        StandInAds.load(adUnitId, object : AdLoadCallback<NativeAd>() {
            override fun onAdLoaded(ad: NativeAd) {
                onNativeAd?.invoke(ad)
                listener?.onAdLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                listener?.onAdFailedToLoad(error)
            }
        }) { NativeAd("Test ad", "A test native ad.", "Open", listener) }
    }

    class Builder(private val context: Context, private val adUnitId: String) {
        private var onNativeAd: ((NativeAd) -> Unit)? = null
        private var listener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder {
            onNativeAd = { listener.onNativeAdLoaded(it) }
            return this
        }

        fun withAdListener(listener: AdListener): Builder {
            this.listener = listener
            return this
        }

        fun build(): AdLoader = AdLoader(adUnitId, onNativeAd, listener)
    }
}
