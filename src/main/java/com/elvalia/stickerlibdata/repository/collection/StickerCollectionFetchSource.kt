/*
 * Emits, for a list of collection metadata, combined lists of each collection's asset, local,
 * fetching and downloading states, and starts fetching the remote collections that need it. On
 * subscribe it builds four observables per collection and merges them with combineLatest through
 * StickerCollectionListCombiner. Each merged list goes to the emitter. A second pipeline keeps
 * only collections that were not downloaded before, that the handler allows and that are not
 * already fetching, then marks, fetches, filters, preprocesses, downloads and marks them as
 * downloaded. That second pipeline runs on its own subscription, which is not tied to the
 * emitter's disposable.
 */
package com.elvalia.stickerlibdata.repository.collection

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Scheduler
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import com.elvalia.stickerlibdata.domain.ClearableCollectionPredicate
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingCollectionSource
import com.elvalia.stickerlibdata.repository.collection.fetching.FetchingCollectionSource
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.operators.observable.ObservableDoOnEach
import io.reactivex.internal.operators.observable.ObservableFilter
import io.reactivex.functions.Predicate
import io.reactivex.internal.operators.observable.ObservableFromPublisher
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.schedulers.Schedulers
import app.data.resource.Resource
import com.elvalia.japperlib.data.Status

/**
 * As an ObservableOnSubscribe, subscribe runs once for each subscriber, so every subscription
 * builds both pipelines again.
 */
class StickerCollectionFetchSource(
    private val collectionMetadataList: List<CollectionMetadata>,
    private val stickerCollectionRepository: StickerCollectionRepository,
    private val repositoryHandler: ClearableCollectionPredicate
) : ObservableOnSubscribe<List<Any>> {

    override fun subscribe(emitter: ObservableEmitter<List<Any>>) {

        // With an empty metadata list nothing is emitted and the emitter is never completed or
        // given an error.
        if (collectionMetadataList.isNotEmpty()) {

            // Asset, local, fetching and downloading states of every collection are combined into one list.
            val collectionObservables = ArrayList<Observable<*>>()
            // Sources are added in the same order for each collection, so three collections give
            // twelve sources; the combiner sorts by data type, not by position.
            collectionMetadataList.forEach { collectionMetadata ->
                collectionObservables.add(
                    stickerCollectionRepository.assetCollectionDataSource.getStickerCollection(collectionMetadata.collectionId)
                )
                val localCollection =
                    stickerCollectionRepository.localCollectionDataSource.getStickerCollection(collectionMetadata.collectionId)
                // The local source is a Publisher, so it is wrapped as an Observable to sit in the
                // same list as the others.
                collectionObservables.add(ObservableFromPublisher(localCollection))
                val fetchingCollectionSource = stickerCollectionRepository.fetchingCacheController
                // The lock is held only while the observable object is built, not while it is
                // later subscribed.
                val fetchingCollectionObservable = synchronized(fetchingCollectionSource) {
                    ObservableCreate(
                        FetchingCollectionSource(fetchingCollectionSource, collectionMetadata.collectionId)
                    )
                }
                collectionObservables.add(fetchingCollectionObservable)
                val downloadingCollectionSource = stickerCollectionRepository.downloadingCacheController
                val downloadingCollectionObservable = synchronized(downloadingCollectionSource) {
                    ObservableCreate(
                        DownloadingCollectionSource(downloadingCollectionSource, collectionMetadata.collectionId)
                    )
                }
                collectionObservables.add(downloadingCollectionObservable)
            }

            // Both pipelines subscribe on the IO scheduler, despite the variable's name.
            val computationScheduler: Scheduler = Schedulers.io()

            // combineLatest emits only after every source has emitted at least once, then emits
            // again on each later change; an error from any source ends the combined stream and is
            // passed to the emitter.
            emitter.setDisposable(Observable.combineLatest(
                collectionObservables,
                StickerCollectionListCombiner()
            )
                .subscribeOn(computationScheduler)
                .subscribe(
                    { collections: List<Any> -> emitter.onNext(collections) },
                    { error: Throwable -> emitter.onError(error) }
                ))

            // Each metadata entry is emitted once, in list order, on subscription.
            val metadataObservable = Observable.fromIterable(collectionMetadataList)
            val notDownloadedObservable = ObservableFilter(
                metadataObservable,
                Predicate { collectionMetadata: CollectionMetadata ->
                    !stickerCollectionRepository.isCollectionDownloadedBefore(collectionMetadata.collectionId)
                }
            )
            // The check and the mark run under one lock on the repository, so another thread
            // holding the same lock cannot see the collection as unmarked between the check and
            // setCollectionFetching.
            val notClearedObservable = ObservableFilter(
                notDownloadedObservable,
                Predicate { collectionMetadata: CollectionMetadata ->
                    synchronized(stickerCollectionRepository) {
                        // The handler is keyed by the id as a string, so id 12 is checked as "12";
                        // if it returns false, the not-fetching check is skipped.
                        val shouldFetch = repositoryHandler.shouldUpdate(collectionMetadata.collectionId.toString()) &&
                            NotFetchingCollectionFilter(stickerCollectionRepository).invoke(collectionMetadata)
                        if (shouldFetch) {
                            stickerCollectionRepository.setCollectionFetching(collectionMetadata.collectionId)
                        }
                        shouldFetch
                    }
                }
            )
            // The filter above has marked the collection as fetching before its remote request.
            val remoteCollectionObservable = ObservableFlatMapSingle(
                notClearedObservable,
                Function { collectionMetadata: CollectionMetadata ->
                    stickerCollectionRepository.fetchRemoteCollection(collectionMetadata)
                },
                false
            )
            // Because the flatMap above does not delay errors, one failed remote fetch ends this
            // pipeline, and the collections after it are not fetched.
            val supportedCollectionObservable = ObservableFilter(
                remoteCollectionObservable,
                Predicate<RemoteStickerCollection> { remoteStickerCollection: RemoteStickerCollection ->
                    !remoteStickerCollection.isEmpty
                }
            )
            // Only remote collections whose isEmpty is false reach the mapping into an entity.
            val entityObservable = ObservableMap(
                supportedCollectionObservable,
                Function { remoteStickerCollection: RemoteStickerCollection ->
                    StickerCollectionEntityMapper.toEntity(remoteStickerCollection)
                }
            )
            // An entity goes on only if it has at least one sticker and AvailableAppTypeFilter
            // accepts it.
            val nonEmptyEntityObservable = ObservableFilter(
                entityObservable,
                Predicate { stickerCollectionEntity: StickerCollectionEntity ->
                    stickerCollectionEntity.collectionStickers.isNotEmpty() &&
                        AvailableAppTypeFilter.invoke(stickerCollectionEntity)
                }
            )
            // toSingleDefault passes the same entity on only after preprocessLocalChanges
            // completes, so local changes are handled before the download step. A collection whose
            // save fails leaves the fetching cache with an ERROR, as a failed fetch does, and the
            // delayed error lets the other collections go on.
            val processedEntityObservable = ObservableFlatMapSingle(
                nonEmptyEntityObservable,
                Function { stickerCollectionEntity: StickerCollectionEntity ->
                    stickerCollectionRepository.preprocessLocalChanges(stickerCollectionEntity)
                        .toSingleDefault(stickerCollectionEntity)
                        .doOnError { throwable ->
                            synchronized(stickerCollectionRepository.fetchingCacheController) {
                                // The entry is removed and the ERROR is published under the same
                                // lock, so a holder of that lock sees both changes or neither.
                                stickerCollectionRepository.fetchingCacheController.entries.remove(stickerCollectionEntity.collectionId)
                                // The published item reports 0 downloaded against the default
                                // total of 1.
                                stickerCollectionRepository.fetchingCacheController.subject.onNext(
                                    Resource(
                                        Status.ERROR,
                                        FetchingStickerCollection(
                                            collectionId = stickerCollectionEntity.collectionId,
                                            collectionDataFetchState = CollectionDataFetchState.FETCH_ERROR,
                                            downloadedItemCount = 0
                                        ),
                                        throwable
                                    )
                                )
                            }
                        }
                },
                true
            )
            // downloadUpdatedCollection runs before the entity reaches the observer, so
            // setCollectionAsDownloaded is called only after it returns without throwing. Errors
            // reaching the observer are swallowed and never get to the emitter.
            ObservableDoOnEach(
                processedEntityObservable,
                Consumer { stickerCollectionEntity: StickerCollectionEntity ->
                    stickerCollectionRepository.downloadUpdatedCollection(stickerCollectionEntity)
                },
                Functions.emptyConsumer(),
                Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION
            ).subscribeOn(computationScheduler)
                .subscribe(
                    LambdaObserver(
                        Consumer { stickerCollectionEntity: StickerCollectionEntity ->
                            stickerCollectionRepository.setCollectionAsDownloaded(stickerCollectionEntity)
                        },
                        Consumer { _: Throwable -> },
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    )
                )
        }
    }
}
