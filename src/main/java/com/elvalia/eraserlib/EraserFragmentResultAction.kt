package com.elvalia.eraserlib

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the eraser screen finished with, sent on ERASER_FRAGMENT_RESULT_OBSERVE_KEY. */
sealed class EraserFragmentResultAction : Parcelable {

    @Parcelize
    data class ApplyClicked(
        val filePath: String,
        val eraserType: EraserType,
        val hasChanges: Boolean,
        val imageTransformationData: ImageTransformationData,
    ) : EraserFragmentResultAction()

    @Parcelize
    data class CancelClicked(
        val imageTransformationData: ImageTransformationData,
    ) : EraserFragmentResultAction()

    @Parcelize
    object ProClicked : EraserFragmentResultAction()
}
