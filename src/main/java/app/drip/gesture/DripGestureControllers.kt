package app.drip.gesture

import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import com.elvalia.imagedriplib.DripSegmentationType
import gesture.ShoveGestureDetector

/**
 * The detectors of each drip tab: on the drip tab the drip moves up and down; on the background
 * and colour tabs the person is moved, scaled and turned freely.
 */
class DripGestureControllers<T>(view: T) where T : View, T : FreeGestureController.FreeGestureListener,
                                               T : VerticalGestureController.VerticalGestureListener {

    class Detectors(
        val scaleDetector: ScaleGestureDetector,
        val gestureDetector: GestureDetector,
        val rotateDetector: ShoveGestureDetector
    )

    val controllersByType: Map<DripSegmentationType, Detectors> =
        VerticalGestureController(view.context, view).let { vertical ->
            FreeGestureController(view.context, view).let { free ->
                val freeDetectors = Detectors(free.scaleDetector, free.gestureDetector, free.rotateDetector)
                mapOf(
                    DripSegmentationType.DRIP_OVERLAY to
                        Detectors(vertical.scaleDetector, vertical.gestureDetector, vertical.rotateDetector),
                    DripSegmentationType.DRIP_BACKGROUND to freeDetectors,
                    DripSegmentationType.DRIP_COLOR to freeDetectors
                )
            }
        }
}
