package com.elvalia.payboxlib

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import context.ContextHolder
import pro.AppProChecker
import appprodata.AppProDataManager
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusRemoteDataSource
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyRemoteDataSource
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.verify.SubsVerifyRemoteDataSourceResultMapper
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductQueryResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchData
import com.elvalia.payboxlib.controller.history.inapp.InAppStatusHistoryController
import com.elvalia.payboxlib.controller.purchase.inapp.InAppProductPurchaseProcessController
import com.elvalia.payboxlib.controller.purchase.subs.SubscriptionPurchaseProcessController
import com.elvalia.payboxlib.controller.sync.InAppProductSyncController
import com.elvalia.payboxlib.controller.sync.SubscriptionSyncController
import com.elvalia.payboxlib.controller.sync.SyncController
import com.elvalia.payboxlib.healthcheck.HealthCheckController
import com.elvalia.payboxlib.healthcheck.HealthCheckState
import com.elvalia.payboxlib.healthcheck.datasource.HealthCheckRemoteDataSource
import com.elvalia.payboxlib.utils.network.NetworkConnectionChecker
import com.elvalia.payboxlib.utils.network.NetworkConnectionCheckerController
import com.elvalia.payboxlib.controller.VerificationLock
import retrofit2.converter.gson.GsonConverterFactory as ApiConverterFactory
import app.callback.ErrorCallback
import healthcheckapi.HealthCheckApi
import inapp.api.InAppProductApi
import kotlin.Lazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lifecycleobserver.AppLifecycleObserver
import app.result4.CompositeLogger as LoggingCallback
import app.result4.ResultListener
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox as EventBox
import net.elvalia.analyticslib.eventbox.EventBoxGuard
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import purchasecallback.PurchaseErrorCallback
import retrofit2.Retrofit
import app.payment.SubscriptionApi
import java.util.concurrent.TimeUnit

/**
 * Wires billing, remote verify and status APIs, local data stores, sync controllers and a health
 * check into one object. The subscription side is built eagerly in init, while the in-app side is
 * built through a chain of lazy properties. Constructing an instance also launches background
 * collectors and registers a process lifecycle observer, so every instance adds its own observer
 * and coroutines.
 */
internal class PayBoxImpl(
    private val appContext: Context,
    payBoxEnvironment: PayBoxEnvironment?,
    private val defaultSyncType: SyncType,
    private val purchaseErrorCallback: PurchaseErrorCallback?,
    errorCallback: ErrorCallback?,
    private val eventListener: ResultListener?,
    private val syncProducts: List<ProductQuery>?,
    isLoggingEnabled: Boolean
) {
    /**
     * SupervisorJob keeps a failing child, such as one of the collectors launched in init, from
     * cancelling the other coroutines in this scope; all of them run on the IO dispatcher.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Combines the logging flag with the optional listener and is passed to the billing
     * controller, the subscription repository, the subscription sync controller and the network
     * checker.
     */
    private val loggingCallback = LoggingCallback(isLoggingEnabled, eventListener)

    /**
     * The same instance goes to both purchase process controllers and both sync controllers, so
     * in-app and subscription flows share one lock object.
     */
    private val localCache = VerificationLock()
    private val appContextProvider = ContextHolder(appContext)

    /**
     * Created eagerly and shared by purchases, product queries, reconnects and both sync
     * controllers.
     */
    val billingClientController = BillingClientController(
        appContext,
        coroutineScope,
        errorCallback,
        loggingCallback
    )

    /**
     * Declared without an initializer, so init must assign it exactly once before the collectors
     * and controllers that read it.
     */
    val subscriptionRepository: SubscriptionRepository

    /**
     * Built only when an in-app data source first asks for it. The base URL comes from the system
     * property when set; otherwise the debug flag picks between the two hosts.
     */
    private val inAppProductAPI: Lazy<InAppProductApi> = lazy {
        val retrofit = Retrofit.Builder()
            .addConverterFactory(ApiConverterFactory.create())
            .baseUrl(
                System.getProperty("payboxlib.purchase.baseUrl") ?: if (AppProChecker.appConfig.isDebug) {
                    "https://purchase-api-dev.example"
                } else {
                    "https://purchase-api.example/"
                }
            )
            .client(createClient())
            .build()

        retrofit.create(InAppProductApi::class.java)
    }

    /**
     * This data source and the status one below share the single API instance held by
     * inAppProductAPI.
     */
    private val inAppVerifyRemoteDataSource = lazy {
        InAppVerifyRemoteDataSource(inAppProductAPI.value)
    }

    private val inAppStatusRemoteDataSource = lazy {
        InAppStatusRemoteDataSource(inAppProductAPI.value)
    }

    /**
     * Reading .value here forces creation of the API and both remote data sources. The in-app
     * collector launched in init reads this property, so the in-app chain is built soon after
     * construction, on an IO thread.
     */
    private val inAppProductRepository = lazy {
        InAppProductRepository(
            coroutineScope,
            billingClientController,
            purchaseErrorCallback,
            inAppVerifyRemoteDataSource.value,
            inAppStatusRemoteDataSource.value,
            InAppProductLocalDataSource(appContext),
            eventListener,
            errorCallback
        )
    }

    /**
     * Assigned in init after subscriptionRepository, because it takes that repository as input.
     */
    private val subscriptionPurchaseProcessController: SubscriptionPurchaseProcessController

    /**
     * Lazy, so the in-app repository is created on the first in-app purchase if nothing has
     * created it before.
     */
    private val inAppPurchaseProcessController = lazy {
        InAppProductPurchaseProcessController(
            inAppProductRepository.value,
            localCache
        )
    }

    /**
     * Also assigned in init after the repository; it shares the billing controller and the lock
     * with the purchase controller.
     */
    private val subscriptionSyncController: SubscriptionSyncController

    private val inAppProductSyncController = lazy {
        InAppProductSyncController(
            billingClientController,
            inAppProductRepository.value,
            localCache,
            appContextProvider,
            eventListener
        )
    }

    /**
     * Depends only on the status data source, so fetching history does not itself create the
     * repository.
     */
    private val inAppProductHistoryController = lazy {
        InAppStatusHistoryController(
            inAppStatusRemoteDataSource.value,
            appContextProvider
        )
    }

    private val syncController = SyncController()
    private val analyticsTracker = AnalyticsTracker()
    /**
     * Assigned in init. In sync, its current state decides whether a fresh health check is
     * started.
     */
    private val healthCheckController: HealthCheckController

    private val networkConnectionCheckerController: NetworkConnectionCheckerController

    /**
     * Initializes subscription repository.
     */
    init {
        // The URL is resolved in this order: system property, then the explicit environment, then
        // the debug flag when the environment is null. For example, with the property unset, a
        // null environment and a release build, the production subscription host is used.
        val baseUrl = System.getProperty("payboxlib.subscription.baseUrl") ?: when (payBoxEnvironment) {
            PayBoxEnvironment.DEVELOPMENT -> "https://subscription-api-dev.example/"
            PayBoxEnvironment.PRODUCTION -> "https://subscription-api.example/"
            null -> {
                if (AppProChecker.appConfig.isDebug) {
                    "https://subscription-api-dev.example/"
                } else {
                    "https://subscription-api.example/"
                }
            }
        }

        // createClient runs separately for the subscription, health check and in-app APIs. Each
        // OkHttpClient built this way gets its own connection pool.
        val httpClient = createClient()

        val retrofit = Retrofit.Builder()
            .addConverterFactory(ApiConverterFactory.create())
            .baseUrl(baseUrl)
            .client(httpClient)
            .build()

        // One SubscriptionApi instance backs both the verify and the status data sources.
        val subscriptionApi = retrofit.create(SubscriptionApi::class.java)
        val subsRemoteDataSource = SubsVerifyRemoteDataSource(subscriptionApi)
        val mapper = SubsVerifyRemoteDataSourceResultMapper()
        val subsStatusRemoteDataSource = SubsStatusRemoteDataSource(subscriptionApi)
        val subsStatusMapper = SubsStatusRemoteDataSourceResultMapper()
        val subsLocalDataSource = SubscriptionLocalDataSource(
            appContext,
            coroutineScope,
            errorCallback
        )

        // This must be assigned before the purchase and sync controllers below, since both receive
        // this repository.
        subscriptionRepository = SubscriptionRepository(
            subsRemoteDataSource,
            mapper,
            subsStatusRemoteDataSource,
            subsStatusMapper,
            subsLocalDataSource,
            loggingCallback,
            coroutineScope
        )

        subscriptionPurchaseProcessController = SubscriptionPurchaseProcessController(
            subscriptionRepository,
            localCache
        )

        subscriptionSyncController = SubscriptionSyncController(
            billingClientController,
            subscriptionRepository,
            localCache,
            appContextProvider,
            loggingCallback
        )

        // Chooses its base URL from the same property, falling back on the debug flag alone.
        // payBoxEnvironment is not consulted here.
        healthCheckController = run {

            val retrofit = Retrofit.Builder()
                .addConverterFactory(ApiConverterFactory.create())
                .baseUrl(
                    System.getProperty("payboxlib.subscription.baseUrl") ?: if (AppProChecker.appConfig.isDebug) {
                        "https://subscription-api-dev.example/"
                    } else {
                        "https://subscription-api.example/"
                    }
                )
                .client(createClient())
                .build()

            val healthCheckRemoteDataSource = HealthCheckRemoteDataSource(
                retrofit.create(HealthCheckApi::class.java)
            )

            HealthCheckController(healthCheckRemoteDataSource, coroutineScope, errorCallback)
        }

        // Runs in the shared scope and reports through loggingCallback. It is started by the
        // launch further down.
        networkConnectionCheckerController = run {
            val networkConnectionChecker = NetworkConnectionChecker()
            NetworkConnectionCheckerController(
                coroutineScope,
                loggingCallback,
                networkConnectionChecker
            )
        }

        /**
         * Starts to observing subscription local data source.
         * We need to update AppPro status based on local subscription data.
         */
        coroutineScope.launch {
            // Each emission of the subscription data store is passed to handleSubscriptionData.
            // collectLatest cancels a handler that is still running when a newer value arrives, so
            // only the newest state is sure to be fully applied.
            val localDataSource = subscriptionRepository.subscriptionLocalDataSource
            val dataStore = with(localDataSource) { localDataSource.context.subscriptionDataStore }
            dataStore.data.collectLatest {
                handleSubscriptionData(it)
            }
        }

        /**
         * Starts to observing in app product local data source.
         */
        coroutineScope.launch {
            // Reading inAppProductRepository.value here triggers the lazy in-app chain: API, data
            // sources and repository.
            val localDataSource = inAppProductRepository.value.inAppProductLocalDataSource
            val dataStore = with(localDataSource) { localDataSource.appContext.dataStore }
            dataStore.data.collectLatest {
                handleInAppProductData(it)
            }
        }

        /**
         * Starts network connection checker.
         */
        coroutineScope.launch { networkConnectionCheckerController.checkNetworkConnection() }

        // When the observer invokes this callback is decided by AppLifecycleObserver. The callback
        // launches two independent coroutines: a sync of defaultSyncType, and, only when
        // syncProducts is non-null and non-empty, a product query whose result is not used here.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver {
            coroutineScope.launch {
                sync(defaultSyncType)
            }
            coroutineScope.launch {
                if (syncProducts != null && syncProducts.isNotEmpty()) {
                    billingClientController.queryProducts(syncProducts)
                }
            }
        })
    }

    /**
     * Creates client
     */
    private fun createClient(): OkHttpClient {
        // Full request and response bodies are logged only in debug builds; in all other builds
        // logging is set to NONE.
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level =
            if (AppProChecker.appConfig.isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

        // Connect, read and write timeouts are each one minute.
        return OkHttpClient
            .Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(httpLoggingInterceptor)
            .build()
    }

    /**
     * Mirrors subscription state into the app-wide pro state and into analytics. If userId is
     * present, it is set on the event sender. When that sender is null,
     * EventBoxGuard.throwNotInitialized is called instead.
     */
    private suspend fun handleSubscriptionData(subscriptionData: SubscriptionData) {
        val isAppProEnabled = subscriptionData.isPro
        // If no AppProDataManager has been installed yet, one is created from appContext and
        // stored, so the non-null assertion below holds.
        if (AppProChecker.instance == null) {
            AppProChecker.instance = AppProDataManager(appContext)
        }
        val appProDataManager = AppProChecker.instance!!
        try {
            val preferences = appProDataManager.preferences
            // The write is made while holding the preferences object's monitor. apply() persists
            // asynchronously, and the flow value is updated after that.
            synchronized(preferences) {
                preferences.sharedPreferences.edit().putBoolean("KEY_APP_PRO_DATA_NO_ENCRYPT", isAppProEnabled).apply()
            }
            appProDataManager.appProState.value = isAppProEnabled
        } catch (e: Exception) {
            // Failures while storing the pro state are ignored.
        }

        //sends analytics event
        subscriptionData.userId?.let { userId ->
            EventBox.eventSender?.setUserID(userId) ?: EventBoxGuard.throwNotInitialized()
        }
        // Inactive maps to a null proState, while Active passes its own value. For example, an
        // Inactive record produces the properties proState = null and proProduct = its productId.
        val proState: Float? = when (subscriptionData) {
            is SubscriptionData.Inactive -> null
            is SubscriptionData.Active -> subscriptionData.proState
        }
        EventBox.setUserProperties(
            mapOf(
                "proState" to proState,
                "proProduct" to subscriptionData.productId
            )
        )
    }

    /**
     * Both variants yield a product id: Inactive carries it directly, and Active carries it inside
     * details. The id is sent as a single user property.
     */
    private suspend fun handleInAppProductData(productData: InAppProductData) {
        //sends analytics event
        val inAppProduct = when (productData) {
            is InAppProductData.Inactive -> productData.productId
            is InAppProductData.Active -> productData.details.productId
        }
        EventBox.setUserProperties(mapOf("in_app_product_id" to inAppProduct))
    }

    /**
     * Launches the billing flow first, then routes the launch result by product type. Only the
     * subscription controller also receives the launch data.
     */
    suspend fun purchase(
        activity: Activity,
        purchaseLaunchData: PurchaseLaunchData
    ): PurchaseUiResult {

        val purchaseLaunchResult = billingClientController.launchPurchaseFlow(
            activity,
            purchaseLaunchData
        )

        // The when has one branch per ProductType, so its value is always a PurchaseUiResult.
        val result: PurchaseUiResult = when (purchaseLaunchData.product.productType) {
            ProductType.IN_APP -> {
                inAppPurchaseProcessController.value.processPurchase(purchaseLaunchResult)
            }

            ProductType.SUBSCRIPTION -> {
                subscriptionPurchaseProcessController.processPurchase(
                    purchaseLaunchData,
                    purchaseLaunchResult
                )
            }
        }

        return result
    }

    suspend fun getProducts(query: List<ProductQuery>): ProductQueryResult {
        // Switches to IO explicitly, because callers may invoke this from any context, such as the
        // main thread.
        return withContext(Dispatchers.IO) {
            billingClientController.queryProducts(query)
        }
    }

    suspend fun getInAppProductHistory(tokens: List<String>): List<InAppProductData> {
        return withContext(Dispatchers.IO) {
            // Goes through the history controller straight to the status data source, without the
            // repository or the lock.
            inAppProductHistoryController.value.getInAppStatusHistory(tokens)
        }
    }

    suspend fun reconnect() {
        withContext(Dispatchers.IO) {
            // Delegates to the billing controller's connection object.
            billingClientController.connection.reconnect()
        }
    }

    suspend fun sync(syncType: SyncType): SyncResult {
        return withContext(Dispatchers.IO) {
            // A new health check is started only when the state is none of Success, Loading or
            // Retrying; in those three states the running or finished check is left alone.
            val healthCheckState = healthCheckController.state.value

            val isRetryableStatus = healthCheckState == HealthCheckState.SuccessState ||
                    healthCheckState == HealthCheckState.LoadingState ||
                    healthCheckState == HealthCheckState.RetryingState

            if (!isRetryableStatus) {
                // Resets the counter to zero before starting the new check.
                healthCheckController.retryCount = 0
                healthCheckController.healthCheckInternally()
            }

            // SyncType.ALL passes both controllers to syncAll; reaching the in-app controller's
            // value creates it if needed. The result of the when is the SyncResult returned.
            when (syncType) {
                SyncType.IN_APP -> syncController.syncInApp(inAppProductSyncController.value)
                SyncType.SUBS -> syncController.syncSubscription(subscriptionSyncController)
                SyncType.ALL -> {
                    syncController.syncAll(
                        inAppProductSyncController.value,
                        subscriptionSyncController
                    )
                }
            }
        }
    }
}
