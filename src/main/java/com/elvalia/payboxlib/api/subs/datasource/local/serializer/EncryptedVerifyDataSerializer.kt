package com.elvalia.payboxlib.api.subs.datasource.local.serializer

import androidx.datastore.core.Serializer
import app.crypto.FileDecryptor
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionVerifyLookUpData
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Reads the older, encrypted lookup file (decrypted with [fileDecryptor]). The file is only read
 * to migrate it and then cleared: an empty lookup is stored as an empty file.
 */
class EncryptedVerifyDataSerializer(
    private val fileDecryptor: FileDecryptor
) : Serializer<SubscriptionVerifyLookUpData> {

    override val defaultValue: SubscriptionVerifyLookUpData = SubscriptionVerifyLookUpData(emptyMap())

    override suspend fun readFrom(input: InputStream): SubscriptionVerifyLookUpData {
        return try {
            if (input is FileInputStream && input.channel.size() == 0L) return defaultValue
            val bytes = if (input is FileInputStream) fileDecryptor.decrypt(input) else input.readBytes()
            Json.decodeFromString(SubscriptionVerifyLookUpData.serializer(), bytes.decodeToString())
        } catch (e: SerializationException) {
            defaultValue
        }
    }

    override suspend fun writeTo(t: SubscriptionVerifyLookUpData, output: OutputStream) {
        // Nothing here can encrypt, and the code only ever clears this file.
        check(t.map.isEmpty()) { "The encrypted lookup file can only be cleared." }
    }
}
