/*
 * Three display modes for the change-face control, applied by EditToolbarView.setChangeFaceState.
 */
package com.elvalia.facelib.ui.views.toolbar

enum class ChangeFaceState {
    ACTIVE,
    PASSIVE,
    HIDDEN
}
