package com.elvalia.superapplib.ui.paywall

import com.elvalia.photoeditorlib.FingerTap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.appchecklib.AppCheck
import com.elvalia.superapplib.ui.paywall.products.CountryCodes
import com.elvalia.superapplib.R
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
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

    /** Runs the main looper until [done], for at most 60 s of real time. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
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
        // The countries on the list get the 9.99 weekly product, the others the 7.99 one.
        val country = runBlocking {
            withTimeout(60_000) { AppCheck.appCheckImpl!!.getAppCheckData().first { it.country != null } }.country
        }
        val weekly = if (CountryCodes.countryCodes.contains(country)) "$9.99" else "$7.99"
        assertEquals("3 days free, then $weekly a week", view.text(R.id.freeTrialTitleText))
        assertEquals("$39.99 a year", view.text(R.id.nonFreeTrialTitleText))
        // 39.99 a year against 52 weeks of 9.99 (or 7.99).
        assertEquals(if (weekly == "$9.99") "Save 92%" else "Save 90%", view.text(R.id.nonFreeTrialBadgeText))
        assertEquals("Start free trial", view.text(R.id.purchaseButtonText))
        assertFalse(AppProChecker.isAppPro())
    }

    /** A finger's tap (down, then up) at the middle of [target], dispatched to the window. */
    private fun tap(target: View) {
        // The finger lands where the button is drawn: after the layout pass its state asked for.
        waitUntil { target.isShown && !target.isLayoutRequested }
        FingerTap.tap(target)
    }

    @Test
    fun aTapOnTheBuyButtonBuysAndClosesThePaywallWithPurchaseCompleted() {
        val view = open()
        StandInBillingStore.approveNextPurchase()
        tap(view.findViewById(R.id.purchaseButtonText))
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

    @Test
    fun restoreOnANewPaywallFindsTheBoughtSubscription() {
        var view = open()
        StandInBillingStore.approveNextPurchase()
        view.findViewById<View>(R.id.purchaseButtonText).performClick()
        waitUntil { results.isNotEmpty() }
        results.clear()

        view = open()
        view.findViewById<View>(R.id.alreadyPurchasedText).performClick()
        waitUntil { results.isNotEmpty() }
        assertTrue(results.single() is SuperAppPaywallFragmentResult.SubscriptionRestored)
    }

    @Test
    fun restoreWithNothingBoughtKeepsThePaywall() {
        val view = open()
        view.findViewById<View>(R.id.alreadyPurchasedText).performClick()
        // The restore ends with the toast that finds no subscription (the progress may come and go
        // between two looks on a slow machine).
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(view.context.getString(R.string.no_active_subscription), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, view.findViewById<View>(R.id.restoreProgressBar).visibility)
        assertTrue(results.isEmpty())
        assertFalse(AppProChecker.isAppPro())
    }
}
