/*
 * Converts a parsed filter definition into a FilterDataModel by turning its hex color strings into
 * color ints. For duo filters, it pairs each dark color with the overlay color at the same index
 * and builds one duotone ColorFilter per pair. origin is mutable so a caller can tag the filter
 * before mapping.
 */
package com.elvalia.popartlib.zalvevex

import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import androidx.annotation.ColorInt
import com.elvalia.popartlib.model.FilterDataModel
import com.elvalia.popartlib.model.Origin

data class Filter(
    val id: String,
    val iconUrl: String,
    val types: List<FilterType>,
    val bgColors: List<String>,
    val overlayColors: List<String>,
    val darkColors: List<String>?,
    var origin: Origin = Origin.NONE
) {

    /**
     * Builds one color matrix that maps each pixel's gray level linearly, from color1 at black to
     * color2 at white. Pixel alpha passes through unchanged, and the alpha of both colors is
     * ignored.
     */
    private fun duotoneColorFilter(
        @ColorInt color1: Int,
        @ColorInt color2: Int,
        intensity: Float = 0f
    ): ColorFilter {

        val filterMatrix = ColorMatrix()

        // convert to grayscale
        val grayscaleMatrix = ColorMatrix()
        grayscaleMatrix.set(
            floatArrayOf(
                0.2125f, 0.7154f, 0.0721f, 0f, 0f,
                0.2125f, 0.7154f, 0.0721f, 0f, 0f,
                0.2125f, 0.7154f, 0.0721f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            )
        )

        // adjust contrast by the given intensity
        val contrastMatrix = ColorMatrix()
        // With intensity 0, scale is 1 and translate is 0, so contrast is unchanged. With 0.5,
        // scale is 1.5 and translate is -63.75, so mid-gray 127.5 stays 127.5 while other levels
        // spread away from it.
        val scale = 1f + intensity
        val translate = (-.5f * scale + .5f) * 255f
        contrastMatrix.set(
            floatArrayOf(
                scale, 0f, 0f, 0f, translate,
                0f, scale, 0f, 0f, translate,
                0f, 0f, scale, 0f, translate,
                0f, 0f, 0f, 1f, 0f
            )
        )

        // map the black and white values in the image to the duotone colors
        val duotoneMatrix = ColorMatrix()
        val r1 = android.graphics.Color.red(color1).toFloat()
        val g1 = android.graphics.Color.green(color1).toFloat()
        val b1 = android.graphics.Color.blue(color1).toFloat()
        val r2 = android.graphics.Color.red(color2).toFloat()
        val g2 = android.graphics.Color.green(color2).toFloat()
        val b2 = android.graphics.Color.blue(color2).toFloat()
        // Gray 0 yields r1 and gray 255 yields r1 + (r2 - r1) = r2. For example, r1 40 and r2 240
        // give a scale of 200/255.
        val rScale = (r2 - r1) / 255f
        val gScale = (g2 - g1) / 255f
        val bScale = (b2 - b1) / 255f
        duotoneMatrix.set(
            floatArrayOf(
                rScale, 0f, 0f, 0f, r1,
                0f, gScale, 0f, 0f, g1,
                0f, 0f, bScale, 0f, b1,
                0f, 0f, 0f, 1f, 0f
            )
        )

        // combine the matrices so grayscale is applied first, then contrast, then the duotone mapping
        filterMatrix.postConcat(grayscaleMatrix)
        filterMatrix.postConcat(contrastMatrix)
        filterMatrix.postConcat(duotoneMatrix)

        return ColorMatrixColorFilter(filterMatrix)

    }

    fun mapTo(): FilterDataModel {
        val duoFilterList = mutableListOf<ColorFilter>()
        if (types.any { it.isDuo() }) {
            // No duotone filters are built when darkColors is null. Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            darkColors?.forEachIndexed { index, darkColor ->
                val overlayColor = overlayColors.getOrNull(index) ?: "#ffffff"
                duoFilterList.add(
                    duotoneColorFilter(
                        Color.parseColor(darkColor),
                        Color.parseColor(overlayColor)
                    )
                )
            }
        }
        return FilterDataModel(
            id,
            iconUrl,
            types,
            bgColors.map { Color.parseColor(it) },
            overlayColors.map { Color.parseColor(it) },
            darkColors?.map { Color.parseColor(it) },
            duoFilterList.takeIf { it.isNotEmpty() },
            origin = origin
        )
    }
}
