/*
 * Handles the gallery's camera button. When the selection limit is reached, it shows a toast and
 * stops. Otherwise it stores a fresh photo URI on the fragment. It then either requests
 * permissions, leaving a callback on the fragment that opens the camera once they are answered, or
 * starts the capture at once. On SDK 29 and below, storage permissions are always requested, plus
 * CAMERA when isCameraRequested is set. On newer versions, only CAMERA is requested, and only when
 * that flag is set. The URI and callback must be stored before the launcher runs, since the
 * permission result is handled later through them.
 */
package com.elvalia.gallerylib.ui

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.ui.common.extensions.launchImageCapture
import permissions.getRequiredPermissions

class CameraClickListener(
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

        // True for Q (SDK 29) and every older version, so the first branch covers all releases
        // below 30.
        val sdkBelow30Android = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
        if (sdkBelow30Android) {
            // Storage permissions are requested as well, together with the camera when needed
            fragment.cameraPhotoUri = fragment.galleryFragmentViewModel.createCameraPhotoUri()
            fragment.permissionResultCallback =
                LaunchCameraCallback(fragment, layout)
            if (fragment.isCameraRequested) {
                fragment.permissionLauncher.launch(
                    arrayOf(
                        *getRequiredPermissions(), Manifest.permission.CAMERA
                    )
                )
            } else {
                fragment.permissionLauncher.launch(getRequiredPermissions())
            }
        } else {
            fragment.cameraPhotoUri = fragment.galleryFragmentViewModel.createCameraPhotoUri()
            if (fragment.isCameraRequested) {
                // Only this branch replaces the stored callback; a direct capture leaves whatever
                // callback was set before.
                fragment.permissionResultCallback =
                    LaunchCameraPermissionCallback(
                        fragment, layout
                    )
                fragment.permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.CAMERA
                    )
                )
            } else {
                // If createCameraPhotoUri returned null, no capture is started.
                fragment.cameraPhotoUri?.let {
                    fragment.takePictureLauncher.launchImageCapture(
                        fragment.context, it
                    )
                }
            }
        }
    }
}
