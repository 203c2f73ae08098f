// Lines of two shared dispatchers that stay out of the build (the reasons below and in
// build/left-out.txt). This file is left out of the build.

// Imports these lines use:
import com.elvalia.imagedriplib.ZenlaNiaEditFragment
import com.elvalia.imageposterlib.ui.ImagePosterFragment

// app/edit/items/ClickDispatcher.kt, onClick's `when (kind)`, after branch 0 (drip: 1, poster: else):
// (drip: needs ZenlaNiaEditFragment.permissionChecker, permissionType, onPermissionResult and
// permissionRequested, which no class declares; poster: a repeat of the save button's lambda,
// ImagePosterFragment.kt:480, and ImagePosterFragment has no static onSaveClicked.)
            1 -> {
                val fragment = target as ZenlaNiaEditFragment
                if (!fragment.permissionChecker.isGranted(fragment.permissionType)) {
                    fragment.onPermissionResult?.invoke(true)
                } else {
                    fragment.permissionRequested = true
                    fragment.onPermissionResult?.invoke(false)
                }
            }

            else -> ImagePosterFragment.onSaveClicked(
                target as ImagePosterFragment,
                view
            )

// scrolltask/ScrollTask.kt (Firebase Installations' refresh, type 0): the branch first in run's
// `when(type)`, and the function after run (needs com.google.firebase.installations.a_2, which no
// class declares; the only ScrollTask built is type 1, RecyclerHandlerHolder.java:28):
            0 -> {
                refreshInstallation()
            }
    private fun refreshInstallation(){
        (target as com.google.firebase.installations.a_2).b(false)
    }
