/*
 * Holds the Json configuration used for stored state and the Gson instance that the FaceDetail and
 * V3CategoryData serializers call; properties marked contextual of the five registered types go
 * through these serializers.
 */
package com.elvalia.facelib.data.serialization

import android.graphics.RectF
import android.util.Size
import com.google.gson.Gson
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.facelab.usecase.filters.model.FaceDetail
import java.io.File
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

object SerializationModule {

    @OptIn(ExperimentalSerializationApi::class)
    val json = Json {
        encodeDefaults = true
        // Null properties are left out when writing, and a missing nullable property reads back as
        // null.
        explicitNulls = false
        ignoreUnknownKeys = true
        isLenient = true
        // Unknown keys are skipped, and a null or unknown enum value for a non-null property that
        // has a default takes that default.
        coerceInputValues = true
        allowSpecialFloatingPointValues = true
        serializersModule = SerializersModule {
            contextual(File::class, FileSerializer)
            contextual(RectF::class, RectFSerializer)
            contextual(Size::class, SizeSerializer)
            contextual(FaceDetail::class, FaceDetailSerializer())
            contextual(V3CategoryData::class, V3CategoryDataSerializer())
        }
    }

    val gson = Gson()
}
