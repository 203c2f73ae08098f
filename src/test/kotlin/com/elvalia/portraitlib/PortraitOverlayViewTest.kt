package com.elvalia.portraitlib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.elvalia.japperlib.data.Status
import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitGradient
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The portrait overlay on a 100x100 grey photo whose stand-in mask is a disc (radius 20, centre
 * 50,50), laid out at 300x300: the person's box (30..70) is fitted to 225 px in the middle, and the
 * bundled frame (portrait/frame_1.png, a white square) is fitted over it. In the chosen colour
 * (inner blue, outer green) the frame shows blue around the person's head, the rest of the picture
 * is green, and the person stays on top. The result has the photo's size.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PortraitOverlayViewTest {

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    @Test
    fun bundledFrameIsDrawnAroundThePersonInTheChosenColour() {
        val view = PortraitOverlayView(ApplicationProvider.getApplicationContext())
        view.measure(
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 300, 300)
        val photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        val mask = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        Canvas(mask).drawCircle(50f, 50f, 20f, Paint().apply { color = Color.WHITE })
        view.setCurrentSegmentationType(PortraitSegmentationType.PORTRAIT_OVERLAY)
        view.setImageBitmap(photo)
        view.setRawMaskBitmap(mask)

        val segmentation = SegmentationResult.Success(mask, RectF(30f, 30f, 70f, 70f), "mask.png", photo)
        view.setPortraitLoadResult(
            PortraitLoadResult.Asset(PortraitItem(portraitId = "frame_1", portraitUrl = "portrait/frame_1.png"), segmentation)
        )
        shadowOf(Looper.getMainLooper()).idle()
        view.setMaskColor(
            PortraitColor(
                outerColor = PortraitGradient(listOf("#00FF00", "#00FF00"), 45),
                innerColor = PortraitGradient(listOf("#0000FF", "#0000FF"), 45)
            )
        )

        val resource = view.resultBitmapObservable.blockingGet()
        assertEquals(Status.SUCCESS, resource.status)
        val result = resource.data
        assertEquals(100, result.width)
        assertEquals(100, result.height)
        // Far from the person: the outer colour.
        assertEquals(Color.GREEN, result.getPixel(2, 2))
        // On the frame, beside the person's head: the frame tinted with the inner colour.
        assertEquals(
            "row 15: " + (0 until 100 step 5).map { Integer.toHexString(result.getPixel(it, 15)) },
            Color.BLUE, result.getPixel(15, 15)
        )
        // The person's head stays on top, and so does its body, inside the frame.
        assertEquals(Color.GRAY, result.getPixel(50, 40))
        assertEquals(Color.GRAY, result.getPixel(50, 60))
    }
}
