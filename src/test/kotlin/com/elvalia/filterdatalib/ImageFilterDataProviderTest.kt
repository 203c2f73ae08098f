/*
 * Builds ImageFilterDataProvider on the application, with FilterCatalogStandIn installed before
 * each test, then waits on the main looper for its responseSubject to emit the merged catalog. The
 * first test checks the merged order, origins, types, LUT paths, adjust list and pro count. The
 * second asks fetchFilterDetail for the remote filter's LUT and for an asset filter. awaitOnMain
 * is the shared wait: it runs pending main-thread work and polls until a value appears.
 */
package com.elvalia.filterdatalib

import android.app.Application
import android.graphics.BitmapFactory
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.data.resource.Resource
import app.filter4.FilterResult
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.BrightnessFilterModel
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import com.elvalia.filterdatalib.zalvevex.model.FilterTypeContainer
import com.elvalia.filterdatalib.zalvevex.model.LookUpFilterModel
import com.elvalia.filterdatalib.zalvevex.model.Origin
import com.elvalia.filterdatalib.zalvevex.model.ToneCurveFilterModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.FileBoxFiles
import standin.FilterCatalogStandIn
import java.io.File

/**
 * The filter catalog as the filter screen gets it: the asset filter_v3.json merged with the remote
 * copy (served by the stand-in through the file box), the pro count, and a remote filter's LUT
 * fetched through the file box.
 */
@RunWith(RobolectricTestRunner::class)
class ImageFilterDataProviderTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun serveRemoteCatalog() {
        FilterCatalogStandIn.install()
    }

    /**
     * Each pass idles the main looper so work posted there runs, then returns the first non-null
     * value. After 60 s it throws with the given description.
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
        provider.responseSubject.subscribe { received.add(it) }
        return awaitOnMain("the merged catalog") {
            // A success alone does not end the wait. It ends only on a success whose list holds a
            // REMOTE filter, the sign that the remote copy has been merged.
            received.lastOrNull { it.isSuccess && it.data?.filterList?.any { f -> f.origin == Origin.REMOTE } == true }?.data
        }
    }

    @Test
    fun theCatalogMergesTheAssetCopyWithTheRemoteOne() {
        val provider = ImageFilterDataProvider(app)
        val catalog = loadCatalog(provider)

        // Asset items first (they need no download), then the remote items the asset copy lacks.
        assertEquals(listOf("warm", "fade", "mono", "cool"), catalog.filterList.map { it.filterId })
        assertTrue(catalog.filterList[0] is LookUpFilterModel)
        assertTrue(catalog.filterList[1] is ToneCurveFilterModel)
        assertEquals(listOf(Origin.ASSET, Origin.ASSET, Origin.ASSET, Origin.REMOTE), catalog.filterList.map { it.origin })
        assertEquals(FilterTypeContainer.FILTER, catalog.filterList[3].filterTypeContainer)
        assertEquals("filters/lut_warm.png", (catalog.filterList[0] as LookUpFilterModel).filterLutPath)
        val cool = catalog.filterList[3] as LookUpFilterModel
        // The remote LUT path points into the file box folder, while the asset filter's path at
        // index 0 is relative to the assets.
        assertTrue(cool.filterLutPath, cool.filterLutPath.endsWith("/filebox/" + FilterCatalogStandIn.COOL_LUT_NAME))

        assertEquals(listOf("Brightness", "Contrast"), catalog.adjustList.map { it.filterId })
        assertTrue(catalog.adjustList[0] is BrightnessFilterModel)
        assertEquals(FilterTypeContainer.ADJUST, catalog.adjustList[0].filterTypeContainer)

        // One pro item (mono) in the merged catalog.
        assertEquals(AvailableType.PRO, catalog.filterList[2].availableType)
        // Matches the single PRO item, mono, at index 2.
        assertEquals(1, provider.proCount.value)
    }

    @Test
    fun aRemoteFilterGetsItsLutThroughTheFileBox() {
        val provider = ImageFilterDataProvider(app)
        val catalog = loadCatalog(provider)
        val cool = catalog.filterList.first { it.filterId == "cool" } as LookUpFilterModel

        val states = ArrayList<BaseFilterModel>()
        provider.fetchFilterDetail(cool).subscribe { states.add(it) }
        // The wait ends on the first emitted state whose loading state is no longer Empty.
        awaitOnMain("the LUT download") { states.lastOrNull()?.takeIf { it.filterLoadingState !is FilterResult.Empty } }

        // These checks read cool itself, not the emitted states, so fetchFilterDetail must update
        // the model it is given.
        assertTrue(cool.filterLoadingState is FilterResult.Idle)
        assertTrue(cool.isSuccess)
        val lut = File(cool.filterLutFilePath!!)
        val served = javaClass.classLoader!!.getResourceAsStream("filterdata/" + FilterCatalogStandIn.COOL_LUT_NAME).readBytes()
        // The downloaded LUT must equal, byte for byte, the resource served under that name.
        assertTrue(lut.readBytes().contentEquals(served))
        assertEquals(512, BitmapFactory.decodeFile(lut.absolutePath).width)
        // At least one request for the LUT name is required, not exactly one.
        assertTrue(FileBoxFiles.requestCount(FilterCatalogStandIn.COOL_LUT_NAME) >= 1)

        // An asset filter needs no download: it is ready at once.
        val warm = catalog.filterList.first { it.filterId == "warm" }
        val warmStates = ArrayList<BaseFilterModel>()
        provider.fetchFilterDetail(warm).subscribe { warmStates.add(it) }
        awaitOnMain("the asset filter") { warmStates.lastOrNull() }
        assertTrue(warm.isSuccess)
    }
}
