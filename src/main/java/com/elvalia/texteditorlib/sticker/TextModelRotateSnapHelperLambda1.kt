package com.elvalia.texteditorlib.sticker

/**
 * Only the Boolean is kept, as isDragging. The Float argument is ignored.
 */
internal class TextModelRotateSnapHelperLambda1(private val textModel: TextModel) :
    (Float, Boolean) -> Unit {
    override fun invoke(p1: Float, p2: Boolean) {
        textModel.run {
            isDragging = p2
        }
    }
}
