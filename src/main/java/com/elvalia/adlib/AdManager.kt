/*
 * Declares the ad controller contract and a process-wide singleton that holds it. Callers build an
 * AdModeConfig and pass it to initialize once, then reach the same object through instance or
 * adController. Both are null before that call. The concrete object is an AdControllerImpl built
 * from the config's fields.
 */
package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import app.ads.AdModeDefaults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The two state members use the type StateFlow with an open type argument, so callers get no element
 * type from this interface.
 */
interface AdManager {

    fun isInterstitialReady(): Boolean
    val adState: StateFlow<*>
    fun loadAds()
    fun loadSplashAd(superAppSplashActivity: Activity)
    fun showInterstitialAd(
        activity: Activity,
        onComplete: FullScreenContentCallback?,
    )

    fun showRewardedAd(
        activity: FragmentActivity,
        fullScreenContentCallback: FullScreenContentCallback?,
        userEarnedRewardListener: OnUserEarnedRewardListener
    )

    val rewardedState: StateFlow<*>
    val bannerMode: AdBannerMode
    val nativeAd: Flow<NativeAdState>

    /**
     * Each mode is a val read from AdModeDefaults, so only the application and the contents of
     * excludedActivities differ between callers.
     */
    class AdModeConfig(val app: Application) {
        val appOpenMode: AdAppOpenMode = AdModeDefaults.appOpenMode
        val interstitialMode: AdInterstitialMode = AdModeDefaults.interstitialMode
        val rewardedInterstitialMode: AdRewardedInterstitialMode = AdModeDefaults.rewardedInterstitialMode
        val nativeMode: AdNativeMode = AdModeDefaults.nativeMode
        val bannerMode: AdBannerMode = AdModeDefaults.bannerMode
        // Starts empty. Activity classes are added before initialize, which hands this list to the
        // implementation.
        val excludedActivities: ArrayList<Class<out Activity>> = ArrayList()
    }

    companion object {
        /** The app's ad manager; null until [initialize] ran (the app's ad library does it). */
        @Volatile
        var instance: AdManager? = null

        /** The same manager, under the name the editors use. */
        val adController: AdManager?
            get() = instance

        /**
         * Double-checked locking on the volatile instance. The second null check inside
         * synchronized stops two racing first calls from building two controllers. Every later
         * call returns the existing one and ignores its own config.
         */
        fun initialize(adModeConfig: AdModeConfig): AdManager {
            return instance ?: synchronized(this) {
                instance ?: AdControllerImpl(
                    adModeConfig.app,
                    adModeConfig.appOpenMode,
                    adModeConfig.interstitialMode,
                    adModeConfig.rewardedInterstitialMode,
                    adModeConfig.nativeMode,
                    adModeConfig.bannerMode,
                    adModeConfig.excludedActivities
                ).also { instance = it }
            }
        }
    }
}
