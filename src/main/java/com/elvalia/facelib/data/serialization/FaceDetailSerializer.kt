/*
 * Stores a FaceDetail as a single string holding Gson's JSON for it, so the shared Json instance
 * can carry a type that has no generated serializer; both directions use the one Gson instance
 * from SerializationModule.
 */
package com.elvalia.facelib.data.serialization

import com.elvalia.aifilterslib.operations.facelab.usecase.filters.model.FaceDetail
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class FaceDetailSerializer : KSerializer<FaceDetail> {
    override val descriptor = PrimitiveSerialDescriptor("FaceDetailSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: FaceDetail) {
        // The Gson JSON is written as a quoted, escaped string value in the outer document, not as
        // a nested object.
        encoder.encodeString(SerializationModule.gson.toJson(value))
    }

    override fun deserialize(decoder: Decoder): FaceDetail {
        return SerializationModule.gson.fromJson(decoder.decodeString(), FaceDetail::class.java)
    }
}
