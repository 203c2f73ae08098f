/*
 * Tracks download progress per collection id and announces each change to live listeners.
 * markLoading builds a DownloadingCollection from a stored entity, stores a LOADING resource under
 * the collection id, then publishes the same status on the subject. Readers use the map for the
 * current state and the subject for changes after they subscribe.
 */
package com.elvalia.stickerlibdata.repository.collection.downloading

import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import io.reactivex.subjects.PublishSubject
import app.data.resource.Resource
import java.util.concurrent.ConcurrentHashMap

class DownloadingCollectionCache {

    /**
     * Latest resource per collection id; a repeated markLoading for the same id replaces the
     * earlier entry.
     */
    val entries =
        ConcurrentHashMap<Int, Resource<DownloadingCollection>>()

    /**
     * PublishSubject replays nothing, so a subscriber only receives events published after it
     * subscribes; the map covers earlier state.
     */
    val subject =
        PublishSubject.create<Resource<DownloadingCollection>>()

    @Synchronized
    fun markLoading(collectionEntity: StickerCollectionEntity, startIndex: Int) {
        // endIndex is the sticker count, so a collection of 12 stickers marked with startIndex 4
        // yields bounds 4 and 12.
        val downloadingSticker = DownloadingCollection(
            collectionId = collectionEntity.collectionId,
            isPremium = collectionEntity.isPremium,
            collectionName = collectionEntity.collectionName,
            collectionStickers = collectionEntity.collectionStickers,
            availableAppTypes = collectionEntity.availableAppTypes,
            localeNames = collectionEntity.localeNames,
            startIndex = startIndex,
            endIndex = collectionEntity.collectionStickers.size
        )

        entries[collectionEntity.collectionId] =
            Resource(
                Status.LOADING,
                downloadingSticker,
                null
            )

        // The map is written before publishing, so a listener reacting to this event finds the
        // same LOADING entry in entries.
        subject.onNext(
            Resource(
                Status.LOADING,
                downloadingSticker,
                null
            )
        )
    }
}
