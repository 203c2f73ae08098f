package com.elvalia.portraitlib

/**
 * The controller's starting state: the selected segmentation type and the tabs to show.
 */
data class PortraitViewState(
    val segmentationType: PortraitSegmentationType,
    val tabConfig: PortraitSegmentationTabConfig
)
