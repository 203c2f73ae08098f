package com.elvalia.stickerlibdata

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.data.resource.Resource
import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.domain.BooleanRefPredicate
import com.elvalia.stickerlibdata.repository.market.fetching.FetchingData
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StickerApiStandIn
import stickerlibrary.StickerLibrary
import java.util.concurrent.TimeUnit

/**
 * The sticker market's packs: listed from the CDN's sticker_market.json, and a pack downloaded
 * (its collections' sticker files), after which its category joins the keyboard's categories.
 */
@RunWith(RobolectricTestRunner::class)
class StickerMarketDownloadTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Bounds every blocking wait, so an emission that never comes fails the test as a timeout
     * instead of hanging it.
     */
    private val waitSeconds = 60L

    @Before
    fun setUp() = StickerTestSupport.setUp(app)

    /**
     * The category argument is spliced in unquoted, so it must be a JSON object such as the output
     * of categoryJson.
     */
    private fun marketItem(groupId: String, category: String) = """
        {"marketGroupId":"$groupId","marketGroupPreviewImage":"","marketDetailCoverImage":"","fontAvailableType":"free",
         "stickerCategory":$category}
    """.trimIndent()

    /**
     * The repository pushes results into the emitter given here. Only SUCCESS results pass, and
     * their data is unwrapped, so loading states never reach the callers.
     */
    private fun marketItems(): Observable<List<StickerMarketEntity>> {
        val repository = StickerLibrary.getInstance(app).stickerMarketUsecase.stickerMarketRepository
        // The element is set to true here. The category reads below pass a fresh BooleanRef, whose
        // element starts as false.
        val fetch = Ref.BooleanRef().apply { element = true }
        return Observable.create<Resource<List<StickerMarketEntity>>> { emitter ->
            repository.getStickerMarketItems(BooleanRefPredicate(fetch), emitter)
        }.filter { it.status == Status.SUCCESS }.map { it.data!! }
    }

    /** The market's first result that [until] takes, listened for from now on, as the market screen listens before a download. */
    private fun progress(marketId: String, until: (Resource<FetchingData>) -> Boolean): Observable<Resource<FetchingData>> {
        // A renamed field breaks this at run time, not at compile time.
        val controller = StickerLibrary.getInstance(app).stickerMarketUsecase.stickerMarketRepository
            .let { it.javaClass.getDeclaredField("fetchingMarketCacheController").apply { isAccessible = true }.get(it) }
            as com.elvalia.stickerlibdata.repository.market.fetching.FetchingMarketCacheController
        // autoConnect(0) subscribes as soon as the observable is built, and replay(1) keeps the
        // first matching result until blockingFirst asks for it. This is why the call must come
        // before the download starts.
        return Observable.create<Resource<FetchingData>> { controller.subscribeToMarket(marketId, it) }
            .filter(until).timeout(waitSeconds, TimeUnit.SECONDS).replay(1).autoConnect(0)
    }

    @Test
    fun marketPackIsListedAndDownloaded() {
        val sticker = StickerApiStandIn.publishSticker("party_1", 0xFF8800FF.toInt(), 16)
        // The path's folder and id, party and 701, match the category's collectionFolderName and
        // collectionId.
        StickerApiStandIn.publish("collection/party/701.json", StickerTestSupport.collectionJson(701, "Party", listOf(sticker)))
        StickerApiStandIn.publish("sticker_market.json", "[" + marketItem("party_pack", StickerTestSupport.categoryJson("party", 9, 701, "party")) + "]")

        // single() also asserts that the market lists exactly one pack.
        val pack = marketItems().filter { it.isNotEmpty() }.timeout(waitSeconds, TimeUnit.SECONDS).blockingFirst().single()
        assertEquals("party_pack", pack.marketGroupId)
        assertEquals(701, pack.collectionId)

        val market = StickerLibrary.getInstance(app).stickerMarketUsecase.stickerMarketRepository
        val finished = progress("party_pack") { it.status != Status.LOADING }
        // The call runs on the io scheduler. blockingFirst waits only until downloadStickers
        // returns; the progress stream reports the outcome.
        Observable.fromCallable { market.downloadStickers(pack) }.subscribeOn(Schedulers.io()).blockingFirst()
        val done = finished.blockingFirst()

        assertEquals(Status.SUCCESS, done.status)
        // One sticker was published for collection 701, so one item counts as downloaded.
        assertEquals(1, done.data!!.downloadedCollectionItemCount)
        // The pack's category now stands among the keyboard's categories, its collection downloaded.
        val categories = StickerLibrary.getInstance(app).stickerCategoryUsecase.stickerCategoryRepository
            .getStickerCategories(BooleanRefPredicate(Ref.BooleanRef()))
            .filter { r -> r.status == Status.SUCCESS && r.data!!.any { it.categoryId == "party" } }
            .timeout(waitSeconds, TimeUnit.SECONDS).blockingFirst().data!!
        assertEquals("party", categories.last().categoryId)
        val repository = StickerLibrary.getInstance(app).stickerCollectionUsecase.stickerCollectionRepository
        // Runs off the test thread, the same way as the download call above.
        assertTrue(Observable.fromCallable { repository.isCollectionDownloadedBefore(701) }.subscribeOn(Schedulers.io()).blockingFirst())
    }

    /** A market category of the given collections, all in [folder]. */
    private fun categoryOf(categoryId: String, index: Int, folder: String, vararg collectionIds: Int) =
        StickerTestSupport.categoryJson(categoryId, index, collectionIds[0], folder).replace(
            "\"exclusiveCountryCodes\":[]}]",
            "\"exclusiveCountryCodes\":[]}" + collectionIds.drop(1).joinToString("") {
                ",{\"collectionId\":$it,\"collectionFolderName\":\"$folder\",\"isNew\":false,\"exclusiveCountryCodes\":[]}"
            } + "]"
        )

    @Test
    fun packOfTwoCollectionsCountsAllItsStickers() {
        val one = StickerApiStandIn.publishSticker("duo_1", 0xFF00FF00.toInt(), 16)
        val two = StickerApiStandIn.publishSticker("duo_2", 0xFF0000FF.toInt(), 16)
        val three = StickerApiStandIn.publishSticker("duo_3", 0xFFFF0000.toInt(), 16)
        // 711 holds one sticker and 712 holds two, so the pack totals three.
        StickerApiStandIn.publish("collection/duo/711.json", StickerTestSupport.collectionJson(711, "Duo one", listOf(one)))
        StickerApiStandIn.publish("collection/duo/712.json", StickerTestSupport.collectionJson(712, "Duo two", listOf(two, three)))
        StickerApiStandIn.publish("sticker_market.json", "[" + marketItem("duo_pack", categoryOf("duo", 11, "duo", 711, 712)) + "]")
        val pack = marketItems().filter { list -> list.any { it.marketGroupId == "duo_pack" } }
            .timeout(waitSeconds, TimeUnit.SECONDS).blockingFirst().first { it.marketGroupId == "duo_pack" }

        // The list is synchronized because the filter adds to it on whatever thread the controller
        // emits from.
        val seen = java.util.Collections.synchronizedList(ArrayList<FetchingData>())
        // The filter records every emission it sees, not only the matching one, so the bound below
        // is checked on each intermediate state.
        val finished = progress("duo_pack") { seen.add(it.data!!); it.status == Status.SUCCESS && it.data!!.downloadedCollectionItemCount == 3 }
        StickerLibrary.getInstance(app).stickerMarketUsecase.stickerMarketRepository.downloadStickers(pack)

        // All three stickers of the pack are counted against the pack's three, never more.
        assertEquals(3, finished.blockingFirst().data!!.totalCollectionItemCount)
        // Iterating a synchronized list needs its lock held by hand. Emissions whose total is
        // still 0 are exempt from the bound.
        synchronized(seen) { seen.forEach { assertTrue("$it", it.downloadedCollectionItemCount <= it.totalCollectionItemCount || it.totalCollectionItemCount == 0) } }
    }

    @Test
    fun packWithAMissingCollectionStaysInErrorWhenTheOtherFinishes() {
        val sticker = StickerApiStandIn.publishSticker("half_1", 0xFF00FF00.toInt(), 16)
        StickerApiStandIn.publish("collection/half/721.json", StickerTestSupport.collectionJson(721, "Half", listOf(sticker)))
        // 722 is never published, so only 721's description exists.
        StickerApiStandIn.publish("sticker_market.json", "[" + marketItem("half_pack", categoryOf("half", 12, "half", 721, 722)) + "]")
        val pack = marketItems().filter { list -> list.any { it.marketGroupId == "half_pack" } }
            .timeout(waitSeconds, TimeUnit.SECONDS).blockingFirst().first { it.marketGroupId == "half_pack" }

        val failed = progress("half_pack") { it.status == Status.ERROR }
        val market = StickerLibrary.getInstance(app).stickerMarketUsecase.stickerMarketRepository
        market.downloadStickers(pack)
        // Waits only for an ERROR state to appear, while the other collection may still be
        // downloading.
        failed.blockingFirst()
        // The collection that exists is downloaded and its category saved all the same.
        StickerLibrary.getInstance(app).stickerCategoryUsecase.stickerCategoryRepository
            .getStickerCategories(BooleanRefPredicate(Ref.BooleanRef()))
            .filter { r -> r.status == Status.SUCCESS && r.data!!.any { it.categoryId == "half" } }
            .timeout(waitSeconds, TimeUnit.SECONDS).blockingFirst()
        // Gives the download time to emit anything further after the category save, before the
        // pack's last state is read.
        Thread.sleep(300)

        // The pack stays failed, so its detail page offers the download again.
        val last = progress("half_pack") { true }.blockingFirst()
        // This fresh subscription is expected to receive the pack's current state as its first
        // item.
        assertEquals(Status.ERROR, last.status)
    }

    @Test
    fun packWhoseCollectionIsMissingEndsInError() {
        // No collection 702 description is published, so the download has nothing to fetch.
        StickerApiStandIn.publish("sticker_market.json", "[" + marketItem("lost_pack", StickerTestSupport.categoryJson("lost", 10, 702, "lost")) + "]")
        val pack = marketItems().filter { list -> list.any { it.marketGroupId == "lost_pack" } }
            .timeout(waitSeconds, TimeUnit.SECONDS).blockingFirst().first { it.marketGroupId == "lost_pack" }

        val failed = progress("lost_pack") { it.status == Status.ERROR }
        StickerLibrary.getInstance(app).stickerMarketUsecase.stickerMarketRepository.downloadStickers(pack)

        val done = failed.blockingFirst()
        // With no collection description read, no stickers are counted in the total.
        assertEquals(0, done.data!!.totalCollectionItemCount)
    }
}
