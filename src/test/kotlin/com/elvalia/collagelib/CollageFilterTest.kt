package com.elvalia.collagelib

import com.elvalia.photoeditorlib.EditorTestSetUp
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.model.state.FilterItemViewState
import app.reward.ads.RewardedAdManager
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.superapplib.navigation.flow.CollageFlowResultListener
import com.elvalia.superapplib.navigation.flow.NavigationFlowHelper
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.FilterCatalogStandIn
import java.io.File

/**
 * The collage's per-cell filter: the selected cell's photo opens the filter screen over the
 * collage (CollageActivity), and the filter applied there comes back to that cell only.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class CollageFilterTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val gray = Color.rgb(128, 128, 128)

    @Before
    fun setUp() {
        EditorTestSetUp.prepare(app)
        FilterCatalogStandIn.install()
        RewardedAdManager.resetRewardState("imagefilterlib")
        CollageFragment.isScrapBook = false
        CollageFragment.isBlur = false
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    private fun grayPhoto(name: String): MediaUriData {
        val file = File(app.filesDir, "$name.png")
        file.outputStream().use {
            Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(gray) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return MediaUriData(Uri.fromFile(file), null)
    }

    @Test
    fun aFilterChosenForTheSelectedCellIsAppliedToThatCellOnly() {
        // The gallery's pick reaches the collage flow's listener, which starts CollageActivity.
        val router = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        router.supportFragmentManager.setFragmentResultListener(
            "collage_flow_media_selection", router, CollageFlowResultListener(router, NavigationFlowHelper())
        )
        val picked = GalleryFragmentResult.Selected.MultipleSelection(listOf(grayPhoto("gray1"), grayPhoto("gray2")))
        router.supportFragmentManager.setFragmentResult(
            "collage_flow_media_selection", Bundle().apply { putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", picked) }
        )
        waitFor("the collage screen to start") { shadowOf(router).peekNextStartedActivity() != null }
        val activity = Robolectric.buildActivity(CollageActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        val fragment = activity.collageFragment!!
        waitFor("the collage") { fragment.collageView != null }
        val collageView = fragment.collageView!!

        val first = collageView.collageLayouts[0].cells[0].bounds
        val time = SystemClock.uptimeMillis()
        collageView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, first.centerX(), first.centerY(), 0))
        collageView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, first.centerX(), first.centerY(), 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, collageView.shapeIndex)

        fragment.binding.filterButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val filters: ImageFilterFragment = activity.filterFragment!!
        assertTrue(fragment.isHidden)
        waitFor("the filter list") { filters.binding.controllerView.binding.filterList.items.filterIsInstance<FilterItemViewState>().size >= 3 }
        val list = filters.binding.controllerView.binding.filterList
        val position = list.items.indexOfFirst { it is FilterItemViewState && it.filterModel.filterId == "warm" }
        val recycler = list.findViewById<RecyclerView>(com.elvalia.imagefilterlib.R.id.recyclerViewFilters)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 200)
        recycler.scrollToPosition(position)
        waitFor("the warm filter's item") { recycler.findViewHolderForAdapterPosition(position) != null }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitFor("the warm filter") {
            filters.imageFilterFragmentViewModel.viewStateLiveData.value?.filterGroupViewState
                ?.filterItemViewState?.filterModel?.let { it.filterId == "warm" && it.isSuccess } == true
        }
        filters.binding.applyImageView.performClick()
        waitFor("the filter screen to close") { activity.filterFragment == null }

        assertTrue(fragment.isVisible)
        val shapes = collageView.collageLayouts[0].shapes
        assertTrue(shapes[0].bitmap.getPixel(10, 10) != gray)
        assertEquals(gray, shapes[1].bitmap.getPixel(10, 10))
        // The cell keeps the filter it was given, for the next time its filter screen opens.
        assertEquals("warm", fragment.filterConfigs[0].filterPreset?.filterId)
    }
}
