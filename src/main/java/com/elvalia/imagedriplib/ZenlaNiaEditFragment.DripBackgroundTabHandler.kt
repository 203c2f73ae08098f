/*
 * Switches the bottom panel to background-drip segmentation each time it is invoked, whatever type
 * is current.
 */
package com.elvalia.imagedriplib

internal class DripBackgroundTabHandler(private val zenlaNiaEditFragment: ZenlaNiaEditFragment) :
    Function0<Unit> {
    override fun invoke() {
        zenlaNiaEditFragment.binding.bottomPanel.setSegmentationType(DripSegmentationType.DRIP_BACKGROUND)
    }
}
