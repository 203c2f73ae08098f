/*
 * The test starts a SegmentationLoader on a 120x80 photo and builds ImageSpiralViewModel on it,
 * then waits until the pager state and category 2 (the remote shapes) are both present. Category 1
 * is expected to hold the bundled shape. Selecting the remote shape in category 2 sets
 * `selectedItem`, `selectedShapeId` and `selectionState`. Its `shapeLoadResult` goes to a
 * SegmentationView in SPIRAL mode, and the rendered bitmap is polled until the shape's colour
 * appears. The pixel checks then show where the ring is drawn, where the person stays on top and
 * where the photo shows through.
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
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.SegmentationCatalogStandIn

/**
 * The spiral screen's list: bundled and remote shape categories; choosing a shape loads its layers
 * (downloading a remote one's) once the person mask is there, and the canvas draws them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageSpiralViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The person's colour, checked where the ring passes behind the person.
     */
    private val person = Color.rgb(30, 60, 160)

    @Before
    fun setUp() {
        // The catalog is installed before the view model reads it.
        SegmentationCatalogStandIn.install()
    }

    private fun photo(): Bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).also {
        Canvas(it).apply {
            drawColor(Color.WHITE)
            // The person covers x 40..80 and y 20..70 on white.
            drawRect(40f, 20f, 80f, 70f, Paint().apply { color = person })
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        // The wait runs for 60 s of real time, sleeping 20 ms and running the main looper on each
        // pass. The last assertion fails the test if the condition is still false.
        val deadline = System.currentTimeMillis() + 60000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    /**
     * Each RGB channel may differ by at most 12, and alpha is ignored.
     */
    private fun near(expected: Int, actual: Int) =
        Math.abs(Color.red(expected) - Color.red(actual)) <= 12 &&
            Math.abs(Color.green(expected) - Color.green(actual)) <= 12 &&
            Math.abs(Color.blue(expected) - Color.blue(actual)) <= 12

    @Test
    fun chosenRemoteShapeIsDownloadedAndDrawnBehindThePerson() {
        val loader = SegmentationLoader(app)
        loader.startSegmentation(photo(), "vm-spiral")
        val viewModel = ImageSpiralViewModel(loader, SegmentationFragmentSavedState.Factory.createDefault(), app)

        // The remote category arrives asynchronously, so the wait covers it as well as the pager
        // state.
        waitFor { viewModel.pagerState.value != null && viewModel.getItemsForCategory(2) != null }
        val bundled = viewModel.getItemsForCategory(1)!!
        val remote = viewModel.getItemsForCategory(2)!!
        // Category 1 holds only spiral_1, with an ASSET origin.
        assertEquals(listOf("spiral_1"), bundled.map { it.shapeDataModel.shape.shapeId })
        assertEquals(Origin.ASSET, bundled.single().shapeDataModel.origin)
        assertEquals(listOf(SegmentationCatalogStandIn.REMOTE_SHAPE_ID), remote.map { it.shapeDataModel.shape.shapeId })
        assertEquals(Origin.REMOTE, remote.single().shapeDataModel.origin)

        // Category 2, index 0: the only remote shape.
        viewModel.selectItem(2, 0, remote.single(), false)
        // Identity, not equality, marks the selection as done.
        waitFor { viewModel.selectedItem.value?.spiralItemViewState === remote.single() }
        assertEquals(SegmentationCatalogStandIn.REMOTE_SHAPE_ID, viewModel.selectedShapeId)
        // The selection state points at index 0 of the chosen category.
        assertTrue(viewModel.selectionState.value!!.selectedIndex == 0)

        // The cast assumes the loader already holds a Success at this point.
        val mask = loader.subject.value as SegmentationResult.Success
        mask.previewBitmap = mask.bitmap
        val view = SegmentationView(app).apply {
            setCurrentSegmentationType(SegmentationType.SPIRAL)
            measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY))
            layout(0, 0, 120, 80)
            setBitmap(photo())
            // The mask is set after the photo, once layout has given the view its 120x80 size.
            setCompletedSegmentationResult(mask)
        }
        // The remote shape's layers load asynchronously, so the bitmap below is polled.
        view.setShapeLoadResult(remote.single().shapeLoadResult)
        lateinit var bitmap: Bitmap
        waitFor {
            // Each poll takes a new render. Pixel (86,50) lies about 27.9 from (60,40) (dx 26, dy
            // 10), inside the ring and right of the person.
            bitmap = view.getResultBitmapObservable().blockingGet().data
            near(SegmentationCatalogStandIn.FOREST, bitmap.getPixel(86, 50))
        }
        // The ring (radius 22.5..31.5 around (60, 40)) lies behind the person everywhere.
        assertTrue(near(SegmentationCatalogStandIn.FOREST, bitmap.getPixel(60, 13)))
        // Pixel (45,22) lies 23.4 from the centre (dx -15, dy -18), so it is in the ring, but it
        // is also inside the person, and the person's colour is drawn there.
        assertTrue(near(person, bitmap.getPixel(45, 22)))
        // Pixel (5,75) lies far outside the ring and outside the person, so the white photo shows.
        assertTrue(near(Color.WHITE, bitmap.getPixel(5, 75)))
    }
}
