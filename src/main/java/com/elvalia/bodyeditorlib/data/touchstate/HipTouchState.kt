/*
 * Mirrors HipActionButton's values, adding IDLE for the untouched state.
 */
package com.elvalia.bodyeditorlib.data.touchstate

enum class HipTouchState {
    SELF,
    SCALE,
    IDLE
}
