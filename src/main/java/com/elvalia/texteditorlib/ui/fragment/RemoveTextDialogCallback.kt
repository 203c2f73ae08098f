/*
 * Handles the remove-text confirmation sheet. A primary click deletes the selected preview text
 * and the style entry, then clears the pending index. A secondary click changes nothing.
 */
package com.elvalia.texteditorlib.ui.fragment

import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult

class RemoveTextDialogCallback(
    private val fragment: TextEditorFragment
) : (ActionBottomSheetResult) -> Unit {

    override fun invoke(result: ActionBottomSheetResult) {
        if (result == ActionBottomSheetResult.PrimaryBtnClick) {
            val index = fragment.pendingRemoveIndex
            // With no pending index nothing is removed, but the index is still cleared below.
            if (index != null) {
                val textView = fragment.binding.previewText
                val textCollection = textView.textCollection
                // Drop the currently selected text from the preview
                if (textCollection.textModels.containsKey(textCollection.selectedId)) {
                    textCollection.textModels.remove(textCollection.selectedId)
                }
                textCollection.selectedId = null
                // The selection is cleared before listeners are notified, so they get the new
                // active id. invalidate then redraws the preview.
                textView.activeTextModelChangeListener?.invoke(textView.getActiveTextId())
                textView.invalidate()
                val styleStore = fragment.textStyleStore
                if (styleStore != null) {
                    if (styleStore.styles.containsKey(index)) {
                        styleStore.styles.remove(index)
                    }
                }
            }
            fragment.pendingRemoveIndex = null
        } else if (result == ActionBottomSheetResult.SecondaryBtnClick) {
            // Nothing to do when the removal is declined
        }
    }
}
