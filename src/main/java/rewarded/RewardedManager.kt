/*
 * Keeps a single rewarded ad through a small state machine held in adState. load moves the state
 * to Loading, and the load callback moves it to Loaded with the ad or to LoadFailed. Each loaded
 * ad gets a forwarding callback that passes full-screen events to whichever
 * fullScreenContentCallback the caller has set at that moment. When the ad is dismissed or fails
 * to show, the state returns to Idle, the caller's callback is cleared and then told, and a new
 * load starts on the application.
 */
package rewarded

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.elvalia.adlib.R
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Keeps one rewarded ad loaded; after a show the next one is loaded.
 */
internal class RewardedManager(
    val application: Application,
    private val adConfig: AdConfig
) {

    /**
     * The stage the single ad is in; load reads it so that only one request or ad exists at a
     * time.
     */
    var adState: RewardedAdState = RewardedAdState.Idle

    /**
     * The caller's listener for the current show; it is cleared after each dismissal or show
     * failure, so it must be set again before every show.
     */
    var fullScreenContentCallback: FullScreenContentCallback? = null

    val handler = Handler(Looper.getMainLooper())

    fun load(context: Context) {
        // In OFF mode nothing is requested and adState is left as it is.
        if (adConfig.rewardedInterstitialMode == AdRewardedInterstitialMode.OFF.value) return
        // Idle and LoadFailed fall through, so a failed load can be retried by calling load again.
        when (adState) {
            is RewardedAdState.Loading, is RewardedAdState.Loaded, is RewardedAdState.Showing -> return
            else -> Unit
        }
        // Set before the request so that a second load call made while this one runs returns at
        // the when above.
        adState = RewardedAdState.Loading
        RewardedAd.load(
            context,
            context.getString(R.string.bidding_rewarded),
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    // Attached before the state becomes Loaded, so any show of this ad already
                    // forwards its events.
                    ad.fullScreenContentCallback = forwardingCallback()
                    adState = RewardedAdState.Loaded(ad)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    adState = RewardedAdState.LoadFailed
                }
            }
        )
    }

    private fun forwardingCallback() = object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            fullScreenContentCallback?.onAdShowedFullScreenContent()
        }

        override fun onAdImpression() {
            fullScreenContentCallback?.onAdImpression()
        }

        override fun onAdDismissedFullScreenContent() {
            // The callback is read and cleared before it is told, so a listener that sets a new
            // callback for the next show during this call keeps it.
            val callback = fullScreenContentCallback
            fullScreenContentCallback = null
            adState = RewardedAdState.Idle
            callback?.onAdDismissedFullScreenContent()
            // Runs after the state is back to Idle so that load's guard lets the request through;
            // it uses the application rather than the caller's context.
            load(application)
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            val callback = fullScreenContentCallback
            fullScreenContentCallback = null
            adState = RewardedAdState.Idle
            callback?.onAdFailedToShowFullScreenContent(error)
            load(application)
        }
    }
}
