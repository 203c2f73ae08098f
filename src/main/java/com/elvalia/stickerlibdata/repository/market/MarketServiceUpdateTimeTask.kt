package com.elvalia.stickerlibdata.repository.market

import do_.a_2

internal class MarketServiceUpdateTimeTask(
    private val repository: StickerMarketRepository
) : a_2 {

    /**
     * Stores the current wall-clock time, in epoch milliseconds, as the update time.
     */
    override fun run() {
        repository.evnoRixPreferences.setMarketServiceUpdateTime(
            System.currentTimeMillis()
        )
    }
}
