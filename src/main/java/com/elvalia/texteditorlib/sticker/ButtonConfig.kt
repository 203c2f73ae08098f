package com.elvalia.texteditorlib.sticker

/**
 * The handles drawn around a text: [size] is their size on screen, [radius] the size of their
 * bitmaps, [strokeWidth] and [color] the border drawn around the text.
 */
class ButtonConfig(
    val size: Float,
    val radius: Float,
    val strokeWidth: Float,
    val color: Int
) {
    val buttonSize: Float get() = size
    val boundsSize: Float get() = radius
    val borderWidth: Float get() = strokeWidth
}
