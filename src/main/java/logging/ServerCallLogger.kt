package logging

import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/** Reports one call to the AI platform: how long it took, which step, for which operation, how it ended. */
object ServerCallLogger {
    fun log(durationMillis: Long, step: String, operationType: String, result: String) {
        AnalyticsEventBox.sendEvent(
            "alrerix_server_call",
            "timePassed" to durationMillis,
            "step" to step,
            "operation" to operationType,
            "result" to result,
        )
    }
}
