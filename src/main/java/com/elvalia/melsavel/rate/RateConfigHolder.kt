package com.elvalia.melsavel.rate

import com.elvalia.melsavel.rate.model.RateConfig

/**
 * Keeps the rate config once it has been read from remote config.
 */
class RateConfigHolder {
    var rateConfig: RateConfig? = null
}
