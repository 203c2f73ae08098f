/*
 * Mirrors SlimActionButton's values, adding IDLE for the untouched state.
 */
package com.elvalia.bodyeditorlib.data.touchstate

enum class SlimTouchState {
    LEFT_SCALE,
    RIGHT_SCALE,
    SELF,
    IDLE
}
