package net.elvalia.analyticslib.eventbox.internal.tools

import net.elvalia.analyticslib.eventbox.EventProvider

/**
 * The user properties a tool receives: those of the action plus what its entry's providers give
 * (a Pair or a Map each).
 */
internal fun propertiesFor(action: ToolAction.UpdateUser, providers: List<EventProvider>): Map<String, Any?> {
    val properties = LinkedHashMap(action.properties)
    providers.forEach { provider ->
        when (val provided = provider.provide()) {
            is Pair<*, *> -> properties[provided.first.toString()] = provided.second
            is Map<*, *> -> provided.forEach { (key, value) -> properties[key.toString()] = value }
        }
    }
    return properties
}
