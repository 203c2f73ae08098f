/*
 * Reacts to each edit UI state in two steps: first it acts on the current process, then it updates
 * the loading view, filter layout and edit view from the same state. Confirmation processes open a
 * dialog or bottom sheet at once, while error processes hand a dialog builder to the fragment's
 * waitForFragmentVisibleState. A filter-item paywall sends a result out of the fragment. Any
 * process not matched shows nothing, but the view updates after the when still run for every
 * state.
 */
package com.elvalia.facelib.ui

import android.view.View
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.facelib.ui.base.bottomsheet.DefaultBottomSheetFragment
import com.elvalia.facelib.ui.base.bottomsheet.DefaultBottomSheetFragmentData
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragment
import com.elvalia.facelib.ui.base.dialog.DefaultDialogFragmentData
import com.elvalia.facelib.ui.common.ImageData
import com.elvalia.facelib.ui.common.TextData
import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.facelib.R
import viewbinding.EditFragmentBinding

/**
 * Renders process.
 */
internal class FaceLibFragmentUiStateCollector(
    private val fragment: FaceLibFragment,
    private val binding: EditFragmentBinding
) : Function1<EditUiState, Unit> {

  override fun invoke(state: EditUiState) {
    // Bound to a name so that the is-branches can read subtype fields such as type, upgradable
    // and filterName.
    when (val process = state.process) {
      // Only this confirmation is a dialog with an HTML body (TextData.HtmlData); the face-change
      // and exit confirmations are bottom sheets with plain string bodies.
      EditUiState.Process.Confirmation.CloudPermission -> {
        val childFragmentManager = fragment.childFragmentManager
        DefaultDialogFragment.Factory.newInstance(
            DefaultDialogFragmentData(
                imgData = ImageData.SquareImage(R.drawable.facelib_dialog_cloud_permission_img),
                titleResID = R.string.face_lib_cloud_processing_dialog_title,
                bodyTextData = TextData.HtmlData(R.string.face_lib_cloud_processing_dialog_text),
                primaryBtnResID = R.string.face_lib_cloud_processing_dialog_confirm_button,
                secondaryBtnResID = R.string.face_lib_cloud_processing_dialog_dismiss_button,
            useProPrimaryButtonBg = false
            ),
            "CloudPermissionDialog"
        ).show(childFragmentManager, "CloudPermissionDialog")
      }
      EditUiState.Process.Confirmation.FaceChange -> {
        val childFragmentManager = fragment.childFragmentManager
        DefaultBottomSheetFragment.Factory.newInstance(
            DefaultBottomSheetFragmentData(
                titleResID = R.string.face_lib_photo_edit_save_dialog_title,
                bodyTextData = R.string.face_lib_photo_edit_save_dialog_text,
                primaryBtnResID = R.string.face_lib_photo_edit_save_dialog_save_button,
                secondaryBtnResID = R.string.face_lib_photo_edit_save_dialog_discard_button
            ),
            "FaceChangeDialog"
        ).show(childFragmentManager, "FaceChangeDialog")
      }
      EditUiState.Process.Confirmation.Exit -> {
        val childFragmentManager = fragment.childFragmentManager
        DefaultBottomSheetFragment.Factory.newInstance(
            DefaultBottomSheetFragmentData(
                titleResID = R.string.face_lib_photo_edit_exit_dialog_title,
                bodyTextData = R.string.face_lib_photo_edit_exit_dialog_text,
                primaryBtnResID = R.string.face_lib_photo_edit_exit_dialog_confirm_button,
                secondaryBtnResID = R.string.face_lib_photo_edit_exit_dialog_dismiss_button
            ),
            "ExitDialog"
        ).show(childFragmentManager, "ExitDialog")
      }
      // Error dialogs are deferred through waitForFragmentVisibleState and built in the
      // FaceLibFragmentShow...Dialog classes.
      EditUiState.Process.Error.ConnectionError -> {
        // The builder gets the whole state so it can read isFilterSelection when it runs.
        fragment.waitForFragmentVisibleState(FaceLibFragmentShowConnectionErrorDialog(fragment, state))
      }
      is EditUiState.Process.Error.ExcessiveUseError -> {
        // The smart-cast process is passed on because the builder casts it to ExcessiveUseError to
        // read upgradable.
        fragment.waitForFragmentVisibleState(FaceLibFragmentShowExcessiveUseDialog(fragment, state, process))
      }
      is EditUiState.Process.Error.AuthError -> {
        // Only the INVALID_TIMEZONE type gets the time-zone dialog; every other auth error type
        // falls to the generic auth-error dialog.
        when (process.type) {
          SignedURLError.AuthError.Type.INVALID_TIMEZONE -> {
            fragment.waitForFragmentVisibleState(FaceLibFragmentShowWrongTimeZoneDialog(fragment))
          }
          else -> {
            fragment.waitForFragmentVisibleState(FaceLibFragmentShowAuthErrorDialog(fragment))
          }
        }
      }
      EditUiState.Process.Error.NoFaceFoundError -> {
        fragment.waitForFragmentVisibleState(FaceLibFragmentShowNoFaceErrorDialog(fragment))
      }
      EditUiState.Process.Error.UnknownError -> {
        fragment.waitForFragmentVisibleState(FaceLibFragmentShowUnknownErrorDialog(state, fragment))
      }
      is EditUiState.Process.Paywall.FilterItem -> {
        // The view model's process is cleared before the result is sent, and the paywall's
        // filterName is filled from the item's filterId.
        fragment.viewModel.clearProcess()
        fragment.sendResult(
            action = FaceLibFragmentResultAction.ShowPaywall(
                paywallData = FaceLibFragmentResultAction.ShowPaywall.PaywallData.EditFilter(
                    filterName = process.filterId
                )
            )
        )
      }
      else -> {}
    }

    // Set loading state and visibility of ui item.
    binding.editLoadingView.setLoadingState(
        loading = state.process as? EditUiState.Process.Loading
    )
    // The as? cast above passes null to the loading view for any process that is not Loading, such
    // as an error. Filter selection both shows the filter layout and switches the edit view to its
    // alternate bitmap.
    binding.editFilterLayout.visibility = if (state.isFilterSelection) View.VISIBLE else View.GONE
    // Face selection is set from its own flag, independent of the filter flag that drives the two
    // lines around it.
    binding.editView.isFaceSelectionActive = state.isFaceSelection
    binding.editView.showAlternateBitmap = state.isFilterSelection
    // Called after both editView properties are set, so the view is redrawn with the values just
    // assigned.
    binding.editView.invalidate()
  }
}
