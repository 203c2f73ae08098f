/*
 * Stores list-typed entity columns as text: each list is written to a JSON string with Gson and
 * read back using a TypeToken for its element type. String lists are the exception, where an empty
 * list is stored as an empty string and an empty string is read back as an empty list.
 */
package com.elvalia.stickerlibdata.data.db.category

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.remote.model.LocaleName

/**
 * gives information to room about how to parse array and complex types to database.
 */
class StickerCategoryTypeConverter {

    @TypeConverter
    fun collectionMetadataListToJson(collectionMetadataList: List<CollectionMetadata>): String {
        return Gson().toJson(collectionMetadataList)
    }

    @TypeConverter
    fun jsonToCollectionMetadataList(json: String): List<CollectionMetadata> {
        // The TypeToken keeps the generic element type, so Gson builds CollectionMetadata objects
        // instead of untyped maps.
        val turnsType = object : TypeToken<List<CollectionMetadata?>?>() {}.type
        return Gson()
            .fromJson<List<CollectionMetadata>>(json, turnsType)
    }

    @TypeConverter
    fun localNameListToJson(localeNameList: List<LocaleName>): String {
        return Gson().toJson(localeNameList)
    }

    @TypeConverter
    fun jsonToLocaleNameList(json: String): List<LocaleName> {
        val turnsType = object : TypeToken<List<LocaleName?>?>() {}.type
        return Gson()
            .fromJson<List<LocaleName>>(json, turnsType)
    }

    @TypeConverter
    fun jsonToStringList(json: String): List<String> {
        return if (json.isEmpty()) {
            ArrayList()
        } else {
            val turnsType = object : TypeToken<List<String?>?>() {}.type
            return Gson()
                .fromJson<List<String>>(json, turnsType)
        }
    }

    @TypeConverter
    fun stringListToJson(stringList: List<String>): String {
        // Mirrors jsonToStringList, so an empty list round-trips as "" rather than "[]".
        return if (stringList.isEmpty()) {
            ""
        } else {
            Gson().toJson(stringList)
        }
    }
}
