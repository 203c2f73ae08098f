/*
 * RxJava Action that stores the current epoch milliseconds as the market service update time in
 * the repository's preferences.
 */
package com.elvalia.stickerlibdata.repository.market

import io.reactivex.functions.Action

class MarketServiceUpdateTimeTask(
    private val repository: StickerMarketRepository
) : Action {

    override fun run() {
        repository.evnoRixPreferences.setMarketServiceUpdateTime(
            System.currentTimeMillis()
        )
    }
}
