package com.elvalia.acquisitionlib

import com.elvalia.acquisitionlib.repository.AcquisitionRepository

/**
 * Entry to the install attribution; the acquisition library sets the repository when it starts.
 */
object AcquisitionLib {
    @JvmStatic
    lateinit var acquisitionRepository: AcquisitionRepository
}
