/*
 * Two segmentation modes, each with a check for whether a value is that mode.
 */
package com.elvalia.portraitlib

enum class PortraitSegmentationType {
    PORTRAIT_OVERLAY, PORTRAIT_COLOR;

    fun isPortraitOverlay(): Boolean =
        this == PORTRAIT_OVERLAY

    fun isPortraitColor(): Boolean =
        this == PORTRAIT_COLOR
}
