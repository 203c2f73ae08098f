/*
 * Holds one size entry, pairing an input view type with a width and a height, and prints them
 * through a custom toString.
 */
package app.input

import com.elvalia.croprectlib.inputview.SizeInputViewType

data class SizeInputData(
    val type: SizeInputViewType,
    val width: Float,
    val height: Float
) {
    override fun toString(): String {
        return "SizeInputData(type=$type, widthValue=$width, heightValue=$height)"
    }
}
