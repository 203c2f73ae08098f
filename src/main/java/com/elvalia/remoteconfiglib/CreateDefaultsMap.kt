/*
 * Copies the holder's defaults into a new insertion-ordered map, so later holder edits don't
 * change it.
 */
package com.elvalia.remoteconfiglib

internal suspend fun DefaultsProviderDataSource.createDefaultsMap(): Map<String, Any> {
    val defaultsMap = LinkedHashMap<String, Any>()
    defaultsMap.putAll(defaultsHolder.defaults)
    return defaultsMap
}
