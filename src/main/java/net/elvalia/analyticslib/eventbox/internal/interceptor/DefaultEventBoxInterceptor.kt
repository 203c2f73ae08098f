/*
 * Copies each event and adds the current session count to its data under sessionCount.
 */
package net.elvalia.analyticslib.eventbox.internal.interceptor

import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.EventBoxInterceptor
import net.elvalia.analyticslib.eventbox.internal.session.SessionDataSource

/**
 * Adds the session count to every event.
 */
class DefaultEventBoxInterceptor(private val sessionDataSource: SessionDataSource) : EventBoxInterceptor {
    override suspend fun intercept(event: AnalyticsEvent): AnalyticsEvent {
        // Suspends until this start's count is stored, then takes one value.
        val sessionCount = sessionDataSource.getSessionCount().first()
        // An existing sessionCount key is replaced; the name and payload pass unchanged.
        return AnalyticsEvent(event.eventName, event.eventData + ("sessionCount" to sessionCount), event.payload)
    }
}
