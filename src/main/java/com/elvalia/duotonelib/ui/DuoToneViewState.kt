/*
 * View states for a request not yet handled, nothing decoded, or a decoded source bitmap.
 */
package com.elvalia.duotonelib.ui

import android.graphics.Bitmap

internal sealed class DuoToneViewState {

    object Initial : DuoToneViewState()
    object Empty : DuoToneViewState()
    data class Created(val bitmap: Bitmap) : DuoToneViewState()
}
