/*
 * Runs a segmentation on a 100x100 photo and polls the loader's `results` on the main looper until
 * it holds a Success. Only then does it build an AssetPortraitLoader on the same loader and take
 * its first emission, so that emission can come only from the result the loader keeps. The finally
 * block disposes the segmentation work even when an assertion fails.
 */
package com.elvalia.portraitlib.view.main.segmentation

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elvalia.portraitlib.view.portrait.portraitloader.AssetPortraitLoader
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The portrait loaders map the segmentation results per pick, so a portrait picked after the person
 * was found must still get the finished segmentation: the loader keeps the latest result for later
 * subscribers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SegmentationLoaderTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aPortraitPickedAfterThePersonWasFoundGetsTheFinishedSegmentation() {
        val photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // A 40x40 red square (30..70) on white, so the photo is not one flat colour.
        Canvas(photo).drawRect(30f, 30f, 70f, 70f, Paint().apply { color = Color.RED })
        val loader = SegmentationLoader(app)
        try {
            loader.startSegmentation(photo, "mask_loader_test")
            val end = System.currentTimeMillis() + 60_000
            // Each pass advances the main looper by 50 ms of virtual time, so results posted there
            // are delivered. The 10 ms real sleep lets background work move on. The loop stops on
            // a Success or after 60 s of real time.
            while (loader.results.value !is SegmentationResult.Success && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
            // The message carries the last value seen, so a timeout shows what the loader held
            // instead of a bare false.
            assertTrue("segmentation: ${loader.results.value}", loader.results.value is SegmentationResult.Success)

            // The pick comes after the result was published.
            val result = AssetPortraitLoader(loader)
                .loadPortrait(PortraitItem(portraitId = "frame_1", portraitUrl = "portrait/frame_1.png"))
                .blockingFirst()
            // Only the first emission is checked, so a first emission that is not completed fails
            // here.
            assertTrue(result.isCompleted)
        } finally {
            // `segmentationDisposable` is nullable, hence the safe call.
            loader.segmentationDisposable?.dispose()
        }
    }
}
