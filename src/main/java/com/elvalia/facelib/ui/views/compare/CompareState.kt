/*
 * Names four compare states; this file attaches no behaviour to them.
 */
package com.elvalia.facelib.ui.views.compare

internal enum class CompareState {
    FIRST_TIME,
    ACTIVE,
    PASSIVE,
    HIDDEN
}
