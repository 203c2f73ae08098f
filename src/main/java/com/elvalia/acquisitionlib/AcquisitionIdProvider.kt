package com.elvalia.acquisitionlib

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The install's acquisition type, UNKNOWN until attribution has answered.
 */
object AcquisitionIdProvider {
    fun getAcquisitionFlow(): Flow<UserAcquisitionData> =
        AcquisitionLib.acquisitionRepository.getAcquisitionFlow()
            .map { UserAcquisitionData(it.data.acquisitionType) }
}
