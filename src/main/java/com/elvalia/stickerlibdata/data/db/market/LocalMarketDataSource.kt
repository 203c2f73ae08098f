package com.elvalia.stickerlibdata.data.db.market

import ao.a_2
import ao.g_2
import io.reactivex.internal.operators.completable.CompletableCreate

class LocalMarketDataSource(private val stickerMarketDao: StickerMarketDao) {

    fun getStickerMarketEntities(): g_2<List<StickerMarketEntity>> {
        return stickerMarketDao.getStickerMarketEntities()
    }

    fun saveStickerMarketEntity(marketEntity: StickerMarketEntity): a_2 {
        // The DAO insert runs only when the Completable is subscribed, and an exception it throws
        // reaches subscribers as onError.
        return CompletableCreate {
            // With the IGNORE strategy, an entity whose market_group_id already exists leaves the
            // stored row unchanged.
            stickerMarketDao.insertMarketEntity(marketEntity)
            it.onComplete()
        }.f(jo.a_2.c)
    }

    fun saveStickerMarketEntities(marketEntities: List<StickerMarketEntity>): a_2 {
        return CompletableCreate {
            // Rows with an existing market_group_id are skipped one by one, and the rest are still
            // inserted.
            stickerMarketDao.insertMarketEntities(marketEntities)
            it.onComplete()
        }
    }
}
