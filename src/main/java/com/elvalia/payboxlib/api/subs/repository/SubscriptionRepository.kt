package com.elvalia.payboxlib.api.subs.repository

import app.result4.CompositeLogger
import app.result4.LoggingMessage
import com.android.billingclient.api.Purchase
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSourceResultMapper
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseInfo
import kotlinx.coroutines.CoroutineScope

/**
 * The subscription state comes only from the subscription server: a store purchase is verified
 * there once (first purchase), later its status is fetched; each answer is stored locally, and the
 * stored state is what makes the app pro.
 */
internal class SubscriptionRepository(
    private val subsVerifyRemoteDataSource: SubsVerifyRemoteDataSource,
    private val subsVerifyMapper: SubsVerifyRemoteDataSourceResultMapper,
    private val subsStatusRemoteDataSource: SubsStatusRemoteDataSource,
    private val subsStatusMapper: SubsStatusRemoteDataSourceResultMapper,
    val subscriptionLocalDataSource: SubscriptionLocalDataSource,
    private val loggingCallback: CompositeLogger,
    private val coroutineScope: CoroutineScope
) {

    /**
     * Verifies a purchase (or, when it was verified before, fetches its status) and stores the
     * answer. Returns the stored state, or null when the server could not be reached.
     */
    suspend fun verify(purchase: Purchase, purchaseInfo: PurchaseInfo?): SubscriptionData? {
        val token = purchase.purchaseToken
        val data = if (subscriptionLocalDataSource.isVerified(token)) {
            subsStatusMapper.map(subsStatusRemoteDataSource.fetchStatus(token), token)
        } else {
            val request = SubscriptionVerifyRequest(
                invoiceToken = token,
                productId = purchase.products.firstOrNull() ?: "",
                appId = subscriptionLocalDataSource.context.packageName,
                appPlatform = "ANDROID",
                mmpId = purchaseInfo?.mmpId,
                source = purchaseInfo?.source,
                sessionId = purchaseInfo?.sessionId,
                paywallId = purchaseInfo?.paywallId,
                testId = purchaseInfo?.testId,
                testGroup = purchaseInfo?.testGroup,
                filter = purchaseInfo?.filter,
                segment = purchaseInfo?.segment?.let {
                    mapOf("gender" to it.gender, "age" to it.age, "interest" to it.interest, "frequency" to it.frequency)
                }
            )
            subsVerifyMapper.map(subsVerifyRemoteDataSource.verify(request), token)?.also {
                subscriptionLocalDataSource.verifySubscription(token)
            }
        }
        if (data == null) {
            loggingCallback.onResult(LoggingMessage.InfoMessage("Subscription server did not answer for a purchase."))
            return null
        }
        subscriptionLocalDataSource.saveSubscriptionData(data)
        return data
    }

    /**
     * No subscription is owned in the store: the stored state becomes not pro.
     */
    suspend fun clear() {
        subscriptionLocalDataSource.saveSubscriptionData(SubscriptionData.Factory.createDefault())
    }
}
