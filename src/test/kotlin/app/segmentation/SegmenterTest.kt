package app.segmentation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The person mask as every segmentation part asks for it: `Segmenter(context).segment(bitmap)` on
 * the model of R.raw.segment (the interpreter stand-in scores the pixels from the picture itself).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SegmenterTest {

    @Test
    fun maskCoversTheSubjectAndNotTheBackground() {
        // 300x200 white picture, a dark red disc of radius 60 at (150, 100).
        val photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.WHITE)
            drawCircle(150f, 100f, 60f, Paint().apply { color = Color.rgb(150, 20, 20) })
        }

        val mask = Segmenter(ApplicationProvider.getApplicationContext()).segment(photo).bitmap

        assertEquals(Bitmap.Config.ALPHA_8, mask.config)
        assertEquals(300, mask.width)
        assertEquals(200, mask.height)
        assertTrue(Color.alpha(mask.getPixel(150, 100)) > 240)
        assertTrue(Color.alpha(mask.getPixel(120, 90)) > 240)
        assertTrue(Color.alpha(mask.getPixel(10, 10)) < 15)
        assertTrue(Color.alpha(mask.getPixel(280, 180)) < 15)
        // The edge is blurred: half-way across the circle's border.
        val edge = Color.alpha(mask.getPixel(210, 100))
        assertTrue("edge alpha $edge", edge in 40..215)
    }
}
