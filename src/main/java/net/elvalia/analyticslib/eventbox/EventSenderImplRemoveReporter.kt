package net.elvalia.analyticslib.eventbox

import analytics.reporter.CustomEventReporter

internal suspend fun EventSenderImpl.removeReporter(reporter: EventEntry) {
    when (val type = reporter.type) {
        is EventEntry.ReporterType.Custom -> {
            // A custom reporter is matched by the hash code of its custom instance
            val found = eventReporterExecutor.eventReporters.firstOrNull {
                it is CustomEventReporter && type.hashCode() == it.custom.hashCode()
            }
            // Only the first matching reporter is removed; no match, or a non-custom type, leaves
            // the reporter list unchanged.
            found?.let { eventReporterExecutor.eventReporters.remove(it) }
        }
        else -> Unit
    }
}
