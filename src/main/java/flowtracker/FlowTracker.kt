package flowtracker

import android.app.Activity
import android.os.SystemClock

/** Marks the start of a feature flow: which activity runs it and when (elapsed realtime). */
object FlowTracker {
    var activityName: String? = null
        private set
    var startedAt: Long = 0L
        private set

    fun start(activity: Activity) {
        activityName = activity.javaClass.name
        startedAt = SystemClock.elapsedRealtime()
    }
}
