/*
 * Robolectric tests of the sticker category repository, reached through the StickerLibrary
 * singleton after StickerTestSupport.setUp(app), sometimes with remote config keys.
 * getStickerCategories takes a BooleanRefPredicate over a flag that decides whether the server is
 * asked. The tests publish or withdraw sticker_categories.json on StickerApiStandIn, read the
 * successful emissions, and check the listed ids, their types and collections, the requests made
 * and the service update time in preferences. The fetch and its save run apart from the emitted
 * list, so several checks poll with a 60 s limit.
 */
package com.elvalia.stickerlibdata

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.data.resource.Resource
import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import com.elvalia.stickerlibdata.domain.BooleanRefPredicate
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StickerApiStandIn
import stickerlibrary.StickerLibrary
import java.util.concurrent.TimeUnit

/**
 * The sticker categories the keyboard lists: the bundled ones merged with the CDN's, in index
 * order, less those remote config restricts, with its primary category first.
 */
@RunWith(RobolectricTestRunner::class)
class StickerCategoriesTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Skips loading and error emissions and lists that until rejects, and returns the first that
     * passes. After 60 s the timeout throws and fails the test.
     */
    private fun categories(fetch: Boolean, until: (List<StickerCategory>) -> Boolean): List<StickerCategory> {
        // The flag's value is what the predicate reports: true lets the repository fetch from the
        // server.
        val flag = Ref.BooleanRef().apply { element = fetch }
        return StickerLibrary.getInstance(app).stickerCategoryUsecase.stickerCategoryRepository
            .getStickerCategories(BooleanRefPredicate(flag))
            .filter { it.status == Status.SUCCESS && until(it.data!!) }
            .map { it.data!! }
            .timeout(60, TimeUnit.SECONDS)
            .blockingFirst()
    }

    @Test
    fun assetAndServerCategoriesAreListedInIndexOrder() {
        StickerTestSupport.setUp(app)
        // The second category is the same JSON with its PHOTO list swapped for VIDEO, to show that
        // only photo categories are kept.
        StickerApiStandIn.publish(
            "sticker_categories.json",
            "[" + StickerTestSupport.categoryJson("remote_cats", 3, 501, "cats") + "," +
                StickerTestSupport.categoryJson("video_only", 2, 502, "video").replace("[\"PHOTO\"]", "[\"VIDEO\"]") + "]"
        )

        // The first emission may hold only the bundled categories, so the wait lasts until the
        // server's category shows up.
        val listed = categories(fetch = true) { list -> list.any { it.categoryId == "remote_cats" } }

        // The six bundled categories and the server's photo category; the video-only one is dropped.
        assertEquals(listOf("1", "2", "3", "remote_cats", "4", "5", "6"), listed.map { it.categoryId })
        assertTrue(listed.first() is AssetStickerCategory)
        assertTrue(listed.first { it.categoryId == "remote_cats" } is StickerCategoryEntity)
        // The server category keeps exactly the one collection from its JSON, id 501.
        assertEquals(501, listed.first { it.categoryId == "remote_cats" }.collectionMetadataList.single().collectionId)
        assertTrue(StickerApiStandIn.requests().contains("sticker_categories.json"))
        // The save of the fetched categories records the service update time once it completes
        // (the saved list may reach the keyboard first).
        val end = System.currentTimeMillis() + 60_000
        // 0 means no update time is stored yet. Polling covers the save that finishes after the
        // list was emitted.
        while (StickerLibrary.getInstance(app).preferences.getServiceUpdateTime() == 0L && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(StickerLibrary.getInstance(app).preferences.getServiceUpdateTime() > 0)
    }

    @Test
    fun bundledCategoryKeepsEachServerCollectionOnceAcrossUpdates() {
        StickerTestSupport.setUp(app)
        // The server sends a category with the bundled id "1", so its collection 601 has to merge
        // into that bundled category.
        StickerApiStandIn.publish("sticker_categories.json", "[" + StickerTestSupport.categoryJson("1", 1, 601, "faces") + "]")
        val repository = StickerLibrary.getInstance(app).stickerCategoryUsecase.stickerCategoryRepository
        // The subscriber adds from another thread while the test reads, so the list is
        // synchronized.
        val lists = java.util.Collections.synchronizedList(ArrayList<List<StickerCategory>>())
        val disposable = repository.getStickerCategories(BooleanRefPredicate(Ref.BooleanRef().apply { element = true }))
            .filter { it.status == Status.SUCCESS }
            .subscribe { lists.add(it.data!!) }
        fun waitFor(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 60_000
            while (!condition() && System.currentTimeMillis() < end) Thread.sleep(10)
        }
        // The first wait lasts until the latest list's category "1" contains the server
        // collection.
        waitFor { lists.lastOrNull()?.first { it.categoryId == "1" }?.collectionMetadataList?.any { it.collectionId == 601 } == true }
        // This records the emission count before the re-save, so a later emission can be told
        // apart.
        val emissions = lists.size

        // Saving the categories again makes the local source emit once more.
        val saved = repository.localCategoryDataSource.getStickerCategories().blockingFirst()
        // The save runs on an IO thread, because the database refuses the main thread.
        repository.localCategoryDataSource.saveStickerCategories(saved).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait()
        waitFor { lists.size > emissions }
        disposable.dispose()

        assertTrue(lists.size > emissions)
        // After another emission the merge still holds 601 exactly once, so repeated updates do
        // not duplicate it.
        assertEquals(1, lists.last().first { it.categoryId == "1" }.collectionMetadataList.count { it.collectionId == 601 })
    }

    @Test
    fun restrictedCategoryIsHiddenAndPrimaryCategoryComesFirst() {
        // Remote config hides categories 4 and 2 and names 5 as the primary one.
        StickerTestSupport.setUp(
            app,
            mapOf("restricted_sticker_categories" to "{\"categoryIds\":[\"4\",\"2\"]}", "primary_category_id" to "5")
        )

        val listed = categories(fetch = false) { true }

        // Bundled 1..6 without 4 and 2 leaves 1, 3, 5, 6. Moving 5 to the front gives 5, 1, 3, 6.
        assertEquals(listOf("5", "1", "3", "6"), listed.map { it.categoryId })
    }

    @Test
    fun withoutAFetchOrWhenTheServerFailsTheBundledCategoriesStay() {
        StickerTestSupport.setUp(app)
        // With the file withdrawn, the category request fails, so only the bundled list can
        // appear.
        StickerApiStandIn.withdraw("sticker_categories.json")
        // Only requests made after this count are examined, so earlier tests' traffic does not
        // count.
        val before = StickerApiStandIn.requests().size

        val listed = categories(fetch = true) { true }

        assertEquals(listOf("1", "2", "3", "4", "5", "6"), listed.map { it.categoryId })
        // The fetch runs apart from the list: wait until it reached the server, then for its answer.
        val end = System.currentTimeMillis() + 60_000
        while (!StickerApiStandIn.requests().drop(before).contains("sticker_categories.json") && System.currentTimeMillis() < end) Thread.sleep(10)
        // Gives the failed answer time to be handled before the update time is checked.
        Thread.sleep(300)
        // The server answered 404: nothing saved, so no update time is recorded.
        assertTrue(StickerApiStandIn.requests().drop(before).contains("sticker_categories.json"))
        assertEquals(0L, StickerLibrary.getInstance(app).preferences.getServiceUpdateTime())

        val withoutFetch = StickerApiStandIn.requests().size
        categories(fetch = false) { true }
        // With the flag false, listing the categories makes no new category request.
        assertFalse(StickerApiStandIn.requests().drop(withoutFetch).contains("sticker_categories.json"))
    }
}
