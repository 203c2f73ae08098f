package com.elvalia.imageposterlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.elvalia.adlib.AdManager
import com.elvalia.collagelib.CollageMediaStore
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.imageposterlib.ui.ImagePosterRequestData
import com.elvalia.imageposterlib.ui.ImagePosterResultData
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File
import kotlin.math.abs

/**
 * The poster screen opened on a photo the way ImagePosterActivity opens it (its request data in
 * the arguments): the person is found, the catalog's first item is picked, its lookup filter is
 * put on the person over the item's background, under its foreground layer, and the save hands
 * the written JPEG to the saved listener.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagePosterFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AdManager.initialize(AdManager.AdModeConfig(app))
        try {
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
        val mediaStore = Robolectric.setupContentProvider(CollageMediaStore::class.java, MediaStore.AUTHORITY)
        mediaStore.folder = File(app.filesDir, "Pictures").apply { mkdirs() }
        // The remote catalog is not published on the stand-in server: the bundled items alone.
        System.setProperty("imageposterlib.remoteItemsUrl", StandInServer.start() + "/filebox/no_poster_items.json")
    }

    /** A 300x375 light grey picture with a red round "person" (radius 80) in its middle. */
    private fun photoFile(): File {
        val bitmap = Bitmap.createBitmap(300, 375, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(200, 200, 200))
            drawCircle(150f, 187f, 80f, Paint().apply { color = Color.rgb(200, 40, 40) })
        }
        val file = File(app.cacheDir, "poster_photo.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    private class Opened(val fragment: ImagePosterFragment) {
        val saved = mutableListOf<ImagePosterResultData>()
        val errors = mutableListOf<Throwable?>()
    }

    private fun open(path: String): Opened {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = ImagePosterFragment().apply {
            arguments = Bundle().apply {
                putParcelable("KEY_BUNDLE_REQUEST_DATA", ImagePosterRequestData(null, path, null, 1500))
            }
        }
        val opened = Opened(fragment)
        fragment.onSavedListener = { opened.saved.add(it) }
        fragment.onErrorListener = { opened.errors.add(it) }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .commitNow()
        return opened
    }

    private fun assertColor(expected: Int, actual: Int, tolerance: Int = 40) {
        val close = abs(Color.red(expected) - Color.red(actual)) < tolerance &&
            abs(Color.green(expected) - Color.green(actual)) < tolerance &&
            abs(Color.blue(expected) - Color.blue(actual)) < tolerance
        assertTrue("expected #%08X, was #%08X".format(expected, actual), close)
    }

    @Test
    fun thePersonIsFilteredAndLaidBetweenTheItemsLayersAndThePosterIsSaved() {
        val opened = open(photoFile().absolutePath)
        val posterView = opened.fragment.binding.imagePosterView
        // The poster is drawn once the mask and the first item's filter and layers have arrived:
        // the bottom corner then holds the background.
        waitFor("the poster") {
            val drawn = posterView.getResultBitmapObservable().blockingGet().data
            drawn != null && Color.alpha(drawn.getPixel(20, 1480)) == 255 &&
                Color.alpha(drawn.getPixel(600, 750)) == 255
        }

        opened.fragment.binding.saveButton.performClick()
        waitFor("the saved poster") { opened.saved.isNotEmpty() || opened.errors.isNotEmpty() }

        assertEquals(emptyList<Throwable?>(), opened.errors)
        val path = opened.saved.single().bitmapSavedPath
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
    fun aPhotoThatCannotBeReadIsReportedAsAnError() {
        val opened = open(File(app.cacheDir, "missing.png").absolutePath)

        waitFor("the error") { opened.errors.isNotEmpty() }

        assertTrue(opened.saved.isEmpty())
    }
}
