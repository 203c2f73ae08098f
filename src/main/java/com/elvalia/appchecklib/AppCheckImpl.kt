/*
 * Builds the library's network and storage stack once, at construction, and exposes the resulting
 * data stream. The init block wires a Retrofit client into the remote source and a
 * DataStore-backed local source into a single repository. It then starts that repository's updater
 * and launches two collectors, and the collectors share the updater's IO scope. Callers read only
 * through getAppCheckData, which hands back the repository's stream.
 */
package com.elvalia.appchecklib

import android.content.Context
import com.elvalia.appchecklib.datasource.local.AppCheckLocalDataSource
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteApi
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteDataSource
import com.elvalia.appchecklib.repository.AppCheckRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import pro.AppProChecker

internal class AppCheckImpl(
    appContext: Context,
    campaignInfoProvider: CampaignInfoProvider?,
    appCheckConfig: AppCheckConfig,
    appCheckErrorCallBack: (Throwable) -> Unit,
    requireNetwork: Boolean,
) : AppCheck {

    private val remoteApi: AppCheckRemoteApi

    private val appCheckRepository: AppCheckRepository

    init {
        // SupervisorJob stops a failure in one child, such as a collector, from cancelling the
        // updater or the other collector.
        val appCheckScope = CoroutineScope(
            SupervisorJob().plus(Dispatchers.IO)
        )

        val appConfig = AppProChecker.appConfig

        // Connect, read and write each wait up to one minute before failing. The same appConfig.a
        // flag selects full body logging here and the dev host below.
        val okHttpClient = OkHttpClient.Builder().connectTimeout(1, TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES).writeTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(HttpLoggingInterceptor().apply {
                level = if (appConfig.a) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            }).build()

        // The property is read only once, during construction, so it must be set before this class
        // is built. Retrofit rejects a base URL that does not end in a slash.
        remoteApi = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(
                // The system property points the app at another host (the local stand-in server).
                System.getProperty(BASE_URL_PROPERTY)
                    ?: if (appConfig.a) "https://dev-plat-cdn.vendor.example/" else "https://plat-cdn.vendor.example/"
            )
            .client(okHttpClient)
            .build()
            .create(AppCheckRemoteApi::class.java)

        val appCheckRemoteDataSource = AppCheckRemoteDataSource(
            remoteApi
        )

        val appCheckLocalDataSource = AppCheckLocalDataSource(
            appContext = appContext
        )

        val appContextHolder = AppContextHolder(appContext)

        val userIdentifierGenerator = UserIdentifierGenerator()

        this.appCheckRepository = AppCheckRepository(
            scope = appCheckScope,
            remote = appCheckRemoteDataSource,
            local = appCheckLocalDataSource,
            config = appCheckConfig,
            userIdentifierGenerator = userIdentifierGenerator,
            requireNetwork = requireNetwork,
            appContextHolder = appContextHolder,
            providerErrorCallBack = appCheckErrorCallBack,
            campaignInfoProvider = campaignInfoProvider,
        )

        // Runs only after every repository dependency exists. The collectors below are launched in
        // the same scope, so they run concurrently with the updater.
        appCheckRepository.startAppCheckDataUpdater()

        updateEventUserProperties(appCheckScope)

        updateUserReviewerValue(appCheckScope)
    }

    /**
     * Every caller receives the repository's stream that was wired up in init.
     */
    override fun getAppCheckData(): Flow<AppCheckData> {
        return appCheckRepository.getAppCheckData()
    }

    private fun updateEventUserProperties(scope: CoroutineScope) {
        // Runs for the life of appCheckScope, setting the reviewer user property on each answer.
        scope.launch {
            collectEventUserProperties()
        }
    }

    private fun updateUserReviewerValue(scope: CoroutineScope) {
        scope.launch {
            collectUserReviewerValue()
        }
    }

    companion object {
        /**
         * Key of the JVM system property that, when set, replaces the flag-chosen host.
         */
        const val BASE_URL_PROPERTY = "appchecklib.baseUrl"
    }

}
