/*
 * Records the motion count in saved state. For counts of one or more, it also rebuilds the view's
 * motion item list with that many items of value 0, recalculates color motion and redraws.
 */
package com.elvalia.segmentationuilib

import app.evdanor.EvdaNorDataItem

internal class MotionCountAction(
    private val owner: SegmentationEditFragment,
) : Function1<Int, Unit> {
    override fun invoke(colorMotionCount: Int) {
        owner.savedState.motionCount = colorMotionCount
        val segmentationView = owner.binding.segmentationView
        // Counts below one leave the current motion items untouched
        if (colorMotionCount >= 1) {
            segmentationView.colorMotionSettings.displayCount = colorMotionCount
            val colorMotionItems = segmentationView.colorMotionItems
            // The list is cleared first so it ends with exactly displayCount items; for example, a
            // count of 3 leaves three fresh items.
            colorMotionItems.clear()
            repeat(segmentationView.colorMotionSettings.displayCount) {
                colorMotionItems.add(EvdaNorDataItem(0))
            }
            segmentationView.updateColorMotion()
            segmentationView.invalidate()
        }
    }
}
