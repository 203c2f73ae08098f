/*
 * Drives the CalraTor paywall fragment inside a bare Robolectric activity and checks the result
 * actions its controls send back. Each test calls open first: it registers a fragment result
 * listener under the request key, adds the fragment built from a request with two review items and
 * a trial/no-trial product pair, and waits until the continue button reads "Start free trial".
 * Results are parceled under RESULT_KEY and gathered in the results list, and the tests check that
 * list for Purchased or Closed. StandInBillingStore is reset around every test, so a queued
 * approval never carries from one test to the next.
 */
package com.elvalia.paywalllib.paywalls.calrator

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.R
import com.elvalia.paywalllib.paywalls.calrator.model.CalraTorReviewItem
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
 * The CalraTor (social proof) paywall opened with its request (reviews, and the trial and no-trial
 * products yearly_trial and yearly from the billing stand-in). No screen of the program opens it
 * yet, so the test adds it as a caller would; its controls run through the shared dispatchers
 * (close: SwitchingClickListener, continue: ActionClickListener, trial switch:
 * CollageCheckedChangeListener, privacy and terms: the rate dialog's RateDialogPrimaryClickListener
 * and RateDialogSecondaryClickListener).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class CalraTorPaywallFragmentTest {

    /**
     * Every result the fragment sends, in order; JUnit builds a new test instance per method, so
     * each test starts with an empty list.
     */
    private val results = ArrayList<CalraTorPaywallFragmentResultAction>()
    /**
     * Assigned only in open; the privacy test reads it for started intents and string resources,
     * so open must run before it is used.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        // Clears any approval or purchase the store still holds from an earlier test class before
        // this test opens the paywall.
        StandInBillingStore.reset()
    }

    @After
    fun tearDown() {
        // Reset again so an approval queued but never used, such as by a test that failed before
        // clicking, does not reach later tests.
        StandInBillingStore.reset()
    }

    /**
     * setup() takes the activity to resumed, so the listener registered next can deliver results
     * at once rather than waiting for the owner to start.
     */
    private fun open(): View {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The key must equal the request's requestKey, since the fragment's results are expected
        // under that key; any other key leaves results empty.
        activity.supportFragmentManager.setFragmentResultListener("calrator_test", activity) { _, bundle ->
            @Suppress("DEPRECATION")
            results.add(bundle.getParcelable(CalraTorPaywallFragment.RESULT_KEY)!!)
        }
        // Review order matters: TotalReviews becomes adapter position 0 and UserReview position 1,
        // which the first test reads back. The product info holds the trial id first and the
        // no-trial id second.
        val request = CalraTorPaywallFragmentRequest(
            requestKey = "calrator_test",
            source = "collage",
            reviewItems = listOf(
                CalraTorReviewItem.TotalReviews("12k reviews", "on Google Play", 4.5),
                CalraTorReviewItem.UserReview("Great", "Made my collage in a minute", 5.0)
            ),
            calraTorProductInfo = PaywallProductInfo.CalraTorPaywallProductInfo("yearly_trial", "yearly")
        )
        val fragment = CalraTorPaywallFragment.newInstance(request)
        // commitNow adds the fragment synchronously, so requireView on the next line already finds
        // its view; a plain commit would leave it not yet created.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        // The button label is filled in asynchronously; waiting for the trial label fixes the
        // starting state every test assumes, with the trial switch on.
        waitUntil { view.text(R.id.btnContinue) == "Start free trial" }
        return view
    }

    /** Runs the main looper until [done], for at most 60 s of real time. */
    private fun waitUntil(done: () -> Boolean) {
        // A 60 s real-time bound; in each pass idleFor moves the paused main looper's clock 100 ms
        // so posted and delayed work runs, and the 20 ms sleep lets background threads make
        // progress.
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // Checked once more after the loop, so a timeout fails with "timed out" instead of
        // returning silently.
        assertTrue("timed out", done())
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun reviewsShownAndTrialSwitchedOffBuysTheProductWithoutTrialWhenTheStoreApproves() {
        val view = open()
        val reviews = view.findViewById<RecyclerView>(R.id.recyclerViewReviews)
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so each pass
        // measures and lays out the root at 1080x1920 pixels, room for both rows, until row 1 is
        // bound.
        waitUntil {
            view.rootView.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
            )
            view.rootView.layout(0, 0, 1080, 1920)
            reviews.findViewHolderForAdapterPosition(1) != null
        }
        val total = reviews.findViewHolderForAdapterPosition(0)!!.itemView
        // The 4.5 rating of TotalReviews shows as the text "4.5".
        assertEquals("4.5", total.text(R.id.textViewAppRating))
        assertEquals("Made my collage in a minute", reviews.findViewHolderForAdapterPosition(1)!!.itemView.text(R.id.textViewReviewDescription))
        // The no-payment line is visible while the trial is on and must be GONE once it is
        // switched off, checked below.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tvNoPayment).visibility)

        // Setting isChecked in code fires the switch's checked-change listener just as a tap
        // would, which turns the label into "Continue".
        view.findViewById<SwitchCompat>(R.id.switchFreeTrial).isChecked = false
        waitUntil { view.text(R.id.btnContinue) == "Continue" }
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvNoPayment).visibility)

        // The approval is queued before the click, so the purchase the click starts is the one
        // approved.
        StandInBillingStore.approveNextPurchase()
        view.findViewById<View>(R.id.btnContinue).performClick()
        waitUntil { results.isNotEmpty() }
        // single() also proves that exactly one result was sent.
        assertEquals(CalraTorPaywallFragmentResultAction.Purchased, results.single())
        // The bought subscription is "yearly", the request's no-trial id, showing that the
        // switched-off trial picked the product.
        assertEquals("yearly", runBlocking { PayBoxInstance.getSubscriptionData().first() }?.productId)
        // Waited for rather than asserted, since pro status may be updated after the result
        // arrives.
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
        assertEquals("Start free trial", view.text(R.id.btnContinue))
        assertFalse(AppProChecker.isAppPro())

        view.findViewById<View>(R.id.imgClose).performClick()
        // Asserted straight after the click with no wait: Closed is expected to be sent
        // synchronously.
        assertEquals(CalraTorPaywallFragmentResultAction.Closed, results.single())
    }

    @Test
    fun privacyAndTermsOpenTheirPagesInTheBrowser() {
        val view = open()
        view.findViewById<View>(R.id.tvPrivacy).performClick()
        // nextStartedActivity takes the oldest started intent not yet read, so each click must
        // have started its own ACTION_VIEW intent.
        val privacy = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals(activity.getString(R.string.url_privacy), privacy.dataString)

        view.findViewById<View>(R.id.tvTerms).performClick()
        val terms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals(activity.getString(R.string.url_terms), terms.dataString)
        // Neither link sends a result.
        assertTrue(results.isEmpty())
    }
}
