/*
 * Holds the segmentation type and tab configuration that a drip view starts with.
 */
package com.elvalia.imagedriplib

data class DripControllerInitialViewState(
    val dripSegmentationType: DripSegmentationType,
    val tabConfig: DripSegmentationTabConfig
)
