/*
 * Fetches the remote status of each in-app product ID, tagged with the ANDROID platform and the
 * app's package name, and maps each response to InAppProductData.
 */
package com.elvalia.payboxlib.controller.history.inapp

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRequest
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.mapToInAppProductData
import context.ContextHolder
import kotlinx.coroutines.withTimeoutOrNull

class InAppStatusHistoryController(
    private val statusRemoteDataSource: InAppStatusRemoteDataSource,
    private val appInfoProvider: ContextHolder
) {

    suspend fun getInAppStatusHistory(productIdList: List<String>): List<InAppProductData> {

        // There is one result per ID, in input order, duplicates included. Requests run one after
        // another, so the worst case adds about 5 seconds per ID.
        return productIdList.map { sku ->

            val responseResultOrNull = withTimeoutOrNull(5_000) {

                statusRemoteDataSource
                    .fetchStatus(
                        request = InAppStatusRequest(
                            productId = sku,
                            platform = "ANDROID",
                            packageName = appInfoProvider.context.packageName
                        )
                    )
                    .mapToInAppProductData()
            }

            // A request that takes longer than 5,000 ms yields an empty entry rather than aborting
            // the whole list.
            responseResultOrNull ?: InAppProductData.empty()

        }

    }


}
