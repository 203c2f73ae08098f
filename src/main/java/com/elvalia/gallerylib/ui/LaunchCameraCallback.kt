package com.elvalia.gallerylib.ui

import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.gallerylib.ui.common.extensions.launchImageCapture

/**
 * Permission answer for the camera button on API 29 and lower (storage, and the camera where it
 * is asked): the storage state goes to the view model; with everything granted the camera opens
 * on the photo uri made before the request.
 */
internal class LaunchCameraCallback(
    private val fragment: GalleryFragment,
    private val layout: ConstraintLayout
) : (Map<String, Boolean>) -> Unit {

    override fun invoke(permissions: Map<String, Boolean>) {
        fragment.onPermissionResult(fragment.galleryFragmentViewModel, layout, permissions)
        if (permissions.isNotEmpty() && permissions.values.all { it }) {
            fragment.cameraPhotoUri?.let { fragment.takePictureLauncher.launchImageCapture(fragment.context, it) }
        }
    }
}
