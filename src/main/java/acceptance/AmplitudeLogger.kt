package acceptance

import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.internal.logger.EventLogger

/**
 * Logs the events that the Amplitude reporter's filters turn away.
 */
class AmplitudeLogger(private val logger: EventLogger) {
    fun logRejected(event: AnalyticsEvent) {
        logger.log("Amplitude: ${event.eventName} filtered out")
    }
}
