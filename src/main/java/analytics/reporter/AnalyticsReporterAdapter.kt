/*
 * Adapts a custom reporter type to EventReporter so that each reported event is passed unchanged
 * to that type's reporter through onEvent.
 */
package analytics.reporter

import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.EventEntry
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter

class AnalyticsReporterAdapter(
    val custom: EventEntry.ReporterType.CustomReporterType
) : EventReporter {
    override suspend fun report(event: AnalyticsEvent) {
        custom.reporter.onEvent(event)
    }
}
