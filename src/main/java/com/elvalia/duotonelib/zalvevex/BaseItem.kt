/*
 * Models one catalog item, and mapTo turns it into an ItemDataModel carrying a duotone color
 * filter built from the item's two color strings. The filter is a single ColorMatrix that applies
 * grayscale, then contrast, then a ramp from the dark color to the light one.
 */
package com.elvalia.duotonelib.zalvevex

import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import com.elvalia.duotonelib.model.ItemDataModel
import com.elvalia.duotonelib.model.Origin

data class BaseItem(
    val id: String,
    val iconUrl: String,
    val backgroundData: BackgroundData,
    val duoColorData: DuoColorData,
    val layerData: LayerData
) {

    private fun duotoneColorFilter(
        darkColor: Int,
        lightColor: Int,
        contrast: Float = 0.0f
    ): ColorFilter {
        val filter = ColorMatrix()
        val monochrome = ColorMatrix()

        //Create Luminance based monochrome matrix
        monochrome.set(
            floatArrayOf(
                0.2125f, 0.7154f, 0.0721f, 0f, 0f,
                0.2125f, 0.7154f, 0.0721f, 0f, 0f,
                0.2125f, 0.7154f, 0.0721f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            )
        )
        //contrast fix
        val contrast = contrast + 1.0f
        // The offset keeps mid-gray steady: contrast 0.5 gives factor 1.5 and translate -63.75, so
        // 128 becomes 128*1.5-63.75 = 128.25, while the default 0 gives factor 1 and translate 0,
        // an identity.
        val translate = (.5f * (1f - contrast) * 255.0f)
        val contrastMatrix = ColorMatrix().apply {
            set(
                floatArrayOf(
                    contrast, 0f, 0f, 0f, translate,
                    0f, contrast, 0f, 0f, translate,
                    0f, 0f, contrast, 0f, translate,
                    0f, 0f, 0f, 1f, 0f
                )
            )
        }

        //Create duotone based on light and dark colors
        val duotoneMatrix = ColorMatrix()
        val lightR = Color.red(lightColor).toFloat()
        val lightG = Color.green(lightColor).toFloat()
        val lightB = Color.blue(lightColor).toFloat()

        val darkR = Color.red(darkColor).toFloat()
        val darkG = Color.green(darkColor).toFloat()
        val darkB = Color.blue(darkColor).toFloat()

        // Only the red input column is read because the earlier steps leave R, G and B equal; gray
        // g becomes dark + (light-dark)*g/255, so 0 maps to the dark color and 255 to the light
        // one.
        duotoneMatrix.set(
            floatArrayOf(
                (lightR - darkR) / 255.0f, 0f, 0f, 0f, darkR,
                (lightG - darkG) / 255.0f, 0f, 0f, 0f, darkG,
                (lightB - darkB) / 255.0f, 0f, 0f, 0f, darkB,
                0f, 0f, 0f, 1f, 0f
            )
        )

        //Combine monochrome matrix with duotone matrix
        filter.postConcat(monochrome)
        // postConcat applies each matrix after those already added, so this order is the order
        // pixels pass through.
        filter.postConcat(contrastMatrix)
        filter.postConcat(duotoneMatrix)

        //Assign filter
        return ColorMatrixColorFilter(filter)
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unparsable string, and contrast
     * stays at its default, so the contrast step is an identity.
     */
    fun mapTo(origin: Origin): ItemDataModel {
        return ItemDataModel(
            id,
            iconUrl,
            backgroundData,
            duotoneColorFilter(
                darkColor = Color.parseColor(duoColorData.darkColor),
                lightColor = Color.parseColor(duoColorData.lightColor)
            ),
            layerData,
            origin
        )
    }
}
