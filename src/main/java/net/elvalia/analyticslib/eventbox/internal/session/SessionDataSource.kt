/*
 * Keeps a session count in the session_preferences store, adds one when each instance is built,
 * and exposes the count as flows that open only after that write settles. Building an instance
 * always adds one.
 */
package net.elvalia.analyticslib.eventbox.internal.session

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.SessionData
import net.elvalia.analyticslib.eventbox.internal.PreferenceStores

/**
 * Counts app sessions: each sender (one per app start) opens a new session by adding one to the
 * stored count. Readers wait until that count is stored.
 */
class SessionDataSource(context: Context, scope: CoroutineScope) {

    private val dataStore = PreferenceStores.get(context, "session_preferences")
    private val sessionCountKey = longPreferencesKey("sessionCount")
    /**
     * Completed in finally, so readers are released even if the increment fails.
     */
    private val sessionStarted = CompletableDeferred<Unit>()

    init {
        scope.launch {
            try {
                // Example: a stored 2 becomes 3; with no value, 0 plus 1 gives 1 on the first
                // start.
                dataStore.edit { preferences ->
                    preferences[sessionCountKey] = (preferences[sessionCountKey] ?: 0L) + 1L
                }
            } finally {
                sessionStarted.complete(Unit)
            }
        }
    }

    /**
     * A missing key reads as 0, and a count equal to the one before is not emitted again.
     */
    val sessionFlow: Flow<SessionData> = flow {
        sessionStarted.await()
        emitAll(dataStore.data.map { SessionData(it[sessionCountKey] ?: 0L) }.distinctUntilChanged())
    }

    fun getSessionData(): Flow<SessionData> = sessionFlow

    fun getSessionCount(): Flow<Long> = sessionFlow.map { it.sessionCount }
}
