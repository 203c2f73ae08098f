/*
 * load and showAppOpenAd share the single appOpenAd field. load fills it and marks the state
 * Loaded. A show takes the ad, resets the load state to Idle and starts the next load once the ad
 * is dismissed or fails to show.
 */
package com.elvalia.adlib.formats.appopen

import android.app.Activity
import android.app.Application
import android.content.Context
import com.elvalia.adlib.AdTimingStore
import com.elvalia.adlib.R
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdConfig
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Loads the app-open ad and shows it at the splash and when the app comes back to the foreground.
 * An ad is shown once and then replaced by a fresh one.
 */
internal class AppOpenManager(
    private val application: Application,
    private val adConfig: AdConfig,
    private val scope: CoroutineScope,
    private val adBlockActivities: ArrayList<Class<out Activity>>
) {

    /**
     * load skips a new request only while the state is Loaded or Loading, so any other state lets
     * the next call fetch again.
     */
    private val loadState = MutableStateFlow<FilterState>(FilterState.Idle)
    private val showState = MutableStateFlow<AppOpenShowState>(AppOpenShowState.Idle)
    private var appOpenAd: AppOpenAd? = null

    val state: StateFlow<FilterState> = loadState

    val rewardedState: StateFlow<AppOpenShowState> = showState

    /** Starts a load (unless one is loaded or loading) and waits until it settles. */
    suspend fun load(context: Context) {
        // With the mode OFF or the remote flag set, the state goes straight to Failed, so callers
        // waiting on load return at once.
        if (adConfig.appOpenMode == AdAppOpenMode.OFF.value || AdTimingStore.isRemoteFlagEnabled(context)) {
            loadState.value = FilterState.Failed
            return
        }
        if (loadState.value != FilterState.Loaded && loadState.value != FilterState.Loading) {
            loadState.value = FilterState.Loading
            AppOpenAd.load(
                context,
                context.getString(R.string.bidding_app_open),
                AdRequest.Builder().build(),
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd = ad
                        loadState.value = FilterState.Loaded
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        appOpenAd = null
                        loadState.value = FilterState.Failed
                    }
                }
            )
        }
        // Suspends until the load settles; it returns at once when the state is already Loaded or
        // Failed.
        loadState.first { it != FilterState.Loading }
    }

    fun showAppOpenAd(activity: Activity) {
        val ad = appOpenAd
        if (adConfig.appOpenMode == AdAppOpenMode.OFF.value ||
            AdTimingStore.isRemoteFlagEnabled(activity) ||
            adBlockActivities.contains(activity.javaClass) ||
            ad == null
        ) {
            showState.value = AppOpenShowState.NotShown
            // A reload starts only when no ad is held; an ad blocked by mode, flag or screen is
            // kept for later.
            if (ad == null) scope.launch { load(application) }
            return
        }
        if (showState.value == AppOpenShowState.Showing) return
        // The ad is taken out before showing so it is shown once, and the Idle state lets the next
        // load request a fresh one.
        appOpenAd = null
        loadState.value = FilterState.Idle
        // Set before show so the dismissal or show failure is caught; either one records the
        // outcome and loads the next ad.
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                showState.value = AppOpenShowState.Dismissed
                scope.launch { load(application) }
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                showState.value = AppOpenShowState.FailedToShow
                scope.launch { load(application) }
            }
        }
        // Stores the show time in interPeriod and passes the ad unit id and the screen's simple
        // class name to registerAdActivity.
        AdTimingStore.interPeriod = System.currentTimeMillis()
        AdTimingStore.registerAdActivity(ad.adUnitId, activity.javaClass.simpleName)
        showState.value = AppOpenShowState.Showing
        ad.show(activity)
    }
}
