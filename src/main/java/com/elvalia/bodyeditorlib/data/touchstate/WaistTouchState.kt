/*
 * Mirrors WaistActionButton's values, adding IDLE for the untouched state.
 */
package com.elvalia.bodyeditorlib.data.touchstate

enum class WaistTouchState {
    LEFT_SCALE,
    TOP_SCALE,
    RIGHT_SCALE,
    BOTTOM_SCALE,
    SELF,
    IDLE
}
