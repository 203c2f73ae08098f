package com.elvalia.adlib

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.StandInBillingStore
import com.google.android.gms.ads.StandInAds
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import pro.AppProChecker

/**
 * Interstitials as the screens ask for them (AdManager.instance.showInterstitialAd, on the app's
 * own start-up and the ad stand-in): an unpaid user gets one, and no second one before the
 * interval (inter_inter, 5 s until the remote config sets it) has passed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class InterstitialIntervalTest {

    @Before
    fun setUp() {
        StandInAds.reset()
        StandInBillingStore.reset()
    }

    /** Runs the main looper until [done], for at most 20 s of real time. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    private fun interstitialsShown() = StandInAds.shownAds.count { it.startsWith("interstitial") }

    @Test
    fun secondInterstitialWaitsForTheInterval() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val ads = AdManager.instance!!
        assertFalse(AppProChecker.isAppPro())

        // A request while none is loaded starts the load; once loaded, the next request shows it.
        waitUntil {
            ads.showInterstitialAd(activity, null)
            interstitialsShown() == 1
        }
        val shownAt = System.currentTimeMillis()
        // The next one loads, but asking again at once shows nothing.
        val loads = StandInAds.loadedAdUnits.size
        ads.showInterstitialAd(activity, null)
        waitUntil { StandInAds.loadedAdUnits.size > loads }
        ads.showInterstitialAd(activity, null)
        assertTrue(System.currentTimeMillis() - shownAt < 5_000)
        assertEquals(1, interstitialsShown())

        // Once the interval has passed, a request shows the next one.
        waitUntil {
            if (System.currentTimeMillis() - shownAt >= 5_000) ads.showInterstitialAd(activity, null)
            interstitialsShown() == 2
        }
    }
}
