/*
 * Three segmentation modes, each with a predicate testing for itself.
 */
package com.elvalia.segmentationuilib

enum class SegmentationType {
    SPIRAL,
    BACKGROUND,
    MOTION;

    fun isSpiral() = this == SPIRAL

    fun isBackground() = this == BACKGROUND

    fun isMotion() = this == MOTION
}
