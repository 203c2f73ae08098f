package net.elvalia.analyticslib.eventbox

/**
 * Supplies user properties that are set on the analytics tools.
 */
interface UserPropertiesProvider {
    suspend fun getUserProperties(): Map<String, Any?>
}
