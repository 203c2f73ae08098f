package com.elvalia.hdrlightlib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import kotlin.math.max
import kotlin.math.min

/**
 * HDR-light passes run in place on a mutable ARGB_8888 bitmap, chosen by preset:
 * 34 lifts local contrast (each pixel pushed away from the mean of its neighbourhood) and
 * saturation, for the picture itself; 35 does the same on the luminance alone, giving a grey
 * picture with strong local contrast that a threshold turns into a two-tone mask.
 * Other presets leave the bitmap unchanged.
 */
class HdrLightHelper(context: Context) {

    fun applyFilter(bitmap: Bitmap, preset: Int) {
        if (preset != PRESET_COLOR && preset != PRESET_MONO) return
        val width = bitmap.width
        val height = bitmap.height
        if (width == 0 || height == 0) return
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        val luminance = FloatArray(pixels.size) { luminanceOf(pixels[it]) }
        val radius = max(1, min(width, height) / 16)
        val localMean = boxBlur(luminance, width, height, radius)

        for (i in pixels.indices) {
            val pixel = pixels[i]
            val detail = luminance[i] - localMean[i]
            val target = clamp(luminance[i] + DETAIL_GAIN * detail)
            pixels[i] = if (preset == PRESET_MONO) {
                val grey = target.toInt()
                Color.argb(Color.alpha(pixel), grey, grey, grey)
            } else {
                // Scales the channels by the luminance change, then spreads them from their grey.
                val ratio = if (luminance[i] > 0f) target / luminance[i] else 1f
                Color.argb(
                    Color.alpha(pixel),
                    saturate(Color.red(pixel) * ratio, target),
                    saturate(Color.green(pixel) * ratio, target),
                    saturate(Color.blue(pixel) * ratio, target)
                )
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    }

    private fun saturate(channel: Float, grey: Float): Int = clamp(grey + SATURATION_GAIN * (channel - grey)).toInt()

    private fun luminanceOf(pixel: Int): Float =
        0.299f * Color.red(pixel) + 0.587f * Color.green(pixel) + 0.114f * Color.blue(pixel)

    private fun clamp(value: Float): Float = min(255f, max(0f, value))

    /** Mean over a (2r+1)² window, from a summed-area table. */
    private fun boxBlur(values: FloatArray, width: Int, height: Int, radius: Int): FloatArray {
        val sums = DoubleArray((width + 1) * (height + 1))
        for (y in 0 until height) {
            var row = 0.0
            for (x in 0 until width) {
                row += values[y * width + x]
                sums[(y + 1) * (width + 1) + x + 1] = sums[y * (width + 1) + x + 1] + row
            }
        }
        val result = FloatArray(values.size)
        for (y in 0 until height) {
            val top = max(0, y - radius)
            val bottom = min(height, y + radius + 1)
            for (x in 0 until width) {
                val left = max(0, x - radius)
                val right = min(width, x + radius + 1)
                val sum = sums[bottom * (width + 1) + right] - sums[top * (width + 1) + right] -
                    sums[bottom * (width + 1) + left] + sums[top * (width + 1) + left]
                result[y * width + x] = (sum / ((bottom - top) * (right - left))).toFloat()
            }
        }
        return result
    }

    companion object {
        private const val PRESET_COLOR = 34
        private const val PRESET_MONO = 35
        private const val DETAIL_GAIN = 1.5f
        private const val SATURATION_GAIN = 1.2f
    }
}
