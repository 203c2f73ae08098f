/*
 * Serializable list of segmentation tabs to show; defaultConfig gives the overlay tab followed by
 * the color tab.
 */
package com.elvalia.portraitlib

import java.io.Serializable

data class PortraitSegmentationTabConfig(
    val tabList: List<PortraitSegmentationType>
) : Serializable {

    //
    // Defaults
    //

    companion object {
        fun defaultConfig() = PortraitSegmentationTabConfig(
            tabList = listOf(
                PortraitSegmentationType.PORTRAIT_OVERLAY,
                PortraitSegmentationType.PORTRAIT_COLOR
            )
        )
    }
}
