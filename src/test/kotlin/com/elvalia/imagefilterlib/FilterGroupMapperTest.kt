/*
 * Checks that FilterGroupMapper turns a FilterGroupViewState into a GPUImage filter group whose
 * output matches hand-worked numbers. Each test first loads a catalog item through
 * ImageFilterDataProvider and waits for its detail, so the mapper is fed models in that fetched
 * state. It then maps a view state, renders a uniform 4x4 picture through the group, and compares
 * one pixel's channels within one level. The main looper is idled while waiting, so results posted
 * to the main thread are delivered.
 */
package com.elvalia.imagefilterlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.data.resource.Resource
import app.filter.FilterMapper
import app.model.state.FilterItemViewState
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.FilterCatalogStandIn
import kotlin.math.abs

/**
 * The filter screen's selection (filter, glitch, overlay and adjust items with their slider
 * values) becomes the filter group drawn over the picture: the slider sets the filter's strength
 * and an adjust item's value.
 */
@RunWith(RobolectricTestRunner::class)
class FilterGroupMapperTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The remote copy of the catalog comes from the stand-in server, not the catalog's own host. */
    @Before
    fun serveTheRemoteCatalog() {
        FilterCatalogStandIn.install()
    }

    /**
     * Polls value() for up to 60 seconds. The main looper is idled before each look, with a 20 ms
     * sleep between looks so other threads can progress. It returns the first non-null value;
     * otherwise it fails with an AssertionError naming what was awaited.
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

    /** A catalog item as the screen's providers hand it on: with its detail fetched. */
    private fun readyItem(pick: (FilterResponse) -> BaseFilterModel): BaseFilterModel {
        val provider = ImageFilterDataProvider(app)
        val received = ArrayList<Resource<FilterResponse>>()
        // Every emission is kept. The wait below takes the last one that is a success with a
        // non-empty filter list, so emissions that are not are passed over.
        provider.responseSubject.subscribe { received.add(it) }
        val catalog = awaitOnMain("the catalog") {
            received.lastOrNull { it.isSuccess && it.data?.filterList?.isNotEmpty() == true }?.data
        }
        val model = pick(catalog)
        val states = ArrayList<BaseFilterModel>()
        // The detail fetch emits states of the model. Only a state whose isSuccess is true is
        // returned, so no test maps a model before its detail is in place.
        provider.fetchFilterDetail(model).subscribe { states.add(it) }
        return awaitOnMain("the filter's detail") { states.lastOrNull()?.takeIf { it.isSuccess } }
    }

    /**
     * The picture is one uniform colour, so pixel (1, 1) gives the filtered colour of every pixel;
     * it is read back as a single ARGB int.
     */
    private fun render(filter: GPUImageFilter, color: Int): Int {
        val picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return GPUImage(app).apply {
            setImage(picture)
            setFilter(filter)
        }.bitmapWithFilterApplied.getPixel(1, 1)
    }

    private fun assertNear(expected: Int, actual: Int, what: String) {
        // Allows a difference of at most one level, so 163 or 165 pass where 164 is expected.
        assertTrue("$what: expected $expected, got $actual", abs(expected - actual) <= 1)
    }

    @Test
    fun theSliderSetsTheChosenFiltersStrength() {
        val warm = readyItem { catalog -> catalog.filterList.first { it.filterId == "warm" } }
        val gray = Color.rgb(100, 100, 100)
        // The reference is the warm filter made straight from the model, at full strength. The
        // mapped group at slider 50 must land halfway between the untouched gray 100 and this
        // reference.
        val fullStrength = render(FilterMapper(app).createFilter(warm), gray)

        val group = FilterGroupMapper(app).mapViewState(
            FilterGroupViewState(
                filterItemViewState = FilterItemViewState(
                    warm, FilterValue.Progress(100f), FilterValue.Progress(50f), Uri.EMPTY
                )
            )
        )

        // Filter, glitch, overlay and one adjust place, in that order.
        assertEquals(4, group.filters.size)
        val half = render(group, gray)
        // Worked example: if full strength turned red 100 into 140, half strength must give (100 +
        // 140) / 2 = 120, give or take one.
        assertNear((100 + Color.red(fullStrength)) / 2, Color.red(half), "red")
        assertNear((100 + Color.green(fullStrength)) / 2, Color.green(half), "green")
        assertNear((100 + Color.blue(fullStrength)) / 2, Color.blue(half), "blue")
    }

    @Test
    fun anAdjustItemsValueComesFromItsSlider() {
        val brightness = readyItem { catalog -> catalog.adjustList.first { it.filterId == "Brightness" } }

        val group = FilterGroupMapper(app).mapViewState(
            FilterGroupViewState(
                adjustItemViewStateList = listOf(
                    AdjustItemViewState(
                        adjustModel = brightness,
                        defaultFilterValue = FilterValue.Progress(50f),
                        filterValue = FilterValue.Progress(75f),
                        filteredBitmapUri = Uri.EMPTY,
                        adjustIconDrawableRes = R.drawable.ic_brightness,
                        adjustTextStringRes = R.string.effect_lib_brightness
                    )
                )
            )
        )

        // Brightness runs from -0.5 to 0.5 around 0 at the slider's middle: 75 of 100 is +0.25.
        val pixel = render(group, Color.rgb(100, 100, 100))
        // 0.25 of 255 is 63.75, and 100 + 63.75 = 163.75 rounds to 164; green is not checked here.
        assertNear(164, Color.red(pixel), "red")
        assertNear(164, Color.blue(pixel), "blue")
    }

    @Test
    fun eachAdjustItemTakesItsOwnSlidersValue() {
        val brightness = readyItem { catalog -> catalog.adjustList.first { it.filterId == "Brightness" } }
        val contrast = readyItem { catalog -> catalog.adjustList.first { it.filterId == "Contrast" } }
        // Local builder for an adjust item: only the model and the slider value change between
        // items. The default of 50 is the slider's middle. Both items share the icon and text
        // resources, since only the rendered colour is checked.
        fun adjust(model: BaseFilterModel, progress: Float) = AdjustItemViewState(
            adjustModel = model,
            defaultFilterValue = FilterValue.Progress(50f),
            filterValue = FilterValue.Progress(progress),
            filteredBitmapUri = Uri.EMPTY,
            adjustIconDrawableRes = R.drawable.ic_brightness,
            adjustTextStringRes = R.string.effect_lib_brightness
        )

        // The expected 155 assumes brightness runs before contrast, in the order they are listed
        // here.
        val group = FilterGroupMapper(app).mapViewState(
            FilterGroupViewState(adjustItemViewStateList = listOf(adjust(brightness, 75f), adjust(contrast, 25f)))
        )

        // Brightness +0.25 lifts 100 to 164; contrast runs from 0.5 to 1 over the slider's lower
        // half, so 25 of 100 is 0.75: (164/255 - 0.5) * 0.75 + 0.5 gives 155.
        assertEquals(5, group.filters.size)
        val pixel = render(group, Color.rgb(100, 100, 100))
        // Step by step: 164 / 255 is about 0.643; minus 0.5 is 0.143; times 0.75 is 0.107; plus
        // 0.5 is 0.607; times 255 is about 155.
        assertNear(155, Color.red(pixel), "red")
        assertNear(155, Color.green(pixel), "green")
    }
}
