package com.elvalia.imagedriplib.view.drip

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elvalia.imagedriplib.DripSegmentationType
import com.elvalia.imagedriplib.Status
import com.elvalia.imagedriplib.ZenlaNiaEditFragmentSavedState
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import drip.loader.DripLoaderComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.DripCatalogStandIn

/**
 * The drip list of the drip tab: the bundled drips (asset_drip_v2.json, one of them pro) come
 * first and the remote catalog's drip after them; a saved drip id is selected again, and a remote
 * drip is handed on to the overlay only once both its files are downloaded and the person is
 * segmented.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ZenlaNiaViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        DripCatalogStandIn.install()
    }

    @After
    fun tearDown() {
        System.clearProperty("imagedriplib.dripRemoteUrl")
    }

    private fun waitFor(what: String, viewModel: ZenlaNiaViewModel, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) {
                "timed out waiting for $what; list " + viewModel.viewStateLiveData.value?.let { state ->
                    state.status.toString() + " " + state.viewStateListDrip.map { it.dataModel.drip.dripId }
                }
            }
            Thread.sleep(10)
        }
    }

    private fun segmented(): SegmentationResult.Success {
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val mask = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        return SegmentationResult.Success(mask, photo, RectF(0f, 0f, 40f, 40f), "mask.png")
    }

    @Test
    fun savedRemoteDripIsSelectedAgainAndHandedOnWhenDownloadedAndSegmented() {
        val segmentationLoader = SegmentationLoader(app)
        val savedState = ZenlaNiaEditFragmentSavedState(
            backgroundId = null,
            dripId = DripCatalogStandIn.REMOTE_DRIP_ID,
            dripSegmentationType = DripSegmentationType.DRIP_OVERLAY,
            dripColor = null
        )
        val viewModel = ZenlaNiaViewModel(segmentationLoader, savedState, app)

        waitFor("the remote drip in the list", viewModel) {
            viewModel.viewStateLiveData.value?.viewStateListDrip
                ?.any { it.dataModel.drip.dripId == DripCatalogStandIn.REMOTE_DRIP_ID } == true
        }
        val ids = viewModel.viewStateLiveData.value!!.viewStateListDrip.map { it.dataModel.drip.dripId }
        assertEquals(listOf("drip_1", "drip_2", DripCatalogStandIn.REMOTE_DRIP_ID), ids)
        // The bundled drip_2 is a pro item.
        waitFor("the pro count", viewModel) { viewModel.proItemCount.value == 1 }
        // Without a segmented person no drip is handed on, downloaded or not.
        assertNull(viewModel.selectedItemLiveData.value)

        // The loaders take the segmentation result from a subject once they subscribe (on the io
        // thread), so it is sent again until the remote drip is handed on.
        val segmentation = segmented()
        waitFor("the selected drip", viewModel) {
            segmentationLoader.resultSubject.onNext(segmentation)
            viewModel.selectedItemLiveData.value?.dripItemViewState?.dataModel?.drip?.dripId ==
                DripCatalogStandIn.REMOTE_DRIP_ID
        }

        val selected = viewModel.selectedItemLiveData.value!!.dripItemViewState
        assertEquals(DripCatalogStandIn.REMOTE_DRIP_ID, selected.dataModel.drip.dripId)
        val loadResult = selected.dripLoader as DripLoadResult.CombinedDripResult
        assertTrue(loadResult.isComplete)
        assertFalse(loadResult.isFailed)
        assertEquals(100f, loadResult.progress)

        // The overlay's file loader decodes the downloaded drip and shadow.
        val bitmaps = DripLoaderComponents(app).fileLoader.loadDrip(loadResult).blockingLast()
        assertEquals(Status.SUCCESS, bitmaps.status)
        assertEquals(48, bitmaps.data.dripBitmapItem!!.bitmap!!.width)
        assertEquals(Color.WHITE, bitmaps.data.dripBitmapItem!!.bitmap!!.getPixel(10, 10))
        assertEquals(0, Color.alpha(bitmaps.data.dripBitmapItem!!.bitmap!!.getPixel(10, 50)))
        assertEquals(0x80, Color.alpha(bitmaps.data.shadowBitmapItem!!.bitmap!!.getPixel(10, 34)))
    }
}
