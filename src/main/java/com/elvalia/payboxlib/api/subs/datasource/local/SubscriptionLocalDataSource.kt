/*
 * Persists subscription records and a purchase-token verification lookup on disk through Jetpack
 * DataStore. Construction launches a one-time migration on the supplied scope that folds the
 * encrypted legacy lookup into the plain lookup file, and construction returns before that
 * migration finishes. isVerified reads the plain lookup, verifySubscription writes to it, and
 * saveSubscriptionData overwrites the subscription file.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import android.content.Context
import androidx.datastore.dataStore
import app.callback.ErrorCallback
import app.crypto.FileDecryptor
import com.elvalia.payboxlib.api.subs.datasource.local.serializer.EncryptedVerifyDataSerializer
import com.elvalia.payboxlib.api.subs.datasource.local.serializer.SubscriptionDataSerializer
import com.elvalia.payboxlib.api.subs.datasource.local.serializer.SubscriptionVerifyLookUpDataSerializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class SubscriptionLocalDataSource(
    applicationContext: Context,
    coroutineScope: CoroutineScope,
    errorListener: ErrorCallback?
) {

    internal val context = applicationContext
    private val coroutineScope = coroutineScope

    private val errorListener = errorListener

    internal val Context.subscriptionDataStore by dataStore(
        fileName = "subs_data_file_plain_v2.json",
        serializer = SubscriptionDataSerializer()
    )

    private val Context.verifyLookUpEncryptedDataStore by dataStore(
        fileName = "verify_lookup_file.json",
        serializer = EncryptedVerifyDataSerializer(FileDecryptor())
    )

    private val Context.verifyLookUpDataStore by dataStore(
        fileName = "verify_lookup_file_plain_v2.json",
        serializer = SubscriptionVerifyLookUpDataSerializer()
    )

    init {
        coroutineScope.launch { migrateVerifyLookUp() }
    }

    // Moves entries from the encrypted lookup file into the plain one, then clears the encrypted file.
    private suspend fun migrateVerifyLookUp() {
        try {
            val verifyDataToBeMigrated = context.verifyLookUpEncryptedDataStore.data.first()
            // An empty encrypted file means there is nothing to move, so both writes are skipped.
            if (verifyDataToBeMigrated.map.isEmpty()) {
                return
            }

            context.verifyLookUpDataStore.updateData { current ->
                SubscriptionVerifyLookUpData(
                    current.map.toMutableMap().apply {
                        // Migrated values overwrite plain entries with the same token; for
                        // example, plain {a=false} plus encrypted {a=true} gives {a=true}.
                        putAll(verifyDataToBeMigrated.map)
                    })
            }

            // The encrypted file is cleared only after the merge succeeded; if the merge throws,
            // its entries stay and the migration is tried again on the next construction.
            context.verifyLookUpEncryptedDataStore.updateData {
                SubscriptionVerifyLookUpData(emptyMap())
            }
        } catch (e: Exception) {
            // With a null listener the failure is dropped silently.
            errorListener?.onError(e)
        }
    }

    suspend fun isVerified(purchaseToken: String): Boolean {
        val result = context.verifyLookUpDataStore
            .data
            .first()
            .map
            .get(purchaseToken)
        // Tokens that were never recorded read as false.
        return result ?: false
    }

    suspend fun saveSubscriptionData(subscriptionData: SubscriptionData) {
        context.subscriptionDataStore.updateData {
            // Replaces the stored record whole; nothing from the previous value is kept.
            subscriptionData
        }
    }

    suspend fun verifySubscription(purchaseToken: String): SubscriptionVerifyLookUpData {
        // Returns the lookup as written; marking a token that is already true leaves the map
        // unchanged.
        return context.verifyLookUpDataStore.updateData { subscriptionData ->
            SubscriptionVerifyLookUpData(subscriptionData.map.toMutableMap().also {
                it[purchaseToken] = true
            })
        }
    }
}
