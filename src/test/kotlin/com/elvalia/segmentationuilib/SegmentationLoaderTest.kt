/*
 * Exercises SegmentationLoader only through its public surface: each test subscribes to `subject`,
 * calls `startSegmentation` with a bitmap and a key, then sleeps and idles the Robolectric main
 * looper until a result other than Progress arrives or time runs out. The first test checks three
 * things: the mask lands in the cache file named after the key, it is opaque over the drawn block
 * and clear in the white corner, and a second loader with the same key returns a single ALPHA_8
 * result from that file without rewriting it. The other tests check the failure paths: a recycled
 * bitmap gives an Error and writes no file, and a recycled later photo's Error stays the final
 * result after an earlier photo's mask is written.
 */
package com.elvalia.segmentationuilib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The segmentation screens ask their SegmentationLoader for the person mask of the photo: it is made
 * once (Segmenter), kept as <cacheDir>/mask_spiral/<key>.png, and read back from there next time.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SegmentationLoaderTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The photo is 120x80 with a blue block at x 40..80, y 20..70. The mask probes (60,45), inside
     * the block, and (5,5), in the white corner.
     */
    private fun photo(): Bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).also {
        Canvas(it).apply {
            drawColor(Color.WHITE)
            drawRect(40f, 20f, 80f, 70f, Paint().apply { color = Color.rgb(30, 60, 160) })
        }
    }

    /**
     * Subscribes before starting so no emission is missed, and keeps every result, Progress steps
     * included. It stops at the first non-Progress result or after 60 s, so the returned list may
     * end in Progress on a timeout.
     */
    private fun load(loader: SegmentationLoader, bitmap: Bitmap?, key: String): List<SegmentationResult> {
        val results = mutableListOf<SegmentationResult>()
        loader.subject.subscribe { results.add(it) }
        loader.startSegmentation(bitmap, key)
        val deadline = System.currentTimeMillis() + 60000
        // Each round idles the main looper so work posted to it can run while the loop waits.
        while (results.none { it !is SegmentationResult.Progress } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return results
    }

    @Test
    fun maskIsMadeOnceAndReadBackFromItsFile() {
        // `last()` is used because a fresh segmentation may emit Progress steps before the
        // Success.
        val first = load(SegmentationLoader(context), photo(), "photo-1").last() as SegmentationResult.Success
        val file = File(context.cacheDir, "mask_spiral/photo-1.png")
        assertEquals(file.path, first.maskFilePath)
        assertTrue(file.isFile)
        assertTrue(Color.alpha(first.bitmap!!.getPixel(60, 45)) > 200)
        assertTrue(Color.alpha(first.bitmap!!.getPixel(5, 5)) < 30)

        // The modification time is kept so the final assertion can show that the second load read
        // the file and did not write it again.
        val stamp = file.lastModified()
        val again = load(SegmentationLoader(context), photo(), "photo-1")
        // `single()` requires the cached path to emit exactly one result, with no Progress before
        // it.
        val cached = again.single() as SegmentationResult.Success
        assertEquals(Bitmap.Config.ALPHA_8, cached.bitmap!!.config)
        assertEquals(120, cached.bitmap!!.width)
        assertTrue(Color.alpha(cached.bitmap!!.getPixel(60, 45)) > 200)
        assertTrue(Color.alpha(cached.bitmap!!.getPixel(5, 5)) < 30)
        assertEquals(stamp, file.lastModified())
    }

    @Test
    fun anEarlierPhotosMaskDoesNotReplaceTheLatestResult() {
        val loader = SegmentationLoader(context)
        val results = mutableListOf<SegmentationResult>()
        loader.subject.subscribe { results.add(it) }
        loader.startSegmentation(photo(), "photo-earlier")
        // The later request's bitmap is recycled, so it can only fail. The earlier one still runs
        // and writes its mask.
        loader.startSegmentation(photo().apply { recycle() }, "photo-later")
        val earlierMask = File(context.cacheDir, "mask_spiral/photo-earlier.png")
        val deadline = System.currentTimeMillis() + 5000
        // The loop waits for both the later Error and the earlier mask file. The extra 200 ms
        // afterwards gives a late Success from the earlier photo time to arrive, so the check on
        // `last()` is meaningful.
        while ((results.none { it is SegmentationResult.Error } || !earlierMask.isFile) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(results.last() is SegmentationResult.Error)
    }

    @Test
    fun recycledPhotoGivesAnError() {
        val bitmap = photo().apply { recycle() }
        val result = load(SegmentationLoader(context), bitmap, "gone").single()
        assertTrue(result is SegmentationResult.Error)
        // A failed segmentation must not leave a mask file under its key.
        assertTrue(!File(context.cacheDir, "mask_spiral/gone.png").exists())
    }
}
