package com.elvalia.texteditorlib.sticker

/**
 * Callback form that writes the flag straight into textModel.isEditing.
 */
internal class TextModelBitmapSnapHelperLambda2(private val textModel: TextModel) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        textModel.isEditing = p1
    }
}
