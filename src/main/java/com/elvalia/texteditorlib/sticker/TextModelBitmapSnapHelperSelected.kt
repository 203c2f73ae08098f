/*
 * A callback that stores each Boolean it is invoked with in textModel.isSelected.
 */
package com.elvalia.texteditorlib.sticker

internal class TextModelBitmapSnapHelperSelected(private val textModel: TextModel) :
    (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        textModel.isSelected = selected
    }
}
