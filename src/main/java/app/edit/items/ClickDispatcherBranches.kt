// Lines of three shared dispatchers that wait for screens not yet in the build. This file is left
// out of the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.imagedriplib.DripSaveState
import com.elvalia.imagedriplib.MaskEditData
import com.elvalia.imagedriplib.ZenlaNiaEditFragment
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.view.data.BrushType

// app/edit/items/ClickDispatcher.kt, onClick's `when (kind)`, after branch 0 (drip: 1, poster: else):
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

// app/edit/items/FragmentClickDispatcher.kt, onClick's `when (kind)`, after branch 0 (drip: 1, poster: else):
            1 -> {
                val fragment = target as ZenlaNiaEditFragment
                // Without a segmentation result there is no mask to edit, so the click does
                // nothing.
                if (fragment.segmentationResult == null) return
                // Missing earlier mask edit results fall back to a clear brush at 0.3, with no
                // drawings or redo history.
                fragment.onMaskEditListener?.invoke(
                    MaskEditData(
                        maskEditRequestData = MaskEditFragmentRequestData(
                            originalImagePath = fragment.mainViewModel?.getBitmapPath(),
                            segmentedImagePath = fragment.segmentationResult?.maskFilePath,
                            lastBrushType = fragment.maskEditResultData?.lastBrushType ?: BrushType.CLEAR,
                            brushPercent = fragment.maskEditResultData?.brushPercent ?: 0.3f,
                            drawings = fragment.maskEditResultData?.currentDrawingDataList ?: listOf(),
                            redoDrawings = fragment.maskEditResultData?.currentRedoDrawingDataList
                                ?: listOf(),
                        ),
                        originalImage =  when (val bitmapState = fragment.mainViewModel?.bitmapState?.value) {
                            is DripSaveState.Created -> {
                                // Only a created state supplies the original image; initial,
                                // loading or an absent view model give null.
                                bitmapState.bitmap
                            }

                            DripSaveState.Initial -> null
                            DripSaveState.Loading -> null
                            null -> null
                        },
                        segmentedImage = fragment.segmentationResult?.bitmap,
                    )
                )
            }

            else -> {
                val fragment = target as ImagePosterFragment
                // For the poster fragment a click only fires the close listener, if one is set.
                fragment.onCloseListener?.invoke()
            }

// scrolltask/ScrollTask.kt (Firebase Installations' refresh, type 0): the branch first in run's
// `when(type)`, and the function after run:
            0 -> {
                refreshInstallation()
            }
    private fun refreshInstallation(){
        (target as com.google.firebase.installations.a_2).b(false)
    }
