/*
 * Each test starts a SegmentationLoader on a 120x80 photo and builds ImageBackgroundViewModel on
 * that loader with the default saved state. It waits for the first category to hold five items and
 * checks their kinds, ids and origins. It then waits for the mask and builds a SegmentationView in
 * BACKGROUND mode laid out at the photo's size. Each selection goes to the view model first.
 * `drawn` then passes the selected item's `backgroundLoadResult` to the view and polls the
 * rendered bitmap until pixel (110,10), outside the person, has the expected colour.
 */
package com.elvalia.segmentationuilib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.background.CustomBackgroundItemViewState
import app.background.ImageBackgroundItemViewState
import app.background.RemoveBackgroundItemViewState
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModel
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.SegmentationCatalogStandIn

/**
 * The background screen's list: the bundled catalog merged with the remote one, the user's own
 * photo and the removal item first; choosing an item loads its picture once the person mask is
 * there, and the canvas draws it behind the person.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageBackgroundViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The person's colour; `near` compares rendered pixels against it.
     */
    private val person = Color.rgb(30, 60, 160)

    @Before
    fun setUp() {
        // The catalog is installed before the loader and the view model read it.
        SegmentationCatalogStandIn.install()
    }

    private fun photo(): Bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).also {
        Canvas(it).apply {
            drawColor(Color.WHITE)
            // The person covers x 40..80 and y 20..70. Pixel (60,45) lies inside it, while
            // (110,10) and (5,5) lie outside.
            drawRect(40f, 20f, 80f, 70f, Paint().apply { color = person })
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        // Each pass sleeps 20 ms of real time, then runs whatever is queued on the main looper.
        // After 60 s the final assertion evaluates the condition once more, so a timeout fails the
        // test.
        val deadline = System.currentTimeMillis() + 60000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    /**
     * Each RGB channel may differ by at most 12, and alpha is ignored. For example, rgb(30,60,160)
     * against rgb(40,65,150) differs by 10, 5 and 10, which passes.
     */
    private fun near(expected: Int, actual: Int) =
        Math.abs(Color.red(expected) - Color.red(actual)) <= 12 &&
            Math.abs(Color.green(expected) - Color.green(actual)) <= 12 &&
            Math.abs(Color.blue(expected) - Color.blue(actual)) <= 12

    @Test
    fun chosenCatalogBackgroundsAreDrawnBehindThePerson() {
        val loader = SegmentationLoader(app)
        loader.startSegmentation(photo(), "vm-background")
        val viewModel = ImageBackgroundViewModel(loader, SegmentationFragmentSavedState.Factory.createDefault(), true, app)

        // Five items: the custom photo, the removal item and three catalog backgrounds.
        waitFor { viewModel.viewState.value?.categoryItemsList?.firstOrNull()?.backgroundItemViewStateList?.size == 5 }
        val category = viewModel.viewState.value!!.categoryItemsList.first()
        val items = category.backgroundItemViewStateList
        assertTrue(items[0] is CustomBackgroundItemViewState)
        assertTrue(items[1] is RemoveBackgroundItemViewState)
        // The two bundled backgrounds come before the remote one.
        assertEquals(listOf("bg_sky", "bg_sand", SegmentationCatalogStandIn.REMOTE_BACKGROUND_ID),
            items.drop(2).map { it.backgroundDataModel.backgroundItem.backgroundId })
        assertEquals(listOf(Origin.ASSET, Origin.ASSET, Origin.REMOTE), items.drop(2).map { it.backgroundDataModel.origin })
        // Exactly one of the listed items counts as pro.
        assertEquals(1, viewModel.proItemCountFlow.value)

        waitFor { loader.subject.value is SegmentationResult.Success }
        (loader.subject.value as SegmentationResult.Success).previewBitmap = (loader.subject.value as SegmentationResult.Success).bitmap
        val view = SegmentationView(app).apply {
            setCurrentSegmentationType(SegmentationType.BACKGROUND)
            measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY))
            layout(0, 0, 120, 80)
            setBitmap(photo())
            // The finished mask is set after the photo, once layout has given the view its 120x80
            // size.
            setCompletedSegmentationResult(loader.subject.value as SegmentationResult.Success)
        }
        // Each poll fetches a fresh result bitmap, because the picture loads asynchronously. It
        // returns the last bitmap whose (110,10) was near `expected`.
        fun drawn(expected: Int): Bitmap {
            val holder = viewModel.itemSelectedData.value
            assertNotNull(holder)
            view.setBackgroundLoadResult(holder!!.backgroundItemViewState.backgroundLoadResult)
            // Assigned inside the polling lambda and returned afterwards, hence lateinit.
            lateinit var bitmap: Bitmap
            waitFor {
                bitmap = view.getResultBitmapObservable().blockingGet().data
                near(expected, bitmap.getPixel(110, 10))
            }
            return bitmap
        }

        // Index 2 is the first catalog item, bg_sky.
        viewModel.selectItem(category.categoryId, 2, items[2], false)
        // `===` waits for the very same item object, not just an equal one.
        waitFor { viewModel.itemSelectedData.value?.backgroundItemViewState === items[2] }
        assertEquals("bg_sky", viewModel.getSelectedBackgroundId())
        assertTrue(items[2].isSelected)
        // A sky colour of rgb(40,150,250) is expected at (110,10).
        val sky = drawn(Color.rgb(40, 150, 250))
        // At (60,45) the person still covers the background.
        assertTrue(near(person, sky.getPixel(60, 45)))

        // Index 4 is the remote background.
        viewModel.selectItem(category.categoryId, 4, items[4], false)
        waitFor { viewModel.itemSelectedData.value?.backgroundItemViewState === items[4] }
        // Selecting another item clears the earlier one's `isSelected`, so only one item stays
        // selected.
        assertFalse(items[2].isSelected)
        val forest = drawn(SegmentationCatalogStandIn.FOREST)
        // The forest colour fills the corner (5,5) as well.
        assertTrue(near(SegmentationCatalogStandIn.FOREST, forest.getPixel(5, 5)))
        assertTrue(near(person, forest.getPixel(60, 45)))
    }
}
