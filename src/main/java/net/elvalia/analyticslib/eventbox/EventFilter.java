/*
 * Contract that decides whether a given analytics event is accepted, answering with a boxed
 * Boolean.
 */
package net.elvalia.analyticslib.eventbox;

import org.jetbrains.annotations.NotNull;

public interface EventFilter {
    Boolean accept(@NotNull AnalyticsEvent event);
}
