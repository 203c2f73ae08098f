/*
 * Wraps the sticker collection DAO in RxJava types. Both read streams emit a placeholder first (an
 * empty id list, or an empty collection with id -1) and then forward each DAO emission. Saving and
 * removal run only when their Single or Completable is subscribed.
 */
package com.elvalia.stickerlibdata.data.db.collection

import app.schedulers.SchedulerHolder
import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.StickerCollection
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import app.data.resource.Resource

class LocalCollectionDataSource(private val stickerCollectionDao: StickerCollectionDao) {

    fun getDownloadedStickerCollectionIds(): Flowable<List<Int>> {
        return Flowable.create({
            it.onNext(mutableListOf())

            // Disposing the outer Flowable also disposes this DAO subscription. LATEST keeps only
            // the newest id list when the consumer lags.
            it.setDisposable(stickerCollectionDao
                .getDownloadedStickerCollectionIds()
                .subscribeOn(SchedulerHolder.computationScheduler).subscribe({ collectionIdList ->
                    it.onNext(collectionIdList)
                }, { error -> it.onError(error) }))
        }, BackpressureStrategy.LATEST)
    }

    fun getStickerCollection(collectionId: Int): Flowable<Resource<StickerCollection>> {
        return Flowable.create({
            // The placeholder has SUCCESS status and collectionId -1, so callers can tell it apart
            // only by its id.
            it.onNext(Resource(Status.SUCCESS, StickerCollectionEntity.empty(), null))

            // The cast always holds because the entity implements StickerCollection. Unlike the id
            // stream, this query is not moved to the computation scheduler.
            it.setDisposable(stickerCollectionDao.getStickerCollection(collectionId)
                .subscribe({ result ->
                    it.onNext(Resource(Status.SUCCESS, result as StickerCollection, null))
                }, { error -> it.onError(error) }))
        }, BackpressureStrategy.BUFFER)
    }

    fun saveCollection(collectionEntity: StickerCollectionEntity): Single<Int> {
        return Single.create {
            stickerCollectionDao.insertCollection(collectionEntity)
            // Emits the caller-supplied id, since the key is not generated. An existing row with
            // that id is replaced.
            it.onSuccess(collectionEntity.collectionId)
        }
    }

    /**
     * True when a stored row with this id has its stickers downloaded.
     */
    fun isCollectionDownloaded(collectionId: Int): Boolean =
        stickerCollectionDao.isCollectionExist(collectionId) > 0 &&
            stickerCollectionDao.getStickerCollection(collectionId).blockingFirst().isStickersDownloaded()

    fun removeStickerCollection(collectionId: Int): Completable {
        return Completable.create {
            stickerCollectionDao.clearStickerCollection(collectionId)
            it.onComplete()
        }
    }

    companion object {
        /** Hands a stored collection (or id list) to the listener a subscription was given. */
        fun acceptStickerCollection(listener: (Any?) -> Unit, value: Any?) = listener(value)
    }
}
