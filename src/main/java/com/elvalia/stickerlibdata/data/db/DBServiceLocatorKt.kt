/*
 * Wraps emptying of the category, collection and market tables in an RxJava Completable, which
 * runs the clears only when subscribed.
 */
@file:JvmName("DBServiceLocatorKt")

package com.elvalia.stickerlibdata.data.db

import io.reactivex.Completable
import io.reactivex.CompletableEmitter

fun EvnoRixDatabase.clearStickerDatabase(): Completable {
    return Completable.create {
        clearStickerDatabase(this, it)
    }
}

private fun clearStickerDatabase(
    stickerDatabase: EvnoRixDatabase,
    completableEmitter: CompletableEmitter
) {
    stickerDatabase.stickerCategoryDao.clearStickerCategories()
    stickerDatabase.stickerCollectionDao.clearStickerCollections()
    stickerDatabase.stickerMarketDao.clearStickerMarketEntities()

    // Completable.create routes an exception from any clear to onError, so completion is never
    // signalled.
    completableEmitter.onComplete()
}
