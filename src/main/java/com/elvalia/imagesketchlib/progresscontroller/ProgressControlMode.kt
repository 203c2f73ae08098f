/*
 * Lists the six adjustments the shared slider can edit, one per tab.
 */
package com.elvalia.imagesketchlib.progresscontroller

enum class ProgressControlMode {
    THICKNESS, GLITCH_HORIZONTAL, HORIZONTAL, VERTICAL, BLACK_WHITE, OPACITY
}
