/*
 * Drives the font market's view models and FontRepository against a catalog that FileBoxFiles
 * serves: two free groups, one pro group, and one free group whose font URL was never served.
 * setUp clears the repository, its database, the pro state and the ad manager, serves the two font
 * files, then serves the catalog and points the fontslib.fontsDataUrl property at it. Every test
 * builds its view models only after that. Each assertion is reached through waitFor, which runs
 * the Robolectric main looper's queued work between reads, because the view models publish their
 * state asynchronously. tearDown clears the property and the ad manager for later test classes.
 */
package net.elvalia.marketlibrary

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.font.SavedFontDatabaseHolder
import app.fonts.data.FontRepository
import com.elvalia.adlib.AdManager
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.japperlib.data.Status
import com.elvalia.texteditorlib.ui.fragment.TextEditorFontsViewModel
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailViewModel
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailViewState
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketFragmentViewModel
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import org.junit.After
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.google.android.gms.ads.StandInAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.AppProChecker
import standin.FileBoxFiles
import java.io.File

/**
 * The fonts market on the fonts catalog the stand-in serves: what an unpaid user is offered, a
 * font group downloaded from the server and then offered by the text editor, and a font file the
 * server does not have.
 */
@RunWith(RobolectricTestRunner::class)
class FontsMarketTest {

    /**
     * The Robolectric application that every view model here and AdManager.AdModeConfig are built
     * on.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // The repository and its database are process singletons; each test starts them anew.
        FontRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Cleared together with the repository field above, because the last two tests read saved
        // fonts and a database kept from an earlier test would still hold that test's rows.
        SavedFontDatabaseHolder.database = null
        // A purchase in an earlier test class leaves its pro state in the process; the user here is unpaid.
        AppProChecker.instance = null
        // The manager is dropped and StandInAds reset before initialize runs, so the new manager
        // starts from StandInAds' initial state rather than from flags such as failLoads that
        // another test left behind.
        AdManager.instance = null
        StandInAds.reset()
        AdManager.initialize(AdManager.AdModeConfig(app))

        // serve returns the URL the file is reachable at, and that URL goes into the catalog as
        // fontUri, so downloads go to FileBoxFiles and its requestCount sees them.
        val lobster = FileBoxFiles.serve("fonts/lobster.ttf", systemFont("DejaVuSans.ttf"), "\"l1\"")
        val pacifico = FileBoxFiles.serve("fonts/pacifico.ttf", systemFont("DejaVuSerif.ttf"), "\"p1\"")
        // Same server and folder as lobster but a file name that is never served:
        // .../fonts/lobster.ttf becomes .../fonts/gone.ttf, so the group lost downloads from a
        // path with nothing behind it.
        val missing = lobster.replace("lobster.ttf", "gone.ttf")
        // Each market group lists its fonts through marketGroupItemIds, and the order of the
        // groups here is the order the list tests expect.
        val catalog = """
            {"fonts": [
              {"fontId": "lobster", "fontName": "Lobster", "fontAvailableType": "free", "fontUri": "$lobster", "displayListType": "market"},
              {"fontId": "pacifico", "fontName": "Pacifico", "fontAvailableType": "pro", "fontUri": "$pacifico", "displayListType": "market"},
              {"fontId": "gone", "fontName": "Gone", "fontAvailableType": "free", "fontUri": "$missing", "displayListType": "market"}
            ],
            "markets": [
              {"marketGroupId": "script", "marketGroupName": "Script", "marketAvailableType": "free",
               "marketGroupPreviewImage": "", "marketDetailCoverImage": "", "marketDetailImages": [], "marketGroupItemIds": ["lobster"]},
              {"marketGroupId": "brush", "marketGroupName": "Brush", "marketAvailableType": "pro",
               "marketGroupPreviewImage": "", "marketDetailCoverImage": "", "marketDetailImages": [], "marketGroupItemIds": ["pacifico"]},
              {"marketGroupId": "lost", "marketGroupName": "Lost", "marketAvailableType": "free",
               "marketGroupPreviewImage": "", "marketDetailCoverImage": "", "marketDetailImages": [], "marketGroupItemIds": ["gone"]}
            ]}
        """.trimIndent()
        // Served last because the catalog text embeds the font URLs, and set before any view model
        // or repository call can fetch the catalog, which is why the tests build these only
        // afterwards.
        System.setProperty("fontslib.fontsDataUrl", FileBoxFiles.serve("fonts_data_v2.json", catalog.toByteArray(), null))
    }

    @After
    fun tearDown() {
        // Cleared so that a later test class without its own catalog does not read this one's URL.
        System.clearProperty("fontslib.fontsDataUrl")
        AdManager.instance = null
    }

    @Test
    fun anUnpaidUserWithoutAnAdIsOfferedOnlyTheFreeGroups() {
        // Set after setUp's initialize and before the list view model exists. The expected list is
        // then the two free groups in catalog order, with the pro group brush missing.
        StandInAds.failLoads = true
        val viewModel = FontsMarketFragmentViewModel(app)

        // Skips any non-SUCCESS states of the list resource and returns its data once it reports
        // SUCCESS.
        val groups = waitFor { viewModel.state.value?.fontMarketListResource?.takeIf { it.status == Status.SUCCESS }?.data }

        assertEquals(listOf("script", "lost"), groups.map { it.marketItem.marketGroupId })
    }

    @Test
    fun withARewardedAdReadyTheProGroupIsOfferedToo() {
        // The first call's result is dropped. The loop below repeats the same call until it
        // returns true, so the list view model is created only once an ad is ready, and brush then
        // appears between script and lost.
        AdManager.instance!!.isInterstitialReady()
        waitFor { AdManager.instance!!.isInterstitialReady().takeIf { it } }
        val viewModel = FontsMarketFragmentViewModel(app)

        val groups = waitFor { viewModel.state.value?.fontMarketListResource?.takeIf { it.status == Status.SUCCESS }?.data }

        assertEquals(listOf("script", "brush", "lost"), groups.map { it.marketItem.marketGroupId })
    }

    @Test
    fun aFontDownloadedInTheMarketIsOfferedByTheTextEditor() {
        val market = FontsMarketFragmentViewModel(app)
        // Waits for a successful list that holds the script group, whose marketItem feeds the
        // download below.
        val script = waitFor {
            market.state.value?.fontMarketListResource?.takeIf { it.status == Status.SUCCESS }
                ?.data?.firstOrNull { it.marketItem.marketGroupId == "script" }
        }
        // Before the download the editor offers the main fonts only.
        val editorBefore = TextEditorFontsViewModel(app)
        // Waits for a non-empty list, so the check below runs on the loaded fonts and not on an
        // empty starting value.
        val before = waitFor { editorBefore.fontItems.value?.takeIf { it.isNotEmpty() } }
        assertTrue(before.none { it.textStyleFontData.fontItem?.fontId == "lobster" })

        // The download takes the row's marketItem wrapped as a Font detail model.
        market.download(MarketDetailModel.Font(script.marketItem))
        // The first lambda only builds the timeout message, made of each group id with its
        // download responses. The second lambda waits until the script row reports
        // allFontsDownloaded.
        waitFor({ market.state.value?.fontMarketListResource?.data?.map { it.marketItem.marketGroupId + ":" + it.multipleFontDownloadResponse?.responses }.toString() }) {
            market.state.value?.fontMarketListResource?.data?.firstOrNull { it.marketItem.marketGroupId == "script" }
                ?.takeIf { it.allFontsDownloaded() }
        }
        // Exactly one fetch of the font file, made by the download itself; listing the market and
        // building the editor did not fetch it.
        assertEquals(1, FileBoxFiles.requestCount("fonts/lobster.ttf"))

        // A fresh editor view model is built after the download, so its font list is loaded with
        // lobster already saved.
        val editorFonts = TextEditorFontsViewModel(app)
        val lobster = waitFor {
            editorFonts.fontItems.value?.firstOrNull { it.textStyleFontData.fontItem?.fontId == "lobster" }
        }
        assertNotNull(lobster.textStyleFontData.fontItem?.typeFace)
        // pacifico belongs to the pro group, which was never downloaded, so the editor must not
        // offer it.
        assertTrue(editorFonts.fontItems.value!!.none { it.textStyleFontData.fontItem?.fontId == "pacifico" })
    }

    @Test
    fun aFontTheServerDoesNotHaveEndsInAnErrorAndIsNotSaved() {
        val market = FontsMarketFragmentViewModel(app)
        val lost = waitFor {
            market.state.value?.fontMarketListResource?.takeIf { it.status == Status.SUCCESS }
                ?.data?.firstOrNull { it.marketItem.marketGroupId == "lost" }
        }
        val detail = FontMarketDetailViewModel(app)
        detail.marketDetailModel = MarketDetailModel.Font(lost.marketItem)
        // viewState starts with the model and a null download response, so the wait below can only
        // match the result that download() writes.
        detail.viewState.value = FontMarketDetailViewState(detail.marketDetailModel, null)

        detail.download()

        val result = waitFor {
            // Only a Failure result ends the wait; a success here would time out rather than pass.
            detail.viewState.value?.multipleFontDownloadResponse?.takeIf { it is app.fonts.FontDownloadResult.Failure }
        }
        // The lost group has one font, so the failure carries exactly one response, and that
        // response is an Error.
        assertTrue(result.responses.single() is com.elvalia.fontslib.downloader.FontDownloadResponse.Error)
        // Reads the saved-font table through the repository's own database and takes its current
        // contents once.
        val saved = FontRepository.getInstance(app).localRepository.fontMarketPreferences.database
            .getSavedFontDao().observeAll().blockingFirst()
        assertTrue(saved.none { it.fontId == "gone" })
    }

    @Test
    fun theDetailOfAnUnknownFontIsAnError() {
        // The filter drops the loading emissions, so blockingFirst returns the first settled
        // result.
        val results = FontRepository.getInstance(app).fetchFontDetail(FontDetailRequest("no_such_font"))
            .filter { !it.isLoading() }
            .blockingFirst()

        assertEquals(Status.ERROR, results.status)
        // Whether or not the ERROR result carries data, it must hold no fontItem.
        assertNull(results.data?.fontItem)
    }

    /**
     * Reads the host's DejaVu fonts by absolute path, as the bytes served for lobster and
     * pacifico. readBytes throws if the file is absent on the machine running the tests.
     */
    private fun systemFont(name: String): ByteArray = File("/usr/share/fonts/truetype/dejavu/$name").readBytes()

    private fun <T : Any> waitFor(read: () -> T?): T = waitFor({ "" }, read)

    /**
     * Polls read() for up to 60 s. Each round runs the queued main-looper work, returns the first
     * non-null value, then sleeps 20 ms. describe is evaluated only when the time runs out, to
     * name what was awaited.
     */
    private fun <T : Any> waitFor(describe: () -> String, read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out " + describe())
    }
}
