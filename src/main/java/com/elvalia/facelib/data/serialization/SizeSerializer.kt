/*
 * Stores an android.util.Size as its string form and parses it back with Size.parseSize, through
 * the contextual entry in SerializationModule.
 */
package com.elvalia.facelib.data.serialization

import android.util.Size
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SizeSerializer : KSerializer<Size> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("SizeSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Size {
        val string = decoder.decodeString()
        // For example, Size(640, 480) is written as "640x480" and parses back to the same size;
        // text that parseSize cannot read throws NumberFormatException.
        return Size.parseSize(string)
    }

    override fun serialize(encoder: Encoder, value: Size) {
        encoder.encodeString(value.toString())
    }
}
