package com.elvalia.popartlib

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.elvalia.adlib.AdManager
import com.elvalia.collagelib.CollageMediaStore
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.popartlib.ui.CysaTixActivity
import com.elvalia.popartlib.ui.CysaTixFragment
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
import java.io.File
import kotlin.math.abs

/**
 * The pop art screen started with the extras its route gives it (photo path, maximum size, the
 * deep link's filter): the person is found, laid out as a count x count grid of tiles in the
 * filter's colours, and the JPEG it saves goes to the share screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CysaTixActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // As the application does at start.
        AdManager.initialize(AdManager.AdModeConfig(app))
        val picasso = Picasso.Builder(app).build()
        try {
            Picasso.setSingletonInstance(picasso)
        } catch (alreadySet: IllegalStateException) {
            picasso.shutdown()
        }
        val mediaStore = Robolectric.setupContentProvider(CollageMediaStore::class.java, MediaStore.AUTHORITY)
        mediaStore.folder = File(app.filesDir, "Pictures").apply { mkdirs() }
    }

    /** A 210x210 grey picture with a white "person" square in its middle (60..150). */
    private fun photoFile(): File {
        val bitmap = Bitmap.createBitmap(210, 210, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(128, 128, 128))
            drawRect(60f, 60f, 150f, 150f, Paint().apply { color = Color.WHITE })
        }
        val file = File(app.cacheDir, "pop_art_photo.png")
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

    private fun open(path: String, filterId: String?): ActivityController<CysaTixActivity> {
        val intent = Intent(app, CysaTixActivity::class.java)
            .putExtra("KEY_BUNDLE_FILE_PATH", path)
            .putExtra("KEY_BUNDLE_MAX_SIZE", 2000)
            .putExtra("KEY_BUNDLE_DEEPLINK_RESULT", DeepLinkResult.CysaTixDeepLinkData(filterId))
        return Robolectric.buildActivity(CysaTixActivity::class.java, intent).setup()
    }

    private fun fragment(controller: ActivityController<CysaTixActivity>) =
        controller.get().supportFragmentManager.findFragmentById(R.id.cysaTixFragmentContainer) as CysaTixFragment

    private fun assertColor(expected: Int, actual: Int, tolerance: Int = 40) {
        val close = abs(Color.red(expected) - Color.red(actual)) < tolerance &&
            abs(Color.green(expected) - Color.green(actual)) < tolerance &&
            abs(Color.blue(expected) - Color.blue(actual)) < tolerance
        assertTrue("expected #%08X, was #%08X".format(expected, actual), close)
    }

    /** A 3x3 grid applied: the picture the share screen is started with. */
    private fun applyAndReadSaved(controller: ActivityController<CysaTixActivity>, fragment: CysaTixFragment): Bitmap {
        fragment.binding.seekbar.progress = 2
        fragment.binding.layoutApply.performClick()
        var started: Intent? = null
        waitFor("the share screen") {
            started = shadowOf(controller.get()).nextStartedActivity
            started != null
        }
        assertEquals(ImageShareActivity::class.java.name, started!!.component!!.className)
        return BitmapFactory.decodeFile(started!!.getStringExtra("KEY_BUNDLE_FILE_PATH"))
    }

    @Test
    fun thePersonIsLaidOutAsAGridOfTheAskedCountInTheFiltersColoursAndSaved() {
        val controller = open(photoFile().absolutePath, "pop_multiply")
        val fragment = fragment(controller)
        waitFor("the person and the deep link's filter") {
            fragment.segmentationMask != null && fragment.binding.cysaTixView.filterModel?.id == "pop_multiply"
        }

        // The slider asks for a 3x3 grid (its progress counts from 1).
        val saved = applyAndReadSaved(controller, fragment)

        assertEquals(210, saved.width)
        // Nine 70 px tiles; tile i (row by row) takes background i % 2 and overlay i % 2. The
        // person (20..50 in each tile) is the white picture multiplied by the overlay colour.
        val red = Color.RED
        val blue = Color.BLUE
        val dark = Color.rgb(0x10, 0x20, 0x30)
        val yellow = Color.rgb(0xE0, 0xD0, 0x00)
        for (row in 0 until 3) {
            for (column in 0 until 3) {
                val even = (row * 3 + column) % 2 == 0
                assertColor(if (even) red else blue, saved.getPixel(column * 70 + 35, row * 70 + 35))
                assertColor(if (even) dark else yellow, saved.getPixel(column * 70 + 6, row * 70 + 6))
            }
        }
    }

    @Test
    fun aFilterTappedInTheListIsLaidOverThePerson() {
        val controller = open(photoFile().absolutePath, "pop_duo")
        val fragment = fragment(controller)
        waitFor("the person and the deep link's filter") {
            fragment.segmentationMask != null && fragment.binding.cysaTixView.filterModel?.id == "pop_duo"
        }

        // The list's second item (SelectionViewHolder, through the shared DispatchingClickListener).
        val list = fragment.binding.filterSelectionView.maskBinding.maskRecyclerView
        waitFor("both filters in the list") { list.childCount == 2 }
        list.getChildAt(1).performClick()
        waitFor("the tapped filter") { fragment.binding.cysaTixView.filterModel?.id == "pop_multiply" }

        // The first tile in pop_multiply's colours: its background and the person times red.
        val saved = applyAndReadSaved(controller, fragment)
        assertColor(Color.RED, saved.getPixel(35, 35))
        assertColor(Color.rgb(0x10, 0x20, 0x30), saved.getPixel(6, 6))
    }

    @Test
    fun aPhotoThatCannotBeReadEndsTheScreenWithAnError() {
        val controller = open(File(app.cacheDir, "missing.png").absolutePath, null)

        waitFor("the screen to finish") { controller.get().isFinishing }

        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
    }
}
