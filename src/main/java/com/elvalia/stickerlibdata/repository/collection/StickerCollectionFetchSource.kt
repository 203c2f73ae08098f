package com.elvalia.stickerlibdata.repository.collection

import io.reactivex.functions.Predicate
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Scheduler
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.ResultListenerAdapter
import com.elvalia.croppylib.LambdaConsumer
import com.elvalia.doubleexposurelib.ui.CallbackConsumer
import com.elvalia.doubleexposurelib.ui.SyvaVexMapper
import com.elvalia.facecroplib.ActionAdapter
import com.elvalia.filebox.core.ActionConsumer
import com.elvalia.filebox.core.SwitchingAdapter
import com.elvalia.imagefitlib.FunctionConsumer
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import com.elvalia.stickerlibdata.domain.ClearableCollectionPredicate
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingCollectionOnSubscribe
import com.elvalia.stickerlibdata.repository.collection.fetching.FetchingCollectionOnSubscribe
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.internal.operators.observable.c_2
import io.reactivex.internal.operators.observable.ObservableFilter
import io.reactivex.functions.Predicate
import io.reactivex.internal.operators.observable.ObservableFromPublisher
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.schedulers.Schedulers

class StickerCollectionFetchSource(
    private val collectionMetadataList: List<CollectionMetadata>,
    private val stickerCollectionRepository: StickerCollectionRepository,
    private val repositoryHandler: ClearableCollectionPredicate
) : ObservableOnSubscribe<List<Any>> {

    /**
     * With an empty collectionMetadataList nothing is emitted and the emitter is never completed.
     */
    override fun subscribe(emitter: ObservableEmitter<List<Any>>) {

        if (collectionMetadataList.isNotEmpty()) {

            // Asset, local, fetching and downloading states of every collection are combined into one list.
            val collectionObservables = ArrayList<Observable<*>>()
            // Four observables are added per collection in a fixed order: asset, local, fetching,
            // downloading. For 3 collections the list holds 12.
            collectionMetadataList.forEach { collectionMetadata ->
                collectionObservables.add(
                    stickerCollectionRepository.assetDataSource.getStickerCollection(collectionMetadata.collectionId)
                )
                val localCollection =
                    stickerCollectionRepository.localDataSource.getStickerCollection(collectionMetadata.collectionId)
                collectionObservables.add(ObservableFromPublisher(localCollection))
                val fetchingCollectionSource = stickerCollectionRepository.fetchingCollectionSource
                // The lock is held only while the ObservableCreate is built, not later, when it is
                // subscribed.
                val fetchingCollectionObservable = synchronized(fetchingCollectionSource) {
                    ObservableCreate(
                        FetchingCollectionOnSubscribe(fetchingCollectionSource, collectionMetadata.collectionId)
                    )
                }
                collectionObservables.add(fetchingCollectionObservable)
                val downloadingCollectionSource = stickerCollectionRepository.downloadingCollectionSource
                val downloadingCollectionObservable = synchronized(downloadingCollectionSource) {
                    ObservableCreate(
                        DownloadingCollectionOnSubscribe(downloadingCollectionSource, collectionMetadata.collectionId)
                    )
                }
                collectionObservables.add(downloadingCollectionObservable)
            }

            val computationScheduler: Scheduler = Schedulers.io()

            Observable.combineLatest(
                collectionObservables,
                StickerCollectionListCombiner()
            )
                .subscribeOn(computationScheduler)
                .subscribe(ActionConsumer(3) { collections: List<Any> -> emitter.onNext(collections) })

            // This second chain runs apart from the combined list above. It fetches remotely only
            // collections that were never downloaded and are not in the cleared map.
            val metadataObservable = Observable.fromIterable(collectionMetadataList)
            val notDownloadedObservable = ObservableFilter(
                metadataObservable,
                ResultListenerAdapter { collectionMetadata: CollectionMetadata ->
                    !stickerCollectionRepository.isCollectionDownloadedBefore(collectionMetadata.collectionId)
                }
            )
            val notClearedObservable = ObservableFilter(
                notDownloadedObservable,
                PaywallResultListener { collectionMetadata ->
                    !repositoryHandler.clearedCollection()
                        .containsKey((collectionMetadata as CollectionMetadata).collectionId)
                }
            )
            // The collection is marked as fetching before its remote request, which comes later in
            // the chain.
            val fetchingObservable = c_2(
                notClearedObservable,
                CallbackConsumer(5) { collectionMetadata: CollectionMetadata ->
                    stickerCollectionRepository.setCollectionFetching(collectionMetadata.collectionId)
                },
                Functions.b
            )
            val remoteCollectionObservable = ObservableFlatMapSingle(
                fetchingObservable,
                SyvaVexMapper(2) { collectionMetadata: CollectionMetadata ->
                    stickerCollectionRepository.fetchRemoteCollection(collectionMetadata.collectionId)
                }
            )
            // Unsupported remote collections are dropped here and never reach toEntity.
            val supportedCollectionObservable = ObservableFilter(
                remoteCollectionObservable,
                Predicate<RemoteStickerCollection> { remoteStickerCollection: RemoteStickerCollection ->
                    remoteStickerCollection.isSupported
                }
            )
            val entityObservable = ObservableMap(
                supportedCollectionObservable,
                CollectionEntityConverter { remoteStickerCollection: RemoteStickerCollection ->
                    StickerCollectionEntityMapper.toEntity(remoteStickerCollection)
                }
            )
            // Collections with no stickers stop here. Nothing is preprocessed, downloaded or
            // marked downloaded for them.
            val nonEmptyEntityObservable = ObservableFilter(
                entityObservable,
                Predicate { stickerCollectionEntity: StickerCollectionEntity ->
                    stickerCollectionEntity.collectionStickers.isNotEmpty()
                }
            )
            // toSingleDefault passes the same entity on only after preprocessLocalChanges
            // completes, so local changes are handled before the download step.
            val processedEntityObservable = ObservableFlatMapSingle(
                nonEmptyEntityObservable,
                ActionAdapter(1) { stickerCollectionEntity: StickerCollectionEntity ->
                    stickerCollectionRepository.preprocessLocalChanges(stickerCollectionEntity)
                        .toSingleDefault(stickerCollectionEntity)
                }
            )
            // A collection is marked downloaded only after downloadUpdatedCollection has been
            // called for it.
            c_2(
                processedEntityObservable,
                LambdaConsumer(7) { stickerCollectionEntity: StickerCollectionEntity ->
                    stickerCollectionRepository.downloadUpdatedCollection(stickerCollectionEntity)
                },
                Functions.b
            ).subscribeOn(computationScheduler)
                .subscribe(
                    LambdaObserver(
                        FunctionConsumer(4) { stickerCollectionEntity: StickerCollectionEntity ->
                            stickerCollectionRepository.setCollectionAsDownloaded(stickerCollectionEntity.collectionId)
                        },
                        SwitchingAdapter(4) { _: Throwable -> },
                        Functions.b,
                        Functions.c
                    )
                )
        }
    }
}
