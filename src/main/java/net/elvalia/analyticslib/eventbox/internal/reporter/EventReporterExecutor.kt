package net.elvalia.analyticslib.eventbox.internal.reporter

import java.util.concurrent.CopyOnWriteArrayList
import net.elvalia.analyticslib.eventbox.AnalyticsEvent

/**
 * Hands each event to every reporter; one reporter failing does not keep it from the others.
 */
class EventReporterExecutor(val reporters: CopyOnWriteArrayList<EventReporter>) {

    val eventReporters: CopyOnWriteArrayList<EventReporter>
        get() = reporters

    suspend fun report(event: AnalyticsEvent) {
        reporters.forEach { reporter ->
            try {
                reporter.report(event)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
            }
        }
    }
}
