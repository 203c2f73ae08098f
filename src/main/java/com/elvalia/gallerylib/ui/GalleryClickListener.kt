/*
 * Handles the gallery button, first applying the same selection-limit toast as the camera button.
 * On SDK 29 and below, it stores LaunchGalleryCallback on the fragment and requests the storage
 * permissions, and the callback takes over when the result arrives. On newer versions, it skips
 * any permission request and opens NativeAppPickerDialog on the parent fragment manager.
 */
package com.elvalia.gallerylib.ui

import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.ui.nativepicker.NativeAppPickerDialog
import permissions.getRequiredPermissions

class GalleryClickListener(
    private val fragment: GalleryFragment,
    private val layout: ConstraintLayout
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val toastStr: String
        if (fragment.galleryFragmentViewModel.isSelectionLimitReached()) {
            val activity = fragment.requireActivity()
            toastStr = fragment.resources.getString(
                R.string.gallerylib_message_select_max,
                "${fragment.galleryFragmentViewModel.gallerySelectionType.maxSelectionCount}"
            )
            Toast.makeText(activity, toastStr, Toast.LENGTH_SHORT).show()
            return
        }

        val sdkBelow30Android = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
        if (sdkBelow30Android) {
            // The callback is stored before the launcher runs, so the permission result is routed
            // to it.
            fragment.permissionResultCallback = LaunchGalleryCallback(
                fragment, layout
            )

            fragment.permissionLauncher.launch(
                getRequiredPermissions()
            )
        } else {
            NativeAppPickerDialog().show(
                fragment.parentFragmentManager, "FRAGMENT_TAG_NATIVE_APP_PICKER"
            )
        }
    }
}
