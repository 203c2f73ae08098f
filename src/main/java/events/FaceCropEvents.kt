package events

import android.content.Context
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * Analytics of the face crop step.
 */
object FaceCropEvents {
    /**
     * The user applied the crop.
     */
    fun onFaceCropApplied(context: Context) {
        AnalyticsEventBox.sendEvent("faceCropApply")
    }
}
