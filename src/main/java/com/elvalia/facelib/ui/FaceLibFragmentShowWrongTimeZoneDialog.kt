/*
 * Shows the wrong-time-zone dialog as a child of the given fragment, with fixed content and the
 * "WrongTimeZoneDialog" tag passed to both newInstance and show.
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
internal class FaceLibFragmentShowWrongTimeZoneDialog(private val fragment: FaceLibFragment) : () -> Unit {

  override fun invoke() {
    val childFragmentManager = fragment.childFragmentManager
    // The buttons use the go-to-settings and go-back strings, which no other dialog in these
    // classes uses, and the image is the date-time drawable.
    DefaultDialogFragment.Factory.newInstance(
        DefaultDialogFragmentData(
            imgData = ImageData.SquareImage(R.drawable.facelib_dialog_date_time_img),
            titleResID = R.string.face_lib_photo_edit_process_error_wrong_timezone_title,
            bodyTextData = TextData.Default(R.string.face_lib_photo_edit_process_error_wrong_timezone_description),
            primaryBtnResID = R.string.face_lib_photo_edit_process_error_wrong_timezone_button_go_to_settings,
            secondaryBtnResID = R.string.face_lib_photo_edit_process_error_wrong_timezone_button_go_back,
            useProPrimaryButtonBg = false
        ),
        "WrongTimeZoneDialog"
    ).show(childFragmentManager, "WrongTimeZoneDialog")
  }
}
