package com.elvalia.facecroplib

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FaceCropFragmentResult : Parcelable {

    @Parcelize
    data class ApplyClicked(val croppedImagePath: String?) : FaceCropFragmentResult()

    @Parcelize
    class CancelClicked : FaceCropFragmentResult()

    @Parcelize
    object Cancelled : FaceCropFragmentResult()
}
