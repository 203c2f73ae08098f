/*
 * Decides whether an in-app purchase is active by asking the purchase server, then stores the
 * answer in InAppProductLocalDataSource. A token not yet marked verified goes through the verify
 * call, and one already marked goes through the status call. Only an Active verify answer marks
 * the token, so an inactive answer is verified again on the next call.
 */
package com.elvalia.payboxlib.api.inapp.repository

import app.callback.ErrorCallback
import app.result4.LoggingMessage
import app.result4.ResultListener
import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.api.ApiResult
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRequest
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.mapToInAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.toInAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyRemoteDataSource
import com.elvalia.payboxlib.client.BillingClientController
import kotlinx.coroutines.CoroutineScope
import purchasecallback.PurchaseErrorCallback

/**
 * In-app products count once the purchase server has verified them; each answer is stored.
 */
internal class InAppProductRepository(
    private val coroutineScope: CoroutineScope,
    private val billingClientController: BillingClientController,
    private val purchaseErrorCallback: PurchaseErrorCallback?,
    private val inAppVerifyRemoteDataSource: InAppVerifyRemoteDataSource,
    private val inAppStatusRemoteDataSource: InAppStatusRemoteDataSource,
    val inAppProductLocalDataSource: InAppProductLocalDataSource,
    private val eventListener: ResultListener?,
    private val errorCallback: ErrorCallback?
) {

    /** Returns the stored state, or null when the server could not be reached. */
    suspend fun verify(purchase: Purchase): InAppProductData? {
        val token = purchase.purchaseToken
        val packageName = inAppProductLocalDataSource.appContext.packageName
        // The status path reports nothing to the callbacks: any failure simply becomes null.
        val data = if (inAppProductLocalDataSource.isVerified(token)) {
            val result = inAppStatusRemoteDataSource.fetchStatus(InAppStatusRequest(token, "ANDROID", packageName))
            // Here a success without data maps to InAppProductData.empty() and is stored. In the
            // verify path, a success without data means no answer instead.
            if (result is ApiResult.Success) result.mapToInAppProductData() else null
        } else {
            // Server failures go to purchaseErrorCallback and network failures go to
            // errorCallback. Both of these, like a success without data, leave the result null,
            // and an Inactive answer does not mark the token.
            when (val result = inAppVerifyRemoteDataSource.verify(InAppVerifyRequest(token, packageName))) {
                is ApiResult.Success -> result.value.data?.toInAppProductData()
                is ApiResult.ServerFailure -> {
                    purchaseErrorCallback?.onPurchaseError(result.code, result.message)
                    null
                }
                is ApiResult.NetworkFailure -> {
                    errorCallback?.onError(result.throwable)
                    null
                }
            }?.also { if (it is InAppProductData.Active) inAppProductLocalDataSource.markVerified(token) }
        }
        // On null nothing is saved, so the previously stored state stays as it is.
        if (data == null) {
            eventListener?.onResult(LoggingMessage.InfoMessage("Purchase server did not answer for an in-app product."))
            return null
        }
        inAppProductLocalDataSource.save(data)
        return data
    }

    suspend fun clear() {
        // Clearing stores the empty value rather than deleting the stored data.
        inAppProductLocalDataSource.save(InAppProductData.empty())
    }
}
