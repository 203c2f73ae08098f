/*
 * Callback that ignores its float argument and copies the boolean into the model's isDragging
 * flag.
 */
package com.elvalia.texteditorlib.sticker

internal class TextModelRotateSnapHelperDragging(private val textModel: TextModel) :
    (Float, Boolean) -> Unit {
    override fun invoke(ignored: Float, dragging: Boolean) {
        textModel.run {
            isDragging = dragging
        }
    }
}
