/*
 * Two singleton states: dragging the bitmap, or idle, distinguished by type.
 */
package com.elvalia.facecroplib.util.model

internal sealed class DraggingState {
    object DraggingBitmap : DraggingState()
    object Idle : DraggingState()
}
