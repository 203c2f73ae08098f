package com.elvalia.texteditorlib.sticker

/**
 * Callback form that writes the flag straight into textModel.isSelected.
 */
internal class TextModelBitmapSnapHelperLambda1(private val textModel: TextModel) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        textModel.isSelected = p1
    }
}
