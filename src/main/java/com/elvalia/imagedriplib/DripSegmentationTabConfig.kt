package com.elvalia.imagedriplib

import java.io.Serializable

/**
 * configuration for segmentation DripSegmentationTabConfig
 *
 * @param tabList list of tabs that will be shown
 */
data class DripSegmentationTabConfig(val tabList: List<DripSegmentationType>) : Serializable {

    companion object {
        /**
         * Shows the overlay and background tabs. DRIP_COLOR is left out, and the tab loader has no
         * tab for it anyway.
         */
        fun createDefault(): DripSegmentationTabConfig {
            return DripSegmentationTabConfig(
                listOf(DripSegmentationType.DRIP_OVERLAY, DripSegmentationType.DRIP_BACKGROUND)
            )
        }
    }
}
