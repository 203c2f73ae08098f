package com.elvalia.stickerlibdata.repository.collection

import ao.o_2
import ao.p_2
import ao.q_2
import ao.t_2
import io.reactivex.functions.Predicate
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
import io.reactivex.internal.operators.observable.e_2
import io.reactivex.internal.operators.observable.h_2
import io.reactivex.internal.operators.observable.n_2

class StickerCollectionFetchSource(
    private val collectionMetadataList: List<CollectionMetadata>,
    private val stickerCollectionRepository: StickerCollectionRepository,
    private val repositoryHandler: ClearableCollectionPredicate
) : q_2<List<Any>> {

    /**
     * With an empty collectionMetadataList nothing is emitted and the emitter is never completed.
     */
    override fun c(emitter: p_2<List<Any>>) {

        if (collectionMetadataList.isNotEmpty()) {

            // Asset, local, fetching and downloading states of every collection are combined into one list.
            val collectionObservables = ArrayList<o_2<*>>()
            // Four observables are added per collection in a fixed order: asset, local, fetching,
            // downloading. For 3 collections the list holds 12.
            collectionMetadataList.forEach { collectionMetadata ->
                collectionObservables.add(
                    stickerCollectionRepository.assetDataSource.getStickerCollection(collectionMetadata.collectionId)
                )
                val localCollection =
                    stickerCollectionRepository.localDataSource.getStickerCollection(collectionMetadata.collectionId)
                collectionObservables.add(h_2(localCollection))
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

            val computationScheduler: t_2 = jo.a_2.c

            o_2.c(
                collectionObservables,
                StickerCollectionListCombiner()
            )
                .m(computationScheduler)
                .k(ActionConsumer(3) { collections: List<Any> -> emitter.onNext(collections) })

            // This second chain runs apart from the combined list above. It fetches remotely only
            // collections that were never downloaded and are not in the cleared map.
            val metadataObservable = o_2.f(collectionMetadataList)
            val notDownloadedObservable = e_2(
                metadataObservable,
                ResultListenerAdapter { collectionMetadata: CollectionMetadata ->
                    !stickerCollectionRepository.isCollectionDownloadedBefore(collectionMetadata.collectionId)
                }
            )
            val notClearedObservable = e_2(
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
            val supportedCollectionObservable = e_2(
                remoteCollectionObservable,
                Predicate { remoteStickerCollection: RemoteStickerCollection ->
                    remoteStickerCollection.isSupported
                }
            )
            val entityObservable = n_2(
                supportedCollectionObservable,
                CollectionEntityConverter { remoteStickerCollection: RemoteStickerCollection ->
                    StickerCollectionEntityMapper.toEntity(remoteStickerCollection)
                }
            )
            // Collections with no stickers stop here. Nothing is preprocessed, downloaded or
            // marked downloaded for them.
            val nonEmptyEntityObservable = e_2(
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
            ).m(computationScheduler)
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
