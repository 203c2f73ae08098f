package net.elvalia.analyticslib.eventbox.internal.reporter

import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.EventFilter
import net.elvalia.analyticslib.eventbox.EventProvider

/**
 * What an entry's filters and providers make of an event for its reporter: null when a filter
 * turns it away (a null answer counts as no), else the event with the providers' parameters added
 * (a provider gives a Pair or a Map of parameters).
 */
internal fun acceptEvent(
    event: AnalyticsEvent,
    providers: List<EventProvider>,
    filters: List<EventFilter>
): AnalyticsEvent? {
    if (filters.any { it.accept(event) != true }) return null
    if (providers.isEmpty()) return event
    val data = LinkedHashMap(event.eventData)
    providers.forEach { provider ->
        when (val provided = provider.provide()) {
            is Pair<*, *> -> data[provided.first.toString()] = provided.second
            is Map<*, *> -> provided.forEach { (key, value) -> data[key.toString()] = value }
        }
    }
    return AnalyticsEvent(event.eventName, data, event.payload)
}
