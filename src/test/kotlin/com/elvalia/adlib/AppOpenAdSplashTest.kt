package com.elvalia.adlib

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductQueryResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseInfo
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchData
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import com.elvalia.surveylib.ui.data.SurveyPreferences
import com.google.android.gms.ads.StandInAds
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.MainActivity
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.SplashActivity
import pro.AppProChecker
import java.time.Duration

/**
 * The app-open ad where the program shows it: the launcher splash (SplashActivity) loads the ads,
 * waits for the acquisition type and the ad, shows the app-open ad to a returning user who has not
 * paid, and starts the main activity once the ad is dismissed. A user who still has the survey
 * ahead, or who holds a subscription, goes on without one. Coming back to the app (all its
 * activities stopped, then the home page again) shows it once the ad interval allows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class AppOpenAdSplashTest {

    companion object {
        /** The ad manager and its last-ad time as at a process start (they outlive a test's app). */
        @JvmStatic
        @BeforeClass
        fun newProcess() {
            AdManager.instance = null
            AdTimingStore.interPeriod = 0L
        }

        /** The test's own purchase of a yearly subscription, approved by the billing stand-in. */
        fun buyYearly(activity: AppCompatActivity, productId: String = "yearly") {
            StandInBillingStore.approveNextPurchase()
            activity.lifecycleScope.launch {
                val products = PayBoxInstance.getProducts(
                    arrayListOf(ProductQuery(productId = productId, productType = ProductType.SUBSCRIPTION))
                ) as ProductQueryResult.Success
                PayBoxInstance.purchase(
                    activity = activity,
                    data = PurchaseLaunchData(
                        product = products.productList.products.single(),
                        purchaseInfo = PurchaseInfo(
                            mmpId = null, source = "test", sessionId = null, paywallId = "test",
                            testId = null, testGroup = null, filter = null, segment = null
                        )
                    )
                )
            }
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        StandInAds.reset()
        StandInBillingStore.reset()
        SurveyDataSourceHolder.instance = null
        runBlocking {
            SurveyPreferences.surveySourceStore
                .getValue(app, SurveyPreferences.`$$delegatedProperties`[0]).edit { it.clear() }
        }
    }

    @After
    fun tearDown() {
        StandInBillingStore.reset()
    }

    /** Runs the main looper until [done], for at most 60 s of real time. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    private fun surveyDone() = runBlocking {
        SurveyDataSourceHolder.instance = SurveyDataSourceHolder(app)
        SurveyDataSourceHolder.instance!!.dataSource.setAllowAppUsage()
    }

    /** Runs the splash until it starts the next activity, which it names. */
    private fun runTheSplash(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val splashShadow = shadowOf(splash.get())
        waitUntil { splashShadow.peekNextStartedActivity() != null }
        assertTrue(splash.get().isFinishing)
        return splashShadow.nextStartedActivity.component!!.className
    }

    private fun appOpenAdsShown() = StandInAds.shownAds.count { it.startsWith("app_open:") }

    @Test
    fun aReturningUnpaidUserSeesTheAppOpenAdBeforeTheMainScreen() {
        surveyDone()
        assertEquals(MainActivity::class.java.name, runTheSplash())
        assertEquals(1, appOpenAdsShown())
    }

    /** On the ad library's clock (Robolectric's, instrumentedPackages), which idling moves on. */
    @Test
    @Config(instrumentedPackages = ["com.elvalia.adlib"])
    fun aReturningUnpaidUserSeesTheAppOpenAdOnComingBackToTheHomePageOnceTheIntervalAllows() {
        surveyDone()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        waitUntil { shadowOf(splash.get()).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash.get()).nextStartedActivity).setup()
        splash.pause().stop().destroy()
        waitUntil { main.get().supportFragmentManager.fragments.any { it is HomePageTemplateFragment } }
        assertEquals(1, appOpenAdsShown())

        // Away (all activities stopped) past the interval, then back; again at once: too early.
        fun awayAndBack(away: Duration) {
            main.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(away)
            main.restart().resume()
        }
        awayAndBack(Duration.ofSeconds(10))
        assertEquals(2, appOpenAdsShown())
        awayAndBack(Duration.ofMillis(800))
        assertEquals(2, appOpenAdsShown())
        // A user who has paid gets none.
        buyYearly(main.get())
        waitUntil { AppProChecker.isAppPro() }
        awayAndBack(Duration.ofSeconds(10))
        assertEquals(2, appOpenAdsShown())
    }

    @Test
    fun aUserWithTheSurveyAheadGetsNoAppOpenAd() {
        assertEquals(MainActivity::class.java.name, runTheSplash())
        assertEquals(0, appOpenAdsShown())
    }

    @Test
    fun aSubscriberGetsNoAppOpenAd() {
        surveyDone()
        buyYearly(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        waitUntil { AppProChecker.isAppPro() }

        assertEquals(MainActivity::class.java.name, runTheSplash())
        assertEquals(0, appOpenAdsShown())
    }
}
