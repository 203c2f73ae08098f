package com.elvalia.imageposterlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.elvalia.adlib.AdManager
import com.elvalia.collagelib.CollageMediaStore
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.photoeditorlib.FingerTap
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.File
import kotlin.math.abs

/**
 * The poster screen started with the extras its route gives it (photo path, maximum size, the
 * deep link's item): the person is found, the item's lookup filter is put on the person over the
 * item's background, under its foreground layer, and the JPEG it saves goes to the share screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagePosterActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AdManager.initialize(AdManager.AdModeConfig(app))
        val picasso = Picasso.Builder(app).build()
        try {
            Picasso.setSingletonInstance(picasso)
        } catch (alreadySet: IllegalStateException) {
            picasso.shutdown()
        }
        val mediaStore = Robolectric.setupContentProvider(CollageMediaStore::class.java, MediaStore.AUTHORITY)
        mediaStore.folder = File(app.filesDir, "Pictures").apply { mkdirs() }
        // The remote catalog is not published on the stand-in server: the bundled items alone.
        System.setProperty("imageposterlib.remoteItemsUrl", StandInServer.start() + "/filebox/no_poster_items.json")
    }

    /** A 300x375 light grey picture with a red oval "person" (by default round, radius 80) in its middle. */
    private fun photoFile(person: RectF = RectF(70f, 107f, 230f, 267f)): File {
        val bitmap = Bitmap.createBitmap(300, 375, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(200, 200, 200))
            drawOval(person, Paint().apply { color = Color.rgb(200, 40, 40) })
        }
        val file = File(app.cacheDir, "poster_photo.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    private fun open(path: String, itemId: String?): ActivityController<ImagePosterActivity> {
        val intent = Intent(app, ImagePosterActivity::class.java)
            .putExtra("KEY_BUNDLE_FILE_PATH", path)
            .putExtra("KEY_BUNDLE_MAX_SIZE", 1500)
            .putExtra("KEY_BUNDLE_DEEPLINK_RESULT", DeepLinkResult.PosterDeepLinkData(itemId))
        return Robolectric.buildActivity(ImagePosterActivity::class.java, intent).setup()
    }

    private fun fragment(controller: ActivityController<ImagePosterActivity>) =
        controller.get().supportFragmentManager.findFragmentById(R.id.imagePosterFragmentContainer) as ImagePosterFragment

    private fun assertColor(expected: Int, actual: Int, tolerance: Int = 40) {
        val close = abs(Color.red(expected) - Color.red(actual)) < tolerance &&
            abs(Color.green(expected) - Color.green(actual)) < tolerance &&
            abs(Color.blue(expected) - Color.blue(actual)) < tolerance
        assertTrue("expected #%08X, was #%08X".format(expected, actual), close)
    }

    @Test
    fun theDeepLinkItemsFilterAndLayersMakeThePosterThatIsSavedAndShared() {
        val controller = open(photoFile().absolutePath, "poster_mono")
        val fragment = fragment(controller)
        val posterView = fragment.binding.imagePosterView
        // The poster is drawn once the mask and the item's filter and layers have arrived: the
        // bottom corner then holds the background.
        waitFor("the poster") {
            val drawn = posterView.getResultBitmapObservable().blockingGet().data
            drawn != null && Color.alpha(drawn.getPixel(20, 1480)) == 255 &&
                Color.alpha(drawn.getPixel(600, 750)) == 255
        }

        fragment.binding.saveButton.performClick()
        var started: Intent? = null
        waitFor("the share screen") {
            started = shadowOf(controller.get()).nextStartedActivity
            started != null
        }

        assertEquals(ImageShareActivity::class.java.name, started!!.component!!.className)
        val path = started!!.getStringExtra("KEY_BUNDLE_FILE_PATH")!!
        assertTrue(path.endsWith(".jpg"))
        val saved = BitmapFactory.decodeFile(path)
        assertEquals(1200, saved.width)
        assertEquals(1500, saved.height)
        // The red person, fitted to fill the frame, through the item's grey lookup table.
        val person = saved.getPixel(600, 750)
        assertTrue("grey expected, was #%08X".format(person),
            abs(Color.red(person) - Color.green(person)) < 20 && abs(Color.green(person) - Color.blue(person)) < 20)
        // Outside the round person the item's blue background shows...
        assertColor(Color.rgb(32, 64, 192), saved.getPixel(20, 1480))
        // ...and the foreground's yellow band lies over everything at the top.
        assertColor(Color.rgb(255, 224, 0), saved.getPixel(600, 60))
    }

    @Test
    fun anItemPickedFromTheListAfterThePosterIsDrawnGetsTheMaskAndItsOwnFilter() {
        val controller = open(photoFile().absolutePath, null)
        val posterView = fragment(controller).binding.imagePosterView
        // Without a deep link item the first item (blue background) is chosen.
        waitFor("the first item") {
            val drawn = posterView.getResultBitmapObservable().blockingGet().data
            drawn != null && Color.blue(drawn.getPixel(20, 1480)) > 150
        }
        val recycler = fragment(controller).binding.itemSelection.binding.recyclerView
        waitFor("both items in the list") { recycler.childCount == 2 }

        recycler.getChildAt(1).performClick()

        // The second item's green background and its tone curve on the person, which stays red.
        waitFor("the second item") {
            val drawn = posterView.getResultBitmapObservable().blockingGet().data!!
            Color.green(drawn.getPixel(20, 1480)) > 120 && Color.alpha(drawn.getPixel(600, 750)) == 255
        }
        val drawn = posterView.getResultBitmapObservable().blockingGet().data!!
        assertColor(Color.rgb(40, 160, 60), drawn.getPixel(20, 1480))
        val person = drawn.getPixel(600, 750)
        assertTrue("red expected, was #%08X".format(person), Color.red(person) > Color.green(person) + 60)
    }

    @Test
    fun afterASaveAndBackFromTheShareScreenThePosterShowsClearAndSavesAgain() {
        val controller = open(photoFile().absolutePath, "poster_mono")
        val binding = fragment(controller).binding
        waitFor("the poster") { binding.container.visibility == View.GONE }
        val paths = (1..2).map {
            FingerTap.tap(binding.saveButton)
            var started: Intent? = null
            waitFor("the share screen") {
                started = shadowOf(controller.get()).nextStartedActivity
                started != null
            }
            // Back from the share screen: the poster, clear of the wait overlay, with its mask-edit button.
            controller.pause().stop().restart().resume()
            assertEquals(View.GONE, binding.container.visibility)
            assertEquals(View.VISIBLE, binding.maskEditButton.visibility)
            started!!.getStringExtra("KEY_BUNDLE_FILE_PATH")!!
        }
        assertTrue(paths[0] != paths[1] && paths.all { File(it).length() > 0 })
    }

    @Test
    fun aPersonTallerThanTheFrameIsFittedToItsMiddle() {
        // A narrow red oval five times as tall as wide: fitted to the frame, it overflows the frame's height.
        val controller = open(photoFile(RectF(130f, 87f, 170f, 287f)).absolutePath, "poster_mono")
        val binding = fragment(controller).binding
        waitFor("the poster") { binding.container.visibility == View.GONE }

        FingerTap.tap(binding.saveButton)
        var started: Intent? = null
        waitFor("the share screen") {
            started = shadowOf(controller.get()).nextStartedActivity
            started != null
        }

        // Centred, the person, grey through the item's lookup table, runs past the frame's top and bottom.
        val saved = BitmapFactory.decodeFile(started!!.getStringExtra("KEY_BUNDLE_FILE_PATH")!!)
        listOf(200, 1400).map { saved.getPixel(600, it) }.forEach { person ->
            assertTrue("dark grey expected, was #%08X".format(person), Color.red(person) < 128 &&
                abs(Color.red(person) - Color.green(person)) < 20 && abs(Color.green(person) - Color.blue(person)) < 20)
        }
    }

    @Test
    fun aPhotoThatCannotBeReadEndsTheScreenWithAnError() {
        val controller = open(File(app.cacheDir, "missing.png").absolutePath, null)

        waitFor("the screen to finish") { controller.get().isFinishing }

        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.wait_layout).visibility)
    }
}
