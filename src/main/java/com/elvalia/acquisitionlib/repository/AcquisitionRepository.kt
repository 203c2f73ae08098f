/*
 * Exposes the locally stored install attribution as a flow, passing the local data source's flow
 * through unchanged.
 */
package com.elvalia.acquisitionlib.repository

import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionLocalDataSource
import com.elvalia.acquisitionlib.datasource.acquisition.local.AcquisitionLocalModel
import kotlinx.coroutines.flow.Flow

class AcquisitionRepository(private val localDataSource: AcquisitionLocalDataSource) {
    fun getAcquisitionFlow(): Flow<AcquisitionLocalModel> = localDataSource.data
}
