package com.elvalia.acquisitionlib

/**
 * How the app was installed, as the app shell asks for it.
 */
data class UserAcquisitionData(val acquisitionType: AcquisitionType)
