/*
 * Keeps two DataStore files on the device. One holds the last in-app product state, which save
 * replaces whole. The other maps purchase tokens that the server has verified.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import android.content.Context
import androidx.datastore.dataStore
import kotlinx.coroutines.flow.first

/**
 * Stores the last verified in-app product state and the tokens already verified.
 */
internal class InAppProductLocalDataSource(val appContext: Context) {

    val Context.dataStore by dataStore(
        fileName = "in_app_product_data_file.json",
        serializer = InAppProductDataSerializer()
    )

    private val Context.verifyLookUpDataStore by dataStore(
        fileName = "in_app_verify_lookup_file.json",
        serializer = InAppProductVerifyLookUpDataSerializer()
    )

    /**
     * A token that is not in the map counts as not verified.
     */
    suspend fun isVerified(purchaseToken: String): Boolean =
        appContext.verifyLookUpDataStore.data.first().map[purchaseToken] ?: false

    suspend fun markVerified(purchaseToken: String) {
        appContext.verifyLookUpDataStore.updateData {
            // Builds a new map with the token added, so marking the same token again leaves the
            // map unchanged.
            InAppProductVerifyLookUpData(it.map + (purchaseToken to true))
        }
    }

    suspend fun save(data: InAppProductData) {
        appContext.dataStore.updateData { data }
    }
}
