package com.elvalia.acquisitionlib.datasource.acquisition.local

import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.acquisitionlib.FilterState
import kotlinx.serialization.Serializable

/**
 * The install attribution kept on the device: its state and what attribution reported.
 */
@Serializable
data class AcquisitionLocalModel(
    val state: FilterState = FilterState.PENDING,
    val data: AcquisitionData = AcquisitionData()
) {
    @Serializable
    data class AcquisitionData(
        val acquisitionType: AcquisitionType = AcquisitionType.UNKNOWN,
        val mediaSource: String? = null,
        val campaign: String? = null,
        val afSub1: String? = null,
        val afSub2: String? = null,
        val afSub3: String? = null,
        val afSub4: String? = null,
        val afSub5: String? = null,
        /** Name of the paywall definition the install's campaign points at. */
        val paywallAcquisitionInfo: String? = null
    )
}
