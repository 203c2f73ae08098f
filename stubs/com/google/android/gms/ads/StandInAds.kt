/*
 * Stand-in for Google Mobile Ads (AdMob, com.google.android.gms:play-services-ads), which no
 * registry that this build uses serves; mediation (AppLovin, Pangle) is not stood in for. Ads load
 * as test ads on the main looper; showing one reports what a user sees: shown, impression, (reward
 * earned), dismissed. Tests can make loads fail, set what an impression earns and read which ads
 * were shown.
 */
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

object StandInAds {

    /** Every ad shown, as "format:adUnitId", oldest first. */
    @JvmStatic
    val shownAds: MutableList<String> = mutableListOf()

    /** Ad unit ids loaded so far, oldest first. */
    @JvmStatic
    val loadedAdUnits: MutableList<String> = mutableListOf()

    /** When set, every load fails with "no fill" (code 3). */
    @JvmStatic
    @Volatile
    var failLoads: Boolean = false

    /** What one impression earns, in micros of USD (reported by banners as a paid event). */
    @JvmStatic
    @Volatile
    var paidValueMicros: Long = 1_500

    @JvmStatic
    var initialized: Boolean = false
        internal set

    @JvmStatic
    fun reset() {
        shownAds.clear()
        loadedAdUnits.clear()
        failLoads = false
        paidValueMicros = 1_500
    }

    internal val mainHandler = Handler(Looper.getMainLooper())

    internal fun <T> load(adUnitId: String, callback: AdLoadCallback<T>, create: () -> T) {
        mainHandler.post {
            if (failLoads || adUnitId.isBlank()) {
                callback.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
            } else {
                loadedAdUnits += adUnitId
                callback.onAdLoaded(create())
            }
        }
    }

    /** Shows a full-screen ad: shown and impression now, then (reward and) dismissal. */
    internal fun showFullScreen(
        format: String,
        adUnitId: String,
        callback: () -> FullScreenContentCallback?,
        onReward: (() -> Unit)? = null
    ) {
        shownAds += "$format:$adUnitId"
        callback()?.onAdShowedFullScreenContent()
        callback()?.onAdImpression()
        mainHandler.post {
            onReward?.invoke()
            callback()?.onAdDismissedFullScreenContent()
        }
    }
}
