/*
 * Fetches the device check from the remote source, saves it locally and publishes it through a
 * state flow. startAppCheckDataUpdater launches update in the given scope. update checks the
 * network, makes a fresh identifier, reads the campaign, fetches, saves and then sets the flow.
 * Collectors of getAppCheckData wait until that last step. A failure at any step leaves the flow
 * as it was and goes to the error callback.
 */
package com.elvalia.appchecklib.repository

import com.elvalia.appchecklib.AppCheckConfig
import com.elvalia.appchecklib.AppCheckData
import com.elvalia.appchecklib.AppContextHolder
import com.elvalia.appchecklib.CampaignInfoProvider
import com.elvalia.appchecklib.UserIdentifierGenerator
import com.elvalia.appchecklib.datasource.local.AcquisitionData
import com.elvalia.appchecklib.datasource.local.AppCheckLocalDataSource
import com.elvalia.appchecklib.datasource.remote.AppCheckRemoteDataSource
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Runs the device check once per start, stores the answer and hands it to the app.
 */
internal class AppCheckRepository(
    private val scope: CoroutineScope,
    private val remote: AppCheckRemoteDataSource,
    private val local: AppCheckLocalDataSource,
    private val config: AppCheckConfig,
    private val userIdentifierGenerator: UserIdentifierGenerator,
    private val requireNetwork: Boolean,
    private val appContextHolder: AppContextHolder,
    private val providerErrorCallBack: (Throwable) -> Unit,
    private val campaignInfoProvider: CampaignInfoProvider?,
) {

    /**
     * As a state flow it keeps only the latest answer, and a new collector gets that answer at
     * once.
     */
    private val appCheckData = MutableStateFlow<AppCheckData?>(null)

    /**
     * Emits once the check has answered; nothing before that.
     */
    fun getAppCheckData(): Flow<AppCheckData> = appCheckData.filterNotNull()

    fun startAppCheckDataUpdater() {
        scope.launch {
            try {
                update()
            } catch (error: Exception) {
                // Errors are reported, not rethrown, so the launched coroutine ends and the flow
                // keeps its previous value.
                providerErrorCallBack(error)
            }
        }
    }

    private suspend fun update() {
        if (requireNetwork && !appContextHolder.isNetworkAvailable()) {
            throw IOException("App check needs a network connection.")
        }
        // A new identifier is made on every run, so a second start sends and stores a different
        // one.
        val identifier = userIdentifierGenerator.generate()
        val campaign = campaignInfoProvider?.getCampaign()
        // getOrThrow turns a failed Result back into its exception, which reaches the catch in
        // startAppCheckDataUpdater.
        val remoteData = remote.fetchAppCheckData(config.appID, config.appVersionCode, identifier, campaign).getOrThrow()
        val saved = local.saveAppCheckData(
            AcquisitionData(
                country = remoteData.country,
                region = remoteData.region,
                countryLatitude = remoteData.countryLatitude,
                countryLongitude = remoteData.countryLongitude,
                isUserReviewer = remoteData.isUserReviewer,
                forceUpdate = remoteData.forceUpdate,
                identifier = identifier,
                updatedAt = System.currentTimeMillis(),
                versionCode = config.appVersionCode
            )
        )
        // Published from the saved copy, so the app sees what was stored; the identifier falls
        // back to this run's one if the saved copy has none.
        appCheckData.value = AppCheckData(
            country = saved.country,
            region = saved.region,
            countryLatitude = saved.countryLatitude,
            countryLongitude = saved.countryLongitude,
            isUserReviewer = saved.isUserReviewer,
            forceUpdate = saved.forceUpdate,
            identifier = saved.identifier ?: identifier,
            updatedAt = saved.updatedAt,
            versionCode = saved.versionCode
        )
    }
}
