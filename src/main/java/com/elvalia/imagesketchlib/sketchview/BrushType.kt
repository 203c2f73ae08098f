/*
 * Enumerates the two brush kinds, CLEAR and PAINT.
 */
package com.elvalia.imagesketchlib.sketchview

enum class BrushType {
    CLEAR, PAINT
}
