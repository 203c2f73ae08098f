/*
 * Sends each event to Amplitude if the Amplitude client exists, after the entry's filters accept
 * it and its providers add parameters.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.amplitude

import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.tools.Tools

/**
 * Logs the events its entry accepts to Amplitude.
 */
class AmplitudeEventReporter(
    private val toolInstanceProvider: Tools,
    private val acceptancePolicy: AmplitudeEventReporterAcceptancePolicy
) : EventReporter {
    override suspend fun report(event: AnalyticsEvent) {
        // Without a client the event is dropped before any filter runs.
        val tool = toolInstanceProvider.amplitudeTracker ?: return
        val accepted = acceptancePolicy.accept(event) ?: return
        // Only the name and data are sent; the payload is left out.
        tool.logEvent(accepted.eventName, accepted.eventData)
    }
}
