/*
 * Runs the entry's filters and providers over events for Firebase and records each rejected event
 * with its logger.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.firebase

import acceptance.FirebaseLogger
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.EventFilter
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.internal.reporter.acceptEvent

class FirebaseEventReporterAcceptancePolicy(
    private val logger: FirebaseLogger,
    private val providers: List<EventProvider>,
    private val filters: List<EventFilter>
) {
    fun accept(event: AnalyticsEvent): AnalyticsEvent? =
        acceptEvent(event, providers, filters) ?: run {
            // Null only comes from a filter, so the logger gets the event as it arrived.
            logger.logRejected(event)
            null
        }
}
