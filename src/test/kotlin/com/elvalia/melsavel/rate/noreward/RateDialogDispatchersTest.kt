/*
 * Robolectric tests that drive RateDialogFragment through RateDialogPrimaryClickListener,
 * RateDialogSecondaryClickListener and RateDialogTertiaryClickListener with kind 0 and then press
 * its rate button. The tests check which star event is logged, whether the store callback fires
 * and that the dialog closes. A second test gives the primary listener kind 5 inside
 * ImageShareFragment and checks the ACTION_SEND intent: a FileProvider URI whose bytes match the
 * image file, the share text with its referrer, and the toast. Events are awaited by polling the
 * recorded analytics list, which is cleared only once per test.
 */
package com.elvalia.melsavel.rate.noreward

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.imagesharelib.ImageShareFragment
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication

/**
 * The rate dialog's rating through its shared dispatchers (kind 0 of the primary, secondary and
 * tertiary listeners), then its rate button; and the primary listener's share of the shown image
 * with other apps from the image share screen.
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

    /**
     * Unlike a last-match lookup, this accepts any matching event, including one logged earlier in
     * the same test. That works here because each star has its own event name.
     */
    private fun awaitEvent(name: String) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            if (firebase.loggedEvents.toList().any { it.name == name }) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        throw AssertionError("$name never logged; logged: ${firebase.loggedEvents.map { it.name }}")
    }

    /**
     * Each call uses a fresh host and dialog. onStoreRateClick is swapped for a flag, so the
     * return value says whether the rate button asked for the store.
     */
    private fun rateThrough(listener: (RateDialogFragment) -> View.OnClickListener): Boolean {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = RateDialogFragment()
        var storeOpened = false
        dialog.onStoreRateClick = { storeOpened = true }
        dialog.show(host.supportFragmentManager, "rate")
        shadowOf(Looper.getMainLooper()).idle()

        // Every listener is given star3Image, yet the tests expect star3, star4 and star5 events
        // in turn. So the rating follows the listener class, not the view passed to it.
        listener(dialog).onClick(dialog.binding.star3Image)
        dialog.binding.rateButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The rate button closes the dialog for every rating, whether or not the store is opened.
        assertEquals(null, host.supportFragmentManager.findFragmentByTag("rate"))
        return storeOpened
    }

    @Test
    fun eachDispatcherSetsItsRatingAndTheRateButtonActsOnIt() {
        // A three-star rating closes the dialog without opening the store.
        assertEquals(false, rateThrough { RateDialogPrimaryClickListener(it, 0) })
        awaitEvent("rate_dialog_star3")
        assertEquals(false, rateThrough { RateDialogSecondaryClickListener(it, 0) })
        awaitEvent("rate_dialog_star4")
        // Only the fifth star sends the user to the store.
        assertTrue(rateThrough { RateDialogTertiaryClickListener(it, 0) })
        awaitEvent("rate_dialog_star5")
    }

    @Test
    fun primaryKind5SharesTheShownImageWithOtherAppsThroughTheFileProvider() {
        // The image is written under cacheDir so that the app's FileProvider can hand it out. An
        // 8x8 solid blue JPEG is enough to compare bytes.
        val file = File(app.cacheDir, "dispatch_share.jpg")
        file.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val controller = Robolectric.buildActivity(ImageShareActivity::class.java, ImageShareActivity.newIntent(app, file.path)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        // The share activity hosts exactly one ImageShareFragment, which is what kind 5 acts on.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ImageShareFragment>().single()

        // Kind 5 does not use the clicked view, so null is passed.
        RateDialogPrimaryClickListener(fragment, 5).onClick(null)

        val send = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The URI comes from the FileProvider registered as the package name plus ".provider".
        assertEquals("${app.packageName}.provider", uri.authority)
        // Reading the URI back through the content resolver must give the exact bytes of the file
        // on disk.
        assertArrayEquals(file.readBytes(), app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("\n\nCreated with "))
        // The share text starts with two newlines and "Created with ". It ends with the lowercased
        // package id and a percent-encoded save_share_others referrer.
        assertTrue(text, text.endsWith("?id=${app.packageName.lowercase()}&referrer=utm_source%3Dsave_share_others"))
        assertEquals("Sharing...", ShadowToast.getTextOfLatestToast())
        // The activity is taken through pause, stop and destroy so it does not outlive the test.
        controller.pause().stop().destroy()
    }
}
