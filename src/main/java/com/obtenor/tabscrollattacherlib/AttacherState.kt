package com.obtenor.tabscrollattacherlib

/**
 * Current operation state of the attacher.
 */
internal enum class AttacherState {
    /**
     * Neither the list nor the tabs are currently driving the other.
     */
    IDLE,
    TAB_SELECTED,
    /**
     * Entered only from IDLE, on the first onScrolled call with a nonzero delta.
     */
    RECYCLERVIEW_SCROLLING
}
