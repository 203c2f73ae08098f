/*
 * Runs the segmentation tools inside the real PhotoEditorActivity under Robolectric. Each test
 * builds the activity from a PhotoEditorFragmentBundle, either carrying a segmentation deep link
 * or tapping the Background tab when the link is null. It waits for SegmentationMainFragment in
 * the editor container and its child tagged "SegmentationEditFragment", drives the tool's views,
 * and then samples the bitmap the editor shows after Done. `idleUntil` is the single wait used
 * throughout: it pumps the main looper and polls a condition for up to 60 s. `backgroundItem` lays
 * out a list page by hand so its rows exist, `heldCopy` serves a download that waits on a latch,
 * and `near` compares colours per channel. `setUp` and `tearDown` reset the shared statics and the
 * catalog property so one test's purchases or served catalogs do not reach the next.
 */
package com.elvalia.segmentationuilib

import com.elvalia.photoeditorlib.EditorTestSetUp
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.databinding.BackgroundProItemBinding
import app.databinding.BaseCardItemBinding
import app.databinding.SpiralProItemBinding
import app.reward.ads.RewardedAdManager
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.adlib.AdManager
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.billinguilib.fragment.purchase.PurchaseFragment
import com.elvalia.croppylib.ImageCropFragment
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult
import com.elvalia.segmentationuilib.views.background.selection.pager.BackgroundPagerItemFragment
import com.elvalia.segmentationuilib.views.spiral.selection.pager.ElroFenItemFragment
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState
import com.google.android.gms.ads.StandInAds
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso
import kotlinx.coroutines.flow.first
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
import org.robolectric.shadows.ShadowSeekBar
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import pro.AppProChecker
import standin.FileBoxFiles
import standin.SegmentationCatalogStandIn
import standin.StandInServer
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The segmentation tools as the editor opens them from its deep links: the background screen lists
 * the catalog's backgrounds, a tapped one (or an own photo picked through the gallery and cropped)
 * is put behind the person; the spiral screen draws the chosen ring behind the person; the motion
 * screen draws as many faded copies of the person as the density slider asks; Done hands the
 * picture back to the editor.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SegmentationRouteTest {

    /**
     * Every file in these tests is written to this context's cache directory.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The person colour is the one drawn into each test photo, so finding it at the sample point
     * proves the person stayed in front.
     */
    private val person = Color.rgb(30, 60, 160)
    /**
     * This is the colour the tests expect in the picture's top-right corner once the catalog item
     * "bg_sky" is applied.
     */
    private val sky = Color.rgb(40, 150, 250)

    @Before
    fun setUp() {
        EditorTestSetUp.prepare(app)
        val picasso = Picasso.Builder(app).build()
        // Picasso's `setSingletonInstance` throws IllegalStateException once a singleton exists.
        // After the first test, the existing instance is therefore kept and the newly built one is
        // shut down.
        try {
            Picasso.setSingletonInstance(picasso)
        } catch (alreadySet: IllegalStateException) {
            picasso.shutdown()
        }
        // The catalog is installed before each test so that the properties the tests read
        // (`segmentationuilib.backgroundsUrl`, `segmentationuilib.spiralsUrl`) are set.
        SegmentationCatalogStandIn.install()
    }

    @After
    fun tearDown() {
        HistoryManager.clear()
        StandInBillingStore.reset()
        AppProChecker.instance = null // the pro state a purchase set outlives the test in this static
        SegmentationCatalogStandIn.install() // so does a catalog a test served in the system property
    }

    /** A 120x80 PNG: a blue person on white. */
    private fun photoFile(): File {
        // The person block spans x 40..80, y 20..70. The samples at (width/2, height*45/80) fall
        // inside it: on 120x80 that is (60,45). Samples at (width-5, 5) fall on the background.
        val bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawRect(40f, 20f, 80f, 70f, Paint().apply { color = person })
        }
        // Every call writes to the same file name, so the latest photo replaces the previous one.
        val file = File(app.cacheDir, "segmentation-route.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** A PNG of one colour, as a gallery app hands a picked photo over. */
    private fun oneColourPhoto(colour: Int): Uri {
        // A solid 60x40 image: any crop or rotation of it is still the same colour, so the corner
        // checks do not depend on the crop screen.
        val bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
        val file = File(app.cacheDir, "own-background.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Opens the editor on [photo] with a segmentation deep link (without one, from its Background tab) and waits for the tool's edit screen. */
    private fun openTool(
        photo: File,
        link: DeepLinkResult.SegmentationDeepLinkData?
    ): Triple<PhotoEditorActivity, SegmentationMainFragment, SegmentationEditFragment> {
        // The tab config always includes BACKGROUND, so the tab that the null-link path clicks is
        // present.
        val bundle = PhotoEditorFragmentBundle(
            photo.absolutePath, 2000, PhotoEditorTabConfig(listOf(Action.SHOW_CROP_CONTROLLER, Action.BACKGROUND)), link
        )
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        // `setup()` takes the activity through create, start, resume and visible before the waits
        // begin.
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val editor = activity.supportFragmentManager
        // The editor's own picture loads off the main thread; a tool result shown before it would
        // be replaced by it (a user can't apply that fast).
        idleUntil { activity.photoEditorFragment?.binding?.imageDisplayView?.resultBitmap != null }
        // With no deep link, the test finds the tab whose tag is Action.BACKGROUND and clicks its
        // view. `first` throws if no tab carries that tag.
        if (link == null) activity.findViewById<TabLayout>(R.id.tabLayoutPhotoEditor).let { tabs ->
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == Action.BACKGROUND }.view.performClick()
        }
        // The tool replaces the editor's content in `containerPhotoEditor`, so that container's
        // fragment type shows which screen is open.
        idleUntil { editor.findFragmentById(R.id.containerPhotoEditor) is SegmentationMainFragment }
        val main = editor.findFragmentById(R.id.containerPhotoEditor) as SegmentationMainFragment
        // The wait is on the view and not just the fragment, because the fragment can be added
        // before its view exists.
        idleUntil { main.childFragmentManager.findFragmentByTag("SegmentationEditFragment")?.view != null }
        return Triple(activity, main, main.childFragmentManager.findFragmentByTag("SegmentationEditFragment") as SegmentationEditFragment)
    }

    /** The laid-out item at [position] of the background list's first page (own photo, then the catalog). */
    private fun backgroundItem(edit: SegmentationEditFragment, position: Int): android.view.View {
        // The page fragment's view is the RecyclerView itself; the cast on the next line relies on
        // this.
        idleUntil { edit.childFragmentManager.fragments.any { it is BackgroundPagerItemFragment && it.view != null } }
        val list = edit.childFragmentManager.fragments.first { it is BackgroundPagerItemFragment }.requireView() as RecyclerView
        // Waits until the first page holds exactly four rows. A catalog that yields another count
        // makes this wait time out.
        idleUntil { (list.adapter?.itemCount ?: 0) == 4 }
        // The list is not laid out by a visible window in this test, so it is measured and laid
        // out at 1000x200 by hand. `findViewHolderForAdapterPosition` returns null for rows that
        // have not been laid out.
        list.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(200, android.view.View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1000, 200)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun tapBackground(edit: SegmentationEditFragment, position: Int) {
        backgroundItem(edit, position).performClick()
    }

    /**
     * Reads the binding as BackgroundProItemBinding, so it is meant for catalog rows, not for the
     * own-photo row at position 0.
     */
    private fun lockOf(item: android.view.View) = DataBindingUtil.getBinding<BackgroundProItemBinding>(item)!!.lockIcon.visibility

    /** The selection frame's visibility on a background list item: the own-photo item or a catalog one. */
    private fun frameOf(item: android.view.View) = when (val binding = DataBindingUtil.getBinding<ViewDataBinding>(item)) {
        is BaseCardItemBinding -> binding.frameOverlay
        else -> (binding as BackgroundProItemBinding).frameOverlay
    }.visibility

    /** A catalog item's progress: its visibility and its percent text. */
    private fun progressOf(item: android.view.View) =
        DataBindingUtil.getBinding<BackgroundProItemBinding>(item)!!.let { it.container.visibility to it.percentText.text.toString() }

    /** Serves the file at [url] again under its own address, answering only once [release] is counted down. */
    private fun heldCopy(url: String, release: CountDownLatch): String {
        // The original bytes are fetched now, on the test thread, so the held route only has to
        // wait and then answer.
        val body = URL(url).readBytes()
        val path = "/held/" + url.substringAfterLast('/')
        // The handler blocks on the latch for up to 60 s before sending headers and body. The
        // app's download therefore stays in progress until the test calls `countDown`.
        StandInServer.route(path) { exchange ->
            release.await(60, TimeUnit.SECONDS)
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        // The leading slash is dropped before appending to the address `start()` returns. For
        // example, ".../forest.png" is served at "held/forest.png".
        return StandInServer.start() + path.substring(1)
    }

    /**
     * Idles the looper before each 20 ms sleep. After the loop it idles once more and re-checks,
     * so a condition that only becomes true in that last idle still passes; otherwise the test
     * fails with "timed out".
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", condition())
    }

    /**
     * Each of red, green and blue must be within 12, and alpha is ignored. For example, sky
     * (40,150,250) matches (50,160,240) but not (40,150,230).
     */
    private fun near(expected: Int, actual: Int) =
        Math.abs(Color.red(expected) - Color.red(actual)) <= 12 &&
            Math.abs(Color.green(expected) - Color.green(actual)) <= 12 &&
            Math.abs(Color.blue(expected) - Color.blue(actual)) <= 12

    @Test
    fun backgroundChosenInTheListIsPutBehindThePersonAndReturnedToTheEditor() {
        // The catalog's remote background downloads until the test lets it finish.
        val downloadMayFinish = CountDownLatch(1)
        // Keeps the directory part of the installed catalog URL, so the icon and image URLs below
        // point at the same server.
        val files = System.getProperty("segmentationuilib.backgroundsUrl")!!.substringBeforeLast('/')
        // Replaces the catalog with a single category "Basic" whose remote background's `bgUrl` is
        // the held copy of forest.png. Its download therefore cannot finish until the latch opens.
        System.setProperty("segmentationuilib.backgroundsUrl", FileBoxFiles.serve("segmentation_background/backgrounds_held.json",
            ("{\"version\": 4, \"urlPrefix\": \"\", \"categories\": [{\"id\": 1, \"name\": \"Basic\", \"hideAdj\": false, \"backgrounds\": [" +
                "{\"bgId\": \"${SegmentationCatalogStandIn.REMOTE_BACKGROUND_ID}\", \"iconUrl\": \"$files/forest_icon.png\", " +
                "\"bgUrl\": \"${heldCopy("$files/forest.png", downloadMayFinish)}\", \"pro\": false}]}]}").toByteArray(), "\"seg-bgs-held\""))
        val bundle = PhotoEditorFragmentBundle(
            photoFile().absolutePath, 2000, PhotoEditorTabConfig(listOf(Action.SHOW_CROP_CONTROLLER)),
            DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.BACKGROUND)
        )
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val editor = activity.supportFragmentManager
        idleUntil { activity.photoEditorFragment?.binding?.imageDisplayView?.resultBitmap != null }
        idleUntil { editor.findFragmentById(R.id.containerPhotoEditor) is SegmentationMainFragment }
        val main = editor.findFragmentById(R.id.containerPhotoEditor) as SegmentationMainFragment
        idleUntil { main.childFragmentManager.findFragmentByTag("SegmentationEditFragment")?.view != null }
        val edit = main.childFragmentManager.findFragmentByTag("SegmentationEditFragment") as SegmentationEditFragment
        // Waits for the person mask, because the background screen composes around the
        // segmentation result.
        idleUntil { edit.segmentationResult != null }

        // The first category's page lists the own-photo item, then the catalog (the editor hides
        // the removal item). The own-photo item takes the frame when tapped (the user leaves the
        // picker without a photo), and gives it to the remote background, whose tile shows the
        // download's progress while it runs and nothing once it is done.
        backgroundItem(edit, 0).performClick()
        // Tapping the own-photo row starts an activity for a result. The test never answers it,
        // which stands for leaving the picker without a photo.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(android.view.View.VISIBLE, frameOf(backgroundItem(edit, 0)))
        backgroundItem(edit, 3).performClick()
        // Position 3 in the category's items is the same entry as adapter row 3 on the page, so
        // its load state can be watched directly.
        val remote = edit.backgroundViewModel!!.findCategoryItems(1)!![3]
        idleUntil { remote.backgroundLoadResult?.isInProgress == true }
        assertEquals(android.view.View.GONE, frameOf(backgroundItem(edit, 0)))
        assertEquals(android.view.View.VISIBLE, frameOf(backgroundItem(edit, 3)))
        // While the response is held, the tile's progress container must be visible with the text
        // "%50".
        assertEquals(android.view.View.VISIBLE to "%50", progressOf(backgroundItem(edit, 3)))
        // Opening the latch lets the held handler send the body, so the download can complete.
        downloadMayFinish.countDown()
        idleUntil { remote.backgroundLoadResult?.isReady == true }
        assertEquals(android.view.View.GONE, progressOf(backgroundItem(edit, 3)).first)

        // Then the sky: the frame moves to it.
        backgroundItem(edit, 1).performClick()
        // Both the id and a ready load are required, because the selection can switch to "bg_sky"
        // before its image has loaded.
        idleUntil {
            edit.backgroundViewModel?.itemSelectedData?.value?.backgroundItemViewState
                ?.let { it.backgroundDataModel.backgroundItem.backgroundId == "bg_sky" && it.backgroundLoadResult?.isReady == true } == true
        }
        assertEquals("bg_sky", edit.backgroundViewModel!!.getSelectedBackgroundId())
        assertEquals(android.view.View.VISIBLE, frameOf(backgroundItem(edit, 1)))
        assertEquals(android.view.View.GONE, frameOf(backgroundItem(edit, 3)))

        // Done: the picture goes back to the editor, which closes the tool and shows it.
        edit.binding.segmentationControllerView.backgroundSelectionView.binding.doneImage.performClick()
        idleUntil { editor.findFragmentById(R.id.containerPhotoEditor) !is SegmentationMainFragment }
        // The top-right sample (width-5, 5) lies outside the person block, so it must show the
        // sky. The centre sample must still be the person.
        val result = activity.photoEditorFragment!!.binding.imageDisplayView.resultBitmap!!
        assertTrue(near(sky, result.getPixel(result.width - 5, 5)))
        assertTrue(near(person, result.getPixel(result.width / 2, result.height * 45 / 80)))
    }

    @Test
    fun spiralChosenInTheListIsDrawnBehindThePersonAndReturnedToTheEditor() {
        // The server's ring downloads until the test lets it finish.
        val downloadMayFinish = CountDownLatch(1)
        // As in the background test, icon and layer URLs are built from the directory of the
        // installed spiral catalog.
        val files = System.getProperty("segmentationuilib.spiralsUrl")!!.substringBeforeLast('/')
        // The second category "Rings" holds one shape whose only layer, at index -1, is the held
        // copy of remote_ring.png.
        System.setProperty("segmentationuilib.spiralsUrl", FileBoxFiles.serve("spiral/spiral_held.json",
            ("{\"version\": 4, \"prefixUrl\": \"\", \"categories\": [{\"id\": 2, \"name\": \"Rings\", \"pro\": false, \"shapes\": [" +
                "{\"id\": \"${SegmentationCatalogStandIn.REMOTE_SHAPE_ID}\", \"iconUrl\": \"$files/remote_ring_icon.png\", \"pro\": false, \"scaleType\": \"1\", " +
                "\"layers\": [{\"index\": -1, \"url\": \"${heldCopy("$files/remote_ring.png", downloadMayFinish)}\"}]}]}]}").toByteArray(), "\"seg-spirals-held\""))
        val bundle = PhotoEditorFragmentBundle(
            photoFile().absolutePath, 2000, PhotoEditorTabConfig(listOf(Action.SHOW_CROP_CONTROLLER)),
            DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.SPIRAL)
        )
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val editor = activity.supportFragmentManager
        idleUntil { activity.photoEditorFragment?.binding?.imageDisplayView?.resultBitmap != null }
        idleUntil { editor.findFragmentById(R.id.containerPhotoEditor) is SegmentationMainFragment }
        val main = editor.findFragmentById(R.id.containerPhotoEditor) as SegmentationMainFragment
        idleUntil { main.childFragmentManager.findFragmentByTag("SegmentationEditFragment")?.view != null }
        val edit = main.childFragmentManager.findFragmentByTag("SegmentationEditFragment") as SegmentationEditFragment
        idleUntil { edit.segmentationResult != null }

        // Each category's page holds one shape: the first the bundled spiral, the second the
        // server's ring.
        fun shapeItem(categoryId: Int): android.view.View {
            // Picks the pager page for `categoryId` only once its list has exactly one row. A page
            // can exist before its adapter is filled, and the category id comes from the
            // fragment's arguments.
            fun page() = edit.childFragmentManager.fragments.firstOrNull {
                it is ElroFenItemFragment && it.view != null &&
                    ((it.view as RecyclerView).adapter?.itemCount ?: 0) == 1 &&
                    it.arguments?.getParcelable<SpiralCategoryPagerItemViewState>(ElroFenItemFragment.KEY_SPIRAL_PAGER_ITEM_DATA)?.categoryId == categoryId
            }
            idleUntil { page() != null }
            val list = page()!!.requireView() as RecyclerView
            // Same hand layout as `backgroundItem`, so row 0 gets a view holder.
            list.measure(
                android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(200, android.view.View.MeasureSpec.EXACTLY)
            )
            list.layout(0, 0, 1000, 200)
            idleUntil { list.findViewHolderForAdapterPosition(0) != null }
            return list.findViewHolderForAdapterPosition(0)!!.itemView
        }
        // The binding is looked up again on every call, from a freshly laid-out row, so each
        // assertion reads the row as it is at that moment.
        fun shapeBinding(categoryId: Int) = DataBindingUtil.getBinding<SpiralProItemBinding>(shapeItem(categoryId))!!

        // The tapped spiral takes the frame, and gives it to the ring, whose tile shows the
        // download's progress while it runs and nothing once it is done.
        shapeItem(1).performClick()
        assertEquals(android.view.View.VISIBLE, shapeBinding(1).frameOverlay.visibility)
        shapeItem(2).performClick()
        // `single()` also asserts that the ring category holds exactly one shape.
        val ring = edit.spiralViewModel!!.getItemsForCategory(2)!!.single()
        idleUntil { ring.shapeLoadResult?.isProgress == true }
        assertEquals(android.view.View.GONE, shapeBinding(1).frameOverlay.visibility)
        assertEquals(android.view.View.VISIBLE, shapeBinding(2).frameOverlay.visibility)
        assertEquals(android.view.View.VISIBLE to "%50", shapeBinding(2).let { it.container.visibility to it.percentText.text.toString() })
        downloadMayFinish.countDown()
        // The identity check `===` requires the selected item to be this very view state, not an
        // equal copy, and its load must be finished.
        idleUntil { edit.spiralViewModel?.selectedItem?.value?.spiralItemViewState === ring && ring.shapeLoadResult?.isFinished == true }
        assertEquals(SegmentationCatalogStandIn.REMOTE_SHAPE_ID, edit.spiralViewModel!!.selectedShapeId)
        assertEquals(android.view.View.GONE, shapeBinding(2).container.visibility)

        // Done: the ring lies behind the person in the picture the editor gets back.
        edit.binding.segmentationControllerView.onApplyClicked?.invoke()
        idleUntil { editor.findFragmentById(R.id.containerPhotoEditor) !is SegmentationMainFragment }
        val result = activity.photoEditorFragment!!.binding.imageDisplayView.resultBitmap!!
        // Maps 120-wide photo coordinates onto the result. If the result is 240 wide, the scale is
        // 2 and the samples are (120,26) and (90,44). (60,13) lies above the person block, which
        // starts at y 20, so it should show the ring's forest colour; (45,22) lies inside the
        // block.
        val scale = result.width / 120f
        assertTrue(near(SegmentationCatalogStandIn.FOREST, result.getPixel((60 * scale).toInt(), (13 * scale).toInt())))
        assertTrue(near(person, result.getPixel((45 * scale).toInt(), (22 * scale).toInt())))
    }

    @Test
    fun ownPhotoOfOneColourPickedThroughTheGalleryAndCroppedReplacesTheBackgroundWithTwoCategories() {
        val orange = Color.rgb(250, 140, 20)
        // A catalog of two categories, "Basic" and "More", of one background each.
        val forest = System.getProperty("segmentationuilib.backgroundsUrl")!!.substringBeforeLast('/') + "/forest"
        // Builds categories 1 and 2, named "Basic" and "More", with bgIds "bg_Basic" and
        // "bg_More"; both use the forest image and icon.
        val categories = listOf("Basic", "More").mapIndexed { i, name ->
            "{\"id\": ${i + 1}, \"name\": \"$name\", \"hideAdj\": false, \"backgrounds\": [{\"bgId\": \"bg_$name\", " +
                "\"iconUrl\": \"${forest}_icon.png\", \"bgUrl\": \"$forest.png\", \"pro\": false}]}"
        }
        System.setProperty("segmentationuilib.backgroundsUrl", FileBoxFiles.serve("segmentation_background/backgrounds_two.json",
            "{\"version\": 4, \"urlPrefix\": \"\", \"categories\": $categories}".toByteArray(), "\"seg-bgs-2\""))
        // A null link makes `openTool` reach the tool through the editor's Background tab.
        val (activity, main, edit) = openTool(photoFile(), null)
        val editor = activity.supportFragmentManager
        idleUntil { edit.segmentationResult != null }

        // The first item of the first category's list is the own-photo item, in the background
        // panel's own list with its icon (an indigo square): its tap asks the system for a picture.
        val ownPhoto = backgroundItem(edit, 0)
        // One tab per catalog category, so two here.
        assertEquals(2, edit.binding.segmentationControllerView.backgroundSelectionView.binding.tabLayout.tabCount)
        // The row's parent is the page's RecyclerView, and that list's parent is the background
        // panel's ViewPager. This shows the own-photo row lives in the panel's own list.
        assertTrue(ownPhoto.parent.parent === edit.binding.segmentationControllerView.backgroundSelectionView.binding.viewPager)
        val icon = DataBindingUtil.getBinding<BaseCardItemBinding>(ownPhoto)!!.iconImage
        // Each poll advances the looper by 100 ms so the icon's load can complete and set a
        // BitmapDrawable.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); icon.drawable is BitmapDrawable }
        // The exact colour at the centre of the icon's bitmap is compared, with no tolerance.
        assertEquals(Color.rgb(0x3F, 0x51, 0xB5), (icon.drawable as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) })
        ownPhoto.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // This is the intent of the pending start-for-result, which the test answers below.
        val request = shadowOf(activity).peekNextStartedActivityForResult()!!.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        assertEquals("image/*", request.type)

        // The picked photo opens the crop screen; its apply puts the crop behind the person.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(oneColourPhoto(orange)))
        idleUntil { main.childFragmentManager.fragments.any { it is ImageCropFragment && it.view != null } }
        val crop = main.childFragmentManager.fragments.first { it is ImageCropFragment } as ImageCropFragment
        // Rotating a solid image leaves it unchanged, so the orange checks below hold whether or
        // not the rotation is applied.
        crop.binding.rotateLeftButton.performClick()
        idleUntil { main.childFragmentManager.fragments.none { it is ImageCropFragment } }
        // The selected item's load result must be the custom kind and must carry a bitmap before
        // any pixels are checked.
        idleUntil {
            val loaded = edit.backgroundViewModel?.itemSelectedData?.value?.backgroundItemViewState?.backgroundLoadResult
            loaded is BackgroundResult.CustomLoadResult && loaded.backgroundItem.customBitmap != null
        }
        // Both the picked photo's path and the cropped file's path are kept in the edit screen's
        // saved state.
        assertTrue(edit.savedState.selectedGalleryPhotoPath != null)
        assertTrue(edit.savedState.customBgCroppedPath != null)
        // The screen draws it once its picture is fitted.
        idleUntil { edit.binding.segmentationView.getResultBitmapObservable().blockingGet().data!!.let { near(orange, it.getPixel(it.width - 5, 5)) } }

        edit.binding.segmentationControllerView.backgroundSelectionView.binding.doneImage.performClick()
        idleUntil { editor.findFragmentById(R.id.containerPhotoEditor) !is SegmentationMainFragment }
        val result = activity.photoEditorFragment!!.binding.imageDisplayView.resultBitmap!!
        // Two opposite corners are checked, so the orange must cover the whole background and not
        // just a strip.
        assertTrue(near(orange, result.getPixel(result.width - 5, 5)))
        assertTrue(near(orange, result.getPixel(5, result.height - 5)))
        assertTrue(near(person, result.getPixel(result.width / 2, result.height * 45 / 80)))

        // The editor's save writes it so.
        activity.photoEditorFragment!!.binding.middleLayout.performClick()
        idleUntil { editor.findFragmentById(R.id.containerPhotoEditor) is ImageShareFragment }
        val saved = BitmapFactory.decodeFile(editor.findFragmentById(R.id.containerPhotoEditor)!!.requireArguments().getString("KEY_BUNDLE_FILE_PATH"))
        assertTrue(near(orange, saved.getPixel(saved.width - 5, 5)))
        assertTrue(near(person, saved.getPixel(saved.width / 2, saved.height * 45 / 80)))
    }

    @Test
    fun motionTrailHasTheCopyCountTheDensitySliderAsks() {
        // A narrow person (x 20..30 of 240), so that the copies stand apart.
        val bitmap = Bitmap.createBitmap(240, 80, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawRect(20f, 15f, 30f, 70f, Paint().apply { color = person })
        }
        val photo = File(app.cacheDir, "segmentation-motion.png")
        FileOutputStream(photo).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val (activity, _, edit) = openTool(
            photo, DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.MOTION, hasMotion = true)
        )
        val editor = activity.supportFragmentManager
        idleUntil { edit.segmentationResult != null }
        // The first opening slides the trail's start to the right (the onboarding), but a photo
        // that arrives after the slide fits the trail back; the user drags it 100 px to the right.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The events come at t, t+20, t+40 and t+60, moving from x 100 through 150 to 200 at y 40:
        // a 100 px drag to the right.
        val t = android.os.SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)
            .forEachIndexed { i, (action, x) -> edit.binding.segmentationView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, x, 40f, 0)) }

        // The sliders start at the trail's alpha and density; the user drags the density slider to 3.
        val motion = edit.binding.segmentationControllerView.motionControllerView
        // Before any change, the sliders must show the values held in the saved state.
        assertEquals(edit.savedState.motionAlpha to edit.savedState.motionDensity, motion.currentMotionAlpha to motion.currentMotionDensity)
        val density = motion.findViewById<SeekBar>(R.id.densitySeekBar)
        // `SeekBar.setProgress` reports `fromUser` as false, so the listener is then called
        // directly with true to stand for a drag.
        density.progress = 3
        (shadowOf(density) as ShadowSeekBar).onSeekBarChangeListener.onProgressChanged(density, 3, true)
        assertEquals(3, edit.savedState.motionDensity)

        motion.findViewById<android.view.View>(R.id.applyButton).performClick()
        idleUntil { editor.findFragmentById(R.id.containerPhotoEditor) !is SegmentationMainFragment }
        val result = activity.photoEditorFragment!!.binding.imageDisplayView.resultBitmap!!

        // Along a row through the person: the person and two copies to its right, each fainter
        // than the one before, white between them.
        val y = result.height * 45 / 80
        // Per pixel of the row, blue minus red: the person (30,60,160) gives 130 and white gives
        // 0, so fainter copies give values in between.
        val tint = IntArray(result.width) { Color.blue(result.getPixel(it, y)) - Color.red(result.getPixel(it, y)) }
        val copies = mutableListOf<IntRange>()
        var x = 0
        // Collects runs where the tint is above 15 and keeps those at least 3 px wide, so thin
        // edge pixels are not counted. For example, a run over x 40..59 adds 40 until 60.
        while (x < result.width) {
            if (tint[x] > 15) {
                val start = x
                while (x < result.width && tint[x] > 15) x++
                if (x - start >= 3) copies.add(start until x)
            } else {
                x++
            }
        }
        // Density 3 must yield three runs: the person and two copies.
        assertEquals("copies at $copies", 3, copies.size)
        // Each run's strength is its highest tint. The strengths must fall from left to right,
        // which is the fading order.
        val strength = copies.map { run -> run.maxOf { tint[it] } }
        // The middle of the first run must be the person's own colour, unfaded.
        assertTrue(near(person, result.getPixel((copies[0].first + copies[0].last) / 2, y)))
        assertTrue("strengths $strength", strength[0] > strength[1] && strength[1] > strength[2])
        // The top-right corner stays white; the trail does not reach it.
        assertTrue(near(Color.WHITE, result.getPixel(result.width - 3, 5)))
    }

    @Test
    fun blurSliderBlursWhatIsBehindThePerson() {
        val (activity, _, edit) = openTool(photoFile(), DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.BACKGROUND))
        val editor = activity.supportFragmentManager
        idleUntil { edit.segmentationResult != null }
        val view = edit.binding.segmentationView
        fun tintBesideThePerson(bitmap: Bitmap): Int {
            // Samples x = width*90/120 and y = height*45/80. On 120x80 that is (90,45), 10 px
            // right of the person's edge at 80, which is white before any blur, so the tint starts
            // below 8.
            val pixel = bitmap.getPixel(bitmap.width * 90 / 120, bitmap.height * 45 / 80)
            return Color.blue(pixel) - Color.red(pixel)
        }
        assertTrue(tintBesideThePerson(view.getResultBitmapObservable().blockingGet().data!!) < 8)

        // The adjust icon slides the list out and the adjustment panel in; the user drags its blur
        // slider: the background (here the photo itself) is blurred by the native blur, so the
        // person's colour spreads beside them.
        val controller = edit.binding.segmentationControllerView
        // The adjust icon swaps the panels; the 300 ms idle lets both slide animations finish
        // before their states are read.
        controller.backgroundSelectionView.binding.adjustImageCustom.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(ViewSlideState.SLIDED_OUT, controller.backgroundSelectionView.slideState)
        assertEquals(ViewSlideState.SLIDED_IN, controller.backgroundAdjustmentView.slideState)
        val blur = controller.backgroundAdjustmentView.binding.blurSeekBar
        blur.progress = 8
        // As with the density slider, the listener is called with `fromUser` true after setting
        // the progress.
        shadowOf(blur).onSeekBarChangeListener.onProgressChanged(blur, 8, true)
        // Blurring spreads the person's blue into the sample point, raising its tint above 20.
        idleUntil { tintBesideThePerson(view.getResultBitmapObservable().blockingGet().data!!) > 20 }

        // Its check button brings the list back, whose Done applies.
        controller.backgroundAdjustmentView.binding.checkImage.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(ViewSlideState.SLIDED_IN, controller.backgroundSelectionView.slideState)
        edit.binding.segmentationControllerView.backgroundSelectionView.binding.doneImage.performClick()
        idleUntil { editor.findFragmentById(R.id.containerPhotoEditor) !is SegmentationMainFragment }
        val result = activity.photoEditorFragment!!.binding.imageDisplayView.resultBitmap!!
        assertTrue(tintBesideThePerson(result) > 20)
        assertTrue(near(person, result.getPixel(result.width / 2, result.height * 45 / 80)))
    }

    @Test
    fun saturationSliderGreysTheBackgroundButNotThePerson() {
        val (activity, _, edit) = openTool(photoFile(), DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.BACKGROUND))
        val editor = activity.supportFragmentManager
        tapBackground(edit, 1)
        idleUntil { edit.backgroundViewModel?.itemSelectedData?.value?.backgroundItemViewState?.backgroundLoadResult?.isReady == true }
        val view = edit.binding.segmentationView
        // Waits until the shown result has the sky in its corner, so the saturation change is
        // applied to the sky and not to the photo.
        idleUntil { view.getResultBitmapObservable().blockingGet().data!!.let { near(sky, it.getPixel(it.width - 5, 5)) } }

        // The adjustment panel's saturation slider at its end takes all colour from the sky.
        val controller = edit.binding.segmentationControllerView
        controller.backgroundSelectionView.binding.adjustImageCustom.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val saturation = controller.backgroundAdjustmentView.binding.saturationSeekBar
        // Sets the slider to its maximum, and then calls the listener as a user drag would.
        saturation.progress = saturation.max
        shadowOf(saturation).onSeekBarChangeListener.onProgressChanged(saturation, saturation.max, true)
        controller.backgroundAdjustmentView.binding.checkImage.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        edit.binding.segmentationControllerView.backgroundSelectionView.binding.doneImage.performClick()
        idleUntil { editor.findFragmentById(R.id.containerPhotoEditor) !is SegmentationMainFragment }
        val result = activity.photoEditorFragment!!.binding.imageDisplayView.resultBitmap!!
        val corner = result.getPixel(result.width - 5, 5)
        // A grey corner has red and green each within 6 of blue. Its brightness must lie within
        // 100..170 on the red channel.
        assertTrue(Math.abs(Color.red(corner) - Color.blue(corner)) <= 6 && Math.abs(Color.green(corner) - Color.blue(corner)) <= 6)
        assertTrue(Color.red(corner) in 100..170)
        assertTrue(near(person, result.getPixel(result.width / 2, result.height * 45 / 80)))
    }

    /** The subscription screen needs the app's billing set up, so this one runs on the app. */
    @Test
    @Config(application = PhotoApplication::class)
    fun proBackgroundIsLockedForAnUnpaidUserAndAPurchaseFromItsPlusBarUnlocksItInTheList() {
        // Resets the billing store so the user starts unpaid.
        StandInBillingStore.reset()
        val (activity, main, edit) = openTool(photoFile(), DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.BACKGROUND))
        val editor = activity.supportFragmentManager
        // Row 2 is "bg_sand", which must show its lock to an unpaid user.
        tapBackground(edit, 2)
        idleUntil { edit.backgroundViewModel?.itemSelectedData?.value?.backgroundItemViewState?.backgroundLoadResult?.isReady == true }
        assertEquals("bg_sand", edit.backgroundViewModel!!.getSelectedBackgroundId())
        assertEquals(android.view.View.VISIBLE, lockOf(backgroundItem(edit, 2)))
        // Keeps the editor's bitmap so the test can later show it is the same object while the
        // subscription screen is open.
        val photo = activity.photoEditorFragment!!.binding.imageDisplayView.resultBitmap

        // Done shows the rewarded-or-plus bar instead of applying.
        idleUntil { edit.rewardedViewModel!!.isVisible(app) }
        edit.binding.segmentationControllerView.backgroundSelectionView.binding.doneImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.VISIBLE, edit.binding.rewardedAndPlusView.visibility)
        // The tool stays in the editor container: Done did not apply.
        assertTrue(editor.findFragmentById(R.id.containerPhotoEditor) === main)

        // Its plus holder opens the subscription screen for the item over the hidden tool.
        edit.binding.rewardedAndPlusView.findViewById<android.view.View>(R.id.containerBottomPlus).performClick()
        idleUntil { editor.findFragmentById(R.id.containerPhotoEditor) is SubscriptionFragment }
        val subscription = editor.findFragmentById(R.id.containerPhotoEditor) as SubscriptionFragment
        // The subscription screen's arguments name the launch type and the item that led to it.
        val config = subscription.requireArguments().getParcelable<SubscriptionConfig>("KEY_SUBSCRIPTION_CONFIG")!!
        assertEquals("photoeditor_segmentation", config.subscriptionLaunchType)
        assertEquals("bg_sand", config.itemId)
        assertTrue(main.isHidden)
        assertTrue(photo === activity.photoEditorFragment!!.binding.imageDisplayView.resultBitmap)

        // An approved purchase there closes it: back on the tool, the same list page has no lock.
        val purchase = subscription.childFragmentManager.fragments.single() as PurchaseFragment
        // Waits for the purchase screen's root tag to read "2" before clicking it.
        idleUntil { purchase.binding.rootLayout.tag == "2" }
        // The next purchase is approved, so the click below completes a purchase.
        StandInBillingStore.approveNextPurchase()
        purchase.binding.rootLayout.performClick()
        // Waits for three things: the app is pro, the tool is back in the container, and it is
        // shown again.
        idleUntil { AppProChecker.isAppPro() && editor.findFragmentById(R.id.containerPhotoEditor) === main && !main.isHidden }
        assertEquals(android.view.View.GONE, lockOf(backgroundItem(edit, 2)))
    }

    @Test
    fun aRewardedAdUnlocksTheProBackgroundAndTheScreenSaysSo() {
        // Resets billing and ads so the user is unpaid and the ad state starts fresh.
        StandInBillingStore.reset()
        StandInAds.reset()
        val (_, _, edit) = openTool(photoFile(), DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.BACKGROUND))
        tapBackground(edit, 2)
        idleUntil { edit.rewardedViewModel!!.isVisible(app) }
        edit.binding.segmentationControllerView.backgroundSelectionView.binding.doneImage.performClick()
        // Done first shows the bar; the test then waits until AdManager reports an interstitial
        // ready.
        idleUntil { AdManager.instance!!.isInterstitialReady() }

        // Watching the ad from the bar earns the reward; once it closes the screen shows its result.
        edit.binding.rewardedAndPlusView.findViewById<android.view.View>(R.id.containerBottomRewarded).performClick()
        // Each poll advances the looper by 100 ms, giving the ad flow time to close and the dialog
        // to show.
        idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            edit.childFragmentManager.findFragmentByTag("RewardedResultDialogFragment")?.view != null
        }
        val dialog = edit.childFragmentManager.findFragmentByTag("RewardedResultDialogFragment")!!.requireView()
        // The reward is recorded under the key "segmentationuilib_bg".
        assertTrue(RewardedAdManager.isRewardEarned("segmentationuilib_bg"))
        assertTrue(dialog.findViewById<android.widget.TextView>(R.id.textViewMessage).text == app.getString(R.string.segmentationuilib_premium_items_unlocked))
    }

    @Test
    fun backFirstClosesTheAdjustmentPanelThenAsksBeforeDroppingAChoice() {
        val (activity, main, edit) = openTool(photoFile(), DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.BACKGROUND))
        val editor = activity.supportFragmentManager
        tapBackground(edit, 1)
        idleUntil { edit.backgroundViewModel?.getSelectedBackgroundId() == "bg_sky" }
        val controller = edit.binding.segmentationControllerView
        controller.backgroundSelectionView.binding.adjustImageCustom.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // Only an ACTION_DOWN of the back key is dispatched.
        fun back() = activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))

        // With the adjustment panel open, the first back only slides the list back in; no discard
        // dialog appears.
        back()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(ViewSlideState.SLIDED_IN, controller.backgroundSelectionView.slideState)
        assertTrue(editor.findFragmentByTag("PhotoEditorLibDiscardDialog") == null)

        // With the list showing and "bg_sky" chosen, the second back asks with the discard dialog,
        // and the tool stays open behind it.
        back()
        idleUntil { editor.findFragmentByTag("PhotoEditorLibDiscardDialog") != null }
        assertTrue(editor.findFragmentById(R.id.containerPhotoEditor) === main)
    }

    @Test
    fun editorsBackgroundToolOpensTheScreenWhoseCancelAsksBeforeDroppingAChoice() {
        // The tab config lists five actions and no deep link, so the tool can only be reached
        // through the tabs.
        val bundle = PhotoEditorFragmentBundle(
            photoFile().absolutePath, 2000,
            PhotoEditorTabConfig(listOf(Action.SHOW_CROP_CONTROLLER, Action.FILTER, Action.BACKGROUND, Action.SPIRAL, Action.MOTION)),
            null
        )
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val editor = activity.supportFragmentManager
        idleUntil { activity.photoEditorFragment?.binding?.imageDisplayView?.resultBitmap != null }
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayoutPhotoEditor)
        val background = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == Action.BACKGROUND }
        // Clicks the same tab object both times, then waits for the tool and its edit screen as
        // `openTool` does.
        fun openBackground(): SegmentationEditFragment {
            background.view.performClick()
            idleUntil { editor.findFragmentById(R.id.containerPhotoEditor) is SegmentationMainFragment }
            val main = editor.findFragmentById(R.id.containerPhotoEditor) as SegmentationMainFragment
            idleUntil { main.childFragmentManager.findFragmentByTag("SegmentationEditFragment")?.view != null }
            return main.childFragmentManager.findFragmentByTag("SegmentationEditFragment") as SegmentationEditFragment
        }

        // The menu's background tool opens the segmentation screen on its background tab; cancel
        // with nothing chosen closes it at once.
        var edit = openBackground()
        assertEquals(SegmentationType.BACKGROUND, edit.savedState.segmentationType)
        // With nothing chosen, cancel closes the tool without a dialog.
        edit.binding.segmentationControllerView.backgroundSelectionView.binding.cancelImage.performClick()
        idleUntil { editor.findFragmentById(R.id.containerPhotoEditor) !is SegmentationMainFragment }
        assertTrue(editor.findFragmentByTag("PhotoEditorLibDiscardDialog") == null)

        // Opened again, a background chosen: cancel asks whether to discard it first.
        edit = openBackground()
        tapBackground(edit, 1)
        idleUntil { edit.backgroundViewModel?.itemSelectedData?.value?.backgroundItemViewState?.backgroundLoadResult?.isReady == true }
        assertEquals("bg_sky", edit.backgroundViewModel!!.getSelectedBackgroundId())
        edit.binding.segmentationControllerView.backgroundSelectionView.binding.cancelImage.performClick()
        idleUntil { editor.findFragmentByTag("PhotoEditorLibDiscardDialog") != null }
        assertTrue(editor.findFragmentById(R.id.containerPhotoEditor) is SegmentationMainFragment)
    }
}
