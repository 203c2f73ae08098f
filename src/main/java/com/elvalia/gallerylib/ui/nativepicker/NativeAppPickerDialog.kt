/*
 * Shows a two-row list dialog and passes the tapped row to selectGalleryApp, which publishes the
 * chosen app as a fragment result and then closes the dialog.
 */
package com.elvalia.gallerylib.ui.nativepicker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp

/**
 * Asks which app to pick the media with; the choice goes back to the gallery as a fragment result
 * under "PICKER_FRAGMENT_RESULT_OBSERVE_KEY".
 */
class NativeAppPickerDialog : DialogFragment() {

    /**
     * Row order matters: index 0 maps to GooglePhotosApp and any other index to NativeApp, so
     * reordering the strings needs the same change in the click lambda.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setItems(
                arrayOf(
                    getString(R.string.gallerylib_picker_google_photos),
                    getString(R.string.gallerylib_picker_native_app)
                )
            ) { _, which ->
                selectGalleryApp(if (which == 0) GallerySelectionApp.GooglePhotosApp else GallerySelectionApp.NativeApp)
            }
            .create()

    fun selectGalleryApp(app: GallerySelectionApp) {
        // The result is set before dismissing; dismissAllowingStateLoss does not throw if the host
        // has already saved its state.
        setFragmentResult("PICKER_FRAGMENT_RESULT_OBSERVE_KEY", bundleOf("PICKER_FRAGMENT_RESULT_BUNDLE_KEY" to app))
        dismissAllowingStateLoss()
    }
}
