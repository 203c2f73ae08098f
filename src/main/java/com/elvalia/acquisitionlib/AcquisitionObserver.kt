package com.elvalia.acquisitionlib

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull

internal suspend fun AcquisitionImpl.observeAcquisitionData() {
    // Entries without paywall acquisition info are skipped. A newer value cancels an unfinished
    // load.
    dataSources.acquisitionSource.localDataSource.data.mapNotNull {
        it.data.paywallAcquisitionInfo
    }.distinctUntilChanged().collectLatest {
        //acquisition data updated, so call remote for updated paywall data.
        dataSources.paywallRepository.loadPaywallData(it)
    }
}
