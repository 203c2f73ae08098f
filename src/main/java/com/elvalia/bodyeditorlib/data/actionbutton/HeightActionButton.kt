/*
 * Height action buttons: top and bottom scale buttons plus SELF.
 */
package com.elvalia.bodyeditorlib.data.actionbutton

enum class HeightActionButton {
    TOP_SCALE,
    BOTTOM_SCALE,
    SELF
}
