/*
 * Three modes, each with its own check. Only overlay and background get tabs in
 * DripMainTabsLoader.
 */
package com.elvalia.imagedriplib

/**
 * Modes of the drip segmentation tool.
 */
enum class DripSegmentationType {
    DRIP_OVERLAY,
    DRIP_BACKGROUND,
    DRIP_COLOR;

    fun isDripOverlay(): Boolean {
        return this == DRIP_OVERLAY
    }

    fun isDripBackground(): Boolean {
        return this == DRIP_BACKGROUND
    }

    fun isDripColor(): Boolean {
        return this == DRIP_COLOR
    }
}
