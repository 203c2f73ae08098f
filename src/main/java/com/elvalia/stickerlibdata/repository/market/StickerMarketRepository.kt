/*
 * Keeps a local copy of the sticker market and downloads market packs. getStickerMarketItems
 * pushes the stored market list, joined with the ids of downloaded collections, into a caller's
 * emitter. When the update predicate allows it, the same method fetches the remote list, filters
 * it by configured app type and device country, maps it to entities and saves it. downloadStickers
 * fetches each collection of one market item, downloads every sticker file, saves the collection
 * as downloaded along with its category, and records LOADING, SUCCESS or ERROR progress under the
 * market group id in the fetching cache controller, which stickerFetchingDataSubject exposes as a
 * stream. Both methods start their work on the io scheduler and return before it finishes.
 */
package com.elvalia.stickerlibdata.repository.market

import android.content.Context
import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource
import com.elvalia.stickerlibdata.data.db.market.LocalMarketDataSource
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.data.preferences.EvnoRixPreferences
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import com.elvalia.stickerlibdata.data.remote.market.RemoteMarketDataSource
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import com.elvalia.stickerlibdata.repository.collection.StickerCollectionEntityMapper
import com.elvalia.stickerlibdata.repository.market.fetching.FetchingData
import com.elvalia.stickerlibdata.repository.market.fetching.FetchingMarketCacheController
import apptype.AppTypeHolder
import downloader.FileDownloadOnSubscribe
import downloader.FileDownloader
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import datasync.UpdatePredicate
import app.data.resource.Resource

/**
 * Both methods read and write the local data sources; evnoRixPreferences receives the update time
 * of each collection that downloadStickers saves.
 */
class StickerMarketRepository(
  private val context: Context,
  private val remoteMarketDataSource: RemoteMarketDataSource,
  private val fileDownloader: FileDownloader,
  private val remoteCollectionDataSource: RemoteCollectionDataSource,
  private val localCollectionDataSource: LocalCollectionDataSource,
  private val localCategoryDataSource: LocalCategoryDataSource,
  val evnoRixPreferences: EvnoRixPreferences,
  private val fetchingMarketCacheController: FetchingMarketCacheController,
  private val localMarketDataSource: LocalMarketDataSource
) {

  /**
   * Called from stickerMarketObserver's Observable.create, so the emitter belongs to one
   * subscriber, and setDisposable ends the combined local subscription when that subscriber
   * disposes. The remote refresh is not attached to the emitter and emits nothing to it; it only
   * writes to the local market source.
   */
  fun getStickerMarketItems(
    repositoryHandler: UpdatePredicate,
    emitter: ObservableEmitter<Resource<List<StickerMarketEntity>>>
  ) {
    // The downloaded-id list marks the market items whose collection is downloaded, and the
    // market list re-emits whenever downloaded collections change. Nothing is emitted until both
    // local sources have emitted once.
    emitter.setDisposable(Observable.combineLatest(
      localMarketDataSource.getStickerMarketEntities().toObservable(),
      localCollectionDataSource.getDownloadedStickerCollectionIds().toObservable(),
      StickerMarketDownloadMerger()
    )
      .subscribeOn(Schedulers.io())
      .subscribe(
        {
          // Each combined list is wrapped as SUCCESS with no error; this method emits no LOADING
          // or ERROR, and an error from either local source ends the local stream without reaching
          // the emitter.
          emitter.onNext(Resource(Status.SUCCESS, it, null))
        },
        {

          // silently handle it
        }
      )
    )

    // The predicate is asked with null; when it returns false, only the stored list is shown.
    if (repositoryHandler.shouldUpdate(null)) {
      // The fetched list passes through the app-type filter, then the country filter, then
      // conversion to entities handed to saveStickerMarketEntities; errors anywhere in this chain
      // are dropped by the empty error handler.
      remoteMarketDataSource
        .fetchRemoteMarketItems()
        .map { remoteMarketItems ->
          // Keep only items available for one of the configured app types
          remoteMarketItems.filter { item ->
            val availableAppTypes = item.remoteStickerCategory.availableAppTypes
            // An item with null app types is dropped. Names are compared with each typeName
            // ignoring case, so a category listing "Lite" matches a configured type named "LITE".
            availableAppTypes != null && availableAppTypes.any { appTypeName ->
              AppTypeHolder.appTypes.any { appTypeName.equals(it.typeName, ignoreCase = true) }
            }
          }
        }
        .map { remoteMarketStickerItems ->
          val locale = context.resources.configuration.locales.get(0)!!
          // Only the first locale of the configuration is used, and its country is compared by
          // exact string equality with each code.
          val country = locale.country
          // Keep items that are not restricted to other countries
          remoteMarketStickerItems.filter { item ->
            var hasLocale = item.remoteStickerCategory.collectionMetadataList.isNullOrEmpty()
            // An item is kept when its metadata list is empty, when any metadata has null or empty
            // exclusive codes, or when any metadata lists the device country. For example, with
            // device country US, an item whose only metadata lists DE and FR is dropped, while an
            // item that also has a metadata entry with no codes is kept.
            for (metadata in item.remoteStickerCategory.collectionMetadataList) {
              if (metadata.exclusiveCountryCodes.isNullOrEmpty()) {
                hasLocale = true
              }
              metadata.exclusiveCountryCodes?.forEach { countryCode ->
                if (countryCode == country) {
                  hasLocale = true
                }
              }
            }
            hasLocale
          }
        }
        .map { remoteMarketStickerItems ->
          val stickerMarketEntityList = ArrayList<StickerMarketEntity>()
          // Items are converted in filtered order. Null ABGroup and null app type lists become
          // empty lists, and the last argument is the first metadata's collection id, or -1 when
          // the metadata list is empty.
          for (item in remoteMarketStickerItems) {
            stickerMarketEntityList.add(
              StickerMarketEntity(
                item.marketGroupId,
                item.marketGroupPreviewImage,
                item.marketDetailCoverImage,
                item.availableType.name,
                item.remoteStickerCategory.categoryId,
                item.remoteStickerCategory.collectionMetadataList,
                item.remoteStickerCategory.categoryName,
                item.remoteStickerCategory.iconUrl,
                item.remoteStickerCategory.categoryIndex,
                item.remoteStickerCategory.displayType,
                item.remoteStickerCategory.spanCount,
                item.remoteStickerCategory.ABGroup ?: ArrayList(),
                item.remoteStickerCategory.availableAppTypes ?: ArrayList(),
                item.remoteStickerCategory.collectionMetadataList.getOrNull(0)?.collectionId ?: -1
              )
            )
          }
          stickerMarketEntityList
        }
        .flatMapCompletable { localMarketDataSource.saveStickerMarketEntities(it) }
        .subscribeOn(Schedulers.io())
        .subscribe(
          {

          },
          {

          })
    }

  }

  /**
   * The market list as a stream: stored items on every change, refreshed from the server when the
   * handler asks for it.
   */
  fun stickerMarketObserver(repositoryHandler: UpdatePredicate): Observable<Resource<List<StickerMarketEntity>>> =
    Observable.create { emitter -> getStickerMarketItems(repositoryHandler, emitter) }

  /**
   * Download progress of every market pack.
   */
  val stickerFetchingDataSubject: Observable<Resource<FetchingData>>
    get() = fetchingMarketCacheController.getFetchingStream()

  /**
   * Starts an asynchronous download of every collection of one market item and returns at once;
   * progress is keyed by marketGroupId. totalDownloadedSticker, totalMarketSticker and hasFailed
   * are shared by all collection callbacks and are only changed under progressLock.
   */
  fun downloadStickers(marketItem: StickerMarketEntity) {
    val hashKey = marketItem.marketGroupId
    var totalDownloadedSticker = 0
    // Sticker count of every collection of this market whose download has started.
    var totalMarketSticker = 0
    // Set once any collection of this market fails, so no later progress replaces the ERROR.
    var hasFailed = false
    val progressLock = Any()

    // Reads of marketCache are made while holding the controller's monitor.
    val isCached = synchronized(fetchingMarketCacheController) {
      fetchingMarketCacheController.marketCache.contains(hashKey)
    }
    if (isCached) {
      val cachedResult = synchronized(fetchingMarketCacheController) {
        fetchingMarketCacheController.marketCache[hashKey]
      }
      // Only retry a market whose previous fetch failed
      if (cachedResult != null && cachedResult.status != Status.ERROR) {
        return
      }
    }

    // LOADING with 0 of 0 is recorded before any network call, so a second call made after this
    // point returns early at the cache check.
    fetchingMarketCacheController.cacheResult(
      Resource(
        Status.LOADING,
        FetchingData(
          marketItem.marketGroupId, totalDownloadedSticker, 0
        ),
        null
      ),
      hashKey
    )

    // Collections are fetched concurrently through flatMapSingle, so their entities can arrive in
    // any order, and each arriving entity starts its own download subscription.
    Observable
      .fromIterable(marketItem.collectionMetadataList)
      .flatMapSingle { collection ->

        remoteCollectionDataSource
          .fetchCollection(collection)
          .onErrorReturn {
            // A failed collection fetch records ERROR but yields an empty placeholder, so the
            // other collections still proceed. A later success for this market leaves this ERROR
            // in place.
            synchronized(progressLock) { hasFailed = true }
            fetchingMarketCacheController.cacheResult(
              Resource(
                Status.ERROR,
                FetchingData(
                  marketItem.marketGroupId,
                  totalDownloadedSticker,
                  0
                ),
                it
              ),
              hashKey
            )
            // The placeholder is removed by the isEmpty filter below, so a failed collection is
            // neither saved nor counted in totalMarketSticker.
            RemoteStickerCollection.empty()
          }

      }
      .filter {
        !it.isEmpty
      }
      .map {
        // The mapped entity's collectionStickers list drives the per-sticker downloads below.
        StickerCollectionEntityMapper.toEntity(it)
      }
      .subscribeOn(Schedulers.io())
      .subscribe(
        { stickerCollectionEntity ->

          synchronized(progressLock) { totalMarketSticker += stickerCollectionEntity.collectionStickers.size }
          // concatMapEager subscribes to every sticker download at once but emits results in
          // sticker order. For example, collections of 3 and 5 stickers give totals of 3 and then
          // 8, so progress may read 2 of 3 before the second collection arrives, and reaches 8 of
          // 8 once all downloads succeed.
          Observable.fromIterable(stickerCollectionEntity.collectionStickers)
            .concatMapEager { stickerDto ->

              Single.create(FileDownloadOnSubscribe(fileDownloader, stickerDto.stickerUrl))
                .doOnSuccess {

                  // The counter and the reported total both cover every collection of this market
                  // started so far.
                  synchronized(progressLock) {
                    totalDownloadedSticker += 1

                    // After any failure no LOADING is written, but the counter still rises.
                    if (!hasFailed) {
                      fetchingMarketCacheController.cacheResult(
                        Resource(
                          Status.LOADING,
                          FetchingData(
                            marketItem.marketGroupId,
                            totalDownloadedSticker,
                            totalMarketSticker
                          ),
                          null
                        ),
                        hashKey
                      )
                    }
                  }

                }
                .map { stickerFile ->

                  stickerDto.filePath = stickerFile.absolutePath

                  // The same sticker object is passed on, with filePath set to the downloaded
                  // file.
                  stickerDto
                }.toObservable()
            }
            .toList()
            .map {
              // The stickers are replaced by their copies carrying file paths, in the original
              // order, whatever order the files finish in.
              stickerCollectionEntity.collectionStickers = it
              stickerCollectionEntity
            }
            .flatMap { collectionEntity ->

              collectionEntity.isDownloaded = 1

              // The save result is replaced by the entity itself, so the next step can read its
              // collectionId.
              localCollectionDataSource
                .saveCollection(collectionEntity)
                .map { collectionEntity }

            }
            .flatMapCompletable { savedCollectionEntity ->

              evnoRixPreferences.setCollectionUpdateTime(
                savedCollectionEntity.collectionId, System.currentTimeMillis()
              )

              // The update time is written before the category save runs, and the market's
              // category is saved again for every collection that completes.
              localCategoryDataSource.saveStickerCategory(marketItem.getStickerCategoryEntity())

            }
            .subscribeOn(Schedulers.io())
            .subscribe(
              {

                // SUCCESS is cached per collection. With several collections, whichever finishes
                // last sets the final state, unless a collection of this market has failed.
                synchronized(progressLock) {
                  if (!hasFailed) {
                    fetchingMarketCacheController.cacheResult(
                      Resource(
                        Status.SUCCESS,
                        FetchingData(
                          marketItem.marketGroupId,
                          totalDownloadedSticker,
                          totalMarketSticker
                        ),
                        null
                      ),
                      hashKey
                    )
                  }
                }

              },
              {

                // A failure in downloading or saving blocks later LOADING and SUCCESS writes for
                // this market; the ERROR records the stickers downloaded so far with a total of 0.
                synchronized(progressLock) { hasFailed = true }
                fetchingMarketCacheController.cacheResult(
                  Resource(
                    Status.ERROR,
                    FetchingData(
                      marketItem.marketGroupId,
                      totalDownloadedSticker,
                      0
                    ),
                    it
                  ),
                  hashKey
                )

              }
            )

        },
        {

          // Reached by errors in the collection stream itself, such as from toEntity, but not by
          // fetch errors, which become placeholders. Unlike the other error paths, this one does
          // not set hasFailed, so a later collection's progress or SUCCESS can replace this ERROR.
          fetchingMarketCacheController.cacheResult(
            Resource(
              Status.ERROR,
              FetchingData(
                marketItem.marketGroupId,
                totalDownloadedSticker,
                0
              ),
              it
            ),
            hashKey
          )

        }
      )

  }
}
