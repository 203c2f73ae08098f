package com.elvalia.adlib

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdInterstitialMode
import com.google.android.gms.ads.StandInAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication

/**
 * The remote ad config as the program reads it at its start: the remote config server publishes
 * the ad modes (ad_config_v6), which replace the app's own once the sync completes. Here they turn
 * interstitials off (published before the program starts), while the app's own modes show them
 * (AdClockTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class RemoteAdModesTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun publish() {
            FirebaseRemoteConfig.publishedTemplate = mapOf(
                "ad_config_v6" to """{"adAppOpenMode":1,"adRewardedInterstitialMode":1,"adInterstitialMode":0,"adNativeMode":1,"adBannerMode":1}"""
            )
        }

        @JvmStatic
        @AfterClass
        fun unpublish() {
            FirebaseRemoteConfig.publishedTemplate = emptyMap()
        }
    }

    @Before
    fun setUp() {
        StandInAds.reset()
        StandInBillingStore.reset()
    }

    private fun interstitialsShown() = StandInAds.shownAds.count { it.startsWith("interstitial") }

    @Test
    fun interstitialsTurnedOffRemotelyAreNotShown() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val ads = AdManager.instance!!
        // The launcher splash loads the ads, which follows the remote config from then on.
        ads.loadAds()
        // Asked for only once the published modes have reached the ad manager's config (the sync
        // and the main looper's turn that hands them over come later on a busy machine).
        val adConfig = ads.javaClass.getDeclaredField("adConfig").apply { isAccessible = true }.get(ads) as AdConfig
        val deadline = System.currentTimeMillis() + 60_000
        while (adConfig.interstitialMode != AdInterstitialMode.OFF.value && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(AdInterstitialMode.OFF.value, adConfig.interstitialMode)
        // Asked for again and again over 6 s (past the interval), none is shown.
        val end = System.currentTimeMillis() + 6_000
        while (System.currentTimeMillis() < end) {
            ads.showInterstitialAd(activity, null)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        assertEquals(0, interstitialsShown())
    }
}
