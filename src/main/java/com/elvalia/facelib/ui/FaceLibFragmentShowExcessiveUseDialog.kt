/*
 * Shows the excessive-use dialog, built from two flags: the process's upgradable field and the
 * state's isFilterSelection. Upgradable picks between two full sets of image, texts and buttons,
 * while the filter flag changes only the tag.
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
internal class FaceLibFragmentShowExcessiveUseDialog(
    private val fragment: FaceLibFragment,
    private val state: EditUiState,
    private val process: EditUiState.Process
) : () -> Unit {

  override fun invoke() {
    val childFragmentManager = fragment.childFragmentManager
    val isFilter = state.isFilterSelection
    // The cast requires process to be an ExcessiveUseError; any other subtype throws
    // ClassCastException here, so callers may pass only that error.
    val upgradable = (process as EditUiState.Process.Error.ExcessiveUseError).upgradable
    // Four tags cover the two flags. For example, upgradable true with filter false gives
    // "ExcessiveUseUpgradableDialog", and both true gives the upgradable ForFilter name.
    val tag = when {
      upgradable && isFilter -> "ExcessiveUseUpgradableForFilterDialog"
      upgradable -> "ExcessiveUseUpgradableDialog"
      isFilter -> "ExcessiveUseForFilterDialog"
      else -> "ExcessiveUseDialog"
    }
    // When upgradable, the upgrade button is primary with the pro background and confirm moves to
    // secondary. Otherwise confirm is primary and the secondary id is 0.
    DefaultDialogFragment.Factory.newInstance(
        DefaultDialogFragmentData(
            imgData = if (upgradable) ImageData.Photo(
                R.drawable.facelib_excessive_use_dialog,
                width = 728,
                height = 400
            ) else ImageData.SquareImage(R.drawable.facelib_dialog_excessive_use_2_img),
            titleResID = if (upgradable) R.string.face_lib_excessive_use_upgrade_dialog_title else R.string.face_lib_excessive_use_dialog_title,
            bodyTextData = TextData.Default(
                if (upgradable) R.string.face_lib_excessive_use_upgrade_dialog_text else R.string.face_lib_excessive_use_dialog_text
            ),
            primaryBtnResID = if (upgradable) R.string.face_lib_excessive_use_dialog_upgrade_button else R.string.face_lib_excessive_use_dialog_confirm_button,
            secondaryBtnResID = if (upgradable) R.string.face_lib_excessive_use_dialog_confirm_button else 0,
            useProPrimaryButtonBg = upgradable
        ),
        tag
    ).show(childFragmentManager, tag)
  }
}
