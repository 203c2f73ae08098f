package com.elvalia.bodyeditorlib.ui.bodyedit

/**
 * Different style of action bars.
 */
enum class ActionBarStyle {

    /**
     * Action bar as a toolbar.
     */
    TOOLBAR,

    /**
     * Action bar as bottom toolbar.
     */
    BOTTOM_BAR
}
