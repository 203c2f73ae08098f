package net.elvalia.analyticslib.eventbox

/**
 * Sees every event before the reporters do and returns the event to report in its place.
 */
interface EventBoxInterceptor {
    suspend fun intercept(event: AnalyticsEvent): AnalyticsEvent
}
