/*
 * Stores a V3CategoryData as a string holding Gson's JSON for it, so the shared Json instance can
 * carry the type inside serialized state; both directions use the Gson instance from
 * SerializationModule.
 */
package com.elvalia.facelib.data.serialization

import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.V3CategoryData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class V3CategoryDataSerializer : KSerializer<V3CategoryData> {
    override val descriptor = PrimitiveSerialDescriptor("V3CategoryDataSerializer", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: V3CategoryData) {
        encoder.encodeString(SerializationModule.gson.toJson(value))
    }

    override fun deserialize(decoder: Decoder): V3CategoryData {
        // Gson fills the object by reflection, so a key that matches no field is ignored, and a
        // field with no key in the string is not set from it.
        return SerializationModule.gson.fromJson(decoder.decodeString(), V3CategoryData::class.java)
    }
}
