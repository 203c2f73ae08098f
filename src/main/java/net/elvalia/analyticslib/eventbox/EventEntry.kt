package net.elvalia.analyticslib.eventbox

/**
 * One reporter the sender reports to, with the providers and filters that decide which events
 * reach it.
 */
class EventEntry(
    val reporterType: ReporterType,
    val providers: ArrayList<EventProvider>,
    val filters: ArrayList<EventFilter>
) {
    sealed class ReporterType {
        class FirebaseReporterType : ReporterType()

        class AmplitudeReporterType(val apiKey: String) : ReporterType()

        class CustomReporterType(val reporter: CustomReporter) : ReporterType()
    }
}

/**
 * A reporter the app supplies itself; it receives every event sent to its entry.
 */
fun interface CustomReporter {
    fun onEvent(event: AnalyticsEvent)
}
