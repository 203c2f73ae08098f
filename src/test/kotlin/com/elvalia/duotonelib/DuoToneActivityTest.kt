package com.elvalia.duotonelib

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.elvalia.adlib.AdManager
import com.elvalia.collagelib.CollageMediaStore
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.duotonelib.ui.DuoToneActivity
import com.elvalia.duotonelib.ui.DuoToneFragment
import com.elvalia.duotonelib.ui.view.DuoToneView
import com.elvalia.imagesharelib.ImageShareActivity
import com.squareup.picasso.Picasso
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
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
import standin.DuotoneCatalogStandIn
import java.io.File
import kotlin.math.abs

/**
 * The duotone screen started with the extras its route gives it (photo path, maximum size, the
 * deep link's item): the person is found, the chosen item's two colours are put on the person's
 * pixels over the item's background and layers, and the JPEG it saves goes to the share screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DuoToneActivityTest {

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
        DuotoneCatalogStandIn.install()
    }

    /** A 200x200 grey picture with a white "person" square in its middle (60..140). */
    private fun photoFile(): File {
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(128, 128, 128))
            drawRect(60f, 60f, 140f, 140f, Paint().apply { color = Color.WHITE })
        }
        val file = File(app.cacheDir, "duotone_photo.png")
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

    private fun open(path: String, itemId: String?): ActivityController<DuoToneActivity> {
        val intent = Intent(app, DuoToneActivity::class.java)
            .putExtra("KEY_BUNDLE_FILE_PATH", path)
            .putExtra("KEY_BUNDLE_MAX_SIZE", 2000)
            .putExtra("KEY_BUNDLE_DEEPLINK_RESULT", DeepLinkResult.DuotoneDeepLinkData(itemId))
        return Robolectric.buildActivity(DuoToneActivity::class.java, intent).setup()
    }

    private fun fragment(controller: ActivityController<DuoToneActivity>) =
        controller.get().supportFragmentManager.findFragmentById(R.id.duoToneFragmentContainer) as DuoToneFragment

    /** Waits until the item with this id is selected, loaded and drawn with its background. */
    private fun waitForItem(controller: ActivityController<DuoToneActivity>, itemId: String) {
        val fragment = fragment(controller)
        waitFor("the item $itemId") {
            fragment.hdrResult != null && fragment.binding.itemSelectionView.itemSelectionAdapter.itemViewStateList
                .any { it.isSelected && it.itemDataModel.id == itemId && it.itemLoadResult?.isReady == true }
        }
        // The layers load after the item is ready; the corner then holds the background.
        waitFor("the layers of $itemId") {
            val drawn = fragment.binding.duoToneView.getResultBitmapObservable().blockingGet().data
            drawn != null && Color.alpha(drawn.getPixel(1, 1)) == 255
        }
    }

    /** Saves through the apply button; gives the JPEG the share screen was opened with. */
    private fun save(controller: ActivityController<DuoToneActivity>): Bitmap {
        val activity = controller.get()
        fragment(controller).binding.applyLayout.performClick()
        var started: Intent? = null
        waitFor("the share screen") {
            started = shadowOf(activity).nextStartedActivity
            started != null
        }
        assertEquals(ImageShareActivity::class.java.name, started!!.component!!.className)
        val path = started!!.getStringExtra("KEY_BUNDLE_FILE_PATH")!!
        assertTrue(path.endsWith(".jpg"))
        return BitmapFactory.decodeFile(path)
    }

    private fun assertColor(expected: Int, actual: Int, tolerance: Int = 40) {
        val close = abs(Color.red(expected) - Color.red(actual)) < tolerance &&
            abs(Color.green(expected) - Color.green(actual)) < tolerance &&
            abs(Color.blue(expected) - Color.blue(actual)) < tolerance
        assertTrue("expected #%08X, was #%08X".format(expected, actual), close)
    }

    @Test
    fun theDeepLinkItemsColoursArePutOnThePersonOverItsGradientAndSaved() {
        val controller = open(photoFile().absolutePath, "duo_blue_yellow")
        waitForItem(controller, "duo_blue_yellow")

        val saved = save(controller)

        assertEquals(200, saved.width)
        assertEquals(200, saved.height)
        // The white person takes the item's light colour (yellow).
        assertColor(Color.YELLOW, saved.getPixel(100, 100))
        // Around it, the linear gradient runs from #203080 at the bottom to #80C0FF at the top.
        assertColor(Color.rgb(0x80, 0xC0, 0xFF), saved.getPixel(10, 3))
        assertColor(Color.rgb(0x20, 0x30, 0x80), saved.getPixel(10, 196))
    }

    @Test
    fun anItemWhoseLayersArriveBeforeTheHdrResultStillGetsItsGradientAndLayers() {
        val controller = open(photoFile().absolutePath, "duo_blue_yellow")
        waitForItem(controller, "duo_blue_yellow")
        val fragment = fragment(controller)
        val recycler = fragment.binding.itemSelectionView.binding.recyclerView
        waitFor("the remote item in the list") { recycler.childCount == 3 }
        recycler.getChildAt(2).performClick()
        waitForItem(controller, DuotoneCatalogStandIn.REMOTE_ITEM_ID)
        // A laid-out duotone view given an item and its loaded layers first, the screen's HDR result after.
        fun drawn(itemId: String): Bitmap {
            val item = fragment.binding.itemSelectionView.itemSelectionAdapter.itemViewStateList.first { it.itemDataModel.id == itemId }.itemLoadResult
            val view = DuoToneView(controller.get()).apply { layout(0, 0, 400, 400) }
            RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
            try {
                view.setItemLoadResult(item)
            } finally {
                RxJavaPlugins.setIoSchedulerHandler(null)
            }
            shadowOf(Looper.getMainLooper()).idle()
            view.setCompletedHdrResult(fragment.hdrResult)
            return view.getResultBitmapObservable().blockingGet().data!!
        }

        val gradient = drawn("duo_blue_yellow")
        assertColor(Color.YELLOW, gradient.getPixel(100, 100))
        assertColor(Color.rgb(0x80, 0xC0, 0xFF), gradient.getPixel(10, 3))
        assertColor(Color.rgb(0x20, 0x30, 0x80), gradient.getPixel(10, 196))
        // The remote item's front frame and back stripes lie over the whole picture.
        val layers = drawn(DuotoneCatalogStandIn.REMOTE_ITEM_ID)
        assertColor(Color.WHITE, layers.getPixel(3, 100))
        assertColor(Color.BLACK, layers.getPixel(30, 100))
        assertColor(Color.WHITE, layers.getPixel(44, 100))
    }

    @Test
    fun aRemoteItemPickedFromTheListBringsItsDownloadedLayers() {
        val controller = open(photoFile().absolutePath, null)
        // Without a deep link item the first item is chosen.
        waitForItem(controller, "duo_blue_yellow")
        val recycler = fragment(controller).binding.itemSelectionView.binding.recyclerView
        waitFor("the remote item in the list") { recycler.childCount == 3 }

        recycler.getChildAt(2).performClick()
        waitForItem(controller, DuotoneCatalogStandIn.REMOTE_ITEM_ID)
        val saved = save(controller)

        // The person takes the remote item's light colour (cyan).
        assertColor(Color.CYAN, saved.getPixel(100, 100))
        // The front layer's white frame lies over the edges, the back layer's stripes (12.5 px wide
        // at this size) behind the person.
        assertColor(Color.WHITE, saved.getPixel(3, 100))
        assertColor(Color.BLACK, saved.getPixel(30, 100))
        assertColor(Color.WHITE, saved.getPixel(44, 100))
    }

    @Test
    fun aPhotoThatCannotBeReadEndsTheScreenWithAnError() {
        val controller = open(File(app.cacheDir, "missing.png").absolutePath, null)

        waitFor("the screen to finish") { controller.get().isFinishing }

        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.wait_layout).visibility)
    }
}
