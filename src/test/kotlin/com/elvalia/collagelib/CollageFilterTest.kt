package com.elvalia.collagelib

import com.elvalia.photoeditorlib.FingerTap
import com.elvalia.photoeditorlib.EditorTestSetUp
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.model.state.FilterItemViewState
import app.reward.ads.RewardedAdManager
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.superapplib.navigation.flow.CollageFlowResultListener
import com.elvalia.superapplib.navigation.flow.NavigationFlowHelper
import kotlinx.coroutines.flow.first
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
import standin.FilterCatalogStandIn
import java.io.File
import java.time.Duration
import kotlin.math.abs

/**
 * The collage's per-cell filter: the selected cell's photo opens the filter screen over the
 * collage (CollageActivity), and the filter applied there comes back to that cell only; it stays
 * in the saved collage after another photo is deleted.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class CollageFilterTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val gray = Color.rgb(128, 128, 128)

    @Before
    fun setUp() {
        EditorTestSetUp.prepare(app)
        FilterCatalogStandIn.install()
        RewardedAdManager.resetRewardState("imagefilterlib")
        CollageFragment.isScrapBook = false
        CollageFragment.isBlur = false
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

    private fun grayPhoto(name: String): MediaUriData {
        val file = File(app.filesDir, "$name.png")
        file.outputStream().use {
            Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(gray) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return MediaUriData(Uri.fromFile(file), null)
    }

    /** The gallery's pick reaches the collage flow's listener, which starts CollageActivity. */
    private fun open(vararg photos: MediaUriData): CollageActivity {
        val router = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        router.supportFragmentManager.setFragmentResultListener(
            "collage_flow_media_selection", router, CollageFlowResultListener(router, NavigationFlowHelper())
        )
        val picked = GalleryFragmentResult.Selected.MultipleSelection(photos.toList())
        router.supportFragmentManager.setFragmentResult(
            "collage_flow_media_selection", Bundle().apply { putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", picked) }
        )
        waitFor("the collage screen to start") { shadowOf(router).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(CollageActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        waitFor("the collage") { activity.collageFragment!!.collageView != null }
        return activity
    }

    /** A finger's tap (down, then up) at (x, y) of [target], dispatched to its window. */
    private fun tap(target: View, x: Float = target.width / 2f, y: Float = target.height / 2f) {
        // The finger lands where the control is drawn: after the layout pass its state asked for.
        waitFor("the control's layout") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            target.isShown && !target.isLayoutRequested && target.width > 0
        }
        FingerTap.tap(target, x, y)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the cell at index near its top left corner, clear of a cell a layout puts in front. */
    private fun tapCell(collageView: CollageView, index: Int) {
        val cell = collageView.collageLayouts[collageView.currentCollageIndex].cells[index].bounds
        tap(collageView, cell.left + cell.width() / 10, cell.top + cell.height() / 10)
        assertEquals(index, collageView.shapeIndex)
    }

    /** Selects the cell at index by a tap and applies the warm filter to it in the filter screen. */
    private fun warmFilterOn(activity: CollageActivity, index: Int) {
        val fragment = activity.collageFragment!!
        val collageView = fragment.collageView!!
        tapCell(collageView, index)

        tap(fragment.binding.filterButton)
        val filters: ImageFilterFragment = activity.filterFragment!!
        assertTrue(fragment.isHidden)
        waitFor("the filter list") { filters.binding.controllerView.binding.filterList.items.filterIsInstance<FilterItemViewState>().size >= 3 }
        val list = filters.binding.controllerView.binding.filterList
        val position = list.items.indexOfFirst { it is FilterItemViewState && it.filterModel.filterId == "warm" }
        val recycler = list.findViewById<RecyclerView>(com.elvalia.imagefilterlib.R.id.recyclerViewFilters)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 200)
        recycler.scrollToPosition(position)
        waitFor("the warm filter's item") { recycler.findViewHolderForAdapterPosition(position) != null }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitFor("the warm filter") {
            filters.imageFilterFragmentViewModel.viewStateLiveData.value?.filterGroupViewState
                ?.filterItemViewState?.filterModel?.let { it.filterId == "warm" && it.isSuccess } == true
        }
        tap(filters.binding.applyImageView)
        waitFor("the filter screen to close") { activity.filterFragment == null }
        assertTrue(fragment.isVisible)
    }

    @Test
    fun aFilterChosenForTheSelectedCellIsAppliedToThatCellOnly() {
        val activity = open(grayPhoto("gray1"), grayPhoto("gray2"))
        val fragment = activity.collageFragment!!
        val collageView = fragment.collageView!!

        warmFilterOn(activity, 0)

        val shapes = collageView.collageLayouts[0].shapes
        assertTrue(shapes[0].bitmap.getPixel(10, 10) != gray)
        assertEquals(gray, shapes[1].bitmap.getPixel(10, 10))
        // The cell keeps the filter it was given, for the next time its filter screen opens.
        assertEquals("warm", fragment.filterConfigs[0].filterPreset?.filterId)
    }

    @Test
    fun aCropOfAFilteredCellShowsAndKeepsTheFilter() {
        val mediaStore = Robolectric.setupContentProvider(CollageMediaStore::class.java, MediaStore.AUTHORITY)
        mediaStore.folder = File(app.filesDir, "Pictures").apply { mkdirs() }
        // The first photo: gray on its left half, blue on its right.
        val halves = File(app.filesDir, "halves.png")
        halves.outputStream().use {
            Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888)
                .apply { eraseColor(gray); setPixels(IntArray(100 * 160) { Color.BLUE }, 0, 100, 100, 0, 100, 160) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val activity = open(MediaUriData(Uri.fromFile(halves), null), grayPhoto("gray2"))
        val fragment = activity.collageFragment!!
        val collageView = fragment.collageView!!
        warmFilterOn(activity, 0)
        val warm = collageView.collageLayouts[0].cells[0].bitmap.getPixel(10, 10)

        tapCell(collageView, 0)
        tap(fragment.binding.cropButton)
        val crop = activity.cropFragment!!
        val cropView = crop.binding.cropView
        waitFor("the crop frame") { cropView.isShown && cropView.width > 0 && !cropView.isLayoutRequested }
        // The crop screen shows the photo filtered, as its cell does.
        assertEquals(warm, cropView.bitmap!!.getPixel(10, 10))
        // The finger drags the frame's right edge (the photo fitted 16 dp inside the view) to 90 of the photo's 200 pixels.
        val margin = 16 * app.resources.displayMetrics.density
        val scale = minOf((cropView.width - 2 * margin) / 200, (cropView.height - 2 * margin) / 160)
        FingerTap.stroke(cropView, cropView.height / 2f, (cropView.width + 200 * scale) / 2, (cropView.width - 200 * scale) / 2 + 90 * scale)
        tap(crop.binding.rotateLeftButton) // the crop screen's apply
        waitFor("the crop screen to close") { activity.cropFragment == null }
        // The photo kept for the filter screen is the cropped one, unfiltered: gray up to its right edge.
        assertEquals(gray, fragment.bitmapList[0]!!.run { getPixel(width - 1, 0) })

        tap(fragment.binding.saveButton)
        waitFor("the share screen") { shadowOf(activity).peekNextStartedActivity() != null }
        val saved = BitmapFactory.decodeFile(shadowOf(activity).nextStartedActivity.getStringExtra("KEY_BUNDLE_FILE_PATH"))
        // The saved cell is the cropped photo's gray part, warm, across its width.
        val cell = collageView.collageLayouts[collageView.currentCollageIndex].cells[0].bounds
        val k = saved.width / collageView.viewWidth.toFloat()
        for (f in listOf(0.2f, 0.5f, 0.8f)) {
            val pixel = saved.getPixel((k * (cell.left + f * cell.width())).toInt(), (k * cell.centerY()).toInt())
            assertTrue("#%08X".format(pixel), listOf(Color::red, Color::green, Color::blue).all { abs(it(pixel) - it(warm)) < 12 })
        }
    }

    @Test
    fun aRotatedCropReachesTheCellAndTheSavedFileAsTheCropScreenShowedIt() {
        val mediaStore = Robolectric.setupContentProvider(CollageMediaStore::class.java, MediaStore.AUTHORITY)
        mediaStore.folder = File(app.filesDir, "Pictures").apply { mkdirs() }
        // A 300x240 photo of quadrants: red top left, green top right, blue bottom left, black bottom right.
        val quadrants = File(app.filesDir, "quadrants.png")
        quadrants.outputStream().use {
            Bitmap.createBitmap(300, 240, Bitmap.Config.ARGB_8888).apply {
                for ((i, color) in listOf(Color.RED, Color.GREEN, Color.BLUE, Color.BLACK).withIndex()) {
                    setPixels(IntArray(150 * 120) { color }, 0, 150, i % 2 * 150, i / 2 * 120, 150, 120)
                }
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val activity = open(MediaUriData(Uri.fromFile(quadrants), null), grayPhoto("gray2"))
        val fragment = activity.collageFragment!!
        val collageView = fragment.collageView!!
        warmFilterOn(activity, 0)

        tapCell(collageView, 0)
        tap(fragment.binding.cropButton)
        val crop = activity.cropFragment!!
        val cropView = crop.binding.cropView
        waitFor("the crop frame") { cropView.isShown && cropView.width > 0 && !cropView.isLayoutRequested }
        // Rotate: the picture turns to 240x300, blue top left, red top right; the frame's right edge is dragged to its middle.
        tap(crop.binding.ratioButton)
        val margin = 16 * app.resources.displayMetrics.density
        val scale = minOf((cropView.width - 2 * margin) / 240, (cropView.height - 2 * margin) / 300)
        FingerTap.stroke(cropView, cropView.height / 2f, (cropView.width + 240 * scale) / 2, cropView.width / 2f)
        tap(crop.binding.rotateLeftButton) // the crop screen's apply
        waitFor("the crop screen to close") { activity.cropFragment == null }
        // The photo kept for the filter screen is the turned cut, unfiltered: blue over black.
        val kept = fragment.bitmapList[0]!!
        assertEquals(listOf(120, 300, Color.BLUE, Color.BLACK), listOf(kept.width, kept.height, kept.getPixel(60, 10), kept.getPixel(60, kept.height - 10)))

        tap(fragment.binding.saveButton)
        waitFor("the share screen") { shadowOf(activity).peekNextStartedActivity() != null }
        val saved = BitmapFactory.decodeFile(shadowOf(activity).nextStartedActivity.getStringExtra("KEY_BUNDLE_FILE_PATH"))
        // The saved cell shows the cut warm: warm blue above, warm black below.
        val cell = collageView.collageLayouts[collageView.currentCollageIndex].cells[0].bounds
        val k = saved.width / collageView.viewWidth.toFloat()
        val (top, bottom) = listOf(0.25f, 0.75f).map { saved.getPixel((k * cell.centerX()).toInt(), (k * (cell.top + it * cell.height())).toInt()) }
        assertTrue("#%08X #%08X".format(top, bottom), Color.blue(top) > 150 && Color.red(top) > 30 && Color.blue(bottom) < 30 && Color.red(bottom) > 30)
    }

    @Test
    @Config(qualifiers = "w320dp-h640dp")
    fun theCropScreensSizeLabelReadsWholeInTheLightColourAt320dp() {
        val fragment = open(grayPhoto("gray1"), grayPhoto("gray2")).collageFragment!!
        tapCell(fragment.collageView!!, 0)
        tap(fragment.binding.cropButton)
        val bar = (fragment.activity as CollageActivity).cropFragment!!.binding
        waitFor("the size label") { bar.titleView.isShown && "${bar.subtitleView.text} ${bar.titleView.text}" == "W 200 H 160" }
        // Every digit is drawn white, the label's last too, and the label sits whole between cancel and apply.
        for (label in listOf(bar.subtitleView, bar.titleView)) {
            val text = label.text as android.text.Spanned
            for (i in 2 until text.length) assertEquals("$text[$i]", Color.WHITE,
                text.getSpans(i, i + 1, android.text.style.ForegroundColorSpan::class.java).lastOrNull()?.foregroundColor ?: label.currentTextColor)
            assertTrue(label.layout.getLineWidth(0) <= label.width)
        }
        assertTrue(bar.rotateRightButton.right <= bar.bottomBar.left && bar.bottomBar.right <= (bar.rotateLeftButton.parent as View).left)
    }

    @Test
    fun aFilteredCellKeepsItsFilterInTheSavedCollageAfterAnotherIsDeleted() {
        val mediaStore = Robolectric.setupContentProvider(CollageMediaStore::class.java, MediaStore.AUTHORITY)
        mediaStore.folder = File(app.filesDir, "Pictures").apply { mkdirs() }
        val activity = open(grayPhoto("gray1"), grayPhoto("gray2"), grayPhoto("gray3"))
        val fragment = activity.collageFragment!!
        val collageView = fragment.collageView!!
        warmFilterOn(activity, 0)

        // The second photo is deleted by taps: its cell, the delete button, the dialog's delete.
        tapCell(collageView, 1)
        // At 320 dp the option row's labels read whole, on one line.
        for (button in listOf(fragment.binding.deleteButton, fragment.binding.filterButton).map { it as android.widget.Button }) {
            assertEquals(1, button.layout.lineCount)
            assertTrue(button.layout.getLineWidth(0) <= button.width - button.totalPaddingLeft - button.totalPaddingRight)
        }
        tap(fragment.binding.deleteButton)
        val dialog = fragment.childFragmentManager.findFragmentByTag(CollageFragment.DELETE_DIALOG_KEY)
            as com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
        tap(dialog.binding.primaryBtn)
        assertEquals(2, collageView.bitmapList.size)

        // The third two-photo layout gives its cells their own slots: the first photo top left,
        // the third bottom right.
        val layouts = fragment.binding.layoutRecyclerView
        waitFor("the layout icon") { layouts.findViewHolderForAdapterPosition(2) != null }
        tap(layouts.findViewHolderForAdapterPosition(2)!!.itemView)
        assertEquals(2, collageView.currentCollageIndex)

        tap(fragment.binding.saveButton)
        var started: Intent? = null
        waitFor("the share screen") {
            started = shadowOf(activity).nextStartedActivity
            started != null
        }
        val saved = BitmapFactory.decodeFile(started!!.getStringExtra("KEY_BUNDLE_FILE_PATH"))
        // The first photo keeps its filter, the third stays gray.
        val warm = saved.getPixel(saved.width / 5, saved.height / 5)
        assertTrue("#%08X".format(warm), !nearGray(warm))
        val plain = saved.getPixel(9 * saved.width / 10, 9 * saved.height / 10)
        assertTrue("#%08X".format(plain), nearGray(plain))
    }

    private fun nearGray(color: Int): Boolean =
        listOf(Color.red(color), Color.green(color), Color.blue(color)).all { abs(it - Color.red(gray)) < 12 }

    @Test
    fun afterASwapAndADeleteEachPhotoOpensItsOwnFilter() {
        val activity = open(grayPhoto("gray1"), grayPhoto("gray2"), grayPhoto("gray3"))
        val fragment = activity.collageFragment!!
        val collageView = fragment.collageView!!
        warmFilterOn(activity, 0)

        // The warm photo swaps into the second cell: its cell, swap, the second cell.
        tapCell(collageView, 0)
        tap(fragment.binding.swapButton)
        val second = collageView.collageLayouts[collageView.currentCollageIndex].cells[1].bounds
        tap(collageView, second.left + second.width() / 10, second.top + second.height() / 10)
        // The first cell's photo is deleted; the warm photo comes first, the third photo second.
        tapCell(collageView, 0)
        tap(fragment.binding.deleteButton)
        val dialog = fragment.childFragmentManager.findFragmentByTag(CollageFragment.DELETE_DIALOG_KEY)
            as com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
        tap(dialog.binding.primaryBtn)
        assertEquals(2, collageView.bitmapList.size)

        // The filter screen of each photo opens with that photo's filter chosen, none for the plain one.
        for ((index, chosen) in listOf(1 to null, 0 to "warm")) {
            tapCell(collageView, index)
            tap(fragment.binding.filterButton)
            val list = activity.filterFragment!!.binding.controllerView.binding.filterList
            waitFor("the filter list") { list.items.filterIsInstance<FilterItemViewState>().size >= 3 }
            assertEquals(chosen, list.items.filterIsInstance<FilterItemViewState>().firstOrNull { it.enabled }?.filterModel?.filterId)
            if (chosen == null) {
                tap(activity.filterFragment!!.binding.cancelImageView)
                waitFor("the filter screen to close") { activity.filterFragment == null }
            }
        }
    }
}
