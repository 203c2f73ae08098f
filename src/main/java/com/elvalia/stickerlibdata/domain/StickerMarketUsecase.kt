/*
 * Holds the market repository and preferences together with a seven-day cache duration.
 */
package com.elvalia.stickerlibdata.domain

import com.elvalia.stickerlibdata.data.preferences.EvnoRixPreferences
import com.elvalia.stickerlibdata.repository.market.StickerMarketRepository
import java.util.concurrent.TimeUnit

class StickerMarketUsecase(
    val stickerMarketRepository: StickerMarketRepository,
    val evnoRixPreferences: EvnoRixPreferences
) {

    companion object {
        /**
         * Seven days in milliseconds is 604,800,000, stored as a Long.
         */
        val CACHE_DURATION_MILLIS = TimeUnit.DAYS.toMillis(7)
    }

}
