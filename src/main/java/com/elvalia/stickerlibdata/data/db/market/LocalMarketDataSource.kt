/*
 * Exposes StickerMarketDao through Rx: reads pass through as Room's Flowable, and each save runs a
 * DAO insert inside a Completable that completes after the insert returns.
 */
package com.elvalia.stickerlibdata.data.db.market

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.internal.operators.completable.CompletableCreate
import io.reactivex.schedulers.Schedulers

class LocalMarketDataSource(private val stickerMarketDao: StickerMarketDao) {

    fun getStickerMarketEntities(): Flowable<List<StickerMarketEntity>> {
        return stickerMarketDao.getStickerMarketEntities()
    }

    fun saveStickerMarketEntity(marketEntity: StickerMarketEntity): Completable {
        // Runs the insert on the io scheduler.
        return CompletableCreate {
            stickerMarketDao.insertMarketEntity(marketEntity)
            it.onComplete()
        }.subscribeOn(Schedulers.io())
    }

    fun saveStickerMarketEntities(marketEntities: List<StickerMarketEntity>): Completable {
        // There is no subscribeOn here, so this insert runs on the subscribing thread.
        return CompletableCreate {
            stickerMarketDao.insertMarketEntities(marketEntities)
            it.onComplete()
        }
    }
}
