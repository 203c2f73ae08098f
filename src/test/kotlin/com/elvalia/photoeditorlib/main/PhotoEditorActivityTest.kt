/*
 * Opens PhotoEditorActivity as the route does, with a PhotoEditorFragmentBundle under
 * KEY_ACTIVITY_BUNDLE that points at a generated PNG, and checks the crop and transform tools, the
 * tab labels and the exit sheet. setUp prepares ads, cache, Firebase and remote config through
 * EditorTestSetUp; tearDown clears HistoryManager, whose undoKeys the tests count. Each test waits
 * until the editor shows a bitmap, opens a tool from its layout id, works its buttons or sends raw
 * touch events, then idles the main looper until the expected bitmap, fragment or history size
 * appears. In these tests rotateLeftButton applies the crop tool and rotateRightButton leaves it
 * without a change, as the assertions after each show.
 */
package com.elvalia.photoeditorlib.main

import com.elvalia.photoeditorlib.EditorTestSetUp
import com.elvalia.photoeditorlib.FingerTap
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import org.junit.Assert.assertFalse
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.elvalia.croppylib.ImageCropFragment
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.action.Action
import com.google.android.material.tabs.TabLayout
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
import java.io.File
import java.io.FileOutputStream

/**
 * The editor as the route opens it (PhotoEditFlowTest follows the route itself): PhotoEditorActivity
 * with a PhotoEditorFragmentBundle under KEY_ACTIVITY_BUNDLE; the photo loads, the crop tool's
 * result is shown and goes into the history, back asks before leaving.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoEditorActivityTest {

    /**
     * The Robolectric application, used for the cache directory, the intents and the shared setup.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // As the application does at start; the rate dialog is off, so the share screen shows an
        // interstitial.
        EditorTestSetUp.prepare(app)
    }

    @After
    fun tearDown() {
        // HistoryManager outlives the activity; clearing it keeps undoKeys counts from one test
        // out of the next.
        HistoryManager.clear()
    }

    /** A 200x100 PNG: the top half red, the bottom half blue. */
    private fun photoFile(): File {
        // Rows 0 to 49 are red and rows 50 to 99 blue, so any pixel's color tells which half of
        // the photo it came from after a crop or flip.
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.RED)
            drawRect(0f, 50f, 200f, 100f, Paint().apply { color = Color.BLUE })
        }
        val file = File(app.cacheDir, "picked.png")
        // Quality 100 is passed; PNG compression keeps the two colors exact, which the pixel
        // assertions rely on.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun idleUntil(condition: () -> Boolean) {
        // Up to 60 s of real time: idle() runs the main-looper tasks due now, and the 5 ms sleep
        // lets background decoding progress.
        val end = System.currentTimeMillis() + 60000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // One last idle so any work posted when the condition became true also runs before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", condition())
    }

    private fun openEditor(tabs: List<Action>): PhotoEditorActivity {
        // Built from the generated photo and the given tab actions; the tests pass only the crop
        // controller unless they check the menu.
        val bundle = PhotoEditorFragmentBundle(photoFile().absolutePath, 2000, PhotoEditorTabConfig(tabs), null)
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        return Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
    }

    private fun PhotoEditorActivity.shownBitmap(): Bitmap? =
        photoEditorFragment!!.binding.imageDisplayView.resultBitmap

    private fun PhotoEditorActivity.openCropTool(): ImageCropFragment {
        // The tool opens as a fragment in containerPhotoEditor; the idle lets the transaction run
        // before it is looked up, and the cast fails if another fragment is there.
        findViewById<android.view.View>(R.id.layoutActionCrop).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as ImageCropFragment
    }

    @Test
    fun cropFromTheCropMenuCutsTheSquareOutOfThePhotoMiddle() {
        val activity = openEditor(listOf(Action.SHOW_CROP_CONTROLLER))
        idleUntil { activity.shownBitmap() != null }
        val crop = activity.openCropTool()

        // The ratio list: free first, then 1:1.
        val ratios = crop.binding.aspectRatioList
        idleUntil { ratios.findViewHolderForAdapterPosition(1) != null }
        // Row 1 is 1:1; its view holder exists only once the list has been laid out, hence the
        // wait above.
        ratios.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        crop.binding.rotateLeftButton.performClick()
        // A 1:1 crop of the 200x100 photo is 100 wide, and reaching that width marks the crop as
        // applied.
        idleUntil { activity.shownBitmap()!!.width == 100 }

        // The middle square of the 200x100 photo: red above, blue below, and one undo step more.
        val cropped = activity.shownBitmap()!!
        assertEquals(100, cropped.height)
        // The square covers columns 50 to 149 and keeps every row, so (50, 10) falls in the red
        // half and (50, 90) in the blue.
        assertEquals(Color.RED, cropped.getPixel(50, 10))
        assertEquals(Color.BLUE, cropped.getPixel(50, 90))
        // Two keys: the loaded photo and the cropped result.
        idleUntil { HistoryManager.undoKeys.size == 2 }
        assertTrue(activity.photoEditorFragment!!.isVisible)
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    fun everyToolTabOfTheAppsMenuShowsItsLabelWholeOnOneLineAt320dp() {
        // The app's menu (OpenPhotoEditor); each tab is 320 / 6.5 = 49 dp wide.
        val activity = openEditor(listOf(Action.SHOW_CROP_CONTROLLER, Action.FIT, Action.FILTER, Action.BACKGROUND,
            Action.SPIRAL, Action.STICKER, Action.TEXT, Action.LIGHT_FX, Action.MOTION, Action.ADJUST))
        idleUntil { activity.shownBitmap() != null }

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayoutPhotoEditor)
        for (tab in (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }) {
            val label = tab.customView!!.findViewById<TextView>(android.R.id.text1)
            // The label text in each message names the tab that failed; each label must take one
            // line and its measured text width must fit within its tab.
            assertEquals("${label.text}", 1, label.lineCount)
            assertTrue("${label.text}", label.paint.measureText("${label.text}") <= tab.customView!!.width)
        }
    }

    @Test
    fun flipInTheCropToolTurnsThePhotoUpsideDown() {
        val activity = openEditor(listOf(Action.SHOW_CROP_CONTROLLER))
        idleUntil { activity.shownBitmap() != null }
        val photo = activity.shownBitmap()!!
        val crop = activity.openCropTool()

        crop.binding.flipVerticalButton.performClick()
        crop.binding.rotateLeftButton.performClick()
        // Waited on by identity, since the flipped bitmap keeps the photo's 200x100 size.
        idleUntil { activity.shownBitmap() !== photo }

        val flipped = activity.shownBitmap()!!
        assertEquals(200, flipped.width)
        assertEquals(100, flipped.height)
        // A vertical flip swaps the halves: blue on top at row 10, red below at row 90.
        assertEquals(Color.BLUE, flipped.getPixel(100, 10))
        assertEquals(Color.RED, flipped.getPixel(100, 90))
    }

    @Test
    fun cancelInTheCropToolKeepsThePhotoAndAddsNoUndoStep() {
        val activity = openEditor(listOf(Action.SHOW_CROP_CONTROLLER))
        idleUntil { activity.shownBitmap() != null }
        val photo = activity.shownBitmap()!!
        // The loaded photo must already be in the history, so the count checked after cancel means
        // that no step was added.
        idleUntil { HistoryManager.undoKeys.size == 1 }
        val crop = activity.openCropTool()

        crop.binding.flipVerticalButton.performClick()
        crop.binding.rotateRightButton.performClick()
        // Leaving the crop tool is marked by another fragment taking the container.
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) !is ImageCropFragment }

        // The very same bitmap instance stays shown.
        assertTrue(activity.shownBitmap() === photo)
        assertEquals(1, HistoryManager.undoKeys.size)
        assertTrue(activity.photoEditorFragment!!.isVisible)
    }

    @Test
    fun theFrameCornerOfAPhotoNarrowerThanTheSmallestFrameCanBeDraggedAndCropped() {
        // A 4x400 photo: fitted into the crop tool, it is narrower than the smallest frame.
        val file = File(app.cacheDir, "narrow.png")
        // A 4x400 red photo; only its height is checked after the crop.
        val narrow = Bitmap.createBitmap(4, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        FileOutputStream(file).use { narrow.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val bundle = PhotoEditorFragmentBundle(file.absolutePath, 2000, PhotoEditorTabConfig(listOf(Action.SHOW_CROP_CONTROLLER)), null)
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idleUntil { activity.shownBitmap() != null }
        val crop = activity.openCropTool()
        val cropView = crop.binding.cropView
        idleUntil { cropView.height > 0 }

        // A finger takes the frame's top corner, where the fitted photo starts, and drags it down.
        val margin = 16 * cropView.resources.displayMetrics.density
        // The fit scale, limited by the tighter side; e.g. a 1080x1500 pixel view with a 48 pixel
        // margin gives min(246, 3.51), so 3.51, set by the height.
        val scale = minOf((cropView.width - 2 * margin) / 4, (cropView.height - 2 * margin) / 400)
        val at = IntArray(2).also { cropView.getLocationInWindow(it) }
        val x = at[0] + cropView.width / 2f
        // The photo is centered vertically, so its top edge sits half the leftover height below
        // the view's top, in window coordinates.
        val y = at[1] + (cropView.height - 400 * scale) / 2f
        val down = SystemClock.uptimeMillis()
        cropView.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Drags the top corner down by 100 photo pixels, scaled to screen pixels.
        cropView.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x, y + 100 * scale, 0))
        cropView.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x, y + 100 * scale, 0))
        shadowOf(Looper.getMainLooper()).idle()

        // Apply: the photo keeps its lower part.
        FingerTap.tap(crop.binding.rotateLeftButton)
        // A height below 400 shows that the dragged frame cut off the photo's top.
        idleUntil { activity.shownBitmap()!!.height < 400 }
        assertTrue(activity.photoEditorFragment!!.isVisible)
    }

    @Test
    fun backInTheTransformToolWithATurnAsksAndDiscardLeavesThePhotoAsItWas() {
        val activity = openEditor(listOf(Action.SHOW_CROP_CONTROLLER))
        idleUntil { activity.shownBitmap() != null }
        val photo = activity.shownBitmap()!!
        idleUntil { HistoryManager.undoKeys.size == 1 }
        activity.findViewById<android.view.View>(R.id.layoutActionTransform).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tool = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as ImageTransformFragment

        // A turn of the dial, as a finger does, then back: the editor asks before discarding it.
        val dial = tool.binding.angleView
        val down = SystemClock.uptimeMillis()
        // Three raw touch events at mid height, moving left from 10 px inside the dial's right
        // edge in 50 px steps, turn the dial as a finger would.
        dial.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, dial.width - 10f, dial.height / 2f, 0))
        dial.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, dial.width - 60f, dial.height / 2f, 0))
        dial.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, dial.width - 110f, dial.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("PhotoEditorLibDiscardDialog") as ActionBottomSheetDialog
        // While the discard sheet is shown, the transform tool still holds the container.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) === tool)

        // Discard: the tool closes, the photo and its history stay as they were.
        sheet.binding.primaryBtn.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) !is ImageTransformFragment }
        assertTrue(activity.shownBitmap() === photo)
        // Discarding leaves the history at the single key of the loaded photo.
        assertEquals(1, HistoryManager.undoKeys.size)
        assertTrue(activity.photoEditorFragment!!.isVisible)
    }

    private fun PhotoEditorActivity.exitSheet(): ActionBottomSheetDialog {
        // The activity's own onBackPressed; the idle lets the exit sheet's transaction run before
        // it is found by its tag.
        onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentByTag("PhotoEditorLibExitDialog") as ActionBottomSheetDialog
    }

    @Test
    fun backShowsTheExitSheetWhoseSecondaryButtonStaysAndPrimaryButtonLeaves() {
        val activity = openEditor(listOf(Action.SHOW_CROP_CONTROLLER))
        idleUntil { activity.shownBitmap() != null }

        // "Cancel": the sheet closes and the editor stays.
        val first = activity.exitSheet()
        first.binding.secondaryBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The secondary button dismisses the sheet without finishing the activity.
        assertFalse(first.isAdded)
        assertFalse(activity.isFinishing)

        // "Exit": the editor finishes and its history is dropped.
        activity.exitSheet().binding.primaryBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The primary button finishes the editor, and its history is emptied as it leaves.
        assertTrue(activity.isFinishing)
        assertTrue(HistoryManager.undoKeys.isEmpty())
    }
}
