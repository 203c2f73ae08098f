package com.elvalia.adlib.formats.nativead

import android.app.Application
import com.elvalia.adlib.R
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdNativeMode
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps one native ad loaded ahead of the screens that show it.
 */
internal class NativeAdPreLoader(
    private val application: Application,
    private val adConfig: AdConfig
) {

    val adStateFlow = MutableStateFlow<NativeAdPreloadState>(NativeAdIdle)

    fun loadAd() {
        if (adConfig.nativeMode == AdNativeMode.OFF.value) {
            adStateFlow.value = NativeAdModeOff
            return
        }
        // One load at a time.
        if (adStateFlow.value == NativeAdLoading) return
        val previous = (adStateFlow.value as? NativeAdLoaded)?.nativeAd
        adStateFlow.value = NativeAdLoading
        AdLoader.Builder(application, application.getString(R.string.bidding_native))
            .forNativeAd { nativeAd ->
                previous?.destroy()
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
