/*
 * Checks the filters that FilterMapper builds from catalog models, and what each filter does to
 * pixels. loadCatalog subscribes to an ImageFilterDataProvider and waits on the main looper for a
 * successful catalog that includes remote entries. Each test picks a model by filterId and passes
 * it to createFilter. It renders a flat 4x4 picture through GPUImage and compares one pixel, with
 * a tolerance, to the expected colour. That expected colour is either read from the filter's LUT
 * image or worked out from its parameters.
 */
package app.filter

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.data.resource.Resource
import app.filter4.FilterResult
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import com.elvalia.filterdatalib.zalvevex.model.LookUpFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import effects.ChromaBWNode
import effects.RedPaperNode
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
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
 * The catalog's filter models become the GPUImage filters that render them, and those filters
 * change a picture's pixels as the filter data says (a LUT from the assets, a LUT downloaded for a
 * remote filter, a tone curve).
 */
@RunWith(RobolectricTestRunner::class)
class FilterMapperTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun serveRemoteCatalog() {
        // This runs before each test, so every new provider finds the remote catalog in place.
        FilterCatalogStandIn.install()
    }

    /**
     * Polls for up to 60 s of real time. Each round idles the main looper so posted callbacks run,
     * then returns the first non-null value. A 20 ms sleep between rounds lets background work
     * move on. After the deadline it throws, naming what it waited for.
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

    private fun loadCatalog(provider: ImageFilterDataProvider): FilterResponse {
        val received = ArrayList<Resource<FilterResponse>>()
        // Every emission is kept, so the wait below can pick out the one it needs.
        provider.responseSubject.subscribe { received.add(it) }
        return awaitOnMain("the merged catalog") {
            // A successful emission that has no REMOTE filter is passed over. The returned catalog
            // therefore always contains remote entries.
            received.lastOrNull { it.isSuccess && it.data?.filterList?.any { f -> f.origin == Origin.REMOTE } == true }?.data
        }
    }

    private fun render(filter: GPUImageFilter, color: Int): Int {
        // Every pixel has the same colour, so the pixel at (1, 1) shows what the filter does to
        // that colour.
        val picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        val gpuImage = GPUImage(app)
        gpuImage.setImage(picture)
        gpuImage.setFilter(filter)
        return gpuImage.bitmapWithFilterApplied.getPixel(1, 1)
    }

    private fun assertColor(expected: Int, actual: Int) {
        // Only red, green and blue are compared, with a tolerance of ±1 each, so an expected 151
        // accepts 150 to 152. The message masks off alpha so it prints as #rrggbb.
        val channels = listOf(Color::red, Color::green, Color::blue)
        assertTrue(
            "expected #%06x, got #%06x".format(expected and 0xffffff, actual and 0xffffff),
            channels.all { abs(it(expected) - it(actual)) <= 1 }
        )
    }

    /**
     * Returns the table's top-left and bottom-right pixels.
     */
    private fun lutCorners(lut: Bitmap) = lut.getPixel(0, 0) to lut.getPixel(lut.width - 1, lut.height - 1)

    @Test
    fun aLookUpFilterTakesItsColoursFromItsTable() {
        val catalog = loadCatalog(ImageFilterDataProvider(app))
        val warm = catalog.filterList.first { it.filterId == "warm" }

        val filter = FilterMapper(app).createFilter(warm)

        assertTrue(filter is GPUImageLookupFilter)
        // Black reads the table's first cell, white its last one.
        val (first, last) = lutCorners(app.assets.open("filters/lut_warm.png").use { BitmapFactory.decodeStream(it) })
        assertColor(first, render(filter, Color.BLACK))
        assertColor(last, render(filter, Color.WHITE))
        // This guards against a table that leaves white unchanged.
        assertTrue(render(filter, Color.WHITE) != Color.WHITE)
    }

    @Test
    fun aRemoteLookUpFilterUsesTheTableItDownloaded() {
        val provider = ImageFilterDataProvider(app)
        val catalog = loadCatalog(provider)
        // The cast gives access to filterLutFilePath, which the assertions below need.
        val cool = catalog.filterList.first { it.filterId == "cool" } as LookUpFilterModel
        val states = ArrayList<BaseFilterModel>()
        provider.fetchFilterDetail(cool).subscribe { states.add(it) }
        // The latest model reaching the Idle loading state is taken as the end of the download,
        // which sets the file path read below.
        awaitOnMain("the LUT download") { states.lastOrNull()?.takeIf { it.filterLoadingState is FilterResult.Idle } }

        val filter = FilterMapper(app).createFilter(cool)

        val (first, last) = lutCorners(BitmapFactory.decodeFile(cool.filterLutFilePath))
        assertColor(first, render(filter, Color.BLACK))
        assertColor(last, render(filter, Color.WHITE))
    }

    @Test
    fun aToneCurveFilterMapsLevelsAlongItsCurve() {
        val catalog = loadCatalog(ImageFilterDataProvider(app))
        val fade = catalog.filterList.first { it.filterId == "fade" }

        val filter = FilterMapper(app).createFilter(fade)

        assertTrue(filter is GPUImageToneCurveFilter)
        // curve_fade.acv's composite curve runs from (0, 64) to (255, 192): blacks lift, whites dim.
        assertColor(Color.rgb(64, 64, 64), render(filter, Color.BLACK))
        assertColor(Color.rgb(192, 192, 192), render(filter, Color.WHITE))
    }

    @Test
    fun anAdjustModelBecomesItsColourOperation() {
        val catalog = loadCatalog(ImageFilterDataProvider(app))
        val brightness = catalog.adjustList.first { it.filterId == "Brightness" }

        val filter = FilterMapper(app).createFilter(brightness)

        assertTrue(filter is GPUImageBrightnessFilter)
        (filter as GPUImageBrightnessFilter).setBrightness(0.2f)
        assertColor(Color.rgb(151, 151, 151), render(filter, Color.rgb(100, 100, 100)))
    }

    @Test
    fun theBlackAndWhiteAndRedPaperEffectsToneTheLuminance() {
        // Pure red: luminance 0.35 of it on every channel for black and white; red ink for red
        // paper, its green and blue alike and darker.
        assertColor(Color.rgb(89, 89, 89), render(ChromaBWNode(), Color.RED))
        assertColor(Color.rgb(128, 38, 38), render(RedPaperNode(), Color.RED))
    }
}
