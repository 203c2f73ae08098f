/*
 * Parses JSON into a given class, returning null on any exception.
 */
package app.json

import com.google.gson.Gson

class GsonParser(
        val gson: Gson
) {
    fun fromJson(classType: Class<*>, json: String): Any? {
        return try {
            gson.fromJson(json, classType)
        } catch (e: Exception) {
            null
        }
    }
}
