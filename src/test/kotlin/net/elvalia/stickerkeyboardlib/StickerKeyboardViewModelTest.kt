/*
 * Tests the sticker keyboard's view models on data published through StickerApiStandIn, after
 * StickerTestSupport.setUp has prepared the sticker library for the app. EvnoRixViewModel builds
 * the category tabs from bundled categories and from the published sticker_categories.json.
 * StickerCollectionViewModel loads the collections named in its arguments and shows downloads made
 * through its repository. The collection test then hands the downloaded sticker to
 * StickerViewCreator, which puts a StickerView on a StickerFrameLayout, and drives it with
 * MotionEvents built in the test. awaitMain runs the main looper's queued work between polls,
 * because all state arrives through LiveData.
 */
package net.elvalia.stickerkeyboardlib

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.elvalia.japperlib.data.Status
import com.elvalia.sticker.StickerFrameLayout
import com.elvalia.sticker.StickerView
import com.elvalia.stickerlibdata.StickerTestSupport
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import net.elvalia.stickerkeyboardlib.ui.keyboard.EvnoRixViewModel
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.StickerCollectionViewModel
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments
import net.elvalia.stickerkeyboardlib.util.StickerViewCreator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StickerApiStandIn
import java.io.File

/**
 * The sticker keyboard's view models: the category tabs (bundled and server categories, with the
 * "new" badge of unseen new collections), a category page's collections, a collection downloaded
 * on request, and a picked sticker put on the photo's sticker layer and dragged there.
 */
@RunWith(RobolectricTestRunner::class)
class StickerKeyboardViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Polls for 60 s, running the queued main-looper work before each read, and fails naming what
     * if no non-null value came.
     */
    private fun <T> awaitMain(what: String, read: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    @Test
    fun keyboardListsBundledAndServerCategoriesWithNewBadges() {
        StickerTestSupport.setUp(app)
        // One server category, fresh, with isNew set. Its collection id 801 is the one later
        // marked as seen.
        StickerApiStandIn.publish("sticker_categories.json", "[" + StickerTestSupport.categoryJson("fresh", 2, 801, "fresh", isNew = true) + "]")
        // The keyboard fetches when the last fetch is older than its cache time (never, here).
        val viewModel = EvnoRixViewModel(app)

        // Waits until the tabs include fresh, meaning the server fetch has been merged into the
        // state; earlier states may hold only bundled tabs.
        val state = awaitMain("the server category") {
            viewModel.stateLiveData.value?.takeIf { s -> s.buildCategoryItems().any { it.category.categoryId == "fresh" } }
        }

        val tabs = state.buildCategoryItems()
        // Bundled categories 1 to 6 keep their order, and the server category sits third, between
        // 2 and 3.
        assertEquals(listOf("1", "2", "fresh", "3", "4", "5", "6"), tabs.map { it.category.categoryId })
        assertTrue(tabs.first().category is AssetStickerCategory)
        assertEquals(listOf("fresh"), tabs.filter { it.isNew }.map { it.category.categoryId })

        // Once its new collection was seen, the category has no badge.
        viewModel.stickerLibrary.preferences.setNewCollectionSeen(801)
        // A new view model reads the categories afresh, so it sees the seen mark set by
        // setNewCollectionSeen.
        val again = EvnoRixViewModel(app)
        val laterTabs = awaitMain("the categories again") {
            again.stateLiveData.value?.takeIf { s -> s.buildCategoryItems().any { it.category.categoryId == "fresh" } }
        }.buildCategoryItems()
        // Checks every tab, bundled ones included, not only fresh.
        assertFalse(laterTabs.any { it.isNew })
    }

    @Test
    fun collectionIsDownloadedAndItsStickerPlacedAndDragged() {
        StickerTestSupport.setUp(app)
        // One published sticker, in the colour that is later read back from the placed bitmap.
        val sticker = StickerApiStandIn.publishSticker("star_1", 0xFF00C000.toInt(), 20)
        StickerApiStandIn.publish("collection/stars/802.json", StickerTestSupport.collectionJson(802, "Stars", listOf(sticker)))
        val viewModel = StickerCollectionViewModel(app)
        // Arguments for category stars with collection 802, the one whose JSON was published above
        // at collection/stars/802.json.
        viewModel.setArguments(CollectionFragmentArguments("stars", listOf(CollectionMetadata(802, "stars")), "grid", 4))

        // Waits for the first entry whose data is a StickerCollectionEntity; loading entries and
        // other data types are skipped.
        val notDownloaded = awaitMain("the fetched collection") {
            viewModel.stateLiveData.value?.stickerCollectionsResource
                ?.firstNotNullOfOrNull { it.data as? StickerCollectionEntity }
        }
        assertFalse(notDownloaded.isStickersDownloaded())

        // The page's "download" item asks the collection repository for the stickers.
        viewModel.repository.stickerCollectionUsecase.stickerCollectionRepository.downloadStickers(notDownloaded)
        // The same state shows the collection again once its stickers are saved, and only that
        // downloaded copy ends the wait.
        val downloaded = awaitMain("the downloaded collection") {
            viewModel.stateLiveData.value?.stickerCollectionsResource
                ?.firstNotNullOfOrNull { (it.data as? StickerCollectionEntity)?.takeIf { e -> e.isStickersDownloaded() } }
        }
        val localSticker = downloaded.collectionStickers.single()
        // The downloaded sticker has a local file path, and the file is on disk.
        assertTrue(File(localSticker.filePath!!).exists())

        // Picking the sticker puts it centred on the sticker layer.
        val layer = StickerFrameLayout(app)
        // An exact 400 × 300 measure and layout give the layer its size before the sticker is
        // added, and the expected position below is worked from that size.
        layer.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        layer.layout(0, 0, 400, 300)
        StickerViewCreator(app).addSticker(localSticker, layer)
        // The test waits for the child rather than reading it at once, so a view added by posted
        // work is still found.
        val stickerView = awaitMain("the sticker view") { layer.getChildAt(0) as? StickerView }
        // Pixel (3, 3) lies inside the sticker and must carry the colour the sticker was published
        // with.
        assertEquals(0xFF00C000.toInt(), stickerView.stickerBitmap.getPixel(3, 3))
        // The layer's middle is (200, 150), and the drag below starts there as the sticker's
        // middle. A corner at (190, 140) therefore means a 20 × 20 sticker centred in the 400 ×
        // 300 layer.
        assertEquals(190f, stickerView.stickerData.xPos)
        assertEquals(140f, stickerView.stickerData.yPos)

        // Dragged by one finger from its middle 100 px left and 50 px up.
        drag(stickerView, 200f, 150f, 100f, 100f)
        // xPos and yPos keep the placed corner while the drag lives in canvasMatrix, so the corner
        // is mapped through the matrix: (190 − 100, 140 − 50) = (90, 90).
        val corner = floatArrayOf(stickerView.stickerData.xPos, stickerView.stickerData.yPos)
        stickerView.stickerData.canvasMatrix.mapPoints(corner)
        assertEquals(90f, corner[0], 0.01f)
        assertEquals(90f, corner[1], 0.01f)

        // A touch beside the sticker is not its own.
        assertFalse(stickerView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 20f, 20f)))
    }

    @Test
    fun bundledCategoryPageListsItsStickersWithoutAServer() {
        StickerTestSupport.setUp(app)
        val viewModel = StickerCollectionViewModel(app)
        val grime = com.elvalia.stickerlibdata.data.asset.collection.AssetCollectionDataSource.COLLECTION_ID_GRIME_ART
        // Category 4 with only the bundled grime collection, so no server data is involved.
        viewModel.setArguments(CollectionFragmentArguments("4", listOf(CollectionMetadata(grime)), "", 4))

        val state = awaitMain("the bundled collection") {
            viewModel.stateLiveData.value?.takeIf { it.stickerCollectionsResource.isNotEmpty() }
        }
        val collection = state.stickerCollectionsResource.single()
        // The bundled data comes back as a single SUCCESS entry holding its two stickers.
        assertEquals(Status.SUCCESS, collection.status)
        assertEquals(2, (collection.data as AssetStickerCollection).stickerList.size)
        // For these arguments, an empty third argument and 4, the state reports the MEDIUM preview
        // size.
        assertEquals(net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize.MEDIUM, state.stickerPreviewSize)
    }

    private fun event(action: Int, x: Float, y: Float): MotionEvent {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both now and no meta state is set; every event of a drag is
        // built this way.
        return MotionEvent.obtain(now, now, action, x, y, 0)
    }

    private fun drag(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float) {
        // Asserted true: this down lands on the sticker, unlike the touch at (20, 20), which the
        // view does not take.
        assertTrue(view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, fromX, fromY)))
        for (step in 1..4) {
            // Four even steps from (200, 150) to (100, 100) give (175, 137.5), (150, 125), (125,
            // 112.5) and (100, 100).
            val x = fromX + (toX - fromX) * step / 4
            val y = fromY + (toY - fromY) * step / 4
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, y))
        }
        // The up is sent at the target point, ending the gesture there.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toX, toY))
    }
}
