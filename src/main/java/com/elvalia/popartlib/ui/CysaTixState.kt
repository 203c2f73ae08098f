/*
 * Models three states: initial, empty, and created, which carries a bitmap.
 */
package com.elvalia.popartlib.ui

import android.graphics.Bitmap

sealed class CysaTixState {
    object InitialState : CysaTixState()
    object EmptyState : CysaTixState()
    data class CreatedState(val bitmap: Bitmap) : CysaTixState()
}
