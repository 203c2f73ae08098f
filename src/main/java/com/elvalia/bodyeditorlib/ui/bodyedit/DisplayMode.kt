/*
 * Lists three ways content can be scaled to fill or fit the view.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

enum class DisplayMode {
    DISPLAY_SCALE_TO_FILL,
    DISPLAY_ASPECT_FILL,
    DISPLAY_ASPECT_FIT
}
