package com.elvalia.gallerylib.ui

import androidx.constraintlayout.widget.ConstraintLayout
import app.gallery.intent.GalleryIntents
import com.elvalia.gallerylib.data.common.model.GalleryMediaType

/**
 * Storage permission answer for the gallery button on API 29 and lower: the state goes to the
 * view model; with access granted the system picker opens for the selection type.
 */
internal class LaunchGalleryCallback(
    private val fragment: GalleryFragment,
    private val layout: ConstraintLayout
) : (Map<String, Boolean>) -> Unit {

    override fun invoke(permissions: Map<String, Boolean>) {
        val viewModel = fragment.galleryFragmentViewModel
        fragment.onPermissionResult(viewModel, layout, permissions)
        if (permissions.isNotEmpty() && permissions.values.all { it }) {
            runCatching {
                fragment.selectMediaLauncher.launch(
                    GalleryIntents.createIntent(
                        GalleryMediaType.IMAGE,
                        viewModel.gallerySelectionType,
                        viewModel.selectedGallerySelectionApp
                    )
                )
            }
        }
    }
}
