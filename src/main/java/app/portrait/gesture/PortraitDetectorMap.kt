/*
 * Keeps one separate transform gesture handler for each of the two portrait segmentation types.
 * Each handler reports back to the same view, which therefore acts as their listener.
 */
package app.portrait.gesture

import com.elvalia.portraitlib.PortraitOverlayView
import com.elvalia.portraitlib.PortraitSegmentationType

class PortraitDetectorMap(view: PortraitOverlayView) {
    val detectors: HashMap<PortraitSegmentationType, PortraitGestureHandler> = hashMapOf(
        PortraitSegmentationType.PORTRAIT_OVERLAY to PortraitGestureHandler(
            view.context,
            view
        ),
        PortraitSegmentationType.PORTRAIT_COLOR to PortraitGestureHandler(view.context, view)
    )

}
