/*
 * Reads and writes selection data for DataStore as UTF-8 JSON text, using a lenient Json setup.
 * Decoding errors are rethrown as CorruptionException, which is the signal that lets the store's
 * corruption handler replace the file.
 */
package com.elvalia.surveylib.ui.data

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

internal class SurveySelectionSerializer : Serializer<SurveyLibSelectionData> {
    /**
     * ignoreUnknownKeys lets files with extra fields still decode, and isLenient accepts unquoted
     * keys and strings.
     */
    private val json = Json {
        encodeDefaults = true
        explicitNulls = false
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
        allowSpecialFloatingPointValues = true
    }

    override val defaultValue: SurveyLibSelectionData = SurveyLibSelectionData.EMPTY

    override suspend fun readFrom(input: InputStream): SurveyLibSelectionData {
        return try {
            // The whole stream is read into memory before it is decoded.
            json.decodeFromString(
                deserializer = SurveyLibSelectionData.serializer(),
                string = input.readBytes().decodeToString(),
            )
        } catch (e: SerializationException) {
            throw CorruptionException("Unable to read SelectionData", e)
        }
    }

    override suspend fun writeTo(t: SurveyLibSelectionData, output: OutputStream) {
        output.write(
            json.encodeToString(
                serializer = SurveyLibSelectionData.serializer(),
                value = t,
            ).encodeToByteArray()
        )
    }
}
