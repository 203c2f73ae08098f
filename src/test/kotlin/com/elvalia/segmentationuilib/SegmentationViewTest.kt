/*
 * Robolectric tests, drawing with native graphics, that run a real SegmentationLoader on a 120×80
 * white photo with a blue rectangle, wait for its mask, then hand photo and mask to a
 * SegmentationView laid out at that same size. Each test picks a segmentation type and feeds the
 * view a background or shape load result, or lets the motion onboarding play. It then polls
 * getResultBitmapObservable until the rendered bitmap shows the expected change. Sample pixels are
 * checked against known colours within a tolerance. The helpers are used in order: mask first,
 * then view, then result.
 */
package com.elvalia.segmentationuilib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadState
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Layer
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The segmentation screens' canvas: the person cut out by the segmenter's mask, with the chosen
 * background, spiral shape or motion trail drawn around it, rendered at the photo's size.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SegmentationViewTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The rectangle is painted in this colour and the cut-out is later compared against it, so
     * both stay in step if it changes.
     */
    private val person = Color.rgb(30, 60, 160)

    /** A white photo with a blue "person" at x 40..80, y 20..70. */
    private fun photo(): Bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).also {
        // The canvas draws straight into the new bitmap, so the photo is ready when also returns
        // it.
        Canvas(it).apply {
            drawColor(Color.WHITE)
            // Right and bottom edges are exclusive, so the person covers x 40..79 and y 20..69.
            // For example (60, 45) is inside it and (20, 45) is not.
            drawRect(40f, 20f, 80f, 70f, Paint().apply { color = person })
        }
    }

    /**
     * The short sleep gives background work time to post its results before the main looper's
     * queued tasks are run.
     */
    private fun idle() {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Polls for up to 60 s. If no Success arrives by then, the cast fails the test. previewBitmap
     * is pointed at the full mask bitmap, so both fields hold the same mask.
     */
    private fun mask(key: String): SegmentationResult.Success {
        val loader = SegmentationLoader(context)
        loader.startSegmentation(photo(), key)
        val deadline = System.currentTimeMillis() + 60000
        while (loader.subject.value !is SegmentationResult.Success && System.currentTimeMillis() < deadline) idle()
        return (loader.subject.value as SegmentationResult.Success).also { it.previewBitmap = it.bitmap }
    }

    /**
     * Measured and laid out at exactly 120×80, so the rendered result has the photo's size. Photo
     * and mask are set only after the type.
     */
    private fun view(type: SegmentationType, mask: SegmentationResult.Success): SegmentationView =
        SegmentationView(context).apply {
            setCurrentSegmentationType(type)
            measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY))
            layout(0, 0, 120, 80)
            setBitmap(photo())
            setCompletedSegmentationResult(mask)
        }

    /**
     * Each pass asserts that the latest resource is SUCCESS. It returns as soon as until accepts
     * the bitmap, or the last bitmap once 60 s have passed, so a timeout surfaces in the caller's
     * pixel checks. The default until takes the first bitmap.
     */
    private fun result(view: SegmentationView, until: (Bitmap) -> Boolean = { true }): Bitmap {
        val deadline = System.currentTimeMillis() + 60000
        while (true) {
            idle()
            val resource = view.getResultBitmapObservable().blockingGet()
            assertEquals(Status.SUCCESS, resource.status)
            if (until(resource.data) || System.currentTimeMillis() > deadline) return resource.data
        }
    }

    /**
     * Compares red, green and blue separately and ignores alpha. For example rgb(40, 150, 250)
     * against rgb(45, 140, 255) differs by 5, 10 and 5, each within 12, so it counts as near.
     */
    private fun near(expected: Int, actual: Int, tolerance: Int = 12) =
        Math.abs(Color.red(expected) - Color.red(actual)) <= tolerance &&
            Math.abs(Color.green(expected) - Color.green(actual)) <= tolerance &&
            Math.abs(Color.blue(expected) - Color.blue(actual)) <= tolerance

    @Test
    fun catalogBackgroundReplacesWhatIsBehindThePerson() {
        val mask = mask("bg-catalog")
        val view = view(SegmentationType.BACKGROUND, mask)
        val sky = BackgroundItem(backgroundId = "sky", backgroundUrl = "segmentation_background/bg_sky.png", origin = Origin.ASSET)

        view.setBackgroundLoadResult(BackgroundResult.BackgroundLoadResult(sky, mask))
        // Waits until the far corner is opaque and no longer the photo's white, which means the
        // sky has been drawn there.
        val bitmap = result(view) { Color.alpha(it.getPixel(110, 10)) == 255 && it.getPixel(110, 10) != Color.WHITE }

        assertEquals(120, bitmap.width)
        assertEquals(80, bitmap.height)
        assertTrue(near(Color.rgb(40, 150, 250), bitmap.getPixel(110, 10)))
        // Both corners lie outside the person, so both must show the sky while the person's centre
        // keeps its blue.
        assertTrue(near(Color.rgb(40, 150, 250), bitmap.getPixel(5, 5)))
        assertTrue(near(person, bitmap.getPixel(60, 45)))
    }

    @Test
    fun removalLeavesThePersonOnATransparentBackground() {
        val mask = mask("bg-removal")
        val view = view(SegmentationType.BACKGROUND, mask)

        view.setBackgroundLoadResult(BackgroundResult.Success(BackgroundItem.removal(1), mask))
        // Waits for the corner to turn fully transparent, which shows the background is gone.
        val bitmap = result(view) { Color.alpha(it.getPixel(5, 5)) == 0 }

        assertEquals(0, Color.alpha(bitmap.getPixel(5, 5)))
        assertEquals(0, Color.alpha(bitmap.getPixel(110, 75)))
        // The person stays fully opaque inside a transparent frame.
        assertEquals(255, Color.alpha(bitmap.getPixel(60, 45)))
        assertTrue(near(person, bitmap.getPixel(60, 45)))
    }

    @Test
    fun spiralIsDrawnBehindAndInFrontOfThePerson() {
        val mask = mask("spiral")
        val view = view(SegmentationType.SPIRAL, mask)
        val shape = Shape(
            shapeId = "spiral_1",
            layers = listOf(Layer(-1, "spiral/spiral_1_back.png"), Layer(1, "spiral/spiral_1_front.png")),
            origin = Origin.ASSET
        )
        val pink = Color.rgb(250, 40, 120)

        view.setShapeLoadResult(ShapeLoadState.SegmentationShapeState(shape, mask))
        // The 64 px ring is fitted to 90% of the photo's height: centre (60, 40), radius 22.5..31.5.
        val bitmap = result(view) { near(pink, it.getPixel(86, 50)) }

        // Distances from the centre (60, 40): (86, 50) is √776 ≈ 27.9, (60, 13) is 27, (45, 22) is
        // √549 ≈ 23.4 and (50, 62) is √584 ≈ 24.2. All lie in the ring. Only (50, 62) falls inside
        // the person's rectangle, where the back layer is covered.
        assertTrue(near(pink, bitmap.getPixel(86, 50)))   // back half, beside the person
        assertTrue(near(pink, bitmap.getPixel(60, 13)))   // upper arc, above the person
        assertTrue(near(pink, bitmap.getPixel(45, 22)))   // front half, over the person
        assertTrue(near(person, bitmap.getPixel(50, 62))) // back half, hidden by the person
        assertTrue(near(Color.WHITE, bitmap.getPixel(5, 75)))
    }

    @Test
    fun motionTrailFadesAwayFromThePerson() {
        val mask = mask("motion")
        val view = view(SegmentationType.MOTION, mask)
        // Choosing MOTION the first time plays the onboarding: the trail's start slides 100 px right.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // The view is read right after the onboarding time has passed, with no condition.
        val bitmap = result(view)
        // Blue minus red along row 45: white gives 0 and the person's colour gives 160 − 30 = 130,
        // so a higher value means more of the person shows there.
        fun blueness(x: Int) = Color.blue(bitmap.getPixel(x, 45)) - Color.red(bitmap.getPixel(x, 45))

        assertTrue(near(person, bitmap.getPixel(60, 45)))
        // To the left of the person the photo stays white, so the trail only extends to the right.
        assertTrue(near(Color.WHITE, bitmap.getPixel(20, 45)))
        // Copies at 20, 40, 60 and 80 px to the right, each fainter than the one before.
        assertTrue(blueness(85) > blueness(115))
        // x = 115 lies past the person's right edge at 79, so any blue there comes from the trail.
        assertTrue(blueness(115) > 0)
        // Row 10 is above the person's rows 20..69, so the trail stays within the person's rows.
        assertTrue(near(Color.WHITE, bitmap.getPixel(85, 10)))
    }
}
