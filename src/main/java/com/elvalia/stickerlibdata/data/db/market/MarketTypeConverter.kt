/*
 * Room type converters that store list columns as JSON text through Gson, where each read
 * converter undoes its matching write converter.
 */
package com.elvalia.stickerlibdata.data.db.market

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

class MarketTypeConverter {

    @TypeConverter
    fun stringListToJson(stringList: List<String>): String {
        // An empty list is stored as an empty string, not "[]", and jsonToStringList maps that
        // back to an empty list, while ["a","b"] round-trips as plain JSON.
        return if (stringList.isEmpty()) {
            ""
        } else Gson().toJson(stringList)
    }

    @TypeConverter
    fun jsonToStringList(json: String): List<String> {
        return if (json.isEmpty()) {
            ArrayList()
        } else {
            // TypeToken keeps the generic element type that erasure would otherwise drop.
            val turnsType = object : TypeToken<List<String>>() {}.type
            Gson().fromJson<List<String>>(json, turnsType)
        }
    }

    @TypeConverter
    fun jsonToCollectionMetadataList(json: String): List<CollectionMetadata> {
        val turnsType = object : TypeToken<List<CollectionMetadata>>() {}.type
        return Gson().fromJson<List<CollectionMetadata>>(json, turnsType)
    }

    @TypeConverter
    fun collectionMetadataListToJson(collectionMetadataList: List<CollectionMetadata>): String {
        return Gson().toJson(collectionMetadataList)
    }
}
