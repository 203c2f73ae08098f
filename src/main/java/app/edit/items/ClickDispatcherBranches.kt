// Lines of three shared dispatchers that wait for screens not yet in the build. This file is left
// out of the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.imagedriplib.ZenlaNiaEditFragment
import com.elvalia.imageposterlib.ui.ImagePosterFragment

// app/edit/items/ClickDispatcher.kt, onClick's `when (kind)`, after branch 0 (drip: 1, poster: else):
// (drip: ZenlaNiaEditFragment in the build has no permission checker - permissionChecker,
// permissionType, onPermissionResult, permissionRequested - so its branch waits here.)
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
// `when(type)`, and the function after run:
            0 -> {
                refreshInstallation()
            }
    private fun refreshInstallation(){
        (target as com.google.firebase.installations.a_2).b(false)
    }
