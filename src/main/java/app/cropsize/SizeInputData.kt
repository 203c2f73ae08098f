/*
 * Pairs a size input view type with its width and height values.
 */
package app.cropsize

import com.elvalia.croprectlib.inputview.SizeInputViewType

data class SizeInputData(
    val type: SizeInputViewType,
    val widthValue: Float,
    val heightValue: Float
)
