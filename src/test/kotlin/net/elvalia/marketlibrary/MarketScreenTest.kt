/*
 * Hosts MainMarketFragment in a bare AppCompatActivity, configured for the fonts market only, and
 * drives it through clicks on real views. setUp clears the font repository and its database, makes
 * StandInAds fail its loads, and serves one free font group through FileBoxFiles. Only then does
 * it build the activity and initialise AdManager with that activity's application. open() adds the
 * market with its configuration and with a listener that records each chosen group. fontRow()
 * walks the nested fragments down to the list's first row and lays the list out, and it is retried
 * until every level exists.
 */
package net.elvalia.marketlibrary

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.font.SavedFontDatabaseHolder
import app.fonts.data.FontRepository
import com.elvalia.adlib.AdManager
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.google.android.gms.ads.StandInAds
import java.io.File
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.marketlibrary.ui.MarketFragment
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketAdapter
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketFragment
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.FileBoxFiles

/**
 * The market screen as the text editor's font button opens it (MainMarketFragment with a
 * MarketFragmentConfiguration, the chosen group through marketDetailListener), on a fonts catalog
 * the stand-in serves.
 */
@RunWith(RobolectricTestRunner::class)
class MarketScreenTest {

    /**
     * Built in setUp; each test adds its market fragment to this activity's content view.
     */
    private lateinit var activity: AppCompatActivity
    /**
     * Filled by marketDetailListener. A test reads it to see what the market handed back, and it
     * stays empty while a group is still being downloaded.
     */
    private val chosen = ArrayList<MarketDetailModel>()

    @Before
    fun setUp() {
        FontRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        SavedFontDatabaseHolder.database = null
        AdManager.instance = null
        StandInAds.reset()
        // With ad loads failing, the tests rely on free groups only, and the catalog below has
        // just one of them, script.
        StandInAds.failLoads = true
        val lobster = FileBoxFiles.serve(
            "market/fonts/lobster.ttf",
            File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").readBytes(),
            "\"l1\"",
        )
        val catalog = """
            {"fonts": [
              {"fontId": "lobster", "fontName": "Lobster", "fontAvailableType": "free", "fontUri": "$lobster", "displayListType": "market"}
            ],
            "markets": [
              {"marketGroupId": "script", "marketGroupName": "Script", "marketAvailableType": "free",
               "marketGroupPreviewImage": "", "marketDetailCoverImage": "", "marketDetailImages": [], "marketGroupItemIds": ["lobster"]}
            ]}
        """.trimIndent()
        // Set before the activity exists, so nothing can fetch the catalog earlier.
        System.setProperty("fontslib.fontsDataUrl", FileBoxFiles.serve("fonts_data_v2.json", catalog.toByteArray(), null))
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AdManager.initialize(AdManager.AdModeConfig(activity.application))
    }

    @After
    fun tearDown() {
        System.clearProperty("fontslib.fontsDataUrl")
        AdManager.instance = null
    }

    private fun open(): MainMarketFragment {
        val market = MainMarketFragment().apply {
            // The configuration travels in the arguments bundle under this key and lists only
            // MarketType.FONTS.
            arguments = bundleOf("KEY_BUNDLE_MARKET_CONFIGURATION" to MarketFragmentConfiguration(listOf(MarketType.FONTS)))
            marketDetailListener = { chosen.add(it) }
        }
        // commitNow attaches the fragment before open() returns, so fontRow can start looking for
        // its children at once.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, market).commitNow()
        return market
    }

    /**
     * Returns the first non-null read(), running the queued main-looper work before each poll, and
     * fails after 60 s.
     */
    private fun <T : Any> waitFor(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * Every step may be null while fragments and views are still being created. A null anywhere
     * makes the lambda return null, and waitFor then tries again.
     */
    private fun fontRow(market: MainMarketFragment): FontsMarketAdapter.FontsMarketItemViewHolder = waitFor {
        val marketFragment = market.childFragmentManager.fragments.filterIsInstance<MarketFragment>().firstOrNull()
        val fonts = marketFragment?.childFragmentManager?.fragments?.filterIsInstance<FontsMarketFragment>()?.firstOrNull()
        val list = fonts?.view?.findViewById<RecyclerView>(R.id.recyclerView)
        // The list is measured and laid out by hand at 1080 × 1920, so its first row is created
        // and bound and findViewHolderForAdapterPosition(0) can return it.
        list?.measure(1080, 1920)
        list?.layout(0, 0, 1080, 1920)
        list?.findViewHolderForAdapterPosition(0) as? FontsMarketAdapter.FontsMarketItemViewHolder
    }

    @Test
    fun aFreeFontGroupIsDownloadedAndThenHandedToTheCaller() {
        val market = open()
        val row = fontRow(market)
        // The row's bound item is the catalog's only group.
        assertEquals("Script", row.binding.fontItem!!.marketItem.marketGroupName)

        // The first click on a group that is not yet downloaded starts its download and hands
        // nothing to the listener.
        row.binding.rootLayout.performClick()
        // fontRow is called again on each poll instead of reusing row, so the check reads
        // whichever holder position 0 has after rebinding.
        waitFor { fontRow(market).binding.fontItem?.takeIf { it.allFontsDownloaded() } }
        // One fetch of the font file, made by the click's download.
        assertEquals(1, FileBoxFiles.requestCount("market/fonts/lobster.ttf"))
        assertTrue(chosen.isEmpty())

        // The second click, on the now-downloaded group, passes the group to marketDetailListener.
        fontRow(market).binding.rootLayout.performClick()
        waitFor { chosen.firstOrNull() }
        // single() also checks that the group was handed over only once.
        assertEquals("script", (chosen.single() as MarketDetailModel.Font).marketItem.marketGroupId)
    }

    @Test
    fun theProButtonOpensTheSubscriptionScreen() {
        val market = open()
        // Waits until the MarketFragment has a view, because the toolbar lookup below needs it.
        val marketFragment = waitFor { market.childFragmentManager.fragments.filterIsInstance<MarketFragment>().firstOrNull()?.takeIf { it.view != null } }
        marketFragment.requireView().findViewById<android.view.View>(R.id.toolbarMarket)
        shadowOf(Looper.getMainLooper()).idle()
        // The toolbar's second child is clicked as the pro button, so this step depends on the
        // order of the toolbar's children.
        val proButton = (marketFragment.requireView().findViewById<android.view.ViewGroup>(R.id.toolbarMarket)).getChildAt(1)
        proButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The subscription screen is added to the activity's own fragment manager under this tag,
        // not inside the market.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("SubscriptionFragmentTagNew") is SubscriptionFragment)
    }
}
