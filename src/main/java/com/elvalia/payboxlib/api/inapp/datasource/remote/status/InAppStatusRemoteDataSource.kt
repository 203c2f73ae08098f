/*
 * Fetches an in-app product's status from the purchase server and turns the answer into the stored
 * InAppProductData. fetchStatus wraps the API call in apiCall, so the outcome comes back as an
 * ApiResult. The mapping functions then pick Active or Inactive from the answer's fields.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.status

import com.elvalia.payboxlib.api.ApiResult
import com.elvalia.payboxlib.api.apiCall
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductDetails
import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductStatus
import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductStatusDataResponse
import inapp.api.InAppProductApi

class InAppStatusRemoteDataSource(private val inAppProductApi: InAppProductApi) {

    suspend fun fetchStatus(request: InAppStatusRequest): ApiResult<InAppProductStatusDataResponse> =
        apiCall { inAppProductApi.fetchStatus(request.productId, request.platform, request.packageName) }
}

/**
 * The stored form of a status answer; no answer, or an inactive one, is an inactive product.
 */
fun ApiResult<InAppProductStatusDataResponse>.mapToInAppProductData(): InAppProductData {
    val status = (this as? ApiResult.Success)?.value?.data ?: return InAppProductData.empty()
    return status.toInAppProductData()
}

internal fun InAppProductStatus.toInAppProductData(): InAppProductData {
    // Copied into locals so the null checks below smart-cast them for the Active constructor.
    val id = productId
    val token = invoiceToken
    // Active needs all three: isActive true, plus a non-null productId and invoiceToken. For
    // example, an active answer with a null token is still stored as Inactive.
    return if (isActive && id != null && token != null) {
        InAppProductData.Active(InAppProductDetails(productId = id, orderId = orderId, purchaseToken = token))
    } else {
        InAppProductData.Inactive(productId = id)
    }
}
