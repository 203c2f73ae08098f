/*
 * Reads the bundled raw survey JSON on the IO dispatcher and joins its lines into one string. It
 * then parses that string with Gson into Response and wraps it in ResourceResult. Blank text or a
 * parse failure yields null instead.
 */
package com.elvalia.surveylib.data.source.resource

import android.content.Context
import com.google.gson.Gson
import com.elvalia.surveylib.R
import com.elvalia.surveylib.data.models.Response
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import survey.SurveyResult.ResourceResult

class ResourceDataSource(private val context: Context) {
    suspend fun getData(): ResourceResult? = withContext(Dispatchers.IO) {
        val inputStream = context.resources.openRawResource(R.raw.surveylib_json_model)
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))

        var jsonString: String? = null

        try {
            val stringBuilder = StringBuilder()
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
            jsonString = stringBuilder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            bufferedReader.close()
        }

        return@withContext if (jsonString.isNullOrBlank()) {
            null
        } else {
            // runCatching turns a Gson parse exception into null.
            val response = runCatching {
                Gson().fromJson(jsonString, Response::class.java)
            }.getOrNull()

            response?.let { ResourceResult(it) }
        }
    }
}
