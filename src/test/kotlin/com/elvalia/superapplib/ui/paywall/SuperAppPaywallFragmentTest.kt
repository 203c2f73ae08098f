package com.elvalia.superapplib.ui.paywall

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.superapplib.R
import java.time.Duration
import org.junit.After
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
 * The super app paywall as the router's flows open it (SuperAppPaywallFragment.newInstance with a
 * request key, the result listened for with setResultListener), on the app's own start-up: the
 * billing stand-in's products, a purchase only a test's approval lets through, and an unpaid user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class SuperAppPaywallFragmentTest {

    private lateinit var activity: AppCompatActivity
    private val results = ArrayList<SuperAppPaywallFragmentResult>()

    @Before
    fun setUp() {
        StandInBillingStore.reset()
    }

    @After
    fun tearDown() {
        StandInBillingStore.reset()
    }

    private fun open(): View {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SuperAppPaywallFragment.setResultListener("paywall_test", activity.supportFragmentManager, activity) {
            results.add(it)
        }
        val fragment = SuperAppPaywallFragment.newInstance(SuperAppPaywallFragmentRequest("test", "paywall_test", null))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        // Products are shown once the country is known and the store has answered.
        waitUntil { view.findViewById<View>(R.id.groupProducts).visibility == View.VISIBLE }
        return view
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

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun unpaidUserSeesTheProductsAndPrices() {
        val view = open()
        // The device check answers "US", one of the countries that get the 9.99 weekly product.
        assertEquals("3 days free, then $9.99 a week", view.text(R.id.freeTrialTitleText))
        assertEquals("$39.99 a year", view.text(R.id.nonFreeTrialTitleText))
        // 39.99 a year against 52 weeks of 9.99.
        assertEquals("Save 92%", view.text(R.id.nonFreeTrialBadgeText))
        assertEquals("Start free trial", view.text(R.id.purchaseButtonText))
        assertFalse(AppProChecker.isAppPro())
    }

    @Test
    fun approvedPurchaseClosesThePaywallWithPurchaseCompleted() {
        val view = open()
        StandInBillingStore.approveNextPurchase()
        view.findViewById<View>(R.id.purchaseButtonText).performClick()
        waitUntil { results.isNotEmpty() }
        assertTrue(results.single() is SuperAppPaywallFragmentResult.PurchaseCompleted)
        waitUntil { AppProChecker.isAppPro() }
    }

    @Test
    fun purchaseTheStoreDoesNotApproveLeavesTheUserUnpaidBehindThePaywall() {
        val view = open()
        view.findViewById<View>(R.id.purchaseButtonText).performClick()
        // The progress shows while the store sheet is up; the sheet ends cancelled and no result
        // is sent.
        val progress = view.findViewById<View>(R.id.progressPurchaseLayout)
        waitUntil { progress.visibility == View.VISIBLE }
        waitUntil { progress.visibility != View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Start free trial", view.text(R.id.purchaseButtonText))
        assertTrue(results.isEmpty())
        assertFalse(AppProChecker.isAppPro())
        // Back is not taken as a purchase either: it closes the paywall with CancelClicked.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(results.single() is SuperAppPaywallFragmentResult.CancelClicked)
    }
}
