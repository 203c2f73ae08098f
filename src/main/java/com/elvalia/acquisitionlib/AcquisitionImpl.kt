package com.elvalia.acquisitionlib

import android.content.Context
import com.elvalia.acquisitionlib.datasource.acquisition.AcquisitionSource
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionLocalDataSource
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionLocalModel
import com.elvalia.acquisitionlib.datasource.paywall.local.PaywallDataLocalDataSource
import com.elvalia.acquisitionlib.datasource.paywall.remote.PaywallRemoteDataSource
import com.elvalia.acquisitionlib.repository.AcquisitionRepository
import com.elvalia.acquisitionlib.repository.PaywallRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The install attribution: asks AppsFlyer once, keeps the answer, and loads the paywall
 * definition the install's campaign points at.
 */
internal class AcquisitionImpl(
    appContext: Context,
    appsFlyerKey: String,
    debugAcquisitionType: AcquisitionType?,
    private val acquisitionDataMigration: Any?
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val localDataSource = AcquisitionLocalDataSource(appContext)

    val dataSources = AcquisitionDataSources(
        acquisitionSource = AcquisitionSource(appContext, appsFlyerKey, scope, localDataSource, debugAcquisitionType),
        paywallRepository = PaywallRepository(PaywallRemoteDataSource(appContext), PaywallDataLocalDataSource(appContext))
    )

    init {
        AcquisitionLib.acquisitionRepository = AcquisitionRepository(localDataSource)
        scope.launch { initialize() }
        scope.launch { observeAcquisitionData() }
    }

    /**
     * Takes over attribution kept by an earlier version of the app, when the app hands one over
     * and nothing is stored yet.
     */
    suspend fun migrate() {
        val migrated = acquisitionDataMigration as? AcquisitionLocalModel ?: return
        if (localDataSource.read() == null) localDataSource.save(migrated)
    }
}
