package com.elvalia.stickerlibdata.data.db.collection

import android.util.Log
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import io.reactivex.Single
import java.io.File

class DataReliabilityChecker(private val stickerCollectionDao: StickerCollectionDao) {

    /**
     * Emits true when the collection is not in the database or every sticker file of a downloaded
     * collection is on disk, and false if any such file is missing. On error, the error goes to the
     * listener, if one is set, and is then signalled to subscribers.
     */
    fun isCollectionReliable(collectionId: Int): Single<Boolean> {
        return Single.create<Boolean> { emitter ->

            if (stickerCollectionDao.isCollectionExist(collectionId) > 0) {
                val collectionDbEntityFlowable = stickerCollectionDao.getStickerCollection(collectionId)
                collectionDbEntityFlowable.firstOrError().subscribe({
                    if (isCollectionStickersExistInCache(it)) {
                        emitter.onSuccess(true)
                    } else {
                        emitter.onSuccess(false)
                    }
                }, {
                    // Hand the error to the registered error reporter listener
                    if (LyrebirdErrorReporter.errorReporterListener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    val errorReporterListener = LyrebirdErrorReporter.errorReporterListener
                    if (errorReporterListener != null) {
                        errorReporterListener.onError(it)
                    }
                    emitter.onError(it)
                })
            } else {
                // A collection absent from the database counts as reliable.
                emitter.onSuccess(true)
            }
        }
    }

    /**
     * Returns true without checking files when the collection is not downloaded, and stops at the
     * first missing file.
     */
    private fun isCollectionStickersExistInCache(stickerCollection: StickerCollectionEntity): Boolean {
        var isStickerCollectionExits = true
        run loop@{
            (0 until stickerCollection.collectionStickers.size).forEach { index ->
                if (!stickerCollection.isStickersDownloaded()) {
                    return@forEach
                }
                val stickerFile = File(stickerCollection.collectionStickers[index].filePath)
                if (!stickerFile.exists()) {
                    isStickerCollectionExits = false
                    // Leaves the whole run block, not just this iteration.
                    return@loop
                }
            }
        }

        return isStickerCollectionExits
    }
}
