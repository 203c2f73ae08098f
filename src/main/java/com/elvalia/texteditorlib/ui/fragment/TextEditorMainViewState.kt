/*
 * Lists the editor screen's states: no picture, loading, or a bitmap with an optional file path.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.graphics.Bitmap

sealed class TextEditorMainViewState {
    object Empty : TextEditorMainViewState()
    object Loading : TextEditorMainViewState()
    data class Created(val bitmap: Bitmap, val picturePath: String?) : TextEditorMainViewState()
}
