package app.gesture

import android.view.GestureDetector
import android.view.ScaleGestureDetector
import com.elvalia.segmentationuilib.SegmentationType
import com.elvalia.segmentationuilib.SegmentationView
import gesture2.RotateGestureDetector

/** The three detectors one segmentation mode reads touches with. */
interface SegmentationGestureHandler {
    val scaleGestureDetector: ScaleGestureDetector
    val gestureDetector: GestureDetector
    val rotationDetector: RotateGestureDetector
}

/**
 * The gesture handler of each [SegmentationType], all reporting to the one view.
 */
class SegmentationHandlers(view: SegmentationView) {
    val handlers: Map<SegmentationType, SegmentationGestureHandler> = mapOf(
        SegmentationType.BACKGROUND to BackgroundGestureHandler(view.context, view),
        SegmentationType.SPIRAL to SpiralGestureHandler(view.context, view),
        SegmentationType.MOTION to MotionGestureHandler(view.context, view)
    )
}
