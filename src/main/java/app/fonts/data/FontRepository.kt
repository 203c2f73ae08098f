/*
 * Builds the shared font dependencies once per process: a typeface cache, a download manager,
 * local font data and a Room-backed saved-font store. It exposes them as a local dependency bundle
 * and a remote market repository. getInstance hands out the single instance through double-checked
 * locking. downloadFonts turns each requested font into a download stream and zips them through
 * FontDownloadCombiner. fetchFontDetail runs a TaskDispatcher over the local bundle.
 */
package app.fonts.data

import android.content.Context
import androidx.room.Room
import io.reactivex.Flowable
import app.font.SavedFontDatabaseHolder
import app.fonts.FontDownloadManager
import app.fonts.FontDownloadResult
import app.fonts2.FontsRepository
import com.elvalia.fontslib.db.SavedFontDatabase
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.loader.typeface.TypeFaceCache
import com.elvalia.fontslib.loader.typeface.TypeFaceLoader
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.preferences.FontMarketPreferences as SavedFontStore
import com.elvalia.fontslib.repository.FontMarketRepository
import com.elvalia.fontslib.repository.FontRepositoryDependencies
import com.elvalia.fontslib.repository.TaskDispatcher
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.observable.ObservableZip
import app.data.resource.Resource

class FontRepository private constructor(context: Context) {

    private val appContext: Context = context.applicationContext

    private val compositeDisposable = CompositeDisposable()

    /**
     * Dependencies initialized once per repository
     */
    val localRepository: FontRepositoryDependencies
    val remoteRepository: FontMarketRepository

    init {
        // Initialize local dependencies
        val localFontsData = FontsRepository(context)
        // The same cache and download manager instances go to both the typeface loader and the
        // remote repository, so both work on one shared cache.
        val typeFaceCache = TypeFaceCache()
        val fontDownloadManager = FontDownloadManager(context)
        val typeFaceLoader = TypeFaceLoader(typeFaceCache, fontDownloadManager)

        // The saved font database is built once and shared afterwards
        if (SavedFontDatabaseHolder.database == null) {
            // The private constructor runs only inside getInstance's lock, so the empty-holder
            // check and build happen once. The file name comes from the package name, e.g.
            // "com.example" gives "com.example_saved_font_db".
            val builder = Room.databaseBuilder(
                appContext,
                SavedFontDatabase::class.java,
                appContext.packageName + "_saved_font_db"
            )
            // On a schema version change with no migration, Room drops and recreates the tables,
            // so stored saved fonts are lost instead of the open failing.
            builder.fallbackToDestructiveMigration()
            SavedFontDatabaseHolder.database = builder.build()
        }
        // Non-null here because the branch above fills the holder whenever it was empty.
        val database = SavedFontDatabaseHolder.database!!
        val fontMarketPreferences = SavedFontStore(database)

        localRepository = FontRepositoryDependencies(
            fontsDataLoader = localFontsData,
            fontTypeFaceLoader = typeFaceLoader,
            fontMarketPreferences = fontMarketPreferences
        )

        // Initialize remote dependencies
        remoteRepository = FontMarketRepository(typeFaceCache, fontDownloadManager, fontMarketPreferences, localFontsData)
    }

    companion object {

        /**
         * Volatile makes a published instance visible to other threads for the unlocked first read
         * in getInstance.
         */
        @Volatile
        private var instance: FontRepository? = null

        /**
         * The fast path reads without locking, and the lock re-checks so two racing callers still
         * create one repository. Only the application context is kept, so no activity is retained.
         */
        fun getInstance(context: Context): FontRepository {
            return instance ?: synchronized(this) {
                instance ?: FontRepository(context.applicationContext).also { instance = it }
            }
        }
    }

    fun downloadFonts(
        fontItems: List<FontItem>,
    ): Observable<FontDownloadResult> {
        // Each font gets a cold stream that starts its download through emitDownloadedFont only
        // when subscribed, once per subscriber.
        val downloadObservableList = fontItems.map { fontItem ->
            ObservableCreate(
                ObservableOnSubscribe<FontDownloadResponse> { FontMarketRepository.emitDownloadedFont(remoteRepository, fontItem, it) }
            )
        }
        // zip pairs the n-th emission of every source and hands that array to the combiner,
        // emitting nothing until each source has produced; an empty font list completes without
        // emitting.
        return Observable.zip(
            downloadObservableList,
            FontDownloadCombiner(),
        )
    }

    /**
     * Creates a stream that loads the details of the requested font.
     *
     * @param fontDetailRequest contains all the necessary information to initiate the font request
     * @return an [ObservableCreate] stream for the requested font
     */
    fun fetchFontDetail(fontDetailRequest: FontDetailRequest) = ObservableCreate<Resource<FontDetailResponse>>(
        TaskDispatcher(0, localRepository, fontDetailRequest)
    )
}
