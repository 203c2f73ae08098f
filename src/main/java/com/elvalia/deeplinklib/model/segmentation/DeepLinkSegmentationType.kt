/*
 * Names three segmentation kinds, each paired with its lowercase name string.
 */
package com.elvalia.deeplinklib.model.segmentation

enum class DeepLinkSegmentationType(val segmentationTypeName: String) {
    SPIRAL(segmentationTypeName = "spiral"),
    BACKGROUND(segmentationTypeName = "background"),
    MOTION(segmentationTypeName = "motion")
}
