/*
 * Drives the reminder paywall through its public entry points, newInstance and setResultListener,
 * in a Robolectric activity. The request carries only a request key and a source, so the price and
 * labels come from the product the app sets up, and open waits until the readable price is filled
 * in. Tests check the unpaid view, an approved purchase ending with Purchased, and an unapproved
 * one that leaves the paywall open until close sends Closed. StandInBillingStore is reset around
 * each test.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.paywalllib.R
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
 * The reminder paywall as the flows open it (newInstance with a ReminderPaywallFragmentRequest,
 * results through setResultListener), selling the app's reminder product (yearly_trial, set by
 * PhotoApplication) from the billing stand-in, on its view binding PurchaseScreenBinding (the close
 * and purchase buttons go through the shared dispatchers app.ui.click.ActionClickListener and
 * SwitchClickListener).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class ReminderPaywallFragmentTest {

    private lateinit var activity: AppCompatActivity
    /**
     * Kept as a field because the last test reads the fragment's viewModel to learn when the
     * purchase attempt has ended.
     */
    private lateinit var fragment: ReminderPaywallFragment
    /**
     * Every result received, in order; single() in the tests also proves that exactly one was
     * sent.
     */
    private val results = ArrayList<ReminderPaywallResultAction>()

    @Before
    fun setUp() {
        // No approval or purchase from earlier tests remains.
        StandInBillingStore.reset()
    }

    @After
    fun tearDown() {
        // Drops an approval queued but never consumed.
        StandInBillingStore.reset()
    }

    private fun open(): View {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Registered before the fragment is added and on a resumed activity, so no result sent
        // later is missed; the key must equal the request's first argument.
        ReminderPaywallFragment.setResultListener("reminder_test", activity.supportFragmentManager, activity) {
            results.add(it)
        }
        fragment = ReminderPaywallFragment.newInstance(ReminderPaywallFragmentRequest("reminder_test", "test"))
        // commitNow adds the fragment synchronously, so requireView works at once.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        // The price is filled in asynchronously; an empty price means the product has not loaded
        // yet.
        waitUntil { view.text(R.id.tvReadablePrice).isNotEmpty() }
        return view
    }

    /** Runs the main looper until [done], for at most 60 s of real time. */
    private fun waitUntil(done: () -> Boolean) {
        // Polls for at most 60 s of real time; each pass runs 100 ms of main-looper clock, then
        // sleeps 20 ms for background threads.
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Repeated after the loop so that a timeout fails.
        assertTrue("timed out", done())
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun unpaidUserSeesTheReminderProduct() {
        val view = open()
        // The readable price and the trial label are expected from the app's reminder product as
        // loaded from the store.
        assertEquals("$29.99 a year after the trial", view.text(R.id.tvReadablePrice))
        assertEquals("Start free trial", view.text(R.id.textViewPurchasePrimary))
        assertFalse(AppProChecker.isAppPro())
    }

    @Test
    fun approvedPurchaseClosesThePaywallWithPurchased() {
        val view = open()
        // Queued before the click, so the purchase the click starts is approved.
        StandInBillingStore.approveNextPurchase()
        view.findViewById<View>(R.id.btnPurchase).performClick()
        waitUntil { results.isNotEmpty() }
        assertEquals(ReminderPaywallResultAction.Purchased, results.single())
        // Pro status may update after Purchased, so it is polled.
        waitUntil { AppProChecker.isAppPro() }
    }

    @Test
    fun unapprovedPurchaseKeepsThePaywallAndCloseSendsClosed() {
        val view = open()
        view.findViewById<View>(R.id.btnPurchase).performClick()
        // The store sheet ends cancelled: nothing is sent.
        waitUntil { fragment.viewModel.uiState.value.purchaseState is PurchaseState.Result }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Start free trial", view.text(R.id.textViewPurchasePrimary))
        assertTrue(results.isEmpty())
        assertFalse(AppProChecker.isAppPro())
        view.findViewById<View>(R.id.imgClose).performClick()
        // Checked right after the click, so Closed is expected synchronously.
        assertEquals(ReminderPaywallResultAction.Closed, results.single())
    }
}
