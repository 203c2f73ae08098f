/*
 * Drives the photo editor end to end under Robolectric with native graphics. Before each test,
 * setUp prepares the ad manager, the disk cache and the sticker test support, and publishes an
 * empty sticker category list; tearDown clears the editor history afterwards. The test writes a
 * small photo and opens PhotoEditorActivity with a tab config listing Action.STICKER. It waits on
 * the main looper for each screen, taps the first bundled sticker on the keyboard, drags it with
 * synthetic touches and checks pixels of the applied result. Helpers poll the looper, build motion
 * events and compare colours within a tolerance.
 */
package com.elvalia.imagestickerlib

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.cache.DiskCache
import com.elvalia.adlib.AdManager
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.sticker.StickerView
import com.elvalia.stickerlibdata.StickerTestSupport
import com.elvalia.stickerlibdata.data.asset.model.AssetSticker
import com.google.android.material.tabs.TabLayout
import net.elvalia.stickerkeyboardlib.ui.keyboard.EvnoRixFragment
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.StickerCollectionFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.StickerApiStandIn
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Stickers as the program reaches them: the photo editor's STICKER tool opens ImageStickerFragment
 * on the photo with the sticker keyboard; a bundled sticker tapped on the keyboard is put on the
 * photo, dragged, and Apply hands the photo with the sticker drawn at its place back to the editor.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class ImageStickerFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AdManager.initialize(AdManager.AdModeConfig(app))
        // The directory is assigned and created before prepare() is called, so it already exists
        // when prepare runs.
        DiskCache.mCacheDir = File(app.cacheDir, "photoeditor").apply { mkdirs() }
        DiskCache.prepare()
        StickerTestSupport.setUp(app, mapOf("rate_dialog_config" to "{\"showPercentage\":0}"))
        // The categories resource is published as an empty JSON array; the test then looks only
        // for bundled AssetSticker items on the keyboard.
        StickerApiStandIn.publish("sticker_categories.json", "[]")
    }

    @After
    fun tearDown() {
        // HistoryManager is reached as a shared object, so it is cleared after each test to keep
        // one test's edits out of the next.
        HistoryManager.clear()
    }

    /** A 200x100 PNG, all blue. */
    private fun photoFile(): File {
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.BLUE)
        val file = File(app.cacheDir, "sticker_photo.png")
        // PNG at quality 100 is lossless, so the corner pixels checked after Apply can still be
        // compared against plain blue.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Each round runs the pending main-looper tasks, then sleeps 5 ms so work on other threads can
     * progress. The wait ends after 60 s. A last idle and the assertion come after the loop, so a
     * condition met at the deadline still passes, and a timeout fails with the given label.
     */
    private fun idleUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out waiting for $what", condition())
    }

    /**
     * The !! throws if the editor fragment is absent; a null result only means no bitmap is shown
     * yet.
     */
    private fun PhotoEditorActivity.shownBitmap(): Bitmap? =
        photoEditorFragment!!.binding.imageDisplayView.resultBitmap

    /**
     * Down time and event time are the same fresh uptime, with meta state 0.
     */
    private fun event(action: Int, x: Float, y: Float): MotionEvent {
        val now = SystemClock.uptimeMillis()
        return MotionEvent.obtain(now, now, action, x, y, 0)
    }

    /**
     * Only red, green and blue are compared, each within 8; alpha is ignored. For example,
     * 0xFF0306F8 is near Color.BLUE because its channel differences are 3, 6 and 7.
     */
    private fun near(expected: Int, actual: Int) =
        abs(Color.red(expected) - Color.red(actual)) <= 8 &&
            abs(Color.green(expected) - Color.green(actual)) <= 8 &&
            abs(Color.blue(expected) - Color.blue(actual)) <= 8

    @Test
    fun aKeyboardStickerIsPlacedDraggedAndAppliedIntoThePhoto() {
        val bundle = PhotoEditorFragmentBundle(photoFile().absolutePath, 2000, PhotoEditorTabConfig(listOf(Action.STICKER)), null)
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idleUntil("the photo") { activity.shownBitmap() != null }
        val photo = activity.shownBitmap()!!

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayoutPhotoEditor)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == Action.STICKER }.select()
        idleUntil("the sticker screen") {
            activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is ImageStickerFragment
        }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as ImageStickerFragment

        // The keyboard opens with the screen; its first page lists the bundled emoji stickers.
        idleUntil("the keyboard") {
            screen.childFragmentManager.findFragmentById(com.elvalia.imagestickerlib.R.id.evnoRixContainer) is EvnoRixFragment
        }
        val keyboard = screen.childFragmentManager.findFragmentById(com.elvalia.imagestickerlib.R.id.evnoRixContainer) as EvnoRixFragment
        var page: StickerCollectionFragment? = null
        // The page is taken only once its view exists and its adapter holds an AssetSticker; the
        // captured var keeps the match for later use.
        idleUntil("a page with stickers") {
            page = keyboard.childFragmentManager.fragments.filterIsInstance<StickerCollectionFragment>()
                .firstOrNull { p -> p.view != null && p.adapter.items.any { it is AssetSticker } }
            page != null
        }
        val position = page!!.adapter.items.indexOfFirst { it is AssetSticker }
        val sticker = page!!.adapter.items[position] as AssetSticker
        val recycler = page!!.requireView().findViewById<RecyclerView>(net.elvalia.stickerkeyboardlib.R.id.recyclerView)
        // The row's holder is null until the RecyclerView has laid out that position, so the click
        // waits for it.
        idleUntil("the sticker's row") { recycler.findViewHolderForAdapterPosition(position) != null }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

        // The sticker is put in the middle of the sticker layer over the photo.
        val layer = screen.binding.stickerViewContainer
        idleUntil("the sticker on the photo") { layer.childCount > 0 && layer.getChildAt(0) is StickerView }
        val stickerView = layer.getChildAt(0) as StickerView
        val stickerBitmap = BitmapFactory.decodeResource(app.resources, sticker.drawableRes)
        // Equal widths show the sticker bitmap is placed at its decoded size.
        assertEquals(stickerBitmap.width, stickerView.stickerBitmap.width)

        // The screen puts a new sticker above the middle (at a random offset); it is dragged by
        // one finger from its middle to 30 px left of the layer's middle.
        val data = stickerView.stickerData
        // The sticker's centre in its own coordinates is mapped through canvasMatrix into layer
        // coordinates. For example, xPos 10 and width 100 give 60 before mapping.
        val middle = floatArrayOf(data.xPos + stickerBitmap.width / 2f, data.yPos + stickerBitmap.height / 2f)
        data.canvasMatrix.mapPoints(middle)
        val targetX = layer.width / 2f - 30f
        val targetY = layer.height / 2f
        assertTrue(stickerView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, middle[0], middle[1])))
        // Three moves each cover a third of the way. From x 150 to a target of 120, they land at
        // 140, 130 and 120.
        for (step in 1..3) {
            stickerView.dispatchTouchEvent(
                event(MotionEvent.ACTION_MOVE, middle[0] + (targetX - middle[0]) * step / 3, middle[1] + (targetY - middle[1]) * step / 3)
            )
        }
        stickerView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, targetX, targetY))
        // The centre is recomputed from the updated data and must land within 0.01 px of the
        // target.
        middle[0] = data.xPos + stickerBitmap.width / 2f
        middle[1] = data.yPos + stickerBitmap.height / 2f
        data.canvasMatrix.mapPoints(middle)
        assertEquals(targetX, middle[0], 0.01f)
        assertEquals(targetY, middle[1], 0.01f)

        // Apply: the editor shows the photo, its own size, with the sticker drawn where it was
        // left (layer coordinates scaled to the photo's), the rest unchanged.
        val scale = photo.width / screen.binding.imageDisplayView.clipRect.width()
        screen.requireView().findViewById<View>(com.elvalia.imagestickerlib.R.id.layoutApply).performClick()
        idleUntil("the result in the editor") {
            // Identity, not equality, is checked because Apply must hand over a new bitmap, and
            // the editor fragment must be visible again.
            activity.shownBitmap() !== photo && activity.photoEditorFragment!!.isVisible
        }
        val result = activity.shownBitmap()!!
        assertEquals(200, result.width)
        assertEquals(100, result.height)
        val stickerMiddle = stickerBitmap.getPixel(stickerBitmap.width / 2, stickerBitmap.height / 2)
        // The sticker's centre must be opaque so that its colour, not a blend with the blue, is
        // what the photo shows there.
        assertEquals(255, Color.alpha(stickerMiddle))
        assertTrue(near(stickerMiddle, result.getPixel((middle[0] * scale).roundToInt(), (middle[1] * scale).roundToInt())))
        // Pixels (2, 2) and (197, 97) sit near opposite corners of the 200x100 photo, away from
        // the sticker, and must stay blue.
        assertTrue(near(Color.BLUE, result.getPixel(2, 2)))
        assertTrue(near(Color.BLUE, result.getPixel(197, 97)))
    }
}
