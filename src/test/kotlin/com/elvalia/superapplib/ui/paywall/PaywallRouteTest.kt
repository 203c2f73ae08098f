package com.elvalia.superapplib.ui.paywall

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsWidgetIconView
import com.elvalia.superapplib.R
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import com.elvalia.surveylib.ui.data.SurveyPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.MainActivity
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import pro.AppProChecker
import standin.PlatformServicesStandIn
import java.time.Duration

/**
 * The super app paywall from the program's start: the home page's Pro tile (its subscription
 * link) runs the router's subscription flow, which opens the paywall for an unpaid user. The
 * weekly product depends on the country the device check answers at the start (9.99 for the
 * countries on the paywall's list, 7.99 elsewhere); a purchase the test approves in the billing
 * stand-in makes the app pro and takes the user back to the home page. Each class below sets the
 * country the device-check host answers before its program starts.
 */
abstract class PaywallRouteTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    protected lateinit var controller: ActivityController<MainActivity>
    protected val activity get() = controller.get()

    @Before
    fun setUp() {
        StandInBillingStore.reset()
        // The survey is done, so the router's onboarding opens the home page.
        runBlocking {
            SurveyPreferences.surveySourceStore
                .getValue(app, SurveyPreferences.`$$delegatedProperties`[0]).edit { it.clear() }
            SurveyDataSourceHolder.instance = SurveyDataSourceHolder(app)
            SurveyDataSourceHolder.instance!!.dataSource.setAllowAppUsage()
        }
    }

    @After
    fun tearDown() {
        StandInBillingStore.reset()
    }

    /** Runs the main looper until [done], for at most 60 s of real time. */
    protected fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    protected inline fun <reified T : Fragment> shown(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isAdded }

    private fun <T : View> findAll(view: View, type: Class<T>, into: MutableList<T> = mutableListOf()): List<T> {
        if (type.isInstance(view)) into += type.cast(view)!!
        if (view is ViewGroup) for (i in 0 until view.childCount) findAll(view.getChildAt(i), type, into)
        return into
    }

    private fun layOut() {
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
    }

    /** Starts the main activity (the router) and waits for its home page. */
    protected fun startTheApp() {
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        waitUntil { shown<HomePageTemplateFragment>() != null }
    }

    /** Taps the home page's tool tile named [title]. */
    protected fun tapTile(title: String) {
        var tiles: List<ToolsWidgetIconView> = emptyList()
        waitUntil {
            layOut()
            tiles = findAll(activity.window.decorView, ToolsWidgetIconView::class.java)
            tiles.any { it.binding.textViewToolsItem.text.toString() == title }
        }
        tiles.first { it.binding.textViewToolsItem.text.toString() == title }.binding.rootLayout.performClick()
    }

    /** Starts the main activity, taps the home page's Pro tile and waits for the paywall's products. */
    protected fun openThePaywallFromTheHomePage(): View {
        startTheApp()
        tapTile("Pro")
        waitUntil { shown<SuperAppPaywallFragment>()?.view != null }
        val view = shown<SuperAppPaywallFragment>()!!.requireView()
        waitUntil { view.findViewById<View>(R.id.groupProducts).visibility == View.VISIBLE }
        return view
    }

    protected fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
}

/** A country on the paywall's list (GB). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class PaywallRouteListedCountryTest : PaywallRouteTest() {

    companion object {
        /** Runs in the sandbox before the program of each test starts: the device check answers GB. */
        @JvmStatic
        @BeforeClass
        fun answerTheCountry() {
            PlatformServicesStandIn.country = "GB"
        }

        @JvmStatic
        @AfterClass
        fun answerTheDefaultCountry() {
            PlatformServicesStandIn.country = "US"
        }
    }

    @Test
    fun inACountryOnTheListThePaywallOffersTheDearerWeeklyAndAnApprovedPurchaseMakesTheAppPro() {
        val view = openThePaywallFromTheHomePage()
        assertEquals("3 days free, then $9.99 a week", view.text(R.id.freeTrialTitleText))
        assertEquals("$39.99 a year", view.text(R.id.nonFreeTrialTitleText))
        // 39.99 a year against 52 weeks of 9.99.
        assertEquals("Save 92%", view.text(R.id.nonFreeTrialBadgeText))
        assertFalse(AppProChecker.isAppPro())

        StandInBillingStore.approveNextPurchase()
        view.findViewById<View>(R.id.purchaseButtonText).performClick()
        // The flow pops the paywall once the purchase is done: the home page is in front again.
        waitUntil { shown<SuperAppPaywallFragment>() == null }
        assertTrue(shown<HomePageTemplateFragment>()!!.isVisible)
        waitUntil { AppProChecker.isAppPro() }
    }
}

/** A country off the paywall's list (TR). */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class PaywallRouteOtherCountryTest : PaywallRouteTest() {

    companion object {
        /** Runs in the sandbox before the program of each test starts: the device check answers TR. */
        @JvmStatic
        @BeforeClass
        fun answerTheCountry() {
            PlatformServicesStandIn.country = "TR"
        }

        @JvmStatic
        @AfterClass
        fun answerTheDefaultCountry() {
            PlatformServicesStandIn.country = "US"
        }
    }

    @Test
    fun inACountryOffTheListThePaywallOffersTheCheaperWeekly() {
        val view = openThePaywallFromTheHomePage()
        assertEquals("3 days free, then $7.99 a week", view.text(R.id.freeTrialTitleText))
        assertEquals("$39.99 a year", view.text(R.id.nonFreeTrialTitleText))
        // 39.99 a year against 52 weeks of 7.99.
        assertEquals("Save 90%", view.text(R.id.nonFreeTrialBadgeText))

        // Cancel closes it unpaid.
        view.findViewById<View>(R.id.imageCancel).performClick()
        waitUntil { shown<SuperAppPaywallFragment>() == null }
        assertFalse(AppProChecker.isAppPro())
    }
}
