/*
 * Tests that wire BillingClientController, SubscriptionRepository and SubscriptionLocalDataSource,
 * and connect the repository's verify and status data sources to PayBoxStandIn's server through
 * Retrofit. They then buy the weekly999 subscription from StandInBillingStore, verify it and store
 * the state, restore through SubscriptionSyncController, and retry a health check. setUp builds
 * every object fresh and resets the billing store, and tearDown cancels the shared scope.
 * Suspending work runs on the IO scope through await, which keeps the main looper turning so the
 * billing callbacks it delivers still arrive. The purchase and sync controllers share one
 * VerificationLock.
 */
package com.elvalia.payboxlib

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.payment.SubscriptionApi
import app.result4.CompositeLogger
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductQueryResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseInfo
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchData
import com.elvalia.payboxlib.controller.VerificationLock
import com.elvalia.payboxlib.controller.purchase.subs.SubscriptionPurchaseProcessController
import com.elvalia.payboxlib.controller.sync.SubscriptionSyncController
import com.elvalia.payboxlib.healthcheck.HealthCheckController
import com.elvalia.payboxlib.healthcheck.HealthCheckState
import com.elvalia.payboxlib.healthcheck.datasource.HealthCheckRemoteDataSource
import healthcheckapi.HealthCheckApi
import java.io.IOException
import context.ContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import pro.AppProChecker
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.AndroidKeyStoreStandIn
import standin.PayBoxStandIn

/**
 * The billing path below PayBoxImpl, wired as PayBoxImpl wires it: the store's purchase sheet,
 * the subscription server's verification (the stand-in server), the stored subscription state,
 * and restore.
 */
// Starts the libraries itself, so it runs on a plain Application rather than the app's, whose
// onCreate has already started them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionPurchaseTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * SupervisorJob keeps one failed child from cancelling the others. Every job started here is
     * cancelled in tearDown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val logger = CompositeLogger(false, null)
    private lateinit var billing: BillingClientController
    private lateinit var localDataSource: SubscriptionLocalDataSource
    private lateinit var repository: SubscriptionRepository
    /**
     * The purchase controller and the sync controller are given this same instance.
     */
    private val lock = VerificationLock()

    @Before
    fun setUp() {
        // Clears any approval or purchase that an earlier test left in the store.
        StandInBillingStore.reset()
        AndroidKeyStoreStandIn.install()
        // install returns the base URL of the local subscription server, and its recorded requests
        // are read later through requests().
        val baseUrl = PayBoxStandIn.install()
        // The system property payboxlib.subscription.baseUrl, when set, replaces the local
        // server's URL.
        val api = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(System.getProperty("payboxlib.subscription.baseUrl") ?: baseUrl)
            .client(OkHttpClient())
            .build()
            .create(SubscriptionApi::class.java)
        billing = BillingClientController(app, scope, null, logger)
        localDataSource = SubscriptionLocalDataSource(app, scope, null)
        repository = SubscriptionRepository(
            SubsVerifyRemoteDataSource(api),
            SubsVerifyRemoteDataSourceResultMapper(),
            SubsStatusRemoteDataSource(api),
            SubsStatusRemoteDataSourceResultMapper(),
            localDataSource,
            logger,
            scope
        )
    }

    @After
    fun tearDown() {
        // Cancelling stops coroutines still running so they cannot touch the next test's objects.
        scope.cancel()
        StandInBillingStore.reset()
    }

    /** Runs [block] off the main thread while the main looper (billing callbacks) keeps running. */
    private fun <T> await(block: suspend () -> T): T {
        // The block runs on an IO thread while this thread keeps idling the main looper. Blocking
        // here instead would stall callbacks posted to that looper.
        val result = scope.async { block() }
        val deadline = System.currentTimeMillis() + 60_000
        while (!result.isCompleted) {
            // After 60 seconds, check throws an IllegalStateException with the message "timed
            // out".
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The result is already complete, so this returns it at once or rethrows the block's
        // exception.
        return runBlocking { result.await() }
    }

    /**
     * Reads the first value the subscription data store emits, which is its current stored state.
     */
    private fun storedState(): SubscriptionData =
        await { with(localDataSource) { localDataSource.context.subscriptionDataStore.data.first() } }

    private fun weekly(): Product {
        val result = await { billing.queryProducts(listOf(ProductQuery("weekly999", ProductType.SUBSCRIPTION))) }
        // The cast fails the test if the query did not succeed, and single requires exactly one
        // product.
        return (result as ProductQueryResult.Success).productList.products.single()
    }

    /**
     * A new Activity for each purchase launches the store sheet. The launch and its processing run
     * in one await block, so processPurchase gets the launch result directly.
     */
    private fun buy(product: Product): PurchaseUiResult {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val data = PurchaseLaunchData(product, PurchaseInfo(null, "test", null, null, null, null, null, null))
        return await {
            val launch = billing.launchPurchaseFlow(activity, data)
            SubscriptionPurchaseProcessController(repository, lock).processPurchase(data, launch)
        }
    }

    @Test
    fun purchaseApprovedInTheStoreIsVerifiedByTheServerAndStoredAsActive() {
        val product = weekly()
        // The product's formatted price as the store reports it.
        assertEquals("$9.99", product.formattedPrice)

        // Without this approval the purchase ends Cancelled, as the next test shows.
        StandInBillingStore.approveNextPurchase()
        assertEquals(PurchaseUiResult.Success, buy(product))

        // A successful purchase is sent to the server's verify endpoint before the state is
        // stored.
        assertTrue(PayBoxStandIn.requests().contains("POST /subscriptions/google/v2/verify"))
        val stored = storedState()
        assertTrue(stored is SubscriptionData.Active)
        assertEquals("weekly999", stored.productId)
    }

    @Test
    fun unpaidUserEndsCancelledAndStaysBehindTheProCheck() {
        // No approval is given, so the store cancels the purchase.
        assertEquals(PurchaseUiResult.Cancelled, buy(weekly()))

        assertFalse(storedState().isPro)
        // The app-wide pro check agrees with the stored state.
        assertFalse(AppProChecker.isAppPro(app))
    }

    @Test
    fun restoreFindsTheOwnedSubscriptionAndAsksTheServerForItsStatus() {
        StandInBillingStore.approveNextPurchase()
        buy(weekly())
        // Built over the same billing client, repository and lock as the purchase, so it sees the
        // owned subscription.
        val sync = SubscriptionSyncController(billing, repository, lock, ContextHolder(app), logger)

        val restored = await { sync.sync() }

        assertEquals(SyncResult.Success(SyncedStatus(isActive = true)), restored)
        // Restore asks the server for the status of the subscription it found.
        assertTrue(PayBoxStandIn.requests().contains("GET /subscriptions/status"))
    }

    @Test
    fun restoreWithoutPurchasesLeavesTheUserUnpaid() {
        val sync = SubscriptionSyncController(billing, repository, lock, ContextHolder(app), logger)

        // With nothing owned, restore still succeeds, with an inactive status.
        assertEquals(SyncResult.Success(SyncedStatus(isActive = false)), await { sync.sync() })
        assertFalse(storedState().isPro)
    }

    @Test
    fun aHealthCheckThatFindsNoNetworkOnceIsRetriedUntilTheServerAnswers() {
        // Counts every call to healthCheck, so the test can check that exactly one retry happened.
        var calls = 0
        // The first call throws an IOException and every later call returns success with an empty
        // body.
        val api = object : HealthCheckApi {
            override suspend fun healthCheck(): Response<ResponseBody> {
                calls++
                if (calls == 1) throw IOException("no network")
                return Response.success("".toResponseBody())
            }
        }
        // The controller starts checking on the test's scope.
        val controller = HealthCheckController(HealthCheckRemoteDataSource(api), scope, null)

        // The first retry waits one second.
        await { withTimeout(20_000) { controller.state.first { it == HealthCheckState.SuccessState } } }
        // Exactly two calls: the failed one and the retry that succeeded.
        assertEquals(2, calls)
    }
}
