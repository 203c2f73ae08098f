/*
 * Gives the billing library one global entry point, and each method forwards to the PayBoxImpl
 * stored in impl. impl must be set before any method is called. When it is null, or when a
 * forwarded call returns null, the method calls c_2.a() and then throws NullPointerException.
 * connectedState is a separate flow that starts at false, and nothing here changes it.
 */
package com.elvalia.payboxlib

import android.app.Activity
import androidx.collection.c_2
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductQueryResult
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object PayBoxInstance {

    /**
     * It stays null until code in this module assigns it.
     */
    internal var impl: PayBoxImpl? = null

    fun getSubscriptionData(): Flow<SubscriptionData?> {
        // Reading the var once into a local lets the null check and the use see the same instance.
        val payBoxImpl = impl
        if (payBoxImpl != null) {
            val localDataSource = payBoxImpl.subscriptionRepository.subscriptionLocalDataSource
            // Returns the data flow of the subscription store, reached through the local data
            // source's context.
            return with(localDataSource) { context.subscriptionDataStore.data }
        }
        // This line is reached only when impl is null.
        c_2.a()
        throw NullPointerException()
    }

    /**
     * It starts at false, and this object never writes to it.
     */
    val connectedState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun getConnectionState(): StateFlow<ConnectionState> {
        val payBoxImpl = impl
        if (payBoxImpl != null) {
            val state = payBoxImpl.billingClientController.connection.stateFlow
            // A null stateFlow ends in the same throw as a missing impl.
            if (state != null) {
                return state
            }
        }
        c_2.a()
        throw NullPointerException()
    }

    /**
     * The query list is passed to the implementation unchanged.
     */
    suspend fun getProducts(list: ArrayList<ProductQuery>): ProductQueryResult {
        val payBoxImpl = impl
        if (payBoxImpl == null) {
            c_2.a()
            throw NullPointerException()
        }
        val result = payBoxImpl.getProducts(list)
        if (result == null) {
            c_2.a()
            throw NullPointerException()
        }
        return result
    }

    suspend fun purchase(activity: Activity, data: PurchaseLaunchData): PurchaseUiResult {
        val payBoxImpl = impl
        if (payBoxImpl == null) {
            c_2.a()
            throw NullPointerException()
        }
        val result = payBoxImpl.purchase(activity, data)
        if (result == null) {
            c_2.a()
            throw NullPointerException()
        }
        return result
    }

    /**
     * A null sync result is treated like a missing impl.
     */
    suspend fun sync(syncType: SyncType): SyncResult {
        val payBoxImpl = impl
        if (payBoxImpl == null) {
            c_2.a()
            throw NullPointerException()
        }
        val result = payBoxImpl.sync(syncType)
        if (result == null) {
            c_2.a()
            throw NullPointerException()
        }
        return result
    }

    /**
     * reconnect returns nothing, so the only check is for impl.
     */
    suspend fun reconnect() {
        val payBoxImpl = impl
        if (payBoxImpl == null) {
            c_2.a()
            throw NullPointerException()
        }
        payBoxImpl.reconnect()
    }

    suspend fun getInAppProductHistory(): List<InAppProductData> {
        val payBoxImpl = impl
        if (payBoxImpl == null) {
            c_2.a()
            throw NullPointerException()
        }
        // This queries with no product ids, and the result must be non-null or the call throws.
        val result = payBoxImpl.getInAppProductHistory(emptyList())
        if (result == null) {
            c_2.a()
            throw NullPointerException()
        }
        return result
    }
}
