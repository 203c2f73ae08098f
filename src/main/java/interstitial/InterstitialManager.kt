/*
 * Loads an interstitial through the Google Mobile Ads SDK into adState and relays its full-screen
 * events to the fullScreenContentCallback the caller sets. load starts a request only from Idle or
 * LoadFailed, and never when the interstitial mode is OFF. After a shown ad is dismissed, the
 * state returns to Idle and a new load starts with the application context. A failed show leaves
 * the state at FailedToShowed, where load returns early.
 */
package interstitial

import android.app.Activity
import android.app.Application
import android.content.Context
import com.elvalia.adlib.R
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdInterstitialMode
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Keeps one interstitial loaded; the controller decides when it is shown. After a show the next
 * one is loaded.
 */
internal class InterstitialManager(
    private val application: Application,
    private val adConfig: AdConfig,
    val adBlockActivities: ArrayList<Class<out Activity>>
) {

    /**
     * Starts as Idle. Only Loaded holds an ad that has not yet been shown.
     */
    var adState: InterstitialAdState = InterstitialAdState.Idle

    /** The caller's callback for the ad being shown; told of each full-screen event. */
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun load(context: Context) {
        if (adConfig.interstitialMode == AdInterstitialMode.OFF.value) return
        when (adState) {
            is InterstitialAdState.Loading,
            is InterstitialAdState.Loaded,
            is InterstitialAdState.Showing,
            is InterstitialAdState.FailedToShowed -> return
            else -> Unit
        }
        // Set before the request, so a second load during the request returns early instead of
        // starting another one.
        adState = InterstitialAdState.Loading
        InterstitialAd.load(
            context,
            context.getString(R.string.bidding_inter),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // Attached as soon as the ad arrives, so every full-screen event reaches
                    // whichever fullScreenContentCallback is current at that moment.
                    ad.fullScreenContentCallback = forwardingCallback(ad)
                    adState = InterstitialAdState.Loaded(ad)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    // Nothing retries here; the next load call starts a new request.
                    adState = InterstitialAdState.LoadFailed
                }
            }
        )
    }

    private fun forwardingCallback(ad: InterstitialAd) = object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            fullScreenContentCallback?.onAdShowedFullScreenContent()
        }

        override fun onAdImpression() {
            fullScreenContentCallback?.onAdImpression()
        }

        override fun onAdClicked() {
            fullScreenContentCallback?.onAdClicked()
        }

        override fun onAdDismissedFullScreenContent() {
            // Taken and cleared before the state changes and the callback is invoked. A callback
            // set from inside onAdDismissedFullScreenContent is kept, and the old one gets no more
            // events.
            val callback = fullScreenContentCallback
            fullScreenContentCallback = null
            adState = InterstitialAdState.Idle
            callback?.onAdDismissedFullScreenContent()
            // adState is Idle by now, so this request goes ahead unless the mode is OFF.
            load(application)
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            val callback = fullScreenContentCallback
            fullScreenContentCallback = null
            // Keeps the failed ad in the state. From here, load returns without requesting a new
            // one.
            adState = InterstitialAdState.FailedToShowed(ad)
            callback?.onAdFailedToShowFullScreenContent(error)
        }
    }
}
