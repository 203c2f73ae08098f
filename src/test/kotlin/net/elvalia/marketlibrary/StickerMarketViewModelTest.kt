package net.elvalia.marketlibrary

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elvalia.adlib.AdManager
import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.StickerTestSupport
import com.google.android.gms.ads.StandInAds
import com.elvalia.stickerlibdata.domain.BooleanRefPredicate
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragmentViewState
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailViewModel
import net.elvalia.marketlibrary.ui.list.sticker.StickersMarketFragmentViewModel
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StickerApiStandIn
import stickerlibrary.StickerLibrary
import kotlin.jvm.internal.Ref

/**
 * The sticker market's list and detail: packs from the CDN (pro ones too while an ad can unlock
 * them), and a pack downloaded from its detail page with its progress.
 */
@RunWith(RobolectricTestRunner::class)
class StickerMarketViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The ad manager is process-wide: later tests start without it, as the app does. */
    @After
    fun tearDown() {
        AdManager.instance = null
    }

    private fun <T> awaitMain(what: String, read: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    private fun pack(groupId: String, type: String, categoryId: String, collectionId: Int, folder: String) = """
        {"marketGroupId":"$groupId","marketGroupPreviewImage":"","marketDetailCoverImage":"","fontAvailableType":"$type",
         "stickerCategory":${StickerTestSupport.categoryJson(categoryId, 20, collectionId, folder)}}
    """.trimIndent()

    @Test
    fun freePackIsListedAndDownloadedFromItsDetailPage() {
        StickerTestSupport.setUp(app)
        AdManager.instance = null
        // The ad stand-in loads ads again (an earlier test may have made its loads fail), and a
        // rewarded ad is loaded before the market lists its packs, so the pro pack is offered too.
        StandInAds.reset()
        val ads = AdManager.initialize(AdManager.AdModeConfig(app))
        awaitMain("a rewarded ad") { ads.isInterstitialReady().takeIf { it } }
        val sticker = StickerApiStandIn.publishSticker("balloon_1", 0xFFFF00FF.toInt(), 16)
        StickerApiStandIn.publish("collection/balloons/901.json", StickerTestSupport.collectionJson(901, "Balloons", listOf(sticker)))
        StickerApiStandIn.publish(
            "sticker_market.json",
            "[" + pack("balloons", "free", "balloons", 901, "balloons") + "," + pack("crowns", "pro", "crowns", 902, "crowns") + "]"
        )

        val list = StickersMarketFragmentViewModel(app)
        val items = awaitMain("the market list") {
            list.stickerState.value?.itemViewStateList?.takeIf { it.size == 2 }
        }
        assertEquals(setOf("balloons", "crowns"), items.map { it.marketItem.marketGroupId }.toSet())

        val detail = StickerMarketDetailViewModel(app)
        val model = MarketDetailModel.Sticker(items.first { it.marketItem.marketGroupId == "balloons" }.marketItem)
        detail.viewState.value = StickerMarketDetailFragmentViewState(model)
        detail.initialize(model)
        detail.download()

        val done = awaitMain("the finished download") {
            detail.viewState.value?.takeIf { it.downloadFetchingData?.status == Status.SUCCESS }
        }
        assertEquals(100, done.progress)
        // The list sees the same progress for its row, or, rebuilt from the stored packs after the
        // download, shows the pack as downloaded.
        awaitMain("the list row's progress") {
            list.stickerState.value?.itemViewStateList?.first { it.marketItem.marketGroupId == "balloons" }
                ?.takeIf { it.downloadFetchingData?.status == Status.SUCCESS || it.downloadFetchingData == null && it.marketItem.isDownloaded }
        }
        // The pack's category joins the keyboard's categories.
        StickerLibrary.getInstance(app).stickerCategoryUsecase.stickerCategoryRepository
            .getStickerCategories(BooleanRefPredicate(Ref.BooleanRef()))
            .filter { r -> r.status == Status.SUCCESS && r.data!!.any { it.categoryId == "balloons" } }
            .timeout(60, java.util.concurrent.TimeUnit.SECONDS).blockingFirst()
    }
}
