/*
 * Shows one of two unknown-error dialogs, chosen by the isFilterSelection flag of the edit state
 * captured at construction. Both share the image and the try-again and back buttons; they differ
 * only in the title and body strings and in the tag. The constructor takes state before fragment,
 * the reverse order of the connection and excessive-use dialogs.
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
internal class FaceLibFragmentShowUnknownErrorDialog(
    private val state: EditUiState,
    private val fragment: FaceLibFragment
) : () -> Unit {

  override fun invoke() {
    // With isFilterSelection true, the filter-specific title and description strings are used and
    // the tag is "UnknownErrorForFilterDialog". Each tag is passed both to newInstance and to
    // show.
    if (state.isFilterSelection) {
      val childFragmentManager = fragment.childFragmentManager
      DefaultDialogFragment.Factory.newInstance(
          DefaultDialogFragmentData(
              imgData = ImageData.SquareImage(R.drawable.facelib_dialog_unknown_err_img),
              titleResID = R.string.face_lib_photo_edit_filter_process_error_unknown_title,
              bodyTextData = TextData.Default(R.string.face_lib_photo_edit_filter_process_error_unknown_description),
              primaryBtnResID = R.string.face_lib_photo_edit_process_error_button_try_again,
              secondaryBtnResID = R.string.face_lib_photo_edit_process_error_button_back,
            useProPrimaryButtonBg = false
          ),
          "UnknownErrorForFilterDialog"
      ).show(childFragmentManager, "UnknownErrorForFilterDialog")
    } else {
      // This branch uses the same title and description strings as the auth-error dialog, but a
      // different image and the "UnknownErrorDialog" tag.
      val childFragmentManager = fragment.childFragmentManager
      DefaultDialogFragment.Factory.newInstance(
          DefaultDialogFragmentData(
              imgData = ImageData.SquareImage(R.drawable.facelib_dialog_unknown_err_img),
              titleResID = R.string.face_lib_photo_edit_process_error_unknown_title,
              bodyTextData = TextData.Default(R.string.face_lib_photo_edit_process_error_unknown_description),
              primaryBtnResID = R.string.face_lib_photo_edit_process_error_button_try_again,
              secondaryBtnResID = R.string.face_lib_photo_edit_process_error_button_back,
            useProPrimaryButtonBg = false
          ),
          "UnknownErrorDialog"
      ).show(childFragmentManager, "UnknownErrorDialog")
    }
  }
}
