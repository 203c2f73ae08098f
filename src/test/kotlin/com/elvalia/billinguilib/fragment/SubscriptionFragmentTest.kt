/*
 * Shows the subscription screen in a bare AppCompatActivity under PhotoApplication, while
 * StandInBillingStore decides how billing answers. It checks each outcome a user can reach: an
 * approved purchase, a purchase that ends cancelled, the back key, the terms and privacy links,
 * and a retry after billing was unavailable. open shows the screen through
 * SubscriptionFragment.Launcher, counts results delivered under SubscriptionFragmentResult, and
 * waits for the purchase button's tag. waitUntil advances the main looper in 100 ms steps while
 * real time also passes. The store's shared state is reset before and after each test.
 */
package com.elvalia.billinguilib.fragment

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.billinguilib.R
import com.elvalia.billinguilib.fragment.purchase.PurchaseFragment
import com.elvalia.billinguilib.fragment.purchase.PurchaseStatus
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.photoeditorlib.FingerTap
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
 * The subscription screen as its callers open it (SubscriptionFragment.Launcher.show with a
 * SubscriptionConfig, the result under "SubscriptionFragmentResult"), selling the app's reminder
 * product (yearly_trial, set by PhotoApplication) from the billing stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class SubscriptionFragmentTest {

    private lateinit var activity: AppCompatActivity
    /**
     * Counts the results that reach the listener registered in open. The tests expect 0 or 1.
     */
    private var results = 0

    @Before
    fun setUp() {
        // Without this reset, an armed approval or a changed response code from one test would
        // carry over into the next.
        StandInBillingStore.reset()
    }

    @After
    fun tearDown() {
        StandInBillingStore.reset()
    }

    /** Opens the screen and waits for the purchase button's tag [tag] ("2" buy, "1" retry). */
    private fun open(tag: String = "2"): PurchaseFragment {
        // Each open builds a fresh activity. The result listener is registered on it before the
        // screen is shown, so no result is missed.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.setFragmentResultListener("SubscriptionFragmentResult", activity) { _, _ ->
            results++
        }
        SubscriptionFragment.Launcher.show(
            activity.supportFragmentManager,
            android.R.id.content,
            SubscriptionConfig("market", "sticker_pack", OnBoardingStrategy.DONT_ONBOARD),
        )
        // Runs the pending fragment transaction on the main looper so that findFragmentByTag below
        // finds the screen.
        shadowOf(Looper.getMainLooper()).idle()
        val subscription = activity.supportFragmentManager.findFragmentByTag("SubscriptionFragmentTagNew") as SubscriptionFragment
        // single() fails the test unless the screen hosts exactly one child fragment.
        val purchase = subscription.childFragmentManager.fragments.single() as PurchaseFragment
        // The retry test asks for "1" here because billing is down when the screen opens.
        waitUntil { purchase.binding.rootLayout.tag == tag }
        return purchase
    }

    /** Runs the main looper until [done], for at most 60 s of real time. */
    private fun waitUntil(done: () -> Boolean) {
        // Each turn advances both clocks. idleFor moves the looper's scheduler by 100 ms, and the
        // sleep lets work on other threads progress. The loop stops on done() or after 60 s, and
        // the assertion then fails with "timed out".
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun approvedPurchaseSendsTheResultAndClosesTheScreen() {
        val purchase = open()
        // The price text is shown before any purchase, so this also confirms that the product
        // loaded from the store.
        assertEquals("$29.99 a year", purchase.binding.featureFourText.text.toString())
        // Arms the store so that the purchase started by the next click is approved. Without it
        // the purchase ends cancelled, which the next test relies on.
        StandInBillingStore.approveNextPurchase()
        purchase.binding.rootLayout.performClick()
        waitUntil { results == 1 }
        assertNull(activity.supportFragmentManager.findFragmentByTag("SubscriptionFragmentTagNew"))
        // Pro status may arrive after the screen has closed, so the test waits for it rather than
        // asserting at once.
        waitUntil { AppProChecker.isAppPro() }
    }

    @Test
    fun unpaidPurchaseKeepsTheScreenAndTheUserUnpaid() {
        val purchase = open()
        purchase.binding.rootLayout.performClick()
        // The store sheet ends cancelled: the screen stays and nothing is sent.
        waitUntil { purchase.viewModel.uiState.value.purchaseResultState is PurchaseStatus.Completed }
        // One more second of looper time lets a late result or close happen before the test
        // asserts that neither did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, results)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("SubscriptionFragmentTagNew") != null)
        assertFalse(AppProChecker.isAppPro())
    }

    @Test
    fun theBackKeyClosesTheScreenWithItsResultAndTheUserStaysUnpaid() {
        open()
        val root = (activity.supportFragmentManager.findFragmentByTag("SubscriptionFragmentTagNew") as SubscriptionFragment).requireView()
        // the device's back key, pressed and released, as the focused screen gets it
        assertTrue(root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        // The down event must be reported as handled and the up event not. The close itself runs
        // on the looper, hence the idle before counting results.
        assertFalse(root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        shadowOf(Looper.getMainLooper()).idle()
        // The back key sends exactly one result, unlike the cancelled purchase, which sends none.
        assertEquals(1, results)
        assertNull(activity.supportFragmentManager.findFragmentByTag("SubscriptionFragmentTagNew"))
        assertFalse(AppProChecker.isAppPro())
    }

    @Test
    fun termsAndPrivacyEachOpenTheirLink() {
        val view = open().requireView()
        // Each pair maps a link view to the string resource holding the address that tapping it
        // must open.
        for ((link, url) in listOf(R.id.tvTerms to R.string.url_terms, R.id.tvPrivacy to R.string.url_privacy)) {
            FingerTap.tap(view.findViewById(link))
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent from its own tap.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(activity.getString(url), started.dataString)
        }
    }

    @Test
    fun tryAgainShowsTheOffersOnceBillingIsBack() {
        // billing goes away after the app's start has connected
        waitUntil { PayBoxInstance.getConnectionState().value is ConnectionState.Connected }
        // Billing is made unavailable only after the app's start has connected. The screen's own
        // connection attempt is then the one that fails, and the screen opens in its retry state.
        StandInBillingStore.connectionResponseCode = BillingResponseCode.BILLING_UNAVAILABLE
        val binding = open("1").binding
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(binding.retryText.isShown)
        assertFalse(binding.rootLayout.isShown)
        // Billing answers OK again before the retry tap, so the connection made by the retry
        // succeeds.
        StandInBillingStore.connectionResponseCode = BillingResponseCode.OK
        FingerTap.tap(binding.retryText)
        // The offers count as back only when the button is shown and the price has loaded again.
        waitUntil { binding.rootLayout.isShown && binding.featureFourText.text.toString() == "$29.99 a year" }
        assertFalse(binding.retryText.isShown)
    }
}
