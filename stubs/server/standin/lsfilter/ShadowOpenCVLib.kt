// Stand-in for the native image library "lsFilter" (liblsFilter.so, not in the tree) behind
// OpenCVLib's external functions, for the JVM runs (tests and the start command): Robolectric routes
// them here (robolectric.properties: instrumentedPackages, shadows). Each operation is done here on
// the bitmaps' pixels: mask files as PNG, a Gaussian blur, a luminance threshold, the outer border of
// the largest masked region as x,y pairs, a median denoise of the alpha, and a soft-light blend.
package standin.lsfilter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import com.elvalia.opencvlib.OpenCVLib
import java.io.File
import java.io.FileOutputStream
import kotlin.math.exp
import kotlin.math.roundToInt
import kotlin.math.sqrt
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(OpenCVLib::class)
class ShadowOpenCVLib {

    companion object {

        /** Writes the bitmap as a PNG (an ALPHA_8 mask goes as white with its alpha). */
        @JvmStatic
        @Implementation
        fun saveBitmapToFile(filePath: String, bitmap: Bitmap) {
            val argb = if (bitmap.config == Bitmap.Config.ARGB_8888) bitmap else {
                val copy = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                val pixels = pixels(bitmap)
                for (i in pixels.indices) {
                    if (bitmap.config == Bitmap.Config.ALPHA_8) pixels[i] = (pixels[i] and -0x1000000) or 0xFFFFFF
                }
                copy.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                copy
            }
            FileOutputStream(File(filePath)).use { argb.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        /** Reads an image file into the given bitmap, scaled to its size; a missing file leaves it as it is. */
        @JvmStatic
        @Implementation
        fun readBitmapFromFile(filePath: String, bitmap: Bitmap) {
            val decoded = BitmapFactory.decodeFile(filePath) ?: return
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC) }
            canvas.drawBitmap(decoded, null, Rect(0, 0, bitmap.width, bitmap.height), paint)
            decoded.recycle()
        }

        /**
         * Gaussian blur in place with an odd kernel size (an even one is raised by one), sigma as
         * OpenCV derives it from the size. The callers pass angle 0 only.
         */
        @JvmStatic
        @Implementation
        fun gaussBlur(input: Bitmap, kernelRadius: Int, angle: Int) {
            if (kernelRadius <= 1) return
            val size = if (kernelRadius % 2 == 0) kernelRadius + 1 else kernelRadius
            val sigma = 0.3 * ((size - 1) * 0.5 - 1) + 0.8
            val half = size / 2
            val kernel = DoubleArray(size) { exp(-((it - half) * (it - half)) / (2 * sigma * sigma)) }
            val sum = kernel.sum()
            for (i in kernel.indices) kernel[i] /= sum

            val w = input.width
            val h = input.height
            val src = pixels(input)
            val tmp = IntArray(src.size)
            convolve(src, tmp, w, h, kernel, horizontal = true)
            convolve(tmp, src, w, h, kernel, horizontal = false)
            input.setPixels(src, 0, w, 0, 0, w, h)
        }

        /** White where the source's luminance (0..1) is above the threshold, black elsewhere, opaque. */
        @JvmStatic
        @Implementation
        fun threshold(background: Bitmap, foreground: Bitmap, threshold: Float) {
            val w = minOf(background.width, foreground.width)
            val h = minOf(background.height, foreground.height)
            val src = IntArray(w * h)
            background.getPixels(src, 0, w, 0, 0, w, h)
            for (i in src.indices) {
                val c = src[i]
                val luminance = (0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c)) / 255f
                src[i] = if (luminance > threshold) Color.WHITE else Color.BLACK
            }
            foreground.setPixels(src, 0, w, 0, 0, w, h)
        }

        /** The outline of the largest opaque region (alpha above half) of the input. */
        @JvmStatic
        @Implementation
        fun getCartoonPath(inputBitmap: Bitmap): IntArray? = largestRegionBorder(inputBitmap)

        /** The outer border of the largest masked region (alpha above half), as flat x,y pairs; null when there is none. */
        @JvmStatic
        @Implementation
        fun getSegmentationBorder(inputBitmap: Bitmap): IntArray? = largestRegionBorder(inputBitmap)

        /** The input's alpha with isolated specks removed (3x3 median), written to the output's alpha. */
        @JvmStatic
        @Implementation
        fun denoise(input: Bitmap, output: Bitmap) {
            val w = minOf(input.width, output.width)
            val h = minOf(input.height, output.height)
            val src = IntArray(w * h)
            input.getPixels(src, 0, w, 0, 0, w, h)
            val out = IntArray(w * h)
            val window = IntArray(9)
            for (y in 0 until h) {
                for (x in 0 until w) {
                    var n = 0
                    for (dy in -1..1) for (dx in -1..1) {
                        val yy = (y + dy).coerceIn(0, h - 1)
                        val xx = (x + dx).coerceIn(0, w - 1)
                        window[n++] = src[yy * w + xx] ushr 24
                    }
                    window.sort()
                    out[y * w + x] = (window[4] shl 24) or (src[y * w + x] and 0xFFFFFF)
                }
            }
            output.setPixels(out, 0, w, 0, 0, w, h)
        }

        /** The base blended with a solid colour in soft-light mode, written to the second bitmap. */
        @JvmStatic
        @Implementation
        fun blendSoftLight(base: Bitmap, overlay: Bitmap, amount: Int) {
            val w = minOf(base.width, overlay.width)
            val h = minOf(base.height, overlay.height)
            val src = IntArray(w * h)
            base.getPixels(src, 0, w, 0, 0, w, h)
            for (i in src.indices) {
                val c = src[i]
                src[i] = Color.argb(
                    Color.alpha(c),
                    softLight(Color.red(c), Color.red(amount)),
                    softLight(Color.green(c), Color.green(amount)),
                    softLight(Color.blue(c), Color.blue(amount))
                )
            }
            overlay.setPixels(src, 0, w, 0, 0, w, h)
        }

        private fun softLight(base: Int, blend: Int): Int {
            val a = base / 255.0
            val b = blend / 255.0
            val r = if (b <= 0.5) a - (1 - 2 * b) * a * (1 - a) else a + (2 * b - 1) * (sqrt(a) - a)
            return (r * 255).roundToInt().coerceIn(0, 255)
        }

        private fun pixels(bitmap: Bitmap): IntArray {
            val out = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(out, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return out
        }

        private fun convolve(src: IntArray, dst: IntArray, w: Int, h: Int, kernel: DoubleArray, horizontal: Boolean) {
            val half = kernel.size / 2
            for (y in 0 until h) {
                for (x in 0 until w) {
                    var a = 0.0
                    var r = 0.0
                    var g = 0.0
                    var b = 0.0
                    for (k in kernel.indices) {
                        val xx = if (horizontal) (x + k - half).coerceIn(0, w - 1) else x
                        val yy = if (horizontal) y else (y + k - half).coerceIn(0, h - 1)
                        val c = src[yy * w + xx]
                        val f = kernel[k]
                        a += (c ushr 24) * f
                        r += (c shr 16 and 0xFF) * f
                        g += (c shr 8 and 0xFF) * f
                        b += (c and 0xFF) * f
                    }
                    dst[y * w + x] = (a.roundToInt().coerceIn(0, 255) shl 24) or
                        (r.roundToInt().coerceIn(0, 255) shl 16) or
                        (g.roundToInt().coerceIn(0, 255) shl 8) or
                        b.roundToInt().coerceIn(0, 255)
                }
            }
        }

        // Labels the 4-connected regions of pixels with alpha above 127, then follows the outer
        // border of the largest one clockwise (Moore neighbourhood) from its top-left pixel.
        private fun largestRegionBorder(bitmap: Bitmap): IntArray? {
            val w = bitmap.width
            val h = bitmap.height
            if (w == 0 || h == 0) return null
            val src = pixels(bitmap)
            val inside = BooleanArray(src.size) { (src[it] ushr 24) > 127 }
            val label = IntArray(src.size)
            var bestLabel = 0
            var bestSize = 0
            var bestStart = -1
            var next = 0
            val stack = IntArray(src.size)
            for (start in src.indices) {
                if (!inside[start] || label[start] != 0) continue
                next++
                var top = 0
                stack[top++] = start
                label[start] = next
                var count = 0
                while (top > 0) {
                    val p = stack[--top]
                    count++
                    val x = p % w
                    val y = p / w
                    if (x > 0 && inside[p - 1] && label[p - 1] == 0) { label[p - 1] = next; stack[top++] = p - 1 }
                    if (x < w - 1 && inside[p + 1] && label[p + 1] == 0) { label[p + 1] = next; stack[top++] = p + 1 }
                    if (y > 0 && inside[p - w] && label[p - w] == 0) { label[p - w] = next; stack[top++] = p - w }
                    if (y < h - 1 && inside[p + w] && label[p + w] == 0) { label[p + w] = next; stack[top++] = p + w }
                }
                if (count > bestSize) {
                    bestSize = count
                    bestLabel = next
                    bestStart = start
                }
            }
            if (bestStart < 0) return null

            fun member(x: Int, y: Int) = x in 0 until w && y in 0 until h && label[y * w + x] == bestLabel
            // Clockwise neighbours starting west: W, NW, N, NE, E, SE, S, SW.
            val dx = intArrayOf(-1, -1, 0, 1, 1, 1, 0, -1)
            val dy = intArrayOf(0, -1, -1, -1, 0, 1, 1, 1)
            val sx = bestStart % w
            val sy = bestStart / w
            val points = ArrayList<Int>()
            points.add(sx); points.add(sy)
            var cx = sx
            var cy = sy
            var from = 0 // the start pixel's west neighbour is outside (top-left of the region)
            val limit = 4 * src.size + 8
            var steps = 0
            while (steps++ < limit) {
                var found = -1
                for (k in 0 until 8) {
                    val d = (from + k) % 8
                    if (member(cx + dx[d], cy + dy[d])) { found = d; break }
                }
                if (found < 0) break // a single pixel
                cx += dx[found]
                cy += dy[found]
                from = (found + 5) % 8 // go on clockwise from the neighbour after the pixel we came from
                if (cx == sx && cy == sy) break
                points.add(cx); points.add(cy)
            }
            return points.toIntArray()
        }
    }
}
