package com.elvalia.adlib

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.google.android.gms.ads.StandInAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication

/**
 * The ad rules that go by the clock, on the app's own start-up and the ad stand-in: a second
 * interstitial waits for the interval the remote config sets (inter_period), and a native ad older
 * than four hours is replaced (and destroyed). The ad library's System.currentTimeMillis is Robolectric's clock
 * (instrumentedPackages), which the main looper's idling moves on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class, instrumentedPackages = ["com.elvalia.adlib"])
class AdClockTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun publish() {
            FirebaseRemoteConfig.publishedTemplate = mapOf("inter_period" to 30L)
        }

        @JvmStatic
        @AfterClass
        fun unpublish() {
            FirebaseRemoteConfig.publishedTemplate = emptyMap()
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var ads: AdManager

    @Before
    fun setUp() {
        StandInAds.reset()
        StandInBillingStore.reset()
        // A device's clock, far past the epoch; the ad manager and its last-ad time as at a first
        // start (the process-wide ones outlive each test's application).
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        AdTimingStore.interPeriod = 0L
        AdManager.instance = null
        ads = AdManager.initialize(AdManager.AdModeConfig(app))
    }

    /** Runs the main looper until [done], 100 ms of the clock a step, at most 3,000 steps. */
    private fun waitUntil(done: () -> Boolean) {
        var steps = 0
        while (!done() && steps++ < 3_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    private fun idle(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    private fun interstitialsShown() = StandInAds.shownAds.count { it.startsWith("interstitial") }

    @Test
    fun aSecondInterstitialWaitsForTheRemoteInterval() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The launcher splash loads the ads, which stores the remote interval once the sync completes.
        ads.loadAds()
        waitUntil { AdTimingStore.getInterPeriod(app) == 30L }
        waitUntil {
            ads.showInterstitialAd(activity, null)
            interstitialsShown() == 1
        }
        // The next one loads; 10 s on (past the app's own 5 s) a request still shows nothing.
        val loads = StandInAds.loadedAdUnits.size
        waitUntil { StandInAds.loadedAdUnits.size > loads }
        idle(Duration.ofSeconds(10))
        ads.showInterstitialAd(activity, null)
        assertEquals(1, interstitialsShown())

        // 30 s after the first, it is shown.
        idle(Duration.ofSeconds(20))
        ads.showInterstitialAd(activity, null)
        assertEquals(2, interstitialsShown())
    }

    @Test
    fun aNativeAdOlderThanFourHoursIsReloaded() {
        fun nativeAd() = runBlocking { ads.nativeAd.first() }
        // Asking for it starts the load.
        waitUntil { nativeAd() is NativeAdState.Loaded }
        val first = (nativeAd() as NativeAdState.Loaded).nativeAd

        // A minute short of four hours the same ad is handed out, and nothing more loads.
        val loads = StandInAds.loadedAdUnits.size
        idle(Duration.ofHours(4).minusMinutes(1))
        assertSame(first, (nativeAd() as NativeAdState.Loaded).nativeAd)
        assertEquals(loads, StandInAds.loadedAdUnits.size)

        // At four hours it is replaced by a freshly loaded one.
        idle(Duration.ofMinutes(1))
        assertEquals(NativeAdState.Loading, nativeAd())
        waitUntil { (nativeAd() as? NativeAdState.Loaded)?.nativeAd.let { it != null && it !== first } }
        assertTrue(first.isDestroyed)
    }
}
