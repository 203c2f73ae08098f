/*
 * Reapplies the view's saved state, then invalidates it so the next draw shows it.
 */
package com.elvalia.segmentationuilib

internal class NotifySavedStateAction(private val view: SegmentationView) : Function0<Unit> {
    override fun invoke() {
        view.applySavedState()
        view.invalidate()
    }
}
