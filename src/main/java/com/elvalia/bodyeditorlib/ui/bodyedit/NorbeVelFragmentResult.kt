/*
 * Parcelable results: ApplyClicked carries input and output strings, and CancelClicked carries
 * nothing.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class NorbeVelFragmentResult : Parcelable {

    @Parcelize
    data class ApplyClicked(
        val input: String,
        val output: String
    ) : NorbeVelFragmentResult()

    @Parcelize
    class CancelClicked : NorbeVelFragmentResult()
}
