/*
 * Mirrors BloatActionButton's values, adding IDLE for the untouched state.
 */
package com.elvalia.bodyeditorlib.data.touchstate

enum class BloatTouchState {
    SELF,
    SCALE,
    IDLE
}
