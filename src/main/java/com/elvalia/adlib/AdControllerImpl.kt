/*
 * Coordinates app-open, interstitial, rewarded and native ads for one application, and gates each
 * show on shared timing state kept in AdTimingStore. The modes given to the constructor seed one
 * mutable AdConfig that every lazily built manager receives, and loadAds later overwrites its mode
 * fields with whatever the remote config fetcher delivers. loadAds starts loading on a main-thread
 * scope: app-open first, then native, interstitial and, after a delay, rewarded. A lifecycle
 * tracker registered in init offers an app-open ad whenever it reports an activity, once the same
 * checks that guard interstitials pass. Full-screen shows stamp AdTimingStore.interPeriod, and
 * isAdIntervalElapsed measures the minimum gap between ads from that stamp.
 */
package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.elvalia.adlib.formats.appopen.AppOpenManager
import com.elvalia.adlib.formats.nativead.NativeAdDisabled
import com.elvalia.adlib.formats.nativead.NativeAdExpired
import com.elvalia.adlib.formats.nativead.NativeAdIdle
import com.elvalia.adlib.formats.nativead.NativeAdLoadFailed
import com.elvalia.adlib.formats.nativead.NativeAdLoaded
import com.elvalia.adlib.formats.nativead.NativeAdModeOff
import com.elvalia.adlib.formats.nativead.NativeAdPreLoader
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.adlib.formats.nativead.toNativeAdState
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import interstitial.InterstitialAdState
import interstitial.InterstitialManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pro.AppProChecker
import rewarded.RewardedAdLoadRunnable
import rewarded.RewardedAdState
import rewarded.RewardedListenerWrapper
import rewarded.RewardedManager
import java.util.concurrent.TimeUnit

internal class AdControllerImpl(
    private val application: Application,
    appOpenMode: AdAppOpenMode,
    interstitialMode: AdInterstitialMode,
    rewardedInterOpenMode: AdRewardedInterstitialMode,
    nativeMode: AdNativeMode,
    bannerMode: AdBannerMode,
    adBlockActivities: ArrayList<Class<out Activity>>,
) : AdManager {

    /**
     * SupervisorJob keeps one failed load coroutine from cancelling its siblings, and
     * Dispatchers.Main runs every launched load on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * The same instance is handed to every manager, so the remote overrides written in loadAds
     * land in the object each manager was given.
     */
    private val adConfig = AdConfig().apply {
        this.interstitialMode = interstitialMode.value
        this.rewardedInterstitialMode = rewardedInterOpenMode.value
        this.appOpenMode = appOpenMode.value
        this.nativeMode = nativeMode.value
        this.bannerMode = bannerMode.value
    }

    /**
     * Each manager is built only on first access, so reading adState or rewardedState is enough to
     * construct appOpenManager.
     */
    private val interstitialManager by lazy {
        InterstitialManager(application, adConfig, adBlockActivities)
    }

    private val appOpenManager by lazy {
        AppOpenManager(application, adConfig, scope, adBlockActivities)
    }

    private val rewardedManager by lazy {
        RewardedManager(application, adConfig)
    }

    private val nativeAdPreLoader by lazy {
        NativeAdPreLoader(application, adConfig)
    }

    /**
     * Construction fails with IllegalStateException when a format is enabled but its bidding
     * string resource is blank.
     */
    init {
        if (adConfig.appOpenMode != AdAppOpenMode.OFF.value) {
            val biddingAppOpen = application.getString(R.string.bidding_app_open)
            check(biddingAppOpen.isNotBlank()) {
                "bidding_app_open string resource can not be empty"
            }
        }
        if (adConfig.rewardedInterstitialMode != AdRewardedInterstitialMode.OFF.value) {
            val biddingRewarded = application.getString(R.string.bidding_rewarded)
            check(biddingRewarded.isNotBlank()) {
                "bidding_rewarded string resource can not be empty"
            }
        }

        // The guards run in order: a pending return-from-ad flag is consumed and skips just this
        // one callback, then the remote flag, then the minimum interval.
        ActivityLifecycleTracker(application) { activity ->
            if (AdTimingStore.isReturningFromAd) {
                AdTimingStore.isReturningFromAd = false
                println("AdManager - AdController systemDialogAppeared")
                return@ActivityLifecycleTracker
            }
            if (AdTimingStore.isRemoteFlagEnabled(application)) {
                return@ActivityLifecycleTracker
            }
            if (!isAdIntervalElapsed()) {
                println("AdManager - AdController too frequent ad")
                return@ActivityLifecycleTracker
            }
            appOpenManager.showAppOpenAd(activity)
        }
    }

    /**
     * Both state properties read from appOpenManager, not from the interstitial or rewarded
     * managers.
     */
    override val adState get() = appOpenManager.state

    override val rewardedState get() = appOpenManager.rewardedState

    override fun loadAds() {
        val applicationContext = application.applicationContext
        if (!AdTimingStore.isRemoteFlagEnabled(applicationContext)) {
            // When the remote flag is enabled, the SDK is not initialized, but the loads below are
            // still launched.
            MobileAds.initialize(application)
        }
        scope.launch {
            // The three child launches below start only after this call returns, so app-open
            // loading always comes first.
            appOpenManager.load(application)

            launch { nativeAdPreLoader.loadAd() }
            launch { interstitialManager.load(application) }
            launch {
                // The rewarded load starts 7500 ms after the other child loads are launched.
                delay(7500)
                rewardedManager.load(application)
            }
        }

        // All five modes are replaced, so the constructor's modes apply only until the fetcher
        // delivers a remote config.
        RemoteAdConfigFetcher(application) { remoteAdConfig ->
            adConfig.appOpenMode = remoteAdConfig.appOpenMode
            adConfig.rewardedInterstitialMode = remoteAdConfig.rewardedInterstitialMode
            adConfig.interstitialMode = remoteAdConfig.interstitialMode
            adConfig.nativeMode = remoteAdConfig.nativeMode
            adConfig.bannerMode = remoteAdConfig.bannerMode
        }
    }

    /**
     * Shows directly, without the return-from-ad, remote-flag and interval checks that the
     * lifecycle callback applies.
     */
    override fun loadSplashAd(activity: Activity) {
        appOpenManager.showAppOpenAd(activity)
    }

    override fun showInterstitialAd(activity: Activity, fullScreenContentCallback: FullScreenContentCallback?) {
        if (AppProChecker.isAppPro()) {
            return
        }
        // A false flag swallows exactly one show request and re-arms itself, so the next call can
        // get past this guard.
        if (!AdTimingStore.isAdAllowed) {
            AdTimingStore.isAdAllowed = true
            println("AdManager - AdController not show inter ad since app recently foregrounded")
            return
        }
        if (AdTimingStore.isReturningFromAd) {
            AdTimingStore.isReturningFromAd = false
            println("AdManager - AdController systemDialogAppeared")
            return
        }
        if (AdTimingStore.isRemoteFlagEnabled(application)) {
            return
        }
        if (!isAdIntervalElapsed()) {
            println("AdManager - AdController too frequent ad")
            return
        }
        // A load is requested on every call that passes the guards, even when the mode is off or
        // the activity is blocked.
        interstitialManager.load(application)
        val manager = interstitialManager
        if (adConfig.interstitialMode == AdInterstitialMode.OFF.value) {
            println("AdManager - AdInterstitial : AdInterstitialMode is off, so interstitial ads will not be showed")
        } else if (manager.adBlockActivities.contains(activity.javaClass)) {
            println("AdManager - AdInterstitial : (show) this activity can not show inter-ad")
        } else {
            // An ad that failed to show is retried just like a loaded one; any other state leaves
            // the call without effect.
            when (manager.adState) {
                is InterstitialAdState.Loaded -> {
                    // The interval is stamped at the show attempt, so the next ad must wait the
                    // full gap from here.
                    AdTimingStore.interPeriod = System.currentTimeMillis()
                    manager.fullScreenContentCallback = fullScreenContentCallback
                    val interstitialAd = (manager.adState as InterstitialAdState.Loaded).ad
                    AdTimingStore.registerAdActivity(interstitialAd.adUnitId, activity.javaClass.simpleName)
                    // The state changes to Showing before show(), so a repeated call in the
                    // meantime falls into the Showing branch.
                    manager.adState = InterstitialAdState.Showing(interstitialAd)
                    interstitialAd.show(activity)
                }
                is InterstitialAdState.FailedToShowed -> {
                    AdTimingStore.interPeriod = System.currentTimeMillis()
                    manager.fullScreenContentCallback = fullScreenContentCallback
                    val interstitialAd = (manager.adState as InterstitialAdState.FailedToShowed).ad
                    AdTimingStore.registerAdActivity(interstitialAd.adUnitId, activity.javaClass.simpleName)
                    manager.adState = InterstitialAdState.Showing(interstitialAd)
                    interstitialAd.show(activity)
                }
                is InterstitialAdState.Showing -> {
                    println("AdManager - AdInterstitial : already showing")
                }
                else -> {}
            }
        }
    }

    /**
     * Each read of this property can overwrite the shared state flow and start a load, so readers
     * trigger side effects.
     */
    override val nativeAd: Flow<NativeAdState>
        get() {
            val stateFlow = nativeAdPreLoader.adStateFlow
            if (AdTimingStore.isRemoteFlagEnabled(application)) {
                // Writing a disabled state replaces any loaded ad already held in the shared flow.
                stateFlow.value = NativeAdDisabled
                return stateFlow.map { it.toNativeAdState() }
            }
            if (adConfig.nativeMode == AdNativeMode.OFF.value) {
                stateFlow.value = NativeAdModeOff
                return stateFlow.map { it.toNativeAdState() }
            }
            val currentState = stateFlow.value
            // A loaded native ad older than four hours is replaced by a fresh one.
            if (currentState is NativeAdLoaded &&
                System.currentTimeMillis() - currentState.loadTimeMillis >= TimeUnit.HOURS.toMillis(4)
            ) {
                // Example: an ad loaded at 0 ms and read at 14,400,000 ms is exactly four hours
                // old, so it is marked expired before the reload starts.
                stateFlow.value = NativeAdExpired
                nativeAdPreLoader.loadAd()
            } else if (currentState is NativeAdIdle || currentState is NativeAdLoadFailed) {
                // Only idle or failed states start a load; a fresh loaded ad or any other state is
                // left alone.
                nativeAdPreLoader.loadAd()
            }
            return stateFlow.map { it.toNativeAdState() }
        }

    override fun showRewardedAd(
        activity: FragmentActivity,
        fullScreenContentCallback: FullScreenContentCallback?,
        onUserEarnedRewardListener: OnUserEarnedRewardListener,
    ) {
        // Unlike interstitials, rewarded shows skip the pro, return-from-ad and interval checks.
        if (AdTimingStore.isRemoteFlagEnabled(application)) {
            return
        }
        val manager = rewardedManager
        if (adConfig.rewardedInterstitialMode == AdRewardedInterstitialMode.OFF.value) {
            println("AdManager - AdRewarded : AdRewardedInterstitialMode is off, so rewarded interstitial ads will not be showed")
        } else if (manager.adState is RewardedAdState.Loaded) {
            AdTimingStore.interPeriod = System.currentTimeMillis()
            manager.fullScreenContentCallback = fullScreenContentCallback
            val rewardedAd = (manager.adState as RewardedAdState.Loaded).ad
            AdTimingStore.registerAdActivity(rewardedAd.adUnitId, activity.javaClass.simpleName)
            manager.adState = RewardedAdState.Showing(rewardedAd)
            // The wrapper passes reward events on to the caller's listener.
            rewardedAd.show(activity, RewardedListenerWrapper(onUserEarnedRewardListener))
        }
    }

    override fun isInterstitialReady(): Boolean {
        // Only rewarded readiness is reported: with rewarded mode off this returns false whatever
        // the interstitial state is.
        if (adConfig.rewardedInterstitialMode != AdRewardedInterstitialMode.OFF.value) {
            val manager = rewardedManager
            if (manager.adState !is RewardedAdState.Loaded) {
                // A missing rewarded ad triggers a load through the manager's handler before
                // readiness is checked again.
                manager.handler.post(RewardedAdLoadRunnable(manager))
            }
            if (manager.adState is RewardedAdState.Loaded) {
                return true
            }
        }
        return false
    }

    override val bannerMode: AdBannerMode
        // valueOf matches the config value and throws IllegalArgumentException for a value that
        // names no mode.
        get() = AdBannerMode.valueOf(adConfig.bannerMode)

    /**
     * The stored period counts seconds with a floor of 1. Example: a period of 30 gives 30,000 ms,
     * so a show stamped at 100,000 with now at 125,000 is too soon. A period of 0 or less still
     * demands 1,000 ms.
     */
    private fun isAdIntervalElapsed(): Boolean {
        return System.currentTimeMillis() - AdTimingStore.interPeriod >= AdTimingStore.getInterPeriod(application).coerceAtLeast(1).times(1000)
    }
}
