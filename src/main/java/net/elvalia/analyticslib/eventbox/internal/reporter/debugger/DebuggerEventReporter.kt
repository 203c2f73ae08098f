/*
 * Turns each reported event into one debug log line that starts with the stored user id, with no
 * filters or providers applied.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.debugger

import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.internal.logger.EventLogger
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource

/**
 * Writes every reported event, with the user id, to the log when logging is on.
 */
class DebuggerEventReporter(
    private val debuggerReporterConfig: DebuggerReporterConfig,
    private val userDataSource: UserDataSource,
    private val eventLogger: EventLogger
) : EventReporter {
    override suspend fun report(event: AnalyticsEvent) {
        // Checked first, so with logging off the user id is never read.
        if (!debuggerReporterConfig.loggerConfig.enable) return
        // Waits for a stored id; the read itself creates one if the store has none.
        val userId = userDataSource.getUserID().first()
        eventLogger.log("user=$userId event=${event.eventName} data=${event.eventData} payload=${event.payload}")
    }
}
