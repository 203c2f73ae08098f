/*
 * Checks the filter view model against the filter catalog installed before each test, using a
 * plain grey 64x48 picture. Each test builds and initializes a model with a preset. It then polls
 * the model's LiveData on the main looper until loading and preview rendering finish. Finally it
 * asserts the selected filter or adjust, the list order, one preview's pixels and the preset
 * config the model reports back.
 */
package com.elvalia.imagefilterlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.model.state.FilterItemViewState
import app.model.state.NoneFilterItem
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.viewmodel.ImageFilterFragmentViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.FilterCatalogStandIn
import kotlin.math.abs

/**
 * The filter screen's view model: given the editor's picture and a preset, it loads the filter,
 * glitch, overlay and adjust lists from the catalog, selects the preset filter, and draws each
 * filter's preview from the picture's thumbnail.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageFilterFragmentViewModelTest {

    /**
     * Robolectric's application context, passed to every view model these tests build.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun serveRemoteCatalog() {
        // Runs before each test, so the catalog is in place before any view model is created.
        FilterCatalogStandIn.install()
    }

    /**
     * Returns the first non-null result of [value]. Each round first runs the queued main-looper
     * work so LiveData posts land, then sleeps 20 ms to give work on other threads time. After 60
     * s it fails, naming [what].
     */
    private fun <T> awaitOnMain(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun startWith(preset: PresetFilterConfig): ImageFilterFragmentViewModel {
        // Every pixel is (100, 100, 100), so any pixel of a preview shows the filter's mapping of
        // the value 100.
        val picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.rgb(100, 100, 100))
        }
        val viewModel = ImageFilterFragmentViewModel(app)
        // Opens on the FILTER tab with the given preset and a default FilterTabConfig.
        viewModel.initialize(
            picture,
            ImageFilterFragmentSavedState(FilterTab.FILTER, preset, FilterTabConfig(), null)
        )
        return viewModel
    }

    @Test
    fun thePresetFilterIsSelectedAndEachFilterGetsAPreviewOfThePicture() {
        val viewModel = startWith(PresetFilterConfig(filterPreset = PresetFilter("fade", null)))

        val selected = awaitOnMain("the preset selection") {
            viewModel.viewStateLiveData.value?.filterGroupViewState?.filterItemViewState
        }
        assertEquals("fade", selected.filterModel.filterId)
        // Selecting the preset leaves the filter state as a Toggle action.
        assertTrue(viewModel.viewStateLiveData.value!!.filterState is ImageFilterAction.Toggle)
        // The model also reports the preset back through getPresetFilterConfig.
        assertEquals("fade", viewModel.getPresetFilterConfig().filterPreset?.filterId)

        val items = awaitOnMain("the previews") {
            // Ready only once no filter item still holds Uri.EMPTY, that is, once each one has a
            // preview. filterIsInstance skips the none entry, which has no preview.
            viewModel.filterViewStateLiveData.value?.filterItemViewStateList?.takeIf { list ->
                list.filterIsInstance<FilterItemViewState>().none { it.filteredBitmapUri == Uri.EMPTY }
            }
        }
        // The none entry heads the list, then the catalog's filters.
        assertTrue(items[0] is NoneFilterItem)
        // The order follows the catalog, after the none entry.
        assertEquals(
            listOf("warm", "fade", "mono", "cool"),
            items.filterIsInstance<FilterItemViewState>().map { it.filterModel.filterId }
        )

        // The curve's preview is the 48 px square thumbnail with the curve applied:
        // 100 on the line from (0, 64) to (255, 192) is 114.
        val fade = items.filterIsInstance<FilterItemViewState>().first { it.filterModel.filterId == "fade" }
        // The preview uri points to a file, so its path is decoded directly.
        val preview = BitmapFactory.decodeFile(fade.filteredBitmapUri.path)
        assertEquals(48, preview.width)
        assertEquals(48, preview.height)
        val pixel = preview.getPixel(24, 24)
        // Worked: 100 × 128 / 255 + 64 ≈ 114.2. The ±2 tolerance absorbs rounding and scaling. The
        // message prints the pixel's RGB in hex.
        assertTrue("got #%06x".format(pixel and 0xffffff), abs(Color.red(pixel) - 114) <= 2)
    }

    @Test
    fun theAdjustListComesFromTheCatalogWithItsPresetValue() {
        // Only Contrast is preset, with a progress value of 80.
        val viewModel = startWith(
            PresetFilterConfig(adjustPresetList = listOf(PresetFilter("Contrast", FilterValue.Progress(80f))))
        )

        val adjusts = awaitOnMain("the adjust selection") {
            // An empty list is treated as not ready yet, the same as null.
            viewModel.viewStateLiveData.value?.filterGroupViewState?.adjustItemViewStateList?.takeIf { it.isNotEmpty() }
        }
        // Brightness keeps its place ahead of Contrast, though only Contrast was preset.
        assertEquals(listOf("Brightness", "Contrast"), adjusts.map { it.adjustModel.filterId })
        val contrast = adjusts[1]
        assertTrue(contrast.isSelected)
        assertEquals(80f, (contrast.filterValue as FilterValue.Progress).value)
        // Contrast is both selected and marked modified by its preset value.
        assertTrue(contrast.isModified)
        // The config read back lists every adjust from the catalog, not just the preset one.
        assertEquals(
            listOf("Brightness", "Contrast"),
            viewModel.getPresetFilterConfig().adjustPresetList.map { it.filterId }
        )
    }
}
