/*
 * Robolectric tests of the sticker collection repository. StickerCollectionFetchSource, wrapped in
 * an Observable by collectionList, emits a resource list for a set of CollectionMetadata.
 * Meanwhile the repository fetches each server collection's JSON from StickerApiStandIn and stores
 * it in the Room database, and downloadStickers later saves its sticker files. Tests publish
 * collections and sticker images, then wait for the first emitted list that matches a condition,
 * or for ERROR emissions from the fetching or downloading cache controller's subject. They check
 * entities, files on disk, request counts and cache entries.
 */
package com.elvalia.stickerlibdata

import android.app.Application
import android.graphics.BitmapFactory
import androidx.test.core.app.ApplicationProvider
import app.data.resource.Resource
import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.domain.ClearableCollectionPredicate
import com.elvalia.stickerlibdata.repository.collection.CollectionDataFetchState
import com.elvalia.stickerlibdata.repository.collection.FetchingStickerCollection
import com.elvalia.stickerlibdata.repository.collection.StickerCollectionFetchSource
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StickerApiStandIn
import stickerlibrary.StickerLibrary
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * A category's collections as the keyboard's collection page lists them: a server collection is
 * fetched and stored, then downloaded on request, its sticker files on disk.
 */
@RunWith(RobolectricTestRunner::class)
class StickerCollectionDownloadTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() = StickerTestSupport.setUp(app)

    /**
     * Each call builds a new source over the same usecase, with a ClearableCollectionPredicate for
     * the same metadata. Items are cast to Resource<*> so tests can inspect data of any type.
     */
    private fun collectionList(metadata: List<CollectionMetadata>): Observable<List<Resource<*>>> {
        val usecase = StickerLibrary.getInstance(app).stickerCollectionUsecase
        return Observable.create(
            StickerCollectionFetchSource(metadata, usecase.stickerCollectionRepository, ClearableCollectionPredicate(metadata, usecase))
        ).map { list -> list.map { it as Resource<*> } }
    }

    /** Room refuses the main thread: the repository's checks run on the IO threads. */
    private fun <T : Any> offMain(block: () -> T): T =
        io.reactivex.Single.fromCallable(block).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet()

    /**
     * Returns the first emitted list that passes the test. After 60 s the timeout throws and fails
     * the test.
     */
    private fun Observable<List<Resource<*>>>.firstMatching(test: (List<Resource<*>>) -> Boolean) =
        filter(test).timeout(60, TimeUnit.SECONDS).blockingFirst()

    @Test
    fun serverCollectionIsFetchedThenDownloadedToFiles() {
        // publishSticker's return value is what the collection JSON lists and what stickerUrl
        // later reports.
        val red = StickerApiStandIn.publishSticker("cat_1", 0xFFFF0000.toInt(), 24)
        val blue = StickerApiStandIn.publishSticker("cat_2", 0xFF0000FF.toInt(), 24)
        StickerApiStandIn.publish("collection/cats/601.json", StickerTestSupport.collectionJson(601, "Cats", listOf(red, blue)))
        val metadata = listOf(CollectionMetadata(601, "cats"))
        val list = collectionList(metadata)

        // Fetched: stored, not downloaded yet (the keyboard shows it as one "download" item).
        val fetched = list.firstMatching { items -> items.any { (it.data as? StickerCollectionEntity)?.collectionId == 601 } }
        // single() also checks that exactly one stored collection is listed.
        val entity = fetched.mapNotNull { it.data as? StickerCollectionEntity }.single()
        assertFalse(entity.isStickersDownloaded())
        assertEquals(listOf(red, blue), entity.collectionStickers.map { it.stickerUrl })

        // The download is seen through the same list observable, which emits again once the files
        // exist.
        StickerLibrary.getInstance(app).stickerCollectionUsecase.stickerCollectionRepository.downloadStickers(entity)

        val downloaded = list.firstMatching { items ->
            items.any { (it.data as? StickerCollectionEntity)?.isStickersDownloaded() == true }
        }.mapNotNull { it.data as? StickerCollectionEntity }.single()
        // filePath is non-null once the stickers are downloaded, so a missing one throws here.
        val files = downloaded.collectionStickers.map { File(it.filePath!!) }
        assertTrue(files.all { it.exists() })
        // Decoding one pixel of each file shows that both distinct images reached the disk.
        val colours = files.map { BitmapFactory.decodeFile(it.absolutePath).getPixel(5, 5) }.toSet()
        assertEquals(setOf(0xFFFF0000.toInt(), 0xFF0000FF.toInt()), colours)
        // Once downloaded, a new list does not fetch the collection again.
        val requestsBefore = StickerApiStandIn.requests().count { it == "collection/cats/601.json" }
        collectionList(metadata).firstMatching { items -> items.any { (it.data as? StickerCollectionEntity)?.isStickersDownloaded() == true } }
        // Gives any fetch started by the new list time to reach the server before the requests are
        // counted again.
        Thread.sleep(300)
        assertEquals(requestsBefore, StickerApiStandIn.requests().count { it == "collection/cats/601.json" })
    }

    @Test
    fun bundledCollectionIsListedWithItsStickers() {
        val metadata = listOf(CollectionMetadata(com.elvalia.stickerlibdata.data.asset.collection.AssetCollectionDataSource.COLLECTION_ID_ANGELIC))
        val items = collectionList(metadata).firstMatching { it.isNotEmpty() }
        val collection = items.single().data as com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
        // The bundled collection comes with its stickers without any request.
        assertEquals(2, collection.stickerList.size)
    }

    @Test
    fun missingCollectionReportsAFetchErrorAndStoresNothing() {
        val metadata = listOf(CollectionMetadata(602, "gone"))
        val repository = StickerLibrary.getInstance(app).stickerCollectionUsecase.stickerCollectionRepository
        // replay().autoConnect(0) subscribes at once and buffers, so an error sent before
        // blockingFirst is still seen.
        val errors = repository.fetchingCacheController.subject
            .filter { it.status == Status.ERROR }
            .replay().autoConnect(0)
        // Subscribing starts the fetch, and the disposable is left alone.
        collectionList(metadata).subscribe()

        val error = errors.timeout(60, TimeUnit.SECONDS).blockingFirst()
        assertEquals(CollectionDataFetchState.FETCH_ERROR, (error.data as FetchingStickerCollection).collectionDataFetchState)
        // The id leaves the fetching cache, so a later list tries again.
        assertNull(repository.fetchingCacheController.entries[602])
        // The check runs off the main thread because it reads the database.
        assertFalse(offMain { repository.isCollectionDownloadedBefore(602) })
    }

    @Test
    fun failedStickerDownloadLeavesTheCollectionNotDownloadedAndRetryable() {
        val good = StickerApiStandIn.publishSticker("dog_1", 0xFF00FF00.toInt(), 16)
        // This sticker URL was never published, so downloading it fails while the other sticker
        // succeeds.
        val missing = StickerApiStandIn.install() + "stickers/dog_missing.png"
        StickerApiStandIn.publish("collection/dogs/603.json", StickerTestSupport.collectionJson(603, "Dogs", listOf(good, missing)))
        val list = collectionList(listOf(CollectionMetadata(603, "dogs")))
        val entity = list.firstMatching { items -> items.any { (it.data as? StickerCollectionEntity)?.collectionId == 603 } }
            .mapNotNull { it.data as? StickerCollectionEntity }.single()
        val repository = StickerLibrary.getInstance(app).stickerCollectionUsecase.stickerCollectionRepository
        // The error listener starts after the fetch but before downloadStickers, so the download's
        // failure is captured.
        val errors = repository.downloadingCacheController.subject.filter { it.status == Status.ERROR }.replay().autoConnect(0)

        repository.downloadStickers(entity)

        errors.timeout(60, TimeUnit.SECONDS).blockingFirst()
        // The failed download leaves no entry behind, so a later request can retry.
        assertFalse(repository.downloadingCacheController.entries.containsKey(603))
        assertFalse(offMain { repository.isCollectionDownloadedBefore(603) })
    }

    @Test
    fun aCollectionThatCannotBeStoredReportsAnErrorAndTheNextOneIsStillStored() {
        val sticker = StickerApiStandIn.publishSticker("owl_1", 0xFF00FF00.toInt(), 16)
        StickerApiStandIn.publish("collection/owls/611.json", StickerTestSupport.collectionJson(611, "Owls", listOf(sticker)))
        StickerApiStandIn.publish("collection/bats/612.json", StickerTestSupport.collectionJson(612, "Bats", listOf(sticker)))
        val repository = StickerLibrary.getInstance(app).stickerCollectionUsecase.stickerCollectionRepository
        offMain {
            // The trigger aborts any insert of collection 611, so storing the owls fails while 612
            // can still be inserted.
            com.elvalia.stickerlibdata.data.db.DBServiceLocator.getDatabase(app).openHelper.writableDatabase.execSQL(
                "CREATE TRIGGER no_owls BEFORE INSERT ON sticker_collection WHEN NEW.collectionId = 611 BEGIN SELECT RAISE(ABORT, 'disk full'); END"
            )
        }
        val errors = repository.fetchingCacheController.subject.filter { it.status == Status.ERROR }.replay().autoConnect(0)

        // Lists both collections and waits until 612 is stored, which shows that 611's failure did
        // not stop the next one.
        collectionList(listOf(CollectionMetadata(611, "owls"), CollectionMetadata(612, "bats")))
            .firstMatching { items -> items.any { (it.data as? StickerCollectionEntity)?.collectionId == 612 } }

        assertEquals(611, (errors.timeout(60, TimeUnit.SECONDS).blockingFirst().data as FetchingStickerCollection).collectionId)
        // The failed id leaves the fetching cache, so a later list tries it again.
        assertNull(repository.fetchingCacheController.entries[611])
    }
}
