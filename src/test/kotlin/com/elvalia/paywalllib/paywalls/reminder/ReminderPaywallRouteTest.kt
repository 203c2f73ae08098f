package com.elvalia.paywalllib.paywalls.reminder

import android.view.View
import android.widget.TextView
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.paywalllib.R
import com.elvalia.superapplib.ui.paywall.PaywallRouteTest
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.elvalia.adlib.AppOpenAdSplashTest
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import pro.AppProChecker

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
class ReminderPaywallRouteTest : PaywallRouteTest() {

    /** The test's own purchase of the reminder product, approved by the billing stand-in. */
    private fun buyTheReminderProduct() {
        AppOpenAdSplashTest.buyYearly(activity, "yearly_trial")
        waitUntil { AppProChecker.isAppPro() }
    }

    @Test
    fun aSubscriberTappingTheProTileGetsTheReminderPaywallWhoseCloseReturnsHome() {
        startTheApp()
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
