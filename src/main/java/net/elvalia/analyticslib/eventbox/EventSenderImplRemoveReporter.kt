package net.elvalia.analyticslib.eventbox

import analytics.reporter.AnalyticsReporterAdapter

internal suspend fun EventSenderImpl.removeReporter(reporter: EventEntry) {
    when (val type = reporter.reporterType) {
        is EventEntry.ReporterType.CustomReporterType -> {
            // A custom reporter is matched by the hash code of its custom instance
            val found = eventReporterExecutor.eventReporters.firstOrNull {
                it is AnalyticsReporterAdapter && type.hashCode() == it.custom.hashCode()
            }
            // Only the first matching reporter is removed; no match, or a non-custom type, leaves
            // the reporter list unchanged.
            found?.let { eventReporterExecutor.eventReporters.remove(it) }
        }
        else -> Unit
    }
}
