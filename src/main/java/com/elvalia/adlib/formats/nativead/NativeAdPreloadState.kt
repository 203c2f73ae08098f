/*
 * Lists the preloader's states and maps each one onto one of the three states that screens handle.
 */
package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

/**
 * The preloader's own states; screens get them as [NativeAdState] through [toNativeAdState].
 */
sealed interface NativeAdPreloadState

object NativeAdIdle : NativeAdPreloadState
object NativeAdLoading : NativeAdPreloadState
object NativeAdDisabled : NativeAdPreloadState
object NativeAdModeOff : NativeAdPreloadState
object NativeAdExpired : NativeAdPreloadState
object NativeAdLoadFailed : NativeAdPreloadState
/**
 * loadTimeMillis is the wall-clock time at which the ad arrived in NativeAdPreLoader.
 */
data class NativeAdLoaded(val nativeAd: NativeAd, val loadTimeMillis: Long) : NativeAdPreloadState

fun NativeAdPreloadState.toNativeAdState(): NativeAdState = when (this) {
    is NativeAdLoaded -> NativeAdState.Loaded(nativeAd)
    // An expired ad reads as Loading, not Empty, as do idle and in-flight loads.
    NativeAdIdle, NativeAdLoading, NativeAdExpired -> NativeAdState.Loading
    NativeAdDisabled, NativeAdModeOff, NativeAdLoadFailed -> NativeAdState.Empty
}
