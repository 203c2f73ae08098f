/*
 * Bundles the attribution source and the paywall repository that AcquisitionImpl builds together
 * when it starts.
 */
package com.elvalia.acquisitionlib

import com.elvalia.acquisitionlib.datasource.acquisition.AcquisitionSource
import com.elvalia.acquisitionlib.repository.PaywallRepository

internal class AcquisitionDataSources(
    val acquisitionSource: AcquisitionSource,
    val paywallRepository: PaywallRepository
)
