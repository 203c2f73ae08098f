/*
 * Mirrors HeightActionButton's values, adding IDLE for the untouched state.
 */
package com.elvalia.bodyeditorlib.data.touchstate

enum class HeightTouchState {
    TOP_SCALE,
    BOTTOM_SCALE,
    SELF,
    IDLE
}
