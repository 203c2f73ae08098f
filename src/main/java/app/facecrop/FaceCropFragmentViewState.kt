package app.facecrop

import com.elvalia.facecroplib.Conditions

/**
 * The defaults are no width or height, a sample size of 1 and Conditions.NONE.
 */
data class FaceCropFragmentViewState(
    val widthValue: Float? = null,
    val heightValue: Float? = null,
    val inSampleSize: Int = 1,
    val conditions: Conditions = Conditions.NONE
)
