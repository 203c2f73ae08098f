package com.elvalia.adlib.formats.nativead

import android.app.Application
import com.elvalia.adlib.R
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdNativeMode
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps one native ad loaded ahead of the screens that show it.
 */
internal class NativeAdPreLoader(
    private val application: Application,
    private val adConfig: AdConfig
) {

    val adStateFlow = MutableStateFlow<NativeAdPreloadState>(NativeAdIdle)

    /** The ad last loaded, destroyed once the next one arrives (the state may already say expired). */
    private var loadedAd: NativeAd? = null

    fun loadAd() {
        if (adConfig.nativeMode == AdNativeMode.OFF.value) {
            adStateFlow.value = NativeAdModeOff
            return
        }
        // One load at a time.
        if (adStateFlow.value == NativeAdLoading) return
        adStateFlow.value = NativeAdLoading
        AdLoader.Builder(application, application.getString(R.string.bidding_native))
            .forNativeAd { nativeAd ->
                loadedAd?.destroy()
                loadedAd = nativeAd
                adStateFlow.value = NativeAdLoaded(nativeAd, System.currentTimeMillis())
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    adStateFlow.value = NativeAdLoadFailed
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
