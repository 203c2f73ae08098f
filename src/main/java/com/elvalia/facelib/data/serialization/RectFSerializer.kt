/*
 * Encodes a RectF as one comma-joined string of its four edges and reads it back by splitting on
 * commas, so both methods must keep the same left, top, right, bottom order.
 */
package com.elvalia.facelib.data.serialization

import android.graphics.RectF
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RectFSerializer : KSerializer<RectF> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("RectFSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): RectF {
        // For example, RectF(1f, 2f, 3.5f, 4f) is written as "1.0,2.0,3.5,4.0"; fewer than four
        // parts throws IndexOutOfBoundsException, and a part that is not a number throws
        // NumberFormatException.
        return decoder.decodeString().split(",").run {
            RectF(
                this[0].toFloat(),
                this[1].toFloat(),
                this[2].toFloat(),
                this[3].toFloat(),
            )
        }
    }

    override fun serialize(encoder: Encoder, value: RectF) {
        encoder.encodeString(listOf(value.left, value.top, value.right, value.bottom).joinToString(","))
    }
}
