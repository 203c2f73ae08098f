package com.elvalia.acquisitionlib

/**
 * How the app was installed, as install attribution reports it; UNKNOWN until attribution answers.
 */
enum class AcquisitionType {
    UNKNOWN,
    ORGANIC,
    NON_ORGANIC
}
