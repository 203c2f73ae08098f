package net.elvalia.analyticslib.eventbox.internal.user

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.UserPropertiesProvider

/**
 * Merges the user properties of all providers, later providers overriding earlier ones. Answers
 * once the stored properties have been read ([compose]).
 */
class UserPropertyProviderMerger(private val providers: List<UserPropertiesProvider>) {

    private val storedRead = CompletableDeferred<Unit>()

    suspend fun compose(storedProperties: Flow<Map<String, Any?>>) {
        try {
            storedProperties.first()
        } finally {
            storedRead.complete(Unit)
        }
    }

    suspend fun getUserProperties(): Map<String, Any?> {
        storedRead.await()
        val merged = LinkedHashMap<String, Any?>()
        providers.forEach { merged.putAll(it.getUserProperties()) }
        return merged
    }
}
