package com.elvalia.melsavel.rate.model

/**
 * Remote config object "rate_dialog_config". showPercentage is the share of eligible users that
 * get the rate dialog; null means everyone.
 */
data class RateConfig(
    val showPercentage: Long? = null
)
