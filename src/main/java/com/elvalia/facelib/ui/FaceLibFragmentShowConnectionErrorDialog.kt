/*
 * Shows the no-internet dialog as a child of the given fragment. The edit state passed in at
 * construction only decides the tag, while the image, texts and buttons stay fixed.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragmentData
import com.elvalia.facelib.ui.common.ImageData
import com.elvalia.facelib.ui.common.TextData
import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.facelib.R

/**
 * Renders dialogs.
 */
internal class FaceLibFragmentShowConnectionErrorDialog(
    private val fragment: FaceLibFragment,
    private val state: EditUiState
) : () -> Unit {

  override fun invoke() {
    val childFragmentManager = fragment.childFragmentManager
    val isFilter = state.isFilterSelection
    // Filter selection changes only the tag: with isFilterSelection true the dialog gets
    // "ConnectionErrorForFilterDialog", otherwise "ConnectionErrorDialog". The same string is
    // passed to newInstance and used as the fragment-manager tag in show.
    val tag = if (isFilter) "ConnectionErrorForFilterDialog" else "ConnectionErrorDialog"
    DefaultDialogFragment.Factory.newInstance(
        DefaultDialogFragmentData(
            imgData = ImageData.SquareImage(R.drawable.facelib_dialog_no_internet_img),
            titleResID = R.string.face_lib_photo_edit_process_error_no_internet_title,
            bodyTextData = TextData.Default(R.string.face_lib_photo_edit_process_error_no_internet_description),
            primaryBtnResID = R.string.face_lib_photo_edit_process_error_button_try_again,
            secondaryBtnResID = R.string.face_lib_photo_edit_process_error_button_back,
            useProPrimaryButtonBg = false
        ),
        tag
    ).show(childFragmentManager, tag)
  }
}
