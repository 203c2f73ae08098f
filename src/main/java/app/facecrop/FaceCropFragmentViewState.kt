/*
 * Holds immutable face-crop screen state: the crop size is unset by default, the sample size
 * defaults to 1 and conditions default to NONE.
 */
package app.facecrop

import com.elvalia.facecroplib.Conditions

data class FaceCropFragmentViewState(
    val cropWidth: Float? = null,
    val cropHeight: Float? = null,
    val inSampleSize: Int = 1,
    val conditions: Conditions = Conditions.NONE
)
