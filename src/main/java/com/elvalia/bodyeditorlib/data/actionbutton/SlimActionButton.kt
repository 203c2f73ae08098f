/*
 * Slim action buttons: left and right scale buttons plus SELF.
 */
package com.elvalia.bodyeditorlib.data.actionbutton

enum class SlimActionButton {
    LEFT_SCALE,
    RIGHT_SCALE,
    SELF
}
