package app.facecrop

import com.elvalia.facecroplib.state.BitmapCropState

/**
 * Holds a single BitmapCropState as an immutable, copyable crop view state.
 */
data class BitmapCropViewState(
    val bitmapCropState: BitmapCropState
)
