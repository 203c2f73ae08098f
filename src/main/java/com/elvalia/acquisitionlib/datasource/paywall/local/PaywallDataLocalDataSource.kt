/*
 * Serializes the model to JSON, writes it to a temporary file beside paywall_data.json, then
 * renames that file into place.
 */
package com.elvalia.acquisitionlib.datasource.paywall.local

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Keeps the last paywall definition fetched for the app in the app's files (paywall_data.json).
 */
class PaywallDataLocalDataSource(private val appContext: Context) {

    private val file: File
        get() = File(appContext.filesDir, FILE_NAME)

    suspend fun savePaywallData(paywallLocalModel: PaywallLocalModel) = withContext(Dispatchers.IO) {
        // The temp file is in the same directory as the target, so the rename stays within one
        // file system.
        val temp = File(appContext.filesDir, "$FILE_NAME.tmp")
        temp.writeText(Json.encodeToString(PaywallLocalModel.serializer(), paywallLocalModel))
        if (!temp.renameTo(file)) {
            // When the rename fails, the JSON is copied into the target and the temp file is
            // removed.
            file.writeText(temp.readText())
            temp.delete()
        }
    }

    companion object {
        const val FILE_NAME = "paywall_data.json"
    }
}
