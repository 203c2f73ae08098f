package net.elvalia.analyticslib.eventbox.internal.reporter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import net.elvalia.analyticslib.eventbox.AnalyticsEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Kotlin suspend shape: returns Unit or the coroutine-suspended marker.
 */
public interface EventReporter {

    Object report(@NotNull AnalyticsEvent event, @NotNull Continuation<? super Unit> continuation);
}
