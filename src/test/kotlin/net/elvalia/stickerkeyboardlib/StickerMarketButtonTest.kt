/*
 * Runs the photo editor under PhotoApplication with native graphics, opens its STICKER tool to
 * reach the sticker keyboard, and drives the keyboard's market button through clicks.
 * openTheKeyboard writes a blue photo, starts PhotoEditorActivity on it, selects the STICKER tab
 * and waits for the keyboard inside ImageStickerFragment. openTheMarket clicks the button and
 * waits for MainMarketFragment in containerStickerMarket with its sticker list shown. Packs come
 * from publishPack through StickerApiStandIn, while row() and detail() reach the list's first row
 * and the detail page by walking child fragment managers. tearDown clears the editor history and
 * MarketConfig.enabled, which a rewarded ad turns on.
 */
package net.elvalia.stickerkeyboardlib

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.evnorix.databinding.ViewKeyboardTabItemBinding
import app.market.binding.StickerDetailBinding
import net.elvalia.marketlibrary.R as MarketR
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragment
import net.elvalia.marketlibrary.ui.list.sticker.StickerAdapter
import app.cache.DiskCache
import com.elvalia.adlib.AdManager
import com.elvalia.imagestickerlib.ImageStickerFragment
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.stickerlibdata.StickerTestSupport
import com.google.android.gms.ads.StandInAds
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.marketlibrary.ui.MarketConfig
import net.elvalia.marketlibrary.ui.MarketFragment
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.marketlibrary.ui.list.sticker.StickersMarketFragment
import net.elvalia.stickerkeyboardlib.ui.keyboard.EvnoRixFragment
import org.junit.After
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
import standin.StickerApiStandIn
import java.io.File
import java.io.FileOutputStream

/**
 * The sticker keyboard's market button, as the photo editor's STICKER tool shows the keyboard: it
 * opens the sticker market over the sticker screen, and the market's close brings the keyboard back;
 * a pack downloaded there goes to the keyboard with "Use".
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class StickerMarketButtonTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // The ad manager exists before any screen asks it for ads, and the pro test later waits on
        // it for a rewarded ad.
        AdManager.initialize(AdManager.AdModeConfig(app))
        // DiskCache gets a directory under the app cache, created before prepare() runs on it.
        DiskCache.mCacheDir = File(app.cacheDir, "photoeditor").apply { mkdirs() }
        DiskCache.prepare()
        StickerTestSupport.setUp(app, mapOf("rate_dialog_config" to "{\"showPercentage\":0}"))
        // An empty server category list, so before a download the keyboard's tabs hold bundled
        // categories only, and a downloaded pack is the one addition.
        StickerApiStandIn.publish("sticker_categories.json", "[]")
        // Cleared so the wait for sticker_market_clicked sees only events logged during this test.
        FirebaseAnalytics.getInstance(app).loggedEvents.clear()
    }

    @After
    fun tearDown() {
        // Clears the edit history left by this test's editor session.
        HistoryManager.clear()
        // A rewarded ad unlocks the market for the process; later tests start locked.
        MarketConfig.enabled = false
    }

    /**
     * Loops on a boolean and asserts it rather than returning a value. It idles the looper once
     * more after the loop, so work posted by the last change runs before the final check, and a
     * timeout fails naming what was awaited.
     */
    private fun idleUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out waiting for $what", condition())
    }

    /** The photo editor's STICKER tool on a blue photo, as the editor shows it: its keyboard. */
    private fun openTheKeyboard(): Pair<PhotoEditorActivity, EvnoRixFragment> {
        // The same file is used on every run and is overwritten each time.
        val photo = File(app.cacheDir, "market_button_photo.png")
        // A 200 × 100 bitmap filled with blue, written out as PNG at quality 100.
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.BLUE)
        FileOutputStream(photo).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The tab config lists only Action.STICKER.
        val bundle = PhotoEditorFragmentBundle(photo.absolutePath, 2000, PhotoEditorTabConfig(listOf(Action.STICKER)), null)
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        // Waits until the editor shows the photo's result bitmap before the tabs are used.
        idleUntil("the photo") { activity.photoEditorFragment?.binding?.imageDisplayView?.resultBitmap != null }

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayoutPhotoEditor)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == Action.STICKER }.select()
        // Selecting the tab puts ImageStickerFragment into the editor's container, and the test
        // waits for that to happen.
        idleUntil("the sticker screen") {
            activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is ImageStickerFragment
        }
        val screen = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as ImageStickerFragment
        // The keyboard lives in the sticker screen's child manager, in evnoRixContainer, and needs
        // a view before its buttons can be clicked.
        idleUntil("the keyboard") {
            screen.childFragmentManager.findFragmentById(com.elvalia.imagestickerlib.R.id.evnoRixContainer)?.view != null
        }
        return activity to screen.childFragmentManager.findFragmentById(com.elvalia.imagestickerlib.R.id.evnoRixContainer) as EvnoRixFragment
    }

    /** The keyboard's market button; gives the sticker market it opened, its list shown. */
    private fun openTheMarket(activity: PhotoEditorActivity, keyboard: EvnoRixFragment): MainMarketFragment {
        // The market button sits in the keyboard's own view.
        keyboard.requireView().findViewById<View>(net.elvalia.stickerkeyboardlib.R.id.market).performClick()
        // The market opens in the activity's fragment manager, in containerStickerMarket, not
        // inside the keyboard.
        idleUntil("the market") { activity.supportFragmentManager.findFragmentById(marketContainer) is MainMarketFragment }
        val market = activity.supportFragmentManager.findFragmentById(marketContainer) as MainMarketFragment
        // Returns only once the sticker list fragment exists inside the market's MarketFragment.
        idleUntil("the sticker list") { stickerList(market) != null }
        return market
    }

    /**
     * Declared after its first use in source order, but as a property it is set when the test
     * instance is built, before any test method runs.
     */
    private val marketContainer = com.elvalia.imagestickerlib.R.id.containerStickerMarket

    /**
     * Walks MainMarketFragment, then MarketFragment, then StickersMarketFragment, and gives null
     * while any level is missing.
     */
    private fun stickerList(market: MainMarketFragment) =
        market.childFragmentManager.fragments.filterIsInstance<MarketFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.firstOrNull { it is StickersMarketFragment }

    /** The list's first row, laid out. */
    private fun row(market: MainMarketFragment): StickerAdapter.StickerViewHolder {
        // Set inside the condition so that the last holder found is returned; the !! below cannot
        // fail, because idleUntil asserts the condition.
        var row: StickerAdapter.StickerViewHolder? = null
        idleUntil("the pack's row") {
            val list = stickerList(market)?.view?.findViewById<RecyclerView>(MarketR.id.recyclerView)
            // An exact 1080 × 1920 measure and layout, so the first row is created and bound.
            list?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list?.layout(0, 0, 1080, 1920)
            row = list?.findViewHolderForAdapterPosition(0) as? StickerAdapter.StickerViewHolder
            row != null
        }
        return row!!
    }

    /**
     * The detail page is a direct child of MainMarketFragment, beside MarketFragment and not
     * inside it.
     */
    private fun detail(market: MainMarketFragment) =
        market.childFragmentManager.fragments.filterIsInstance<StickerMarketDetailFragment>().firstOrNull()

    @Test
    fun theKeyboardsMarketButtonOpensTheStickerMarket() {
        val (activity, keyboard) = openTheKeyboard()
        val market = openTheMarket(activity, keyboard)
        // The keyboard opens the market with a configuration of MarketType.STICKER only, under the
        // same argument key the fonts tests use.
        assertEquals(
            MarketFragmentConfiguration(listOf(MarketType.STICKER)),
            market.requireArguments().getParcelable<MarketFragmentConfiguration>("KEY_BUNDLE_MARKET_CONFIGURATION")
        )
        // The button's click is logged to FirebaseAnalytics as sticker_market_clicked, and setUp
        // cleared earlier events.
        idleUntil("the click event") {
            FirebaseAnalytics.getInstance(app).loggedEvents.toList().any { it.name == "sticker_market_clicked" }
        }

        // The market's close (its back action) goes through the keyboard's listener: the market is
        // taken off and the keyboard stays.
        market.childFragmentManager.fragments.filterIsInstance<MarketFragment>().first().backPressedAction!!.invoke()
        // Closing takes the market out of its container while the keyboard fragment stays added.
        idleUntil("the market closed") { activity.supportFragmentManager.findFragmentById(marketContainer) == null }
        assertTrue(keyboard.isAdded)
    }

    /** The market's only pack: [group] of one sticker in [colour], free or pro. */
    private fun publishPack(group: String, name: String, id: Int, colour: Int, availableType: String) {
        // The sticker id is the group name minus its last letter plus _1: balloons gives balloon_1
        // and crowns gives crown_1.
        val sticker = StickerApiStandIn.publishSticker(group.dropLast(1) + "_1", colour, 16)
        // The collection JSON is published at collection/<group>/<id>.json, with the same id that
        // the pack's category is built with below.
        StickerApiStandIn.publish("collection/$group/$id.json", StickerTestSupport.collectionJson(id, name, listOf(sticker)))
        // sticker_market.json holds this one pack only, so the list's first row is always this
        // pack.
        StickerApiStandIn.publish(
            "sticker_market.json",
            "[{\"marketGroupId\":\"$group\",\"marketGroupPreviewImage\":\"\",\"marketDetailCoverImage\":\"\",\"fontAvailableType\":\"$availableType\"," +
                "\"stickerCategory\":${StickerTestSupport.categoryJson(group, 20, id, group)}}]"
        )
    }

    @Test
    fun aPackDownloadedOnItsDetailPageGoesToTheKeyboardWithUseAndItsRowSaysSo() {
        // A free pack, so it is listed without an ad.
        publishPack("balloons", "Balloons", 901, 0xFFFF00FF.toInt(), "free")
        val (activity, keyboard) = openTheKeyboard()
        // A var because the market is opened a second time after the first one closes.
        var market = openTheMarket(activity, keyboard)
        // The keyboard's category tabs, read to see which categories exist and which one is
        // selected.
        val tabs = keyboard.requireView().findViewById<TabLayout>(net.elvalia.stickerkeyboardlib.R.id.tabLayout)
        // Reads a tab's category id from the data binding of its custom view, and fails if the tab
        // has no custom view or binding.
        fun category(position: Int) =
            DataBindingUtil.getBinding<ViewKeyboardTabItemBinding>(tabs.getTabAt(position)!!.customView!!)!!.item!!.category.categoryId

        // The pack's row opens its detail page, whose button downloads it and then says "Use".
        row(market).binding.cardView.performClick()
        // The row click puts the detail page into the market's child manager, and its view must
        // exist before its binding is used.
        idleUntil("the detail page") { detail(market)?.view != null }
        val detail = detail(market)!!
        // The detail fragment's binding is cast to StickerDetailBinding to reach its action button
        // and label.
        val button = detail.binding as StickerDetailBinding
        // This first click downloads the pack, and the label turns to the use string once the
        // download is done.
        button.layoutAction.performClick()
        idleUntil("the download") { button.actionText.text.toString() == app.getString(MarketR.string.use) }
        // The downloaded pack's category joins the keyboard tabs before Use is pressed.
        idleUntil("the pack in the keyboard") { (0 until tabs.tabCount).any { category(it) == "balloons" } }
        // The new tab is not selected yet; only Use selects it.
        assertTrue(category(tabs.selectedTabPosition) != "balloons")

        // Use hands the pack to the keyboard, which closes the market.
        button.layoutAction.performClick()
        // Use closes the market, and the keyboard then shows the pack's category.
        idleUntil("the market closed") { activity.supportFragmentManager.findFragmentById(marketContainer) == null }
        assertEquals("balloons", category(tabs.selectedTabPosition))

        // Opened again, the market lists the pack as downloaded: its row's button hands it over.
        tabs.getTabAt(0)!!.select()
        // The market is reopened while tab 0 is selected, so the check at the end shows the row's
        // own click selecting balloons again.
        market = openTheMarket(activity, keyboard)
        // The reopened list marks the row as downloaded, and the test waits for that mark before
        // clicking the row.
        idleUntil("the downloaded row") { row(market).binding.stickerItem?.marketItem?.isDownloaded == true }
        // On a downloaded row, the root click hands the pack over directly, without the detail
        // page.
        row(market).binding.rootLayout.performClick()
        idleUntil("the market closed again") { activity.supportFragmentManager.findFragmentById(marketContainer) == null }
        assertEquals("balloons", category(tabs.selectedTabPosition))
    }

    @Test
    fun aProPacksButtonShowsARewardedAdWhoseRewardDownloadsThePack() {
        // A pro pack, which the market lists only while a rewarded ad is loaded.
        publishPack("crowns", "Crowns", 902, 0xFFFFD700.toInt(), "pro")
        val (activity, keyboard) = openTheKeyboard()
        // With a rewarded ad loaded the market lists the pro pack too.
        idleUntil("a rewarded ad") { AdManager.instance!!.isInterstitialReady() }
        // Opened only after the ad is ready, so the list includes the pro pack.
        val market = openTheMarket(activity, keyboard)
        // The only published pack, crowns, is the first row.
        assertEquals("crowns", row(market).binding.stickerItem!!.marketItem.marketGroupId)
        row(market).binding.cardView.performClick()
        idleUntil("the detail page") { detail(market)?.view != null }
        // The pro pack's detail page, whose action button is pressed below.
        val button = detail(market)!!.binding as StickerDetailBinding
        // Emptied so the count below holds only the ads shown by the button click.
        StandInAds.shownAds.clear()

        // The locked pack's button shows a rewarded ad; its reward downloads the pack.
        button.layoutAction.performClick()
        // The reward leads to the download, after which the label becomes the use string.
        idleUntil("the download") { button.actionText.text.toString() == app.getString(MarketR.string.use) }
        // Exactly one shown ad carries the rewarded: prefix.
        assertEquals(1, StandInAds.shownAds.count { it.startsWith("rewarded:") })
        // The reward turned MarketConfig.enabled on, and tearDown turns it off again for later
        // tests.
        assertTrue(MarketConfig.enabled)
    }
}
