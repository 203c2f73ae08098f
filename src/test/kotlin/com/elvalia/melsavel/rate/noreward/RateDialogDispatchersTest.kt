package com.elvalia.melsavel.rate.noreward

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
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
 * The rate dialog's rating through its shared dispatchers (kind 0 of the primary, secondary and
 * tertiary listeners), then its rate button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class RateDialogDispatchersTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val firebase = FirebaseAnalytics.getInstance(app)

    @Before
    fun setUp() {
        firebase.loggedEvents.clear()
    }

    private fun awaitEvent(name: String) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            if (firebase.loggedEvents.toList().any { it.name == name }) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        throw AssertionError("$name never logged; logged: ${firebase.loggedEvents.map { it.name }}")
    }

    private fun rateThrough(listener: (RateDialogFragment) -> View.OnClickListener): Boolean {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = RateDialogFragment()
        var storeOpened = false
        dialog.onStoreRateClick = { storeOpened = true }
        dialog.show(host.supportFragmentManager, "rate")
        shadowOf(Looper.getMainLooper()).idle()

        listener(dialog).onClick(dialog.binding.star3Image)
        dialog.binding.rateButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, host.supportFragmentManager.findFragmentByTag("rate"))
        return storeOpened
    }

    @Test
    fun eachDispatcherSetsItsRatingAndTheRateButtonActsOnIt() {
        assertEquals(false, rateThrough { RateDialogPrimaryClickListener(it, 0) })
        awaitEvent("rate_dialog_star3")
        assertEquals(false, rateThrough { RateDialogSecondaryClickListener(it, 0) })
        awaitEvent("rate_dialog_star4")
        // Only the fifth star sends the user to the store.
        assertTrue(rateThrough { RateDialogTertiaryClickListener(it, 0) })
        awaitEvent("rate_dialog_star5")
    }
}
