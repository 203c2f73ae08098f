/*
 * Shows the no-face error dialog as a child of the given fragment, with fixed content and the
 * "NoFaceErrorDialog" tag.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragmentData
import com.elvalia.facelib.ui.common.ImageData
import com.elvalia.facelib.ui.common.TextData
import com.elvalia.facelib.R

/**
 * Renders dialogs.
 */
internal class FaceLibFragmentShowNoFaceErrorDialog(private val fragment: FaceLibFragment) : () -> Unit {

  override fun invoke() {
    val childFragmentManager = fragment.childFragmentManager
    // Unlike the connection, auth and unknown-error dialogs, the primary button uses the
    // choose-photo string instead of try-again, while the secondary keeps the shared back string.
    // The tag string is given to both newInstance and show, so the fragment manager holds it under
    // that name.
    DefaultDialogFragment.Factory.newInstance(
        DefaultDialogFragmentData(
            imgData = ImageData.SquareImage(R.drawable.facelib_dialog_no_face_img),
            titleResID = R.string.face_lib_photo_edit_process_error_no_face_title,
            bodyTextData = TextData.Default(R.string.face_lib_photo_edit_process_error_no_face_description),
            primaryBtnResID = R.string.face_lib_photo_edit_process_error_no_face_button_choose_photo,
            secondaryBtnResID = R.string.face_lib_photo_edit_process_error_button_back,
            useProPrimaryButtonBg = false
        ),
        "NoFaceErrorDialog"
    ).show(childFragmentManager, "NoFaceErrorDialog")
  }
}
