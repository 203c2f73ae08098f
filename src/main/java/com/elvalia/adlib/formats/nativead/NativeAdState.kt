package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd

/**
 * The native ad as screens see it: loading, an ad to bind, or none to show.
 */
sealed class NativeAdState {
    object Loading : NativeAdState()
    data class Loaded(val nativeAd: NativeAd) : NativeAdState()
    object Empty : NativeAdState()
}
