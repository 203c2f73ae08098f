/*
 * Immutable crop screen state pairing the chosen aspect ratio with optional size input.
 */
package app.cropstate

import app.input.SizeInputData
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

data class CropViewState(
    val aspectRatio: AspectRatio,
    val sizeInputData: SizeInputData?
) {
    /**
     * Replaces the data-class default so the text reads CropFragmentViewState.
     */
    override fun toString(): String =
        "CropFragmentViewState(aspectRatio=$aspectRatio, sizeInputData=$sizeInputData)"
}
