/*
 * Waist action buttons: scale buttons on all four sides plus SELF.
 */
package com.elvalia.bodyeditorlib.data.actionbutton

enum class WaistActionButton {
    LEFT_SCALE,
    TOP_SCALE,
    RIGHT_SCALE,
    BOTTOM_SCALE,
    SELF
}
