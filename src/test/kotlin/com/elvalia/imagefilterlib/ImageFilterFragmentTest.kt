/*
 * Drives the photo editor end to end under Robolectric. Each test starts PhotoEditorActivity on a
 * 200x100 PNG whose top half is gray 100 and bottom half blue, opens the FILTER or ADJUST tool
 * through the editor's tab, taps items in the tool's lists, drags its slider and presses apply.
 * Results are read from the editor's displayed bitmap, which becomes a new object once the
 * filtered photo returns. They are compared channel by channel with hand-worked values or with
 * GPUImage renderings of the same model. Every wait idles the main looper in a loop with a 60
 * second limit. Reward state is reset before each test and editor history cleared after it.
 */
package com.elvalia.imagefilterlib

import com.elvalia.photoeditorlib.EditorTestSetUp
import com.elvalia.photoeditorlib.FingerTap
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.graphics.drawable.BitmapDrawable
import androidx.core.graphics.drawable.toBitmap
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.filter.ui.ItemAdjustListBinding
import app.filter.ui.ItemFilterListBinding
import app.filter.ui.ItemGlitchListBinding
import app.filter.ui.ItemOverlayListBinding
import app.filter.ui.OverlayBindingImpl
import androidx.test.core.app.ApplicationProvider
import app.reward.ads.RewardedAdManager
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import app.filter.FilterMapper
import app.model.state.FilterItemViewState
import android.graphics.BitmapFactory
import overlay.OverlayFilterItemViewState
import app.toggle.GlitchFilterItemState
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.adlib.AdManager
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.google.android.gms.ads.StandInAds
import com.google.android.material.tabs.TabLayout
import app.filter2.FilterRegistry
import jp.co.cyberagent.android.gpuimage.GPUImage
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
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.FilterCatalogStandIn
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs

/**
 * Filters as the program reaches them: the photo editor's FILTER tool opens ImageFilterFragment on
 * the photo; a filter chosen from its list is applied and the filtered photo goes back to the
 * editor. The ADJUST tool sets an adjust item's value with the slider. A pro filter stays behind
 * the rewarded/pro gate for a user who has not paid, until a rewarded ad is watched.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class ImageFilterFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Runs before each test. The rewarded state is reset under the "imagefilterlib" key, the
        // same key the pro test later checks with isRewardEarned, so a reward earned in one test
        // does not carry into the next.
        EditorTestSetUp.prepare(app)
        FilterCatalogStandIn.install()
        RewardedAdManager.resetRewardState("imagefilterlib")
    }

    @After
    fun tearDown() {
        // HistoryManager is called through its type, not an instance, so its contents outlive a
        // single activity; clearing it keeps one test's edits out of the next.
        HistoryManager.clear()
    }

    /** A 200x100 PNG: the top half gray, the bottom half blue. */
    private fun photoFile(): File {
        // Rows 0 to 49 are gray and rows 50 to 99 blue. Pixel (10, 10) is read as the gray half
        // and (10, 90) as the blue half; rows 49 and 50 are the boundary the glitch test looks at.
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(GRAY)
            drawRect(0f, 50f, 200f, 100f, Paint().apply { color = Color.BLUE })
        }
        // Written to the cache directory under a fixed name, so each call overwrites the previous
        // photo.
        val file = File(app.cacheDir, "picked.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Checks the condition before each idle and stops at 60 seconds. It then idles once more and
     * asserts the condition, so the test fails with "timed out" when the condition never holds. A
     * condition that only turns true on that last idle still passes.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", condition())
    }

    /**
     * Null until the editor shows the photo. Tests keep the returned object and compare by
     * identity: a different object after apply means the editor took a new result.
     */
    private fun PhotoEditorActivity.shownBitmap(): Bitmap? =
        photoEditorFragment!!.binding.imageDisplayView.resultBitmap

    /** The editor on the photo, with its FILTER (or ADJUST) tool opened from the menu and the list loaded. */
    private fun openFilters(tool: Action = Action.FILTER): Pair<PhotoEditorActivity, ImageFilterFragment> {
        // The tab config holds only the requested tool. The last argument is the deep link: null
        // here, and set in the deep-link test.
        val bundle = PhotoEditorFragmentBundle(photoFile().absolutePath, 2000, PhotoEditorTabConfig(listOf(tool)), null)
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idleUntil { activity.shownBitmap() != null }
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayoutPhotoEditor)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == tool }.select()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is ImageFilterFragment }
        val filters = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as ImageFilterFragment
        // The list counts as loaded once at least three FilterItemViewState entries are in it;
        // items of other types are not counted.
        idleUntil { filters.binding.controllerView.binding.filterList.items.filterIsInstance<FilterItemViewState>().size >= 3 }
        return activity to filters
    }

    /**
     * The row is found by filter id among FilterItemViewState items only. An id that is not listed
     * gives -1; no view holder exists for it, so click fails through idleUntil after 60 seconds.
     */
    private fun ImageFilterFragment.choose(filterId: String) {
        val list = binding.controllerView.binding.filterList
        val position = list.items.indexOfFirst { it is FilterItemViewState && it.filterModel.filterId == filterId }
        click(list.findViewById(com.elvalia.imagefilterlib.R.id.recyclerViewFilters), position)
    }

    private fun click(recycler: RecyclerView, position: Int) {
        // An exact 1080x200 measure and layout make the RecyclerView place its rows now, so
        // scrolling and finding holders work without a window-driven layout pass.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 200)
        recycler.scrollToPosition(position)
        // After scrollToPosition the holder may only exist once the main looper has run, so the
        // click waits for it.
        idleUntil { recycler.findViewHolderForAdapterPosition(position) != null }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** After a pick: the None tile (row 0) shows its icon, and the chosen tile's frame is drawn in a colour seen on the black list. */
    private fun assertNoneIconAndChosenFrameShown(recycler: RecyclerView, noneIconId: Int, frame: View) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 200)
        val icon = recycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ImageView>(noneIconId)
        assertTrue("None icon shown", icon.isShown && icon.drawable != null && icon.width > 0)
        val drawn = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888)
        frame.draw(Canvas(drawn))
        // The frame is drawn into a bitmap of its own size, and the pixel on its left edge at half
        // height is read. It must be opaque with a channel sum above 300: white (765) passes,
        // while gray 100 (sum 300) does not.
        val edge = drawn.getPixel(0, frame.height / 2)
        assertTrue("chosen frame #" + Integer.toHexString(edge), Color.alpha(edge) == 255 && Color.red(edge) + Color.green(edge) + Color.blue(edge) > 300)
    }

    /** The value bar is on screen (it and every view it sits in shown), and a finger drags its thumb to [progress]. */
    private fun drag(seekBar: SeekBar, progress: Int) {
        assertTrue("value bar hidden", seekBar.isShown && seekBar.width > 0)
        // The track is the width inside the paddings, and x(p) maps a progress to a position on
        // it. With a width of 1080, no padding and max 100, progress 75 lands at x = 810.
        val track = seekBar.width - seekBar.paddingLeft - seekBar.paddingRight
        fun x(p: Int) = seekBar.paddingLeft + track * p / seekBar.max.toFloat()
        // The stroke runs at half height from the thumb's current position to the target. The
        // exact progress is asserted afterwards, so a drag that lands one step off fails.
        FingerTap.stroke(seekBar, seekBar.height / 2f, x(seekBar.progress), x(progress))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(progress, seekBar.progress)
    }

    /**
     * Compares red, green and blue within 3 levels each and ignores alpha. Used both for matches
     * and, negated, to show that a colour changed.
     */
    private fun near(expected: Int, actual: Int) =
        abs(Color.red(expected) - Color.red(actual)) <= 3 &&
            abs(Color.green(expected) - Color.green(actual)) <= 3 &&
            abs(Color.blue(expected) - Color.blue(actual)) <= 3

    @Test
    fun aFilterChosenFromTheEditorsFilterToolIsAppliedToThePhoto() {
        val (activity, filters) = openFilters()
        // The displayed bitmap before any filter. It is kept as the input for the expected
        // rendering and for the identity check after apply.
        val photo = activity.shownBitmap()!!
        filters.choose("warm")
        // Waits until the view state holds warm and its model reports success, so the item's
        // detail is in place before its row and the result are checked.
        idleUntil {
            filters.imageFilterFragmentViewModel.viewStateLiveData.value?.filterGroupViewState
                ?.filterItemViewState?.filterModel?.let { it.filterId == "warm" && it.isSuccess } == true
        }
        val chosen = filters.imageFilterFragmentViewModel.viewStateLiveData.value!!.filterGroupViewState.filterItemViewState!!
        val filterList = filters.binding.controllerView.binding.filterList
        val filterRecycler = filterList.findViewById<RecyclerView>(com.elvalia.imagefilterlib.R.id.recyclerViewFilters)
        // The warm row's binding; its mboundView2 is passed as the frame whose edge colour is
        // checked.
        val warmRow = DataBindingUtil.getBinding<ItemFilterListBinding>(filterRecycler.findViewHolderForAdapterPosition(filterList.items.indexOfFirst { it is FilterItemViewState && it.filterModel.filterId == "warm" })!!.itemView)!!
        assertNoneIconAndChosenFrameShown(filterRecycler, com.elvalia.imagefilterlib.R.id.imageViewFilter, warmRow.mboundView2)

        filters.binding.applyImageView.performClick()
        // Apply returns to the editor: the wait needs both a new displayed bitmap and the editor
        // fragment visible again.
        idleUntil { activity.shownBitmap() !== photo && activity.photoEditorFragment!!.isVisible }

        // The warm lookup table at the item's strength, as the catalog's LUT gives it on gray and blue.
        val warm = FilterMapper(app).createFilter(chosen.filterModel)
        // The expected picture is rendered from the same model with the item's own filter value
        // and metadata applied, so it matches the strength the screen used, not full strength.
        FilterRegistry.applyFilters(warm, chosen.filterValue, chosen.filterModel.filterMetaData)
        val expected = GPUImage(app).apply { setImage(photo); setFilter(warm) }.bitmapWithFilterApplied
        val shown = activity.shownBitmap()!!
        assertEquals(photo.width, shown.width)
        assertTrue(near(expected.getPixel(10, 10), shown.getPixel(10, 10)))
        assertTrue(near(expected.getPixel(10, 90), shown.getPixel(10, 90)))
        // Guards against a filter that leaves gray unchanged; in that case the two near checks
        // above would pass on the untouched photo.
        assertTrue(!near(GRAY, shown.getPixel(10, 10)))
    }


    @Test
    fun aToneCurveFilterChosenFromTheEditorMapsThePhotosLevelsAlongItsCurve() {
        val (activity, filters) = openFilters()
        val photo = activity.shownBitmap()!!
        filters.choose("fade")
        idleUntil {
            filters.imageFilterFragmentViewModel.viewStateLiveData.value?.filterGroupViewState
                ?.filterItemViewState?.filterModel?.let { it.filterId == "fade" && it.isSuccess } == true
        }
        // The curve takes no strength, so no value bar shows for it.
        assertTrue("value bar shown for Fade", !filters.binding.seekBar.isShown)

        filters.binding.applyImageView.performClick()
        idleUntil { activity.shownBitmap() !== photo && activity.photoEditorFragment!!.isVisible }

        // curve_fade.acv's composite curve runs straight from (0, 64) to (255, 192).
        fun fade(level: Int) = 64 + level * 128 / 255
        // Worked: fade(100) = 64 + 12800 / 255 = 64 + 50 = 114, so the gray half reads (114, 114,
        // 114). On the blue half fade(0) = 64 and fade(255) = 192, giving (64, 64, 192).
        val shown = activity.shownBitmap()!!
        assertTrue(near(Color.rgb(fade(100), fade(100), fade(100)), shown.getPixel(10, 10)))
        assertTrue(near(Color.rgb(fade(0), fade(0), fade(255)), shown.getPixel(10, 90)))
    }

    @Test
    fun anOverlayChosenFromTheEditorIsScreenedOverThePhoto() {
        val (activity, filters) = openFilters()
        val photo = activity.shownBitmap()!!
        val controller = filters.binding.controllerView
        val tabs = controller.binding.tabLayout
        // The overlay tab is found by its shown title, the string of FilterTab.OVERLAY's name
        // resource. Selecting it must make the controller's current tab OVERLAY.
        val overlayTitle = app.getString(FilterTab.OVERLAY.tabNameResource)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == overlayTitle }.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FilterTab.OVERLAY, controller.currSelectedTab)
        val overlays = controller.binding.overlayList
        idleUntil { overlays.items.any { it is OverlayFilterItemViewState && it.overlayModel.filterId == "glow" } }
        val position = overlays.items.indexOfFirst { it is OverlayFilterItemViewState && it.overlayModel.filterId == "glow" }
        val recycler = overlays.findViewById<RecyclerView>(com.elvalia.imagefilterlib.R.id.recyclerViewOverlays)
        // True once the view state's overlay is glow and its model reports success. Used twice:
        // for the first pick and for the pick after None.
        fun glowChosen() = filters.imageFilterFragmentViewModel.viewStateLiveData.value?.filterGroupViewState
            ?.overlayItemViewState?.overlayModel?.let { it.filterId == "glow" && it.isSuccess } == true
        click(recycler, position)
        idleUntil { glowChosen() }
        assertTrue("value bar shown for Glow", !filters.binding.seekBar.isShown)

        // The glow tile shows its own preview and the chosen frame, its spinner gone once loaded;
        // after None the frame goes and the None tile is marked instead.
        val glowRow = DataBindingUtil.getBinding<ItemOverlayListBinding>(recycler.findViewHolderForAdapterPosition(position)!!.itemView)!!
        val noneRow = DataBindingUtil.getBinding<OverlayBindingImpl>(recycler.findViewHolderForAdapterPosition(0)!!.itemView)!!
        // Waits for the glow preview drawable before checking that the frame view mboundView2 is
        // visible and mboundView3 is gone.
        idleUntil { glowRow.borderImage.drawable != null }
        assertEquals(View.VISIBLE, glowRow.mboundView2.visibility)
        assertEquals(View.GONE, glowRow.mboundView3.visibility)
        assertNoneIconAndChosenFrameShown(recycler, com.elvalia.imagefilterlib.R.id.imageViewOverlay, glowRow.mboundView2)
        click(recycler, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, glowRow.mboundView2.visibility)
        assertEquals(View.VISIBLE, noneRow.overlayLayout.visibility)
        // Glow is picked again before apply, since the last tap left None chosen.
        click(recycler, position)
        idleUntil { glowChosen() }

        filters.binding.applyImageView.performClick()
        idleUntil { activity.shownBitmap() !== photo && activity.photoEditorFragment!!.isVisible }

        // Screen blend with the catalog's overlay picture: 255 - (255 - overlay) * (255 - photo) / 255.
        val glow = app.assets.open("filters/screen_glow.png").use { BitmapFactory.decodeStream(it) }.getPixel(0, 0)
        fun screen(photoColor: Int): Int {
            // Integer arithmetic per channel: an overlay channel of 200 over a photo channel of
            // 100 gives 255 - 55 * 155 / 255 = 255 - 33 = 222.
            fun channel(o: Int, p: Int) = 255 - (255 - o) * (255 - p) / 255
            return Color.rgb(
                channel(Color.red(glow), Color.red(photoColor)),
                channel(Color.green(glow), Color.green(photoColor)),
                channel(Color.blue(glow), Color.blue(photoColor))
            )
        }
        val shown = activity.shownBitmap()!!
        assertTrue(near(screen(GRAY), shown.getPixel(10, 10)))
        assertTrue(near(screen(Color.BLUE), shown.getPixel(10, 90)))
        assertTrue(!near(GRAY, shown.getPixel(10, 10)))
    }

    @Test
    fun aGlitchChosenFromTheEditorSplitsTheRedAndBlueChannels() {
        val (activity, filters) = openFilters()
        val photo = activity.shownBitmap()!!
        val controller = filters.binding.controllerView
        val tabs = controller.binding.tabLayout
        val glitchTitle = app.getString(FilterTab.GLITCH.tabNameResource)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == glitchTitle }.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FilterTab.GLITCH, controller.currSelectedTab)
        val glitches = controller.binding.glitchList
        idleUntil { glitches.glitchItems.any { it is GlitchFilterItemState && it.glitchModel.filterId == "split" } }
        val position = glitches.glitchItems.indexOfFirst { it is GlitchFilterItemState && it.glitchModel.filterId == "split" }
        val glitchRecycler = glitches.findViewById<RecyclerView>(com.elvalia.imagefilterlib.R.id.recyclerViewGlitches)
        click(glitchRecycler, position)
        idleUntil {
            filters.imageFilterFragmentViewModel.viewStateLiveData.value?.filterGroupViewState
                ?.glitchItemViewState?.glitchModel?.let { it.filterId == "split" && it.isSuccess } == true
        }
        assertTrue("value bar shown for Split", !filters.binding.seekBar.isShown)
        val splitRow = DataBindingUtil.getBinding<ItemGlitchListBinding>(glitchRecycler.findViewHolderForAdapterPosition(position)!!.itemView)!!
        assertNoneIconAndChosenFrameShown(glitchRecycler, com.elvalia.imagefilterlib.R.id.imageViewGlitch, splitRow.mboundView2)

        filters.binding.applyImageView.performClick()
        idleUntil { activity.shownBitmap() !== photo && activity.photoEditorFragment!!.isVisible }

        // The glitch reads red 0.012 of the height (1.2 px here) below and blue as far above: on the
        // last gray row red comes from the blue half; on the first blue row blue comes from the gray.
        val shown = activity.shownBitmap()!!
        // Rows 10 and 90 lie far from the boundary at row 50, so a shift of about 1.2 px leaves
        // them plain gray and plain blue.
        assertTrue(near(GRAY, shown.getPixel(10, 10)))
        // Row 49 keeps its own green of 100, takes red 0 from the blue half and blue 100 from the
        // gray: (0, 100, 100). Row 50 has green 0, red 0 from below and blue 100 from the gray
        // above: (0, 0, 100).
        assertTrue(near(Color.rgb(0, 100, 100), shown.getPixel(10, 49)))
        assertTrue(near(Color.rgb(0, 0, 100), shown.getPixel(10, 50)))
        assertTrue(near(Color.BLUE, shown.getPixel(10, 90)))
    }

    @Test
    fun holdingTheCompareButtonShowsTheOriginalUntilReleased() {
        val (_, filters) = openFilters()
        filters.choose("warm")
        idleUntil {
            filters.imageFilterFragmentViewModel.viewStateLiveData.value?.filterGroupViewState
                ?.filterItemViewState?.filterModel?.let { it.filterId == "warm" && it.isSuccess } == true
        }
        val binding = filters.binding
        // The live preview is captured first and must already differ from gray, so the later check
        // that the original shows gray tells the two views apart.
        assertTrue(!near(GRAY, binding.filterImageView.capture()!!.getPixel(10, 10)))

        // A down event at time 0 and an up event at time 50 go straight to the compare view. While
        // it is held, the original view is visible and the filtered one invisible; the release
        // swaps them back.
        binding.diffImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertEquals(View.VISIBLE, binding.originalImageView.visibility)
        assertEquals(View.INVISIBLE, binding.filterImageView.visibility)
        // The original view's drawable must be a BitmapDrawable; its bitmap is read to confirm the
        // untouched halves, gray above and blue below.
        val original = (binding.originalImageView.drawable as BitmapDrawable).bitmap
        assertTrue(near(GRAY, original.getPixel(10, 10)))
        assertTrue(near(Color.BLUE, original.getPixel(10, 90)))

        binding.diffImageView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertEquals(View.VISIBLE, binding.filterImageView.visibility)
        assertEquals(View.INVISIBLE, binding.originalImageView.visibility)
    }

    @Test
    fun theStrengthSliderDrawnByTheUserSetsHowStronglyTheFilterIsApplied() {
        val (activity, filters) = openFilters()
        val photo = activity.shownBitmap()!!
        filters.choose("warm")
        idleUntil {
            filters.imageFilterFragmentViewModel.viewStateLiveData.value?.filterGroupViewState
                ?.filterItemViewState?.filterModel?.let { it.filterId == "warm" && it.isSuccess } == true
        }
        val chosen = filters.imageFilterFragmentViewModel.viewStateLiveData.value!!.filterGroupViewState.filterItemViewState!!
        // No FilterRegistry.applyFilters call here, so this filter renders at full strength. Half
        // strength is expected to be the per-channel average of the photo and that result.
        val fullStrength = FilterMapper(app).createFilter(chosen.filterModel)
        val full = GPUImage(app).apply { setImage(photo); setFilter(fullStrength) }.bitmapWithFilterApplied.getPixel(10, 10)

        // Integer average per channel: with photo red 100 and a full-strength red of, say, 140,
        // half red is (100 + 140) / 2 = 120.
        val half = Color.rgb(
            (Color.red(photo.getPixel(10, 10)) + Color.red(full)) / 2,
            (Color.green(photo.getPixel(10, 10)) + Color.green(full)) / 2,
            (Color.blue(photo.getPixel(10, 10)) + Color.blue(full)) / 2
        )

        // The user drags the slider to the middle: the item takes the value and the screen's picture shows it.
        drag(filters.binding.seekBar, 50)
        // The drag must reach the view model, with the item's value exactly 50. The preview
        // capture must already show the halfway colour before apply.
        assertEquals(50f, (filters.imageFilterFragmentViewModel.viewStateLiveData.value!!.filterGroupViewState.filterItemViewState!!.filterValue as FilterValue.Progress).value)
        assertTrue(near(half, filters.binding.filterImageView.capture()!!.getPixel(10, 10)))
        filters.binding.applyImageView.performClick()
        idleUntil { activity.shownBitmap() !== photo && activity.photoEditorFragment!!.isVisible }

        // Without this, a filter that left gray unchanged would make the photo, full and half all
        // equal, and the checks would pass on an unfiltered photo.
        assertTrue(!near(GRAY, full))
        assertTrue(near(half, activity.shownBitmap()!!.getPixel(10, 10)))
    }


    @Test
    fun anAdjustValueSetWithTheSliderIsAppliedToThePhoto() {
        // ADJUST opens the same fragment. The adjust list is waited on separately, because
        // openFilters only waits for filter items.
        val (activity, filters) = openFilters(Action.ADJUST)
        val photo = activity.shownBitmap()!!
        val adjustList = filters.binding.controllerView.binding.adjustList
        idleUntil { adjustList.items.any { it.adjustModel.filterId == "Brightness" } }
        val position = adjustList.items.indexOfFirst { it.adjustModel.filterId == "Brightness" }
        val recycler = adjustList.findViewById<RecyclerView>(com.elvalia.imagefilterlib.R.id.recyclerViewAdjust)
        click(recycler, position)
        idleUntil { filters.binding.seekBar.visibility == View.VISIBLE }
        // Each row names its own adjustment; only the tapped item is tinted as chosen.
        fun row(i: Int) = DataBindingUtil.getBinding<ItemAdjustListBinding>(recycler.findViewHolderForAdapterPosition(i)!!.itemView)!!
        // The list must hold exactly Brightness and Contrast, in that order.
        assertEquals(listOf("Brightness", "Contrast"), adjustList.items.indices.map { row(it).titleText.text.toString() })
        val chosenTint = app.getColor(com.elvalia.imagefilterlib.R.color.colorAdjustItemSelectedTint)
        assertEquals(listOf(position), adjustList.items.indices.filter { row(it).titleText.currentTextColor == chosenTint })
        // Their icons are told apart by shape, whatever the tint.
        fun shape(i: Int) = row(i).iconImage.drawable.toBitmap().extractAlpha()
        assertTrue("Brightness and Contrast show the same icon", !shape(0).sameAs(shape(1)))

        // The user drags the slider to three quarters: brightness +0.25 on the catalog's -0.5..0.5,
        // gray 100 shown as 164.
        fun value(i: Int) = (adjustList.items[i].filterValue as FilterValue.Progress).value
        drag(filters.binding.seekBar, 75)
        assertEquals(75f, value(position))
        assertTrue(near(Color.rgb(164, 164, 164), filters.binding.filterImageView.capture()!!.getPixel(10, 10)))
        // The moved item, and it alone, shows its modified mark.
        assertEquals(listOf(position), adjustList.items.indices.filter { row(it).mboundView1.visibility == View.VISIBLE })

        // Contrast's bar dragged to 0.90: contrast 1.4 on the catalog's 0.5..1.5, after the brightness.
        val contrast = adjustList.items.indexOfFirst { it.adjustModel.filterId == "Contrast" }
        // Tapping Contrast moves the slider to that item; brightness keeps its 75, as the list
        // check after the next drag shows.
        click(recycler, contrast)
        shadowOf(Looper.getMainLooper()).idle()
        drag(filters.binding.seekBar, 90)
        assertEquals(listOf(75f, 90f), listOf(value(position), value(contrast)))
        // By hand: (100 + 63.75 - 127.5) * 1.4 + 127.5 = 178 on the gray half; red (63.75 - 127.5) * 1.4 + 127.5 = 38 on the blue.
        assertTrue(near(Color.rgb(178, 178, 178), filters.binding.filterImageView.capture()!!.getPixel(10, 10)))
        filters.binding.applyImageView.performClick()
        idleUntil { activity.shownBitmap() !== photo && activity.photoEditorFragment!!.isVisible }

        // The saved file is the newest .jpg anywhere under the cache directory, by modification
        // time; maxBy throws if there is none. Both the displayed bitmap and that file must carry
        // the adjusted colours.
        val saved = BitmapFactory.decodeFile(app.cacheDir.walk().filter { it.extension == "jpg" }.maxBy { it.lastModified() }.path)
        for (result in listOf(activity.shownBitmap()!!, saved)) {
            assertTrue(near(Color.rgb(178, 178, 178), result.getPixel(10, 10)))
            // On the blue half, blue 255 + 63.75 is held at 255. Then (255 - 127.5) * 1.4 + 127.5
            // = 306 is held at 255 again, so the pixel reads (38, 38, 255).
            assertTrue(near(Color.rgb(38, 38, 255), result.getPixel(10, 90)))
        }
    }


    @Test
    fun aFilterDeepLinkOpensTheFilterScreenWithItsFilterChosen() {
        val link = DeepLinkResult.FilterDeepLinkData(DeepLinkFilterType.FILTER, filterId = "fade")
        // The link names the filter by id and rides in the bundle's last argument.
        val bundle = PhotoEditorFragmentBundle(photoFile().absolutePath, 2000, PhotoEditorTabConfig(listOf(Action.FILTER)), link)
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()

        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is ImageFilterFragment }
        val filters = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as ImageFilterFragment
        // The wait asks only that fade be the chosen item, not that its detail has finished
        // loading.
        idleUntil {
            filters.imageFilterFragmentViewModel.viewStateLiveData.value?.filterGroupViewState
                ?.filterItemViewState?.filterModel?.filterId == "fade"
        }
        // A link of type FILTER must leave the controller on the FILTER tab.
        assertEquals(FilterTab.FILTER, filters.binding.controllerView.currSelectedTab)
    }

    @Test
    fun aProFilterStaysLockedForAnUnpaidUserUntilARewardedAd() {
        StandInAds.reset()
        val (activity, filters) = openFilters()
        val photo = activity.shownBitmap()!!
        filters.choose("mono")
        idleUntil {
            filters.imageFilterFragmentViewModel.viewStateLiveData.value?.filterGroupViewState
                ?.filterItemViewState?.filterModel?.let { it.filterId == "mono" && it.isSuccess } == true
        }
        val chosen = filters.imageFilterFragmentViewModel.viewStateLiveData.value!!.filterGroupViewState.filterItemViewState!!

        // Apply on a pro filter by an unpaid user must not hand the photo back.
        filters.binding.applyImageView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, filters.binding.rewardedView.visibility)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is ImageFilterFragment)
        // The reward view shows, the filter fragment stays in the container, and the displayed
        // bitmap is still the very same object.
        assertTrue(activity.shownBitmap() === photo)

        // Watching the rewarded ad earns the reward; apply then hands the filtered photo back.
        idleUntil { AdManager.instance!!.isInterstitialReady() }
        // Tapped only after isInterstitialReady reports true. Then the reward flag under
        // "imagefilterlib" must become set, and a shown ad whose name starts with "rewarded" must
        // be recorded.
        filters.binding.rewardedView.findViewById<View>(com.elvalia.rewardedandplusuilib.R.id.containerBottomRewarded).performClick()
        idleUntil { RewardedAdManager.isRewardEarned("imagefilterlib") }
        assertTrue(StandInAds.shownAds.any { it.startsWith("rewarded") })
        // The second apply, with the reward earned, returns the filtered photo to the editor.
        filters.binding.applyImageView.performClick()
        idleUntil { activity.shownBitmap() !== photo && activity.photoEditorFragment!!.isVisible }

        // The photo comes back with the mono lookup table applied.
        val mono = FilterMapper(app).createFilter(chosen.filterModel)
        FilterRegistry.applyFilters(mono, chosen.filterValue, chosen.filterModel.filterMetaData)
        val expected = GPUImage(app).apply { setImage(photo); setFilter(mono) }.bitmapWithFilterApplied
        // Only the blue half is checked, against a rendering with the item's own value and
        // metadata; it must also no longer be plain blue.
        assertTrue(near(expected.getPixel(10, 90), activity.shownBitmap()!!.getPixel(10, 90)))
        assertTrue(!near(Color.BLUE, activity.shownBitmap()!!.getPixel(10, 90)))
    }

    @Test
    fun theProHolderOfAProFilterOpensTheSubscriptionScreenOverTheEditor() {
        val (activity, filters) = openFilters()
        filters.choose("mono")
        idleUntil {
            filters.imageFilterFragmentViewModel.viewStateLiveData.value?.filterGroupViewState
                ?.filterItemViewState?.filterModel?.filterId == "mono"
        }
        // Apply on the pro filter first brings up the reward view; this test then uses that view's
        // other button.
        filters.binding.applyImageView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The plus button puts SubscriptionFragment in the editor's container. The filter fragment
        // ends up hidden rather than removed.
        filters.binding.rewardedView.findViewById<View>(com.elvalia.rewardedandplusuilib.R.id.containerBottomPlus).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is SubscriptionFragment }
        assertTrue(filters.isHidden)
    }

    private companion object {
        /**
         * Gray at level 100 in every channel, shared by the photo file and the hand-worked sums in
         * the fade, glitch and adjust tests.
         */
        val GRAY = Color.rgb(100, 100, 100)
    }
}
