/*
 * The two brush modes a stroke can be drawn with.
 */
package com.elvalia.maskeditlib.ui.view.data

enum class BrushType {
    CLEAR,
    PAINT
}
