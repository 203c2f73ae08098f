/*
 * Converts the entity's list columns to JSON text for Room and back. There is one Gson-based pair
 * for each element type: String, LocalSticker and LocaleName. A new Gson instance is built on
 * every call.
 */
package com.elvalia.stickerlibdata.data.db.collection

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.stickerlibdata.data.remote.model.LocaleName

class StickerCollectionTypeConverter {

    @TypeConverter
    fun stringListToJson(stringList: List<String>): String {
        // A two-element list is written as a JSON array, for example ["a","b"].
        return Gson().toJson(stringList)
    }

    @TypeConverter
    fun stickerListToJson(stickerList: List<LocalSticker>): String {
        return Gson().toJson(stickerList)
    }

    @TypeConverter
    fun localNameListToJson(localeNameList: List<LocaleName>): String {
        return Gson().toJson(localeNameList)
    }

    @TypeConverter
    fun jsonToStringList(json: String): List<String> {
        // The anonymous TypeToken subclass keeps the generic list type that erasure would drop, so
        // Gson knows which element type to build. The two readers below use the same technique.
        val listType = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson<List<String>>(json, listType)
    }

    @TypeConverter
    fun jsonToStickerList(json: String): List<LocalSticker> {
        val listType = object : TypeToken<List<LocalSticker>>() {
        }.type
        return Gson().fromJson<List<LocalSticker>>(json, listType)
    }

    @TypeConverter
    fun jsonToLocaleNameList(json: String): List<LocaleName> {
        val listType = object : TypeToken<List<LocaleName>>() {
        }.type
        return Gson().fromJson<List<LocaleName>>(json, listType)
    }
}
