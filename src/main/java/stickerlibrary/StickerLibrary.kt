/*
 * Builds the sticker library's object graph once per process on the application context. It
 * creates one database, one file downloader working on "stickers", and local and remote data
 * sources that several repositories share. The category, collection and market use cases are built
 * over these. The constructor is private, so getInstance is the only way to get the library.
 * Property initializers run in declaration order, so the private sources must stay above the use
 * cases that read them.
 */
package stickerlibrary

import android.content.Context
import com.elvalia.stickerlibdata.data.asset.category.AssetCategoryDataSource
import com.elvalia.stickerlibdata.data.asset.collection.AssetCollectionDataSource
import com.elvalia.stickerlibdata.data.db.DBServiceLocator
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import com.elvalia.stickerlibdata.data.db.collection.DataReliabilityChecker
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource
import com.elvalia.stickerlibdata.data.db.market.LocalMarketDataSource
import com.elvalia.stickerlibdata.data.preferences.EvnoRixPreferences
import com.elvalia.stickerlibdata.data.remote.ServiceProvider
import com.elvalia.stickerlibdata.data.remote.category.RemoteCategoryDataSource
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import com.elvalia.stickerlibdata.data.remote.market.RemoteMarketDataSource
import com.elvalia.stickerlibdata.domain.StickerCategoryUsecase
import com.elvalia.stickerlibdata.domain.StickerCollectionUsecase
import com.elvalia.stickerlibdata.domain.StickerMarketUsecase
import com.elvalia.stickerlibdata.repository.category.StickerCategoryRepository
import com.elvalia.stickerlibdata.repository.collection.StickerCollectionRepository
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingCollectionCache
import com.elvalia.stickerlibdata.repository.collection.fetching.FetchingCollectionCache
import com.elvalia.stickerlibdata.repository.market.StickerMarketRepository
import com.elvalia.stickerlibdata.repository.market.fetching.FetchingMarketCacheController
import downloader.FileDownloader
import remoteconfig.RemoteConfigController

/**
 * The sticker library's entry point: one set of data sources, repositories and use cases per
 * process, built on the application context.
 */
class StickerLibrary private constructor(context: Context) {

    /**
     * The same preferences instance goes to every repository and use case below.
     */
    val preferences = EvnoRixPreferences(context)

    /**
     * Its DAOs feed the local data sources, the market source and the reliability checker.
     */
    private val database = DBServiceLocator.getDatabase(context)
    /**
     * One downloader, shared by the collection and market repositories.
     */
    private val fileDownloader = FileDownloader(context, "stickers")
    /**
     * Shared by the category and market repositories, so both work through the same instance.
     */
    private val localCategoryDataSource = LocalCategoryDataSource(database.stickerCategoryDao)
    private val localCollectionDataSource = LocalCollectionDataSource(database.stickerCollectionDao)
    /**
     * Shared by the collection and market repositories.
     */
    private val remoteCollectionDataSource = RemoteCollectionDataSource(ServiceProvider.stickerService)

    /**
     * The category repository combines the asset, remote and local sources with the remote config
     * controller.
     */
    val stickerCategoryUsecase = StickerCategoryUsecase(
        StickerCategoryRepository(
            context,
            AssetCategoryDataSource(),
            RemoteCategoryDataSource(ServiceProvider.stickerService),
            localCategoryDataSource,
            preferences,
            RemoteConfigController()
        ),
        preferences
    )

    /**
     * The collection repository adds the downloading and fetching caches and the downloader. The
     * reliability checker works on the same collection DAO as the local source.
     */
    val stickerCollectionUsecase = StickerCollectionUsecase(
        context,
        StickerCollectionRepository(
            AssetCollectionDataSource(),
            remoteCollectionDataSource,
            localCollectionDataSource,
            DownloadingCollectionCache(),
            FetchingCollectionCache(),
            preferences,
            fileDownloader
        ),
        preferences,
        DataReliabilityChecker(database.stickerCollectionDao)
    )

    /**
     * A separate asset category source from the one inside the category repository, exposed for
     * looking up category names.
     */
    val categoryNameProvider = AssetCategoryDataSource()

    /**
     * Public, so callers reach the same cache controller that the market repository was given.
     */
    val fetchingMarketCacheController = FetchingMarketCacheController()

    /**
     * The market repository reads remote market data and also uses the shared collection and
     * category sources and the downloader.
     */
    val stickerMarketUsecase = StickerMarketUsecase(
        StickerMarketRepository(
            context,
            RemoteMarketDataSource(ServiceProvider.stickerService),
            fileDownloader,
            remoteCollectionDataSource,
            localCollectionDataSource,
            localCategoryDataSource,
            preferences,
            fetchingMarketCacheController,
            LocalMarketDataSource(database.stickerMarketDao)
        ),
        preferences
    )

    companion object {
        // Volatile, so a thread that reads the field outside the lock sees a fully built library.
        @Volatile
        private var instance: StickerLibrary? = null

        // The first check runs without the lock. The second runs inside it, so two threads that
        // both pass the first check still build only one library. Only the application context is
        // kept, never a screen's context that is passed in.
        fun getInstance(context: Context): StickerLibrary =
            instance ?: synchronized(this) {
                instance ?: StickerLibrary(context.applicationContext).also { instance = it }
            }
    }
}
