/*
 * Pulls paywall data for one product-details list from the remote source and stores a converted
 * copy in the local source, keeping no state of its own.
 */
package com.elvalia.acquisitionlib.repository

import com.elvalia.acquisitionlib.datasource.paywall.local.PaywallDataLocalDataSource
import com.elvalia.acquisitionlib.datasource.paywall.local.PaywallLocalModel
import com.elvalia.acquisitionlib.datasource.paywall.remote.PaywallRemoteDataSource

class PaywallRepository(
    private val paywallRemoteDataSource: PaywallRemoteDataSource,
    private val paywallDataLocalDataSource: PaywallDataLocalDataSource
) {

    suspend fun loadPaywallData(productDetailsListId: String) {
        val paywallData = paywallRemoteDataSource.fetchPaywallData(productDetailsListId)

        // A null fetch result saves nothing and raises nothing, so earlier local data stays. A
        // null product list stays null rather than becoming empty.
        paywallData?.let {
            paywallDataLocalDataSource.savePaywallData(
                PaywallLocalModel(
                    paywallID = it.paywallID,
                    imageURL = it.imageURL,
                    products = it.products?.map { product ->
                        PaywallLocalModel.PaywallProduct(product.id, product.priority)
                    })
            )
        }
    }
}
