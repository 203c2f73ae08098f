/*
 * A callback that stores each Boolean it is invoked with in textModel.isEditing.
 */
package com.elvalia.texteditorlib.sticker

internal class TextModelBitmapSnapHelperEditing(private val textModel: TextModel) :
    (Boolean) -> Unit {
    override fun invoke(editing: Boolean) {
        textModel.isEditing = editing
    }
}
