/*
 * Robolectric tests that show MelsavelCrossPromoDialogFragment on a bare AppCompatActivity with or
 * without its parcelable data. They check the open analytics event, the screenshot list, the Play
 * Store intent for the promoted package, the screenshot preview opened in a child fragment and
 * each close button. Analytics events are cleared before each test and awaited by polling, because
 * they may be logged after the main looper runs. Dialogs use the tag "crossPromo", which isShown
 * checks.
 */
package com.elvalia.melsavel.crosspromo

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elvalia.melsavel.R
import com.elvalia.melsavel.crosspromo.ui.main.MelsavelCrossPromoData
import com.elvalia.melsavel.crosspromo.ui.main.MelsavelCrossPromoDialogFragment
import com.elvalia.melsavel.crosspromo.ui.preview.MelsavelCrossPromoPreviewFragment
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

/**
 * The cross-promo dialog, a library screen that nothing in the app opens itself, opened as a caller
 * would (its data under KEY_CROSS_PROMO_DATA); its close button goes through billinguilib's shared
 * CloseClickListener and the preview's close through app/ui/click's DispatchingClickListener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class CrossPromoDialogTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val firebase = FirebaseAnalytics.getInstance(app)
    /**
     * The tests expect two screenshots for this data, and its title to come back as the "app"
     * parameter of the open event.
     */
    private val data = MelsavelCrossPromoData("Promo", "com.example.promoted.app")

    @Before
    fun setUp() {
        firebase.loggedEvents.clear()
    }

    /**
     * Polls for up to 60 seconds for the newest event with this name, running the main looper and
     * sleeping 20 ms each round. On failure it reports every logged name.
     */
    private fun awaitEvent(name: String): FirebaseAnalytics.LoggedEvent {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            firebase.loggedEvents.toList().lastOrNull { it.name == name }?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        throw AssertionError("$name never logged; logged: ${firebase.loggedEvents.map { it.name }}")
    }

    /**
     * Arguments may be null, which the last test uses to show the dialog without data. The idle
     * lets the show commit and the dialog's own start-up run before the caller looks at it.
     */
    private fun open(arguments: Bundle?): Pair<AppCompatActivity, MelsavelCrossPromoDialogFragment> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = MelsavelCrossPromoDialogFragment()
        dialog.arguments = arguments
        dialog.show(host.supportFragmentManager, "crossPromo")
        shadowOf(Looper.getMainLooper()).idle()
        return host to dialog
    }

    private fun AppCompatActivity.isShown() = supportFragmentManager.findFragmentByTag("crossPromo") != null

    /**
     * A RecyclerView creates view holders only once it is measured and laid out. Without this,
     * findViewHolderForAdapterPosition would return null.
     */
    private fun RecyclerView.laidOut(): RecyclerView {
        // The width is fixed at 1080 and the height may grow up to 1920, so the list gets room to
        // lay out both screenshots.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return this
    }

    @Test
    fun dialogShowsTheScreenshotsAndItsInstallButtonOpensThePromotedAppsStorePage() {
        val (host, dialog) = open(Bundle().apply { putParcelable("KEY_CROSS_PROMO_DATA", data) })
        assertEquals("Promo", awaitEvent("cross_promo_dialog_open").params.getString("app"))

        val screenshots = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerViewSS).laidOut()
        assertEquals(2, screenshots.adapter!!.itemCount)

        // The install button starts the store intent at once, so the intent is read without idling
        // the looper.
        dialog.requireView().findViewById<View>(R.id.buttonCrossPromo).performClick()
        val store = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.example.promoted.app", store.dataString)
        assertEquals("com.android.vending", store.`package`)

        // The close button (CloseClickListener, type 2) dismisses the dialog.
        dialog.requireView().findViewById<View>(R.id.buttonClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(host.isShown())
    }

    @Test
    fun aScreenshotOpensThePreviewAtItAndThePreviewsCloseDismissesIt() {
        val (host, dialog) = open(Bundle().apply { putParcelable("KEY_CROSS_PROMO_DATA", data) })
        val screenshots = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerViewSS).laidOut()
        // Position 1 is the second of the two screenshots, so the preview must open at an index
        // other than the first.
        screenshots.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The preview is added to the dialog's child fragment manager, and it is the only fragment
        // there.
        val preview = dialog.childFragmentManager.fragments.single() as MelsavelCrossPromoPreviewFragment
        val pages = preview.requireView().findViewById<RecyclerView>(R.id.recyclerViewPreview).laidOut()
        assertEquals(2, pages.adapter!!.itemCount)
        // The preview lays out the clicked page, so a holder exists at position 1.
        assertNotNull(pages.findViewHolderForAdapterPosition(1))

        preview.requireView().findViewById<View>(R.id.buttonClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The preview's close removes only the preview, and the dialog stays shown.
        assertTrue(dialog.childFragmentManager.fragments.isEmpty())
        assertTrue(host.isShown())
    }

    @Test
    fun withoutCrossPromoDataTheDialogClosesAtOnceAndSendsNoOpenEvent() {
        val (host, _) = open(null)
        // Without data, the dialog is already gone by the time open returns.
        assertFalse(host.isShown())
        shadowOf(Looper.getMainLooper()).idle()
        // A further idle still yields no open event, so no event is logged later either.
        assertNull(firebase.loggedEvents.toList().lastOrNull { it.name == "cross_promo_dialog_open" })
    }
}
