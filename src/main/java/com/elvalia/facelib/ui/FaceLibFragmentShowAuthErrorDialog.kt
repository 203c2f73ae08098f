/*
 * Builds and shows the auth-error dialog as a child of the given fragment. Because invoke takes no
 * arguments, an instance can be handed around as a () -> Unit and run later.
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
internal class FaceLibFragmentShowAuthErrorDialog(private val fragment: FaceLibFragment) : () -> Unit {

  /**
   * The title, body and button strings match the non-filter unknown-error dialog; only the image
   * and the "AuthErrorDialog" tag differ, and that tag goes to both newInstance and show.
   */
  override fun invoke() {
    val childFragmentManager = fragment.childFragmentManager
    DefaultDialogFragment.Factory.newInstance(
        DefaultDialogFragmentData(
            imgData = ImageData.SquareImage(R.drawable.facelib_ic_analysis_incomplete),
            titleResID = R.string.face_lib_photo_edit_process_error_unknown_title,
            bodyTextData = TextData.Default(R.string.face_lib_photo_edit_process_error_unknown_description),
            primaryBtnResID = R.string.face_lib_photo_edit_process_error_button_try_again,
            secondaryBtnResID = R.string.face_lib_photo_edit_process_error_button_back,
            useProPrimaryButtonBg = false
        ),
        "AuthErrorDialog"
    ).show(childFragmentManager, "AuthErrorDialog")
  }
}
