/*
 * Keeps sync timestamps and per-collection "seen" flags in one private SharedPreferences file
 * opened through the application context. The service and market update times are single Long
 * keys. Per-collection entries join a prefix with the collection id, so collection 42 is stored
 * under "KEY_COLLECTION_42" and "KEY_SEEN_COLLECTION_42". Reads fall back to 0L or false when a
 * key is absent, so an unset time reads as 0. Writes use apply(), which updates memory at once and
 * writes to disk in the background.
 */
package com.elvalia.stickerlibdata.data.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * Preferences handler for application.
 *
 */
class EvnoRixPreferences(context: Context) {

    companion object {
        private const val PREFERENCES_NAME = "StickerKetboardPreferences"

        private const val KEY_SERVICE_UPDATE_TIME = "KEY_SERVICE_UPDATE_TIME"
        private const val KEY_MARKET_SERVICE_UPDATE_TIME = "KEY_MARKET_SERVICE_UPDATE_TIME"

        /**
         * The two prefixes differ, so the time key and the seen key for the same id never collide.
         */
        private const val KEY_COLLECTION_UPDATE_TIME_PREFIX = "KEY_COLLECTION_"
        private const val KEY_COLLECTION_SEEN_PREFIX = "KEY_SEEN_COLLECTION_"
    }

    /**
     * The application context is held so that this object does not keep an Activity alive.
     */
    private val appContext = context.applicationContext
    /**
     * The name is PREFERENCES_NAME joined straight onto the package string, with no separator
     * between them.
     */
    private val sharedPref: SharedPreferences = appContext.getSharedPreferences("${PREFERENCES_NAME}com.elvalia.stickerlibdata", Context.MODE_PRIVATE)

    fun clearAllData() {
        val editor = sharedPref.edit()
        // clear() removes every key in this file, including all prefixed per-collection entries.
        editor.clear()
        editor.apply()
    }

    fun setServiceUpdateTime(updateTime: Long) {
        val editor = sharedPref.edit()
        editor.putLong(KEY_SERVICE_UPDATE_TIME, updateTime)
        editor.apply()
    }

    fun getServiceUpdateTime(): Long {
        // Returns 0L both before the first set and after clearServiceUpdateTime.
        return sharedPref.getLong(KEY_SERVICE_UPDATE_TIME, 0L)
    }

    fun clearServiceUpdateTime() {
        val editor = sharedPref.edit()
        editor.remove(KEY_SERVICE_UPDATE_TIME)
        editor.apply()
    }

    fun setMarketServiceUpdateTime(updateTime: Long) {
        val editor = sharedPref.edit()
        editor.putLong(KEY_MARKET_SERVICE_UPDATE_TIME, updateTime)
        editor.apply()
    }

    fun getMarketServiceUpdateTime(): Long {
        return sharedPref.getLong(KEY_MARKET_SERVICE_UPDATE_TIME, 0L)
    }

    fun setCollectionUpdateTime(collectionId: Int, updateTime: Long) {
        val editor = sharedPref.edit()
        editor.putLong(KEY_COLLECTION_UPDATE_TIME_PREFIX + collectionId, updateTime)
        editor.apply()
    }

    fun getCollectionUpdateTime(collectionId: Int): Long {
        return sharedPref.getLong(KEY_COLLECTION_UPDATE_TIME_PREFIX + collectionId, 0L)
    }

    fun clearCollectionUpdateTime(collectionId: Int) {
        val editor = sharedPref.edit()
        editor.remove(KEY_COLLECTION_UPDATE_TIME_PREFIX + collectionId)
        editor.apply()
    }

    fun setNewCollectionSeen(collectionId: Int) {
        val editor = sharedPref.edit()
        editor.putBoolean(KEY_COLLECTION_SEEN_PREFIX + collectionId, true)
        editor.apply()
    }

    fun isNewCollectionSeen(collectionId: Int): Boolean {
        // Stays false until setNewCollectionSeen is called for this id. Within this class, only
        // clearAllData turns it back to false.
        return sharedPref.getBoolean(KEY_COLLECTION_SEEN_PREFIX + collectionId, false)
    }
}
