package acceptance

import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.internal.logger.EventLogger

/**
 * Logs the events that the Firebase reporter's filters turn away.
 */
class FirebaseLogger(private val logger: EventLogger) {
    fun logRejected(event: AnalyticsEvent) {
        logger.log("Firebase: ${event.eventName} filtered out")
    }
}
