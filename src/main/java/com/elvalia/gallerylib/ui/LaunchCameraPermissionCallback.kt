package com.elvalia.gallerylib.ui

import android.Manifest
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.gallerylib.ui.common.extensions.launchImageCapture

/**
 * Camera permission answer on API 30 and up: when granted, the camera opens on the photo uri made
 * before the request.
 */
internal class LaunchCameraPermissionCallback(
    private val fragment: GalleryFragment,
    private val layout: ConstraintLayout
) : (Map<String, Boolean>) -> Unit {

    override fun invoke(permissions: Map<String, Boolean>) {
        if (permissions[Manifest.permission.CAMERA] == true) {
            fragment.cameraPhotoUri?.let { fragment.takePictureLauncher.launchImageCapture(layout.context, it) }
        }
    }
}
