/*
 * Groups the context, collection repository, preferences and reliability checker that collection
 * logic reads, and defines the 30-day expiry window. Its companion routine walks the given
 * metadata and checks each collection's reliability. For unreliable collections it clears the
 * stored update time and removes the local data, then signals the emitter at the end.
 */
package com.elvalia.stickerlibdata.domain

import android.content.Context
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.collection.DataReliabilityChecker
import com.elvalia.stickerlibdata.data.preferences.EvnoRixPreferences
import com.elvalia.stickerlibdata.repository.collection.StickerCollectionRepository
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class StickerCollectionUsecase(
    val context: Context,
    val stickerCollectionRepository: StickerCollectionRepository,
    val evnoRixPreferences: EvnoRixPreferences,
    val reliabilityChecker: DataReliabilityChecker
) {

    companion object {
        /**
         * 30 × 86,400,000 gives 2,592,000,000 ms, beyond Int range, so it stays Long;
         * ClearableCollectionPredicate compares the time elapsed since a collection's update
         * against it.
         */
        val COLLECTION_EXPIRY_MILLIS = TimeUnit.DAYS.toMillis(30)

        // Removes every collection whose stored data is not reliable, one after another,
        // then completes the emitter.
        fun clearUnreliableCollections(
            collectionMetadataList: List<CollectionMetadata>,
            usecase: StickerCollectionUsecase,
            emitter: CompletableEmitter
        ) {
            // Each element becomes a Completable whose flatMap lambda runs only after concat
            // subscribes to it.
            val completables = collectionMetadataList.map { metadata ->
                usecase.reliabilityChecker.isCollectionReliable(metadata.collectionId)
                    .flatMapCompletable { isReliable: Boolean ->
                        if (isReliable) {
                            Completable.complete()
                        } else {
                            // The update time is cleared as soon as the lambda runs, before the
                            // returned removal has executed or succeeded.
                            usecase.evnoRixPreferences.clearCollectionUpdateTime(
                                metadata.collectionId
                            )
                            usecase.stickerCollectionRepository
                                .localCollectionDataSource
                                .removeStickerCollection(
                                    metadata.collectionId
                                )
                        }
                    }
            }
            // Runs the checks strictly in list order; an empty list completes the emitter at once,
            // and the first error stops the rest and reaches onError.
            Completable.concat(completables)
                .subscribe(EmitterCompleteAction(emitter), Consumer { error -> emitter.onError(error) })
        }
    }

}
