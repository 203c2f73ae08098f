/*
 * Robolectric tests, in native graphics mode, that run OpenCVLib's blur, threshold, segmentation
 * border and mask file round trip on bitmaps a few pixels wide and check exact pixel values or
 * coordinates. Masks are ALPHA_8 bitmaps in which a drawn rectangle has full alpha and the rest
 * stays transparent.
 */
package com.elvalia.opencvlib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The native image operations the parts call, on small bitmaps. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenCVLibTest {

    /**
     * Fills the half-open box from left to right and from top to bottom with opaque paint. An
     * ALPHA_8 bitmap keeps only the alpha, so the box reads as alpha 255 and everything else as 0.
     */
    private fun mask(w: Int, h: Int, left: Int, top: Int, right: Int, bottom: Int): Bitmap =
        Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8).also {
            Canvas(it).drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), Paint().apply { color = Color.BLACK })
        }

    @Test
    fun gaussBlurSpreadsAHardEdge() {
        val bitmap = Bitmap.createBitmap(20, 1, Bitmap.Config.ARGB_8888)
        // Pixels 0 to 9 are black and 10 to 19 are white, so the edge lies between x = 9 and x =
        // 10.
        for (x in 0 until 20) bitmap.setPixel(x, 0, if (x < 10) Color.BLACK else Color.WHITE)

        OpenCVLib.gaussBlur(bitmap, 5, 0)

        val left = Color.red(bitmap.getPixel(9, 0))
        val right = Color.red(bitmap.getPixel(10, 0))
        // The ends stay pure black and pure white.
        assertEquals(0, Color.red(bitmap.getPixel(0, 0)))
        assertEquals(255, Color.red(bitmap.getPixel(19, 0)))
        // The two pixels at the edge take values strictly between 0 and 255, with the dark side
        // below the light side.
        assertTrue("$left < $right", left in 1 until right && right < 255)
        // These two values mirror each other around mid-grey, so they add up to 255, give or take
        // 2.
        assertEquals(255.0, (left + right).toDouble(), 2.0)
    }

    @Test
    fun thresholdMakesBlackAndWhite() {
        val source = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888)
        source.setPixel(0, 0, Color.rgb(200, 200, 200))
        source.setPixel(1, 0, Color.rgb(100, 100, 100))
        source.setPixel(2, 0, Color.YELLOW)
        val out = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888)

        // With a cut at 0.5, grey 200 comes out white and grey 100 comes out black. Yellow comes
        // out white.
        OpenCVLib.threshold(source, out, 0.5f)

        assertEquals(Color.WHITE, out.getPixel(0, 0))
        assertEquals(Color.BLACK, out.getPixel(1, 0))
        assertEquals(Color.WHITE, out.getPixel(2, 0))
    }

    @Test
    fun borderFollowsTheLargestRegion() {
        // A 2x2 speck at (1,1) and a 4x3 block from (5,4) to (8,6).
        val bitmap = mask(12, 10, 5, 4, 9, 7)
        // The pixels covered run from 1 to 2 on both axes, so the speck is smaller than the block.
        Canvas(bitmap).drawRect(1f, 1f, 3f, 3f, Paint().apply { color = Color.BLACK })

        val border = OpenCVLib.getSegmentationBorder(bitmap)!!

        // Points are flat x,y pairs. They go clockwise from the block's top-left corner (5,4) to
        // (8,4), down to (8,6), back to (5,6) and up to (5,5), giving ten points with no point
        // repeated. The speck adds none.
        assertArrayEquals(intArrayOf(5, 4, 6, 4, 7, 4, 8, 4, 8, 5, 8, 6, 7, 6, 6, 6, 5, 6, 5, 5), border)
    }

    @Test
    fun noBorderOnAnEmptyMask() {
        // A mask with no set pixels has no region, so null comes back.
        assertNull(OpenCVLib.getSegmentationBorder(Bitmap.createBitmap(8, 8, Bitmap.Config.ALPHA_8)))
    }

    @Test
    fun maskFileRoundTrip() {
        // A fresh temporary directory keeps the test from reading an earlier run's file.
        val file = File(Files.createTempDirectory("mask").toFile(), "key.png")
        OpenCVLib.saveBitmapToFile(file.path, mask(10, 8, 2, 2, 6, 5))

        val read = Bitmap.createBitmap(10, 8, Bitmap.Config.ALPHA_8)
        OpenCVLib.readBitmapFromFile(file.path, read)

        // (3,3) lies inside the saved box, which spans x 2 to 5 and y 2 to 4, while (8,7) lies
        // outside it.
        assertEquals(255, Color.alpha(read.getPixel(3, 3)))
        assertEquals(0, Color.alpha(read.getPixel(8, 7)))
    }

}
