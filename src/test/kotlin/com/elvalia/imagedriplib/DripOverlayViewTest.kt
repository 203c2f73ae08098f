package com.elvalia.imagedriplib

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The drip overlay on a 100x100 red photo whose stand-in mask covers all of it, laid out at
 * 400x500: the result (1200x1500) shows the person at 150..1050 x 300..1200. The bundled drip
 * drip_1 (64x96) hangs from the person's top, fitted to 100 px of its height from x 16.7: where
 * the drip is opaque (column 1: rows 0..38) the person is cut out, below it the person stays,
 * and the drip's shadow (four rows longer, half black) darkens the person just under the cut.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DripOverlayViewTest {

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    private fun overlayOnPhoto(): Pair<DripOverlayView, SegmentationResult.Success> {
        val view = DripOverlayView(ApplicationProvider.getApplicationContext())
        view.measure(
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 400, 500)
        val photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val success = SegmentationResult.Success(mask, photo, RectF(0f, 0f, 100f, 100f), "mask.png")
        success.resultBitmap = mask
        view.setCurrentSegmentationType(DripSegmentationType.DRIP_OVERLAY)
        view.setCompletedSegmentationResult(success)
        return view to success
    }

    private fun result(view: DripOverlayView): Bitmap {
        val resource = view.getResultBitmapObservable().blockingGet()
        assertEquals(Status.SUCCESS, resource.status)
        return resource.data
    }

    @Test
    fun bundledDripCutsThePersonAndDrawsItsShadow() {
        val (view, success) = overlayOnPhoto()
        val before = result(view)
        assertEquals(Color.RED, before.getPixel(314, 394))

        view.setDripLoadResult(
            DripLoadResult.SegmentationDripResult(
                DripItem(dripId = "drip_1", dripUrl = "drip/drip_1.png", shadowUrl = "drip/drip_1_shadow.png"),
                success
            )
        )
        shadowOf(Looper.getMainLooper()).idle()
        val after = result(view)

        assertEquals(1200, after.width)
        assertEquals(1500, after.height)
        // Under the opaque drip the person is cut out down to the fill (black).
        assertTrue(Color.red(after.getPixel(314, 394)) < 60)
        // Beside the drip and far below its end the photo stays as it was.
        assertEquals(Color.RED, after.getPixel(195, 394))
        assertEquals(Color.RED, after.getPixel(314, 956))
        // Just under the cut the shadow darkens the person by about half.
        val shadowed = Color.red(after.getPixel(314, 684))
        assertTrue("shadowed red $shadowed", shadowed in 60..200)
    }
}
