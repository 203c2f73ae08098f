/*
 * Drives the hidden paywall fragment in a Robolectric activity, building it directly with its
 * request under the literal argument key and reading results under the literal result key, so both
 * strings must match what the fragment uses. Every test starts with open, which waits for the
 * trial label; the trial switch then picks which of the two product ids is bought.
 * StandInBillingStore is reset before and after each test, and results collect in a list that the
 * assertions expect to hold one Purchased or Closed value.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import java.time.Duration

/**
 * The hidden paywall opened with its request (the trial and no-trial products yearly_trial and
 * yearly, from the billing stand-in): the trial switch picks the product bought; a purchase the
 * store does not approve leaves the user unpaid and the paywall open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class HiddenPaywallFragmentTest {

    /**
     * Set only by open; every test must call open before reading it.
     */
    private lateinit var activity: AppCompatActivity
    /**
     * Results in the order sent; a new list per test method.
     */
    private val results = ArrayList<HiddenPaywallFragmentResultAction>()

    @Before
    fun setUp() {
        // Starts every test with no approval left queued in the store.
        StandInBillingStore.reset()
    }

    @After
    fun tearDown() {
        // Drops an approval a test queued but never used, so later tests do not inherit it.
        StandInBillingStore.reset()
    }

    private fun open(): View {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // setup() resumes the activity, so the result listener can receive at once; its key must
        // equal the request's requestKey.
        activity.supportFragmentManager.setFragmentResultListener("hidden_test", activity) { _, bundle ->
            @Suppress("DEPRECATION")
            results.add(bundle.getParcelable("RESULT_KEY_HIDDEN_PAYWALL_FRAGMENT_RESULT")!!)
        }
        // The product info holds the trial id "yearly_trial" first and the no-trial id "yearly"
        // second; the purchase test expects "yearly" once the trial is off.
        val request = HiddenPaywallFragmentRequest(
            requestKey = "hidden_test",
            source = "test",
            filter = "cartoon",
            hiddenProductInfo = PaywallProductInfo.HiddenPaywallProductInfo("yearly_trial", "yearly")
        )
        // Built with the no-argument constructor and a hand-made arguments bundle, so the argument
        // key string must match the one the fragment reads its request from.
        val fragment = HiddenPaywallFragment().apply {
            arguments = Bundle().apply { putParcelable("ARGUMENT_KEY_HIDDEN_PAYWALL_FRAGMENT_REQUEST", request) }
        }
        // commitNow makes the view exist before requireView on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        // Waits for the asynchronously filled label, so each test starts with the trial switch on.
        waitUntil { view.text(R.id.btnContinue) == "Start free trial" }
        return view
    }

    /** Runs the main looper until [done], for at most 60 s of real time. */
    private fun waitUntil(done: () -> Boolean) {
        // Bounded by 60 s of real time: idleFor runs main-looper work due within the next 100 ms
        // of clock time, and the sleep gives background threads real time.
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Re-checked after the loop, so running out of time fails the test.
        assertTrue("timed out", done())
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun trialSwitchedOffBuysTheProductWithoutTrialWhenTheStoreApproves() {
        val view = open()
        // While the trial is on, the trial-enabled text is shown.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tvTrialEnabled).visibility)

        // Setting isChecked in code fires the checked-change listener like a tap; the label
        // changes to "Continue" and the disabled text replaces the enabled one.
        view.findViewById<SwitchCompat>(R.id.switchFreeTrial).isChecked = false
        waitUntil { view.text(R.id.btnContinue) == "Continue" }
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tvTrialDisabled).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvNoPayment).visibility)

        // Queued before the click, so the purchase the click starts is the approved one.
        StandInBillingStore.approveNextPurchase()
        view.findViewById<View>(R.id.btnContinue).performClick()
        waitUntil { results.isNotEmpty() }
        assertEquals(HiddenPaywallFragmentResultAction.Purchased, results.single())
        // The subscription PayBox reports is "yearly", the no-trial product chosen by the switch.
        assertEquals("yearly", runBlocking { PayBoxInstance.getSubscriptionData().first() }?.productId)
        // Pro status may follow the result later, so it is polled.
        waitUntil { AppProChecker.isAppPro() }
    }

    @Test
    fun unapprovedPurchaseLeavesTheUserUnpaidAndCloseSendsClosed() {
        val view = open()
        view.findViewById<View>(R.id.btnContinue).performClick()
        // The store sheet ends cancelled: nothing is sent and the offer stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil { view.findViewById<View>(R.id.loadingContainer).visibility == View.GONE }
        assertTrue(results.isEmpty())
        // The offer is unchanged: the trial label is back on the button.
        assertEquals("Start free trial", view.text(R.id.btnContinue))
        assertFalse(AppProChecker.isAppPro())

        view.findViewById<View>(R.id.imgClose).performClick()
        // Asserted without waiting, so Closed is expected synchronously on the close click.
        assertEquals(HiddenPaywallFragmentResultAction.Closed, results.single())
    }
}
