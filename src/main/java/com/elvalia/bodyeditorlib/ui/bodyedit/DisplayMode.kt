package com.elvalia.bodyeditorlib.ui.bodyedit

/**
 * Options for fitting content into the view. Declaration order sets each ordinal.
 */
internal enum class DisplayMode {
    DISPLAY_SCALE_TO_FILL,
    DISPLAY_ASPECT_FILL,
    DISPLAY_ASPECT_FIT
}
