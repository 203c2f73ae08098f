package com.elvalia.portraitlib

/**
 * The toolbar title follows the selected segmentation type.
 */
data class PortraitToolbarTitleViewState(val portraitSegmentationType: PortraitSegmentationType)
