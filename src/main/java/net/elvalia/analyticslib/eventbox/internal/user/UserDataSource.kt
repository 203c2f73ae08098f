/*
 * Keeps the analytics user id and a JSON-encoded property map in one preferences store. Reading
 * the id first makes a random UUID when none is stored, and setUserID overwrites it. Property
 * updates merge into the stored map inside one edit, with null values deleting keys, and every
 * read decodes the JSON back into an ordered map.
 */
package net.elvalia.analyticslib.eventbox.internal.user

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import net.elvalia.analyticslib.eventbox.internal.PreferenceStores
import org.json.JSONObject

/**
 * The analytics user: an id made on first use (or set by the app) and the user properties, both
 * kept in the "analytics_user" store.
 */
class UserDataSource(context: Context, private val scope: CoroutineScope, private val placeholder: UserPlaceholder) {

    private val dataStore = PreferenceStores.get(context, "analytics_user")
    private val userIdKey = stringPreferencesKey("user_id")
    private val userPropertiesKey = stringPreferencesKey("user_properties")

    /**
     * onStart runs before the store is collected, so even the first emission carries an id,
     * generated if needed; repeated values are dropped.
     */
    fun getUserID(): Flow<String> = dataStore.data
        .onStart { ensureUserId() }
        .map { it[userIdKey] }
        .filterNotNull()
        .distinctUntilChanged()

    fun getUserIdFlow(): Flow<String> = getUserID()

    suspend fun setUserID(userId: String) {
        dataStore.edit { it[userIdKey] = userId }
    }

    fun getUserProperties(): Flow<Map<String, Any?>> = dataStore.data
        .map { preferences -> decode(preferences[userPropertiesKey]) }
        .distinctUntilChanged()

    /**
     * Adds the given properties to the stored ones; a null value removes that property.
     */
    suspend fun updateUserProperties(userProperties: Map<String, Any?>) {
        // Reading, merging and writing in one edit keeps concurrent updates from losing each
        // other's keys.
        dataStore.edit { preferences ->
            val merged = LinkedHashMap(decode(preferences[userPropertiesKey]))
            // Example: stored {a=1, b=2} updated with {b=null, c=3} becomes {a=1, c=3}.
            userProperties.forEach { (key, value) -> if (value == null) merged.remove(key) else merged[key] = value }
            preferences[userPropertiesKey] = JSONObject(merged as Map<*, *>).toString()
        }
    }

    /**
     * Writes only when no id exists, so the UUID is made once per store.
     */
    private suspend fun ensureUserId() {
        dataStore.edit { preferences ->
            if (preferences[userIdKey] == null) preferences[userIdKey] = UUID.randomUUID().toString()
        }
    }

    private fun decode(json: String?): Map<String, Any?> {
        if (json.isNullOrEmpty()) return emptyMap()
        val jsonObject = JSONObject(json)
        val result = LinkedHashMap<String, Any?>()
        jsonObject.keys().forEach { key -> result[key] = jsonObject.opt(key) }
        return result
    }
}
