// Stand-in for GPUImage's OpenGL ES rendering (jp.co.cyberagent.android.gpuimage), which does not
// run on the JVM: applies a GPUImage filter (or filter group) to a bitmap on the CPU, with the same
// arithmetic as the library's fragment shaders for the filters the app's catalog uses: lookup table
// (512x512, 8x8 tiles of 64 blue levels), tone curve (the library's 256-entry curve table), and the
// per-pixel colour operations brightness, contrast, exposure, saturation, grayscale, colour invert
// and colour matrix, the screen blend of an overlay picture stretched over the image, and the
// app's glitch three node (filters.GlitchThreeNode: its shader's red/blue split and scan lines). The filters' CPU-side state (bitmaps, curves, values) is read from the real
// filter objects. A filter this class has no arithmetic for is refused, not passed through.
package standin.gpuimage

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import filters.GlitchThreeNode
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin

object CpuFilterRenderer {

    /** A new bitmap: [source] with [filter] applied (null filter: an unchanged copy). */
    fun apply(filter: GPUImageFilter?, source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        val rgb = Array(pixels.size) { i ->
            val p = pixels[i]
            floatArrayOf(
                ((p shr 16) and 0xff) / 255f,
                ((p shr 8) and 0xff) / 255f,
                (p and 0xff) / 255f
            )
        }
        if (filter != null) applyTo(filter, rgb, width)
        for (i in pixels.indices) {
            val c = rgb[i]
            pixels[i] = (pixels[i] and 0xff000000.toInt()) or
                (channel(c[0]) shl 16) or (channel(c[1]) shl 8) or channel(c[2])
        }
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    private fun channel(value: Float): Int = (value.coerceIn(0f, 1f) * 255f).roundToInt()

    private fun applyTo(filter: GPUImageFilter, rgb: Array<FloatArray>, width: Int) {
        when (filter) {
            is GPUImageFilterGroup -> filter.filters.forEach { applyTo(it, rgb, width) }
            is GPUImageScreenBlendFilter -> screen(filter, rgb, width)
            is GlitchThreeNode -> glitchThree(rgb, width)
            is GPUImageLookupFilter -> lookup(filter, rgb)
            is GPUImageToneCurveFilter -> toneCurve(filter, rgb)
            is GPUImageBrightnessFilter -> {
                val brightness = field<Float>(filter, "brightness")
                perPixel(rgb) { c -> for (k in 0..2) c[k] += brightness }
            }
            is GPUImageContrastFilter -> {
                val contrast = field<Float>(filter, "contrast")
                perPixel(rgb) { c -> for (k in 0..2) c[k] = (c[k] - 0.5f) * contrast + 0.5f }
            }
            is GPUImageExposureFilter -> {
                val factor = 2f.pow(field<Float>(filter, "exposure"))
                perPixel(rgb) { c -> for (k in 0..2) c[k] *= factor }
            }
            is GPUImageSaturationFilter -> {
                val saturation = field<Float>(filter, "saturation")
                perPixel(rgb) { c ->
                    val l = luminance(c)
                    for (k in 0..2) c[k] = l + (c[k] - l) * saturation
                }
            }
            is GPUImageGrayscaleFilter -> perPixel(rgb) { c ->
                val l = 0.2125f * c[0] + 0.7154f * c[1] + 0.0721f * c[2]
                c[0] = l; c[1] = l; c[2] = l
            }
            is GPUImageColorInvertFilter -> perPixel(rgb) { c -> for (k in 0..2) c[k] = 1f - c[k] }
            is GPUImageColorMatrixFilter -> colorMatrix(filter, rgb)
            else -> {
                // The base class draws its input unchanged; any other kind needs its own arithmetic.
                if (filter.javaClass != GPUImageFilter::class.java) {
                    throw UnsupportedOperationException(
                        "No CPU rendering for " + filter.javaClass.name
                    )
                }
            }
        }
    }

    private fun lookup(filter: GPUImageLookupFilter, rgb: Array<FloatArray>) {
        val table = filter.bitmap ?: return
        val intensity = field<Float>(filter, "intensity")
        val tw = table.width
        val th = table.height
        val tablePixels = IntArray(tw * th)
        table.getPixels(tablePixels, 0, tw, 0, 0, tw, th)
        fun sample(quadX: Float, quadY: Float, r: Float, g: Float, out: FloatArray, weight: Float) {
            val x = (quadX * 0.125f + 0.5f / 512f + (0.125f - 1f / 512f) * r) * tw
            val y = (quadY * 0.125f + 0.5f / 512f + (0.125f - 1f / 512f) * g) * th
            val p = tablePixels[y.toInt().coerceIn(0, th - 1) * tw + x.toInt().coerceIn(0, tw - 1)]
            out[0] += weight * ((p shr 16) and 0xff) / 255f
            out[1] += weight * ((p shr 8) and 0xff) / 255f
            out[2] += weight * (p and 0xff) / 255f
        }
        perPixel(rgb) { c ->
            val r = c[0].coerceIn(0f, 1f)
            val g = c[1].coerceIn(0f, 1f)
            val blue = c[2].coerceIn(0f, 1f) * 63f
            val q1y = floor(floor(blue) / 8f)
            val q1x = floor(blue) - q1y * 8f
            val q2y = floor(ceil(blue) / 8f)
            val q2x = ceil(blue) - q2y * 8f
            val mixed = FloatArray(3)
            val f = blue - floor(blue)
            sample(q1x, q1y, r, g, mixed, 1f - f)
            sample(q2x, q2y, r, g, mixed, f)
            for (k in 0..2) c[k] = c[k] + (mixed[k] - c[k]) * intensity
        }
    }

    private fun toneCurve(filter: GPUImageToneCurveFilter, rgb: Array<FloatArray>) {
        // The library turns the control points (from setFromCurveFileInputStream) into curves when
        // the filter is initialized on the GL thread; a filter that never was is done so here.
        if (field<ArrayList<Float>?>(filter, "rgbCompositeCurve") == null) {
            filter.setRgbCompositeControlPoints(field(filter, "rgbCompositeControlPoints"))
            filter.setRedControlPoints(field(filter, "redControlPoints"))
            filter.setGreenControlPoints(field(filter, "greenControlPoints"))
            filter.setBlueControlPoints(field(filter, "blueControlPoints"))
        }
        val composite = field<ArrayList<Float>>(filter, "rgbCompositeCurve")
        val curves = listOf(
            field<ArrayList<Float>>(filter, "redCurve"),
            field<ArrayList<Float>>(filter, "greenCurve"),
            field<ArrayList<Float>>(filter, "blueCurve")
        )
        if (composite.size < 256 || curves.any { it.size < 256 }) return
        // The library's curve texture: entry i of a channel is i plus that channel's curve offset
        // plus the composite curve's offset, clamped to 0..255.
        val tables = curves.map { curve ->
            IntArray(256) { i -> (i + curve[i] + composite[i]).coerceIn(0f, 255f).toInt() }
        }
        perPixel(rgb) { c ->
            for (k in 0..2) {
                val index = (c[k].coerceIn(0f, 1f) * 255f).roundToInt()
                c[k] = tables[k][index] / 255f
            }
        }
    }

    /** The shader's white - (white - overlay) * (white - image), the overlay sampled stretched. */
    private fun screen(filter: GPUImageScreenBlendFilter, rgb: Array<FloatArray>, width: Int) {
        val overlay = filter.bitmap ?: return
        val height = rgb.size / width
        val ow = overlay.width
        val oh = overlay.height
        val overlayPixels = IntArray(ow * oh)
        overlay.getPixels(overlayPixels, 0, ow, 0, 0, ow, oh)
        for (y in 0 until height) {
            val oy = ((y + 0.5f) * oh / height).toInt().coerceIn(0, oh - 1)
            for (x in 0 until width) {
                val p = overlayPixels[oy * ow + ((x + 0.5f) * ow / width).toInt().coerceIn(0, ow - 1)]
                val o = floatArrayOf(((p shr 16) and 0xff) / 255f, ((p shr 8) and 0xff) / 255f, (p and 0xff) / 255f)
                val c = rgb[y * width + x]
                for (k in 0..2) c[k] = 1f - (1f - o[k]) * (1f - c[k])
            }
        }
    }

    /**
     * The node's shader: red read 0.012 of the height below, blue 0.012 above (linear filtering,
     * edges clamped), and rows whose line noise reaches 0.97 mixed 30 % toward white.
     */
    private fun glitchThree(rgb: Array<FloatArray>, width: Int) {
        val height = rgb.size / width
        val source = Array(rgb.size) { rgb[it].copyOf() }
        fun sampleY(x: Int, v: Float, k: Int): Float {
            val fy = v * height - 0.5f
            val y0 = floor(fy).toInt()
            val t = fy - y0
            val a = source[y0.coerceIn(0, height - 1) * width + x][k]
            val b = source[(y0 + 1).coerceIn(0, height - 1) * width + x][k]
            return a + (b - a) * t
        }
        for (y in 0 until height) {
            val v = (y + 0.5f) / height
            val noise = sin(floor(v * 200f) * 91.3458) * 47453.5453
            val line = if (noise - floor(noise) >= 0.97) 0.3f else 0f
            for (x in 0 until width) {
                val c = rgb[y * width + x]
                c[0] = sampleY(x, v + 0.012f, 0)
                c[2] = sampleY(x, v - 0.012f, 2)
                for (k in 0..2) c[k] = c[k] + (1f - c[k]) * line
            }
        }
    }

    private fun colorMatrix(filter: GPUImageColorMatrixFilter, rgb: Array<FloatArray>) {
        val m = field<FloatArray>(filter, "colorMatrix")
        val intensity = field<Float>(filter, "intensity")
        perPixel(rgb) { c ->
            // GLSL mat4 is column-major and the shader takes textureColor * colorMatrix: output
            // channel j = sum over i of c[i] * m[j * 4 + i].
            val out = FloatArray(3) { j -> c[0] * m[j * 4] + c[1] * m[j * 4 + 1] + c[2] * m[j * 4 + 2] + m[j * 4 + 3] }
            for (k in 0..2) c[k] = c[k] + (out[k] - c[k]) * intensity
        }
    }

    private fun luminance(c: FloatArray) = 0.2125f * c[0] + 0.7154f * c[1] + 0.0721f * c[2]

    private inline fun perPixel(rgb: Array<FloatArray>, op: (FloatArray) -> Unit) {
        for (c in rgb) op(c)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> field(target: Any, name: String): T {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            try {
                val f = type.getDeclaredField(name)
                f.isAccessible = true
                return f.get(target) as T
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        throw IllegalStateException("no field $name in ${target.javaClass.name}")
    }
}
