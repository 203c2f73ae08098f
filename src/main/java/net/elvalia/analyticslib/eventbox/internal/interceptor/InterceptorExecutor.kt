package net.elvalia.analyticslib.eventbox.internal.interceptor

import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.EventBoxInterceptor

/**
 * Passes an event through every interceptor in order; each gets what the one before returned.
 */
class InterceptorExecutor(private val interceptors: List<EventBoxInterceptor>) {
    suspend fun intercept(event: AnalyticsEvent): AnalyticsEvent =
        interceptors.fold(event) { current, interceptor -> interceptor.intercept(current) }
}
