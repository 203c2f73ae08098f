package com.elvalia.facelib.data.processingphoto

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.elvalia.facelib.data.serialization.SerializationModule
import com.google.gson.JsonParseException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException

class ProcessingPhotoSerializer : Serializer<ProcessingPhotoState> {

    override val defaultValue: ProcessingPhotoState
        get() = ProcessingPhotoState()

    private val json = SerializationModule.json

    override suspend fun readFrom(input: InputStream): ProcessingPhotoState {
        try {
            // Reads the whole stream into memory as UTF-8. This matches the UTF-8 bytes that
            // writeTo produces.
            return json.decodeFromString(
                deserializer = ProcessingPhotoState.serializer(),
                string = input.readBytes().decodeToString()
            )
        } catch (exception: SerializationException) {
            // SerializationException, and the JsonParseException that Gson throws for a stored
            // face detail or category string, are mapped to CorruptionException, the type DataStore
            // treats as corrupt stored data. Other exceptions thrown by the contextual serializers
            // pass through unchanged.
            throw CorruptionException("Unable to read ProcessingPhoto", exception)
        } catch (exception: JsonParseException) {
            throw CorruptionException("Unable to read ProcessingPhoto", exception)
        }
    }

    override suspend fun writeTo(t: ProcessingPhotoState, output: OutputStream) {
        output.write(
            json.encodeToString(
                serializer = ProcessingPhotoState.serializer(),
                value = t
            ).encodeToByteArray()
        )
    }
}
