/*
 * Loads a raw resource on the IO dispatcher and reads all of it as text. It then decodes that text
 * into a TemplateJsonDataModel with JsonModule's shared json instance. Any exception from opening,
 * reading or decoding is caught and returned as a Failed result instead of being thrown, so
 * callers only need to branch on the result type.
 */
package com.elvalia.homepagetemplatelib.internal.json.datasource.asset

import android.content.Context
import androidx.annotation.RawRes
import com.elvalia.homepagetemplatelib.internal.json.JsonModule
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.JsonDataResult
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class JsonAssetDataSource(private val appContext: Context, private val jsonModule: JsonModule) {

    suspend fun getJsonData(@RawRes jsonFileRes: Int): JsonDataResult {
        return withContext(Dispatchers.IO) {

            return@withContext try {
                val inputStream = appContext.resources.openRawResource(jsonFileRes)
                // use closes the reader, and the resource stream under it, once the whole file has
                // been read into one string.
                val sb = inputStream.bufferedReader().use { it.readText() }

                JsonDataResult.Success(
                    jsonModule.json.decodeFromString(
                        TemplateJsonDataModel.serializer(),
                        sb
                    )
                )

            } catch (exception: Exception) {
                JsonDataResult.Failed(exception)
            }
        }
    }
}
