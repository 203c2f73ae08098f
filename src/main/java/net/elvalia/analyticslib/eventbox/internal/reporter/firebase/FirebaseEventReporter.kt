/*
 * Maps each accepted event to a Firebase name and Bundle and logs it, if the Firebase instance
 * exists.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.firebase

import mapper.FirebaseEventMapper
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.tools.Tools

/**
 * Logs the events its entry accepts to Firebase Analytics.
 */
class FirebaseEventReporter(
    private val toolInstanceProvider: Tools,
    private val acceptancePolicy: FirebaseEventReporterAcceptancePolicy,
    private val mapper: FirebaseEventMapper
) : EventReporter {
    override suspend fun report(event: AnalyticsEvent) {
        // Without an instance the event is dropped before any filter runs.
        val tool = toolInstanceProvider.firebaseTracker ?: return
        val accepted = acceptancePolicy.accept(event) ?: return
        // The mapper's result is destructured into a name and a Bundle.
        val (name, params) = mapper.map(accepted)
        tool.logEvent(name, params)
    }
}
