package com.elvalia.paywalllib.paywalls.reminder

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsWidgetIconView
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductQueryResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseInfo
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchData
import com.elvalia.paywalllib.R
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import com.elvalia.surveylib.ui.data.SurveyPreferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
import java.time.Duration

/**
 * The reminder paywall where the program opens it: on the home page of the main activity (the
 * router), the Pro tile's subscription link runs the subscription flow, which gives a user who
 * already holds a subscription the reminder paywall (an unpaid one gets the super app paywall);
 * its close takes the user back to the home page. The subscription is bought by the test's own
 * call to PayBox, which the billing stand-in approves.
 *
 * (The onboarding flow sends a subscriber who leaves the survey straight to the home page: it
 * opens the reminder only when the user turns pro between its two checks.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class ReminderPaywallRouteTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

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

    /** Runs the main looper until [done], for at most 20 s of real time. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    private inline fun <reified T : Fragment> shown(): T? =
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

    private fun tapTile(title: String) {
        var tiles: List<ToolsWidgetIconView> = emptyList()
        waitUntil {
            layOut()
            tiles = findAll(activity.window.decorView, ToolsWidgetIconView::class.java)
            tiles.any { it.binding.textViewToolsItem.text.toString() == title }
        }
        tiles.first { it.binding.textViewToolsItem.text.toString() == title }.binding.rootLayout.performClick()
    }

    /** The test's own purchase of the reminder product, approved by the billing stand-in. */
    private fun buyTheReminderProduct() {
        StandInBillingStore.approveNextPurchase()
        activity.lifecycleScope.launch {
            val products = PayBoxInstance.getProducts(
                arrayListOf(ProductQuery(productId = "yearly_trial", productType = ProductType.SUBSCRIPTION))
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
        waitUntil { AppProChecker.isAppPro() }
    }

    @Test
    fun aSubscriberTappingTheProTileGetsTheReminderPaywallWhoseCloseReturnsHome() {
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        waitUntil { shown<HomePageTemplateFragment>() != null }
        buyTheReminderProduct()

        tapTile("Pro")
        waitUntil { shown<ReminderPaywallFragment>()?.view != null }
        assertNull(shown<SuperAppPaywallFragment>())
        val view = shown<ReminderPaywallFragment>()!!.requireView()
        waitUntil { view.findViewById<TextView>(R.id.tvReadablePrice).text.isNotEmpty() }
        assertEquals("$29.99 a year after the trial", view.findViewById<TextView>(R.id.tvReadablePrice).text.toString())

        // Close: the flow pops the paywall and the home page is in front again.
        view.findViewById<View>(R.id.imgClose).performClick()
        waitUntil { shown<ReminderPaywallFragment>() == null }
        assertTrue(shown<HomePageTemplateFragment>()!!.isVisible)
    }
}
