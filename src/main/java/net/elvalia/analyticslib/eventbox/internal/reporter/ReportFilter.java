package net.elvalia.analyticslib.eventbox.internal.reporter;

import kotlin.coroutines.Continuation;

import net.elvalia.analyticslib.eventbox.AnalyticsEvent;

import org.jetbrains.annotations.NotNull;

public interface ReportFilter {
    /**
     * Kotlin suspend shape: returns a Boolean or the coroutine-suspended marker.
     */
    Object shouldReport(@NotNull AnalyticsEvent event, @NotNull Continuation<? super Boolean> continuation);
}
