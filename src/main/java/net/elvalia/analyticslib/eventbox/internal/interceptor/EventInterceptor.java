/*
 * Suspending hook in Kotlin's compiled coroutine form: it takes an event envelope and produces an
 * envelope through its continuation.
 */
package net.elvalia.analyticslib.eventbox.internal.interceptor;

import kotlin.coroutines.Continuation;

import net.elvalia.analyticslib.eventbox.AnalyticsEvent;

import org.jetbrains.annotations.NotNull;

public interface EventInterceptor {

    Object intercept(@NotNull AnalyticsEvent.EventEnvelope eventEnvelope,
            @NotNull Continuation<? super AnalyticsEvent.EventEnvelope> continuation);
}
