/*
 * Coordinates sticker collections across the asset, remote and local sources, and tracks progress
 * in two shared caches: one for fetching a collection's description and one for downloading its
 * sticker files. Each cache is locked with synchronized on the cache object itself, both here and
 * in the helper function classes, before its entries are read or changed and before its subject
 * receives a state. Most public methods wrap a single helper class. downloadStickers starts a
 * background chain that fetches every sticker file and saves the collection as downloaded. It then
 * either publishes SUCCESS, or removes the entry and publishes ERROR.
 */
package com.elvalia.stickerlibdata.repository.collection

import android.annotation.SuppressLint
import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.asset.collection.AssetCollectionDataSource
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.preferences.EvnoRixPreferences
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingCollection
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingCollectionCache
import com.elvalia.stickerlibdata.repository.collection.fetching.FetchingCollectionCache
import downloader.FileDownloadOnSubscribe
import downloader.FileDownloader
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.SingleSource
import io.reactivex.Single
import app.data.resource.Resource
import io.reactivex.schedulers.Schedulers

/**
 * Holds no state of its own. All shared progress lives in the two cache controllers, and the
 * helper classes reach them through these public properties.
 */
class StickerCollectionRepository(
    val assetCollectionDataSource: AssetCollectionDataSource,
    val remoteCollectionDataSource: RemoteCollectionDataSource,
    val localCollectionDataSource: LocalCollectionDataSource,
    val downloadingCacheController: DownloadingCollectionCache,
    val fetchingCacheController: FetchingCollectionCache,
    val evnoRixPreferences: EvnoRixPreferences,
    val fileDownloader: FileDownloader
) {

    //region Download File(s)

    @SuppressLint("CheckResult")
    fun downloadStickers(
        stickerCollectionEntity: StickerCollectionEntity
    ) {
        // The collection id keys both the download cache entry and the existence check below.
        val collectionId = stickerCollectionEntity.collectionId
        // Any entry, loading or finished, means this collection was already started, so a second
        // call returns without downloading again.
        // Counts finished sticker files; each success republishes it through markLoading, e.g. 3
        // of 10 files done shows as 3.
        var totalDownloadedSticker = 0
        // The check and markLoading run in one locked block, so two callers racing on the same
        // collection cannot both start a download.
        val existInCache = synchronized(downloadingCacheController) {
            downloadingCacheController.entries.containsKey(
                collectionId
            ).also { exists ->
                if (!exists) {
                    // Registers the collection with a count of zero before any file is requested.
                    downloadingCacheController.markLoading(
                        stickerCollectionEntity,
                        totalDownloadedSticker
                    )
                }
            }
        }
        if (existInCache) {
            return
        }

        // first, we have to download sticker files
        Observable.just(Unit)
            .flatMapIterable {
                // Each sticker becomes its own download. toList collects results in this list's
                // order, whatever order the files finish in.
                stickerCollectionEntity.collectionStickers
            }
            .concatMapEager { localSticker ->
                Single.create(
                    FileDownloadOnSubscribe(
                        fileDownloader,
                        localSticker.stickerUrl
                    )
                ).map { fileResult ->
                    fileResult.absolutePath
                }.doOnSuccess {
                    // Every download's callback shares this counter. Keeping the increment and the
                    // republish under the cache lock holds the count and the published value in
                    // step.
                    synchronized(downloadingCacheController) {
                        totalDownloadedSticker++
                        downloadingCacheController.markLoading(stickerCollectionEntity, totalDownloadedSticker)
                    }
                }.map { localFile ->
                    localSticker.apply {
                        // The sticker object is changed in place, so stickers whose files finished
                        // keep their filePath even if a later file fails.
                        filePath = localFile
                    }
                }.toObservable()
            }
            .toList()
            .map { localStickers ->
                stickerCollectionEntity.apply {
                    // The list from toList replaces collectionStickers, in the same order as the
                    // original stickers.
                    collectionStickers = localStickers
                }
            }
            // mark as downloaded in db
            .flatMap { stickerCollectionInfoToSave ->
                stickerCollectionInfoToSave.apply {
                    // isDownloaded becomes 1 only after every file has downloaded. A single failed
                    // file fails toList, so this save never runs.
                    isDownloaded = 1
                }
                // Mapping back to the entity gives the subscriber the updated collection to build
                // the SUCCESS state from.
                localCollectionDataSource.saveCollection(stickerCollectionInfoToSave)
                    .map { stickerCollectionInfoToSave }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({ stickerCollectionInfoToSave ->
                synchronized(downloadingCacheController) {
                    // startIndex and endIndex are both set to the sticker count, e.g. 10 and 10
                    // for a collection of ten stickers.
                    val stickerCollection = DownloadingCollection(
                        collectionId = stickerCollectionInfoToSave.collectionId,
                        isPremium = stickerCollectionInfoToSave.isPremium,
                        collectionName = stickerCollectionInfoToSave.collectionName,
                        collectionStickers = stickerCollectionInfoToSave.collectionStickers,
                        availableAppTypes = stickerCollectionInfoToSave.availableAppTypes,
                        localeNames = stickerCollectionInfoToSave.localeNames,
                        endIndex = stickerCollectionInfoToSave.collectionStickers.size,
                        startIndex = stickerCollectionInfoToSave.collectionStickers.size
                    )
                    // The SUCCESS entry stays in the cache, so a later downloadStickers call for
                    // this id returns early.
                    downloadingCacheController.entries[stickerCollectionInfoToSave.collectionId] =
                        Resource(Status.SUCCESS, stickerCollection, null)
                    downloadingCacheController.subject.onNext(Resource(Status.SUCCESS, stickerCollection, null))
                }
            }, { throwable ->
                synchronized(downloadingCacheController) {
                    // Built from the entity that was passed in. Stickers whose files already
                    // finished carry the filePath that was set on them.
                    val stickerCollection = DownloadingCollection(
                        collectionId = stickerCollectionEntity.collectionId,
                        isPremium = stickerCollectionEntity.isPremium,
                        collectionName = stickerCollectionEntity.collectionName,
                        collectionStickers = stickerCollectionEntity.collectionStickers,
                        availableAppTypes = stickerCollectionEntity.availableAppTypes,
                        localeNames = stickerCollectionEntity.localeNames,
                        endIndex = stickerCollectionEntity.collectionStickers.size,
                        startIndex = stickerCollectionEntity.collectionStickers.size
                    )
                    // Unlike on success, the entry is removed, so a later downloadStickers call
                    // retries the whole collection from the first file with a new counter.
                    downloadingCacheController.entries.remove(stickerCollectionEntity.collectionId)
                    // The ERROR state carries the throwable from whichever step failed first,
                    // either a file download or the database save.
                    downloadingCacheController.subject.onNext(
                        Resource(
                            Status.ERROR,
                            stickerCollection,
                            throwable
                        )
                    )
                }
            })
    }

    //endregion

    /**
     * True when the collection's stickers are already downloaded and stored.
     */
    fun isCollectionDownloadedBefore(collectionId: Int): Boolean =
        localCollectionDataSource.isCollectionDownloaded(collectionId)

    /**
     * Marks the collection as being fetched (LOADING in the fetching cache).
     */
    fun setCollectionFetching(collectionId: Int) =
        FetchingStateMarker(this).invoke(CollectionMetadata(collectionId))

    /**
     * Fetches the collection's description from the server; a failure is published to the fetching
     * cache and gives the empty placeholder.
     */
    fun fetchRemoteCollection(collectionMetadata: CollectionMetadata): SingleSource<out RemoteStickerCollection> =
        CollectionFetchFunction(this).invoke(collectionMetadata)

    /**
     * Stores the fetched (not yet downloaded) collection, so the list shows it as downloadable.
     */
    fun preprocessLocalChanges(stickerCollectionEntity: StickerCollectionEntity): Completable =
        Single.wrap(SaveCollectionFunction(this).invoke(stickerCollectionEntity)).ignoreElement()

    /**
     * Records when the collection was last brought up to date with the server.
     */
    fun downloadUpdatedCollection(stickerCollectionEntity: StickerCollectionEntity) =
        CollectionUpdateTimeSaver(this).invoke(stickerCollectionEntity)

    /**
     * Marks the collection's fetch as complete (SUCCESS in the fetching cache).
     */
    fun setCollectionAsDownloaded(stickerCollectionEntity: StickerCollectionEntity) =
        FetchCompleteConsumer(this).invoke(stickerCollectionEntity)
}
