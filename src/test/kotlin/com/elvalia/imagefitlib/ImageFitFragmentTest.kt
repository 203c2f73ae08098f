/*
 * Drives the fit tool end to end under Robolectric. Each test starts the photo editor on a 200x100
 * red-over-blue PNG and opens FIT from the editor's tab bar. It then picks a background, ratio or
 * border through the fit fragment's own views. It reads either the bitmap the editor shows after
 * apply or the file handed to the share screen. Pixels are sampled at points worked out from the
 * fitted geometry, within a per-channel tolerance. Each wait pumps the main looper through
 * idleUntil or tap, and HistoryManager is cleared after every test.
 */
package com.elvalia.imagefitlib

import com.elvalia.photoeditorlib.EditorTestSetUp
import com.elvalia.photoeditorlib.FingerTap
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.imagefitlib.backgroundview.BackgroundView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundListAdapter
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorListAdapter
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorSelectionView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientListAdapter
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientSelectionView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureSelectionView
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitCompoundView
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
import standin.FileBoxFiles
import standin.TextureCatalogStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.math.abs

/**
 * Fit as the program reaches it: the photo editor's FIT tool opens ImageFitFragment on the photo;
 * a background is chosen in its bottom controller and apply hands the photo, fitted into the 1:1
 * canvas on that background, back to the editor.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class ImageFitFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Runs before any activity is built, so each test starts from the same prepared editor.
        EditorTestSetUp.prepare(app)
    }

    @After
    fun tearDown() {
        // HistoryManager is cleared after each test, so edits recorded in one test do not carry
        // into the next.
        HistoryManager.clear()
    }

    /** A 200x100 PNG: the top half red, the bottom half blue. */
    private fun photoFile(): File {
        // Red covers rows 0–49 and blue rows 50–99, so any fitted copy has its colour boundary at
        // its vertical middle.
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.RED)
            drawRect(0f, 50f, 200f, 100f, Paint().apply { color = Color.BLUE })
        }
        val file = File(app.cacheDir, "picked.png")
        // PNG is lossless, so the exact red and blue the assertions look for come back after
        // decoding. Every call overwrites the same file.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Pumps the main looper every 5 ms until [condition] holds or 60 s pass, then asserts it. It
     * returns nothing, so callers look the value up again afterwards.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // One last idle runs any work posted just as the condition turned true, before the final
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", condition())
    }

    /**
     * The bitmap the editor's display view holds now. Callers compare it by identity to tell when
     * a new result has replaced it.
     */
    private fun PhotoEditorActivity.shownBitmap(): Bitmap? =
        photoEditorFragment!!.binding.imageDisplayView.resultBitmap

    /** The editor on the photo, with its FIT tool opened from the menu. */
    private fun openFit(): Pair<PhotoEditorActivity, ImageFitFragment> {
        // Action.FIT is the only action in the tab config.
        val bundle = PhotoEditorFragmentBundle(photoFile().absolutePath, 2000, PhotoEditorTabConfig(listOf(Action.FIT)), null)
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        // No tool is opened until the editor displays a bitmap.
        idleUntil { activity.shownBitmap() != null }
        // The FIT tab is found by its tag, not by index, then selected.
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayoutPhotoEditor)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == Action.FIT }.select()
        // The container's fragment changes after the selection is processed, so the fragment is
        // awaited first, then its view.
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is ImageFitFragment }
        val fit = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as ImageFitFragment
        idleUntil { fit.view != null }
        return activity to fit
    }

    /** Taps the item at [position] of the background list (blur, white, colours, gradients, textures). */
    private fun ImageFitFragment.chooseBackground(position: Int) {
        val recycler = requireView().findViewById<RecyclerView>(com.elvalia.imagefitlib.R.id.recyclerViewBackgrounds)
        // A holder exists only once the list has bound and laid out that position.
        idleUntil { recycler.findViewHolderForAdapterPosition(position) != null }
        val holder = recycler.findViewHolderForAdapterPosition(position) as BackgroundListAdapter.BackgroundViewHolder
        // performClick calls the click listener directly; idling afterwards lets posted work from
        // it run.
        holder.binding.imageView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun ImageFitFragment.apply(activity: PhotoEditorActivity): Bitmap {
        val photo = activity.shownBitmap()!!
        // layoutApply is the fit screen's own apply.
        requireView().findViewById<View>(com.elvalia.imagefitlib.R.id.layoutApply).performClick()
        // Done when the display holds a different bitmap instance and the editor fragment is
        // visible again.
        idleUntil { activity.shownBitmap() !== photo && activity.photoEditorFragment!!.isVisible }
        return activity.shownBitmap()!!
    }

    /**
     * Compares red, green and blue within [by] each and ignores alpha. The default of 3 absorbs
     * scaling and rounding.
     */
    private fun near(expected: Int, actual: Int, by: Int = 3) =
        abs(Color.red(expected) - Color.red(actual)) <= by &&
            abs(Color.green(expected) - Color.green(actual)) <= by &&
            abs(Color.blue(expected) - Color.blue(actual)) <= by

    private fun hex(color: Int) = Integer.toHexString(color)

    @Test
    fun thePhotoIsFittedIntoTheChosenRatioOnAWhiteBackground() {
        val (activity, fit) = openFit()
        // Background position 1 is white.
        fit.chooseBackground(1)
        fit.chooseFourToFive()

        val result = fit.apply(activity)

        // The 200x100 photo in a 4:5 canvas whose long side is the photo's: 160x200, the photo
        // scaled to 160x80 in the middle band, white above and below.
        assertEquals(160, result.width)
        // Worked: the canvas height is the photo's width, 200, and its width is 200 × 4 / 5 = 160.
        // The photo is scaled by 160 / 200 = 0.8 and sits centred at rows 60–139: red at 60–99,
        // blue at 100–139.
        assertEquals(200, result.height)
        // Row 30 is above the photo band, 80 is in its red half, 120 in its blue half and 170
        // below it.
        assertTrue(hex(result.getPixel(80, 30)), near(Color.WHITE, result.getPixel(80, 30)))
        assertTrue(hex(result.getPixel(80, 80)), near(Color.RED, result.getPixel(80, 80)))
        assertTrue(hex(result.getPixel(80, 120)), near(Color.BLUE, result.getPixel(80, 120)))
        assertTrue(hex(result.getPixel(80, 170)), near(Color.WHITE, result.getPixel(80, 170)))
    }

    /** Opens the ratio panel and taps 4:5 in its list. */
    private fun ImageFitFragment.chooseFourToFive() {
        // The ratio list is reached through the compound view's backgroundContainer.
        val compound = requireView().findViewById<ImageFitCompoundView>(com.elvalia.imagefitlib.R.id.imageFitCompoundView)
        compound.binding.backgroundContainer.performClick()
        val ratios = compound.binding.aspectRatioRecyclerView
        // Adapter position 2 is the 4:5 entry; the 160x200 results check it.
        idleUntil { ratios.findViewHolderForAdapterPosition(2) != null }
        ratios.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
    }

    @Test
    fun aPaletteColourFillsTheSquareCanvasAroundThePhoto() {
        val (activity, fit) = openFit()
        // The colour item opens the palette; its second colour, then the palette's apply.
        fit.chooseBackground(2)
        val palette = fit.requireView().findViewById<ColorSelectionView>(com.elvalia.imagefitlib.R.id.colorSelectionView)
        val colours = palette.binding.colorsRecyclerView
        // Swatch 1 is the colour asserted below as slate.
        idleUntil { colours.findViewHolderForAdapterPosition(1) != null }
        (colours.findViewHolderForAdapterPosition(1) as ColorListAdapter.ColorViewHolder).binding.colorPreview.performClick()
        // The palette's apply commits the swatch; the screen's own apply comes after, inside
        // fit.apply.
        palette.binding.applyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val result = fit.apply(activity)

        // The default 1:1 canvas, 200x200: the photo in the middle band, the colour above and below.
        val slate = Color.parseColor("#5D6D7E")
        // Worked: the 1:1 canvas takes the photo's long side, so the photo stays 200x100 at rows
        // 50–149. Rows 20 and 180 fall in the colour, 70 in red and 130 in blue.
        assertEquals(200, result.width)
        assertEquals(200, result.height)
        assertTrue(hex(result.getPixel(100, 20)), near(slate, result.getPixel(100, 20)))
        assertTrue(near(Color.RED, result.getPixel(100, 70)))
        assertTrue(near(Color.BLUE, result.getPixel(100, 130)))
        assertTrue(hex(result.getPixel(100, 180)), near(slate, result.getPixel(100, 180)))
    }

    /** Taps [view] with a finger once it is laid out on the screen. */
    private fun tap(view: View) {
        // Waits until the view can take a touch: shown, with no pending layout and a non-zero
        // width.
        idleUntil {
            // idleFor inside the condition moves the looper clock on 20 ms per check, so delayed
            // layout and animation steps progress while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            view.isShown && !view.isLayoutRequested && view.width > 0
        }
        FingerTap.tap(view)
        // Moves the clock on 400 ms so work the tap posts with a delay runs before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /**
     * Runs on a w320dp-h470dp screen, because background() reads pixels from the drawn window.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun aTappedSwatchColoursTheBackgroundAndCancelPutsItBack() {
        val (_, fit) = openFit()
        val preview = fit.requireView().findViewById<BackgroundView>(com.elvalia.imagefitlib.R.id.backgroundView)
        // The canvas just above the photo, as the screen shows it.
        fun background(): Int {
            // Draws the whole window, so the preview is sampled as displayed, with anything drawn
            // over it.
            val screen = preview.rootView
            val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(shot))
            val at = IntArray(2).also { preview.getLocationInWindow(it) }
            // Samples 5 px inside the top of borderRect at its horizontal centre, offset by the
            // preview's position in the window.
            return shot.getPixel(at[0] + preview.borderRect.centerX().toInt(), at[1] + preview.borderRect.top.toInt() + 5)
        }
        val recycler = fit.requireView().findViewById<RecyclerView>(com.elvalia.imagefitlib.R.id.recyclerViewBackgrounds)
        idleUntil { recycler.findViewHolderForAdapterPosition(2) != null }
        // The colour before any choice, for comparison after cancel.
        val before = background()

        // Background position 2 is the colour entry; tapping it opens the palette.
        tap((recycler.findViewHolderForAdapterPosition(2) as BackgroundListAdapter.BackgroundViewHolder).binding.imageView)
        val palette = fit.requireView().findViewById<ColorSelectionView>(com.elvalia.imagefitlib.R.id.colorSelectionView)
        val colours = palette.binding.colorsRecyclerView
        idleUntil { colours.findViewHolderForAdapterPosition(1) != null }
        tap((colours.findViewHolderForAdapterPosition(1) as ColorListAdapter.ColorViewHolder).binding.colorPreview)
        // Tapping a swatch colours the preview already, before the palette's apply.
        assertTrue(hex(background()), near(Color.parseColor("#5D6D7E"), background()))

        tap(palette.binding.cancelButton)
        // Cancel must restore the exact earlier pixel. Comparing hex strings prints both values on
        // a mismatch.
        assertEquals(hex(before), hex(background()))
    }

    @Test
    fun onlyTheTappedSwatchShowsItsMark() {
        val (_, fit) = openFit()
        val recycler = fit.requireView().findViewById<RecyclerView>(com.elvalia.imagefitlib.R.id.recyclerViewBackgrounds)
        idleUntil { recycler.findViewHolderForAdapterPosition(2) != null }
        tap((recycler.findViewHolderForAdapterPosition(2) as BackgroundListAdapter.BackgroundViewHolder).binding.imageView)
        val colours = fit.requireView().findViewById<ColorSelectionView>(com.elvalia.imagefitlib.R.id.colorSelectionView).binding.colorsRecyclerView
        idleUntil { colours.findViewHolderForAdapterPosition(1) != null }
        tap((colours.findViewHolderForAdapterPosition(1) as ColorListAdapter.ColorViewHolder).binding.colorPreview)
        // A swatch's mark is the visibility of its colorSelected view.
        fun mark(position: Int) = (colours.findViewHolderForAdapterPosition(position) as ColorListAdapter.ColorViewHolder).binding.colorSelected.visibility
        assertEquals(View.VISIBLE, mark(1))
        // Swatch 0 shows no mark, so only the tapped one is marked.
        assertEquals(View.GONE, mark(0))
    }

    @Test
    fun aTappedSwatchWhoseColourTheListRepeatsIsTheOnlyOneMarked() {
        val (_, fit) = openFit()
        val recycler = fit.requireView().findViewById<RecyclerView>(com.elvalia.imagefitlib.R.id.recyclerViewBackgrounds)
        idleUntil { recycler.findViewHolderForAdapterPosition(2) != null }
        tap((recycler.findViewHolderForAdapterPosition(2) as BackgroundListAdapter.BackgroundViewHolder).binding.imageView)
        val palette = fit.requireView().findViewById<ColorSelectionView>(com.elvalia.imagefitlib.R.id.colorSelectionView)
        val colours = palette.binding.colorsRecyclerView
        // The palette holds #F9E79F at 11 and again at 20; the user taps the second one.
        colours.scrollToPosition(20)
        idleUntil { colours.findViewHolderForAdapterPosition(20) != null }
        tap((colours.findViewHolderForAdapterPosition(20) as ColorListAdapter.ColorViewHolder).binding.colorPreview)
        fun mark(position: Int) = (colours.findViewHolderForAdapterPosition(position) as ColorListAdapter.ColorViewHolder).binding.colorSelected.visibility
        // The tapped swatch at 20 shows its mark.
        assertEquals(View.VISIBLE, mark(20))
        colours.scrollToPosition(11)
        idleUntil { colours.findViewHolderForAdapterPosition(11) != null }
        // The mark follows the tapped position, not the colour: the same colour at position 11
        // stays unmarked.
        assertEquals(View.GONE, mark(11))
    }

    @Test
    fun aTappedGradientIsAppliedAndSavedAndAfterACancelBackAndApplyShowAgain() {
        val (activity, fit) = openFit()
        val recycler = fit.requireView().findViewById<RecyclerView>(com.elvalia.imagefitlib.R.id.recyclerViewBackgrounds)
        // Background position 3 is the gradient entry.
        idleUntil { recycler.findViewHolderForAdapterPosition(3) != null }
        val gradientItem = (recycler.findViewHolderForAdapterPosition(3) as BackgroundListAdapter.BackgroundViewHolder).binding.imageView
        val panel = fit.requireView().findViewById<GradientSelectionView>(com.elvalia.imagefitlib.R.id.gradientSelectionView)
        val back = fit.requireView().findViewById<View>(com.elvalia.imagefitlib.R.id.imageViewBack)
        val apply = fit.requireView().findViewById<View>(com.elvalia.imagefitlib.R.id.layoutApply)
        // The panel hides Back and Apply; its cancel shows them again.
        tap(gradientItem)
        // While the gradient panel is open, neither Back nor Apply is shown.
        assertTrue(!back.isShown && !apply.isShown)
        tap(panel.binding.cancelButton)
        assertTrue(back.isShown && apply.isShown)

        // Its first gradient (#e5f7a3 down to #7bf7f7), the panel's apply, the screen's Apply and
        // the editor's save.
        tap(gradientItem)
        val gradients = panel.binding.gradientsRecyclerView
        idleUntil { gradients.findViewHolderForAdapterPosition(0) != null }
        // The first gradient in the panel's list.
        tap((gradients.findViewHolderForAdapterPosition(0) as GradientListAdapter.GradientViewHolder).binding.gradientPreview)
        tap(panel.binding.applyButton)
        // Kept so the wait below can tell when apply has replaced it.
        val photo = activity.shownBitmap()
        tap(apply)
        idleUntil { activity.shownBitmap() !== photo && activity.photoEditorFragment!!.isVisible }
        // middleLayout is tapped to save; the result is then read from the screen that opens.
        tap(activity.photoEditorFragment!!.binding.middleLayout)
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is ImageShareFragment }
        val share = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as ImageShareFragment
        // The saved file's path comes from the share fragment's arguments under
        // KEY_BUNDLE_FILE_PATH.
        val result = BitmapFactory.decodeFile(share.requireArguments().getString("KEY_BUNDLE_FILE_PATH")!!)

        assertEquals(200, result.width)
        assertEquals(200, result.height)
        // A tolerance of 10 allows for the gradient's change over a row or two. Row 1 is near the
        // start colour and row 198 near the end.
        assertTrue(hex(result.getPixel(100, 1)), near(Color.parseColor("#e5f7a3"), result.getPixel(100, 1), 10))
        assertTrue(hex(result.getPixel(100, 198)), near(Color.parseColor("#7bf7f7"), result.getPixel(100, 198), 10))
        // Row 70 is in the photo's red half, so the gradient lies only outside the photo band at
        // rows 50–149.
        assertTrue(near(Color.RED, result.getPixel(100, 70), 10))
    }

    @Test
    fun theBorderScaleShrinksThePhotoInsideTheCanvas() {
        val (activity, fit) = openFit()
        fit.chooseBackground(1)
        // The border slider from its middle (0) to its left end (-100): the photo at 0.9.
        val compound = fit.requireView().findViewById<ImageFitCompoundView>(com.elvalia.imagefitlib.R.id.imageFitCompoundView)
        // Progress 0 is the slider's left end, -100 on its scale, which scales the photo to 0.9.
        compound.findViewById<SeekBar>(com.elvalia.imagefitlib.R.id.seekBarBorder).progress = 0

        val result = fit.apply(activity)

        // The 1:1 canvas, 200x200; the photo, 180x90, in its middle with white all round it.
        assertEquals(200, result.width)
        assertEquals(200, result.height)
        // Worked: 200 × 0.9 = 180 and 100 × 0.9 = 90, centred at x 10–189 and rows 55–144. Red is
        // at rows 55–99 and blue at 100–144. The points (5,100), (195,100), (100,50) and (100,150)
        // fall in the 10 px margins.
        assertTrue(hex(result.getPixel(5, 100)), near(Color.WHITE, result.getPixel(5, 100)))
        assertTrue(hex(result.getPixel(100, 50)), near(Color.WHITE, result.getPixel(100, 50)))
        // (15,60) is just inside the top-left of the red half, and (185,140) just inside the
        // bottom-right of the blue half.
        assertTrue(near(Color.RED, result.getPixel(15, 60)))
        assertTrue(near(Color.BLUE, result.getPixel(185, 140)))
        assertTrue(hex(result.getPixel(100, 150)), near(Color.WHITE, result.getPixel(100, 150)))
        assertTrue(hex(result.getPixel(195, 100)), near(Color.WHITE, result.getPixel(195, 100)))
    }

    @Test
    fun theDefaultBackgroundIsTheBlurredPhoto() {
        val (activity, fit) = openFit()
        // No background is chosen, so the default one is used.
        fit.chooseFourToFive()

        val result = fit.apply(activity)

        // The 4:5 canvas, 160x200; the photo keeps its sharp edge in the middle band (160x80).
        assertEquals(160, result.width)
        assertEquals(200, result.height)
        // Rows 95 and 105 sit 5 px either side of the red/blue boundary at row 100, so a blurred
        // photo there would fail.
        assertTrue(near(Color.RED, result.getPixel(80, 95)))
        assertTrue(near(Color.BLUE, result.getPixel(80, 105)))
        // Above and below it, the blurred photo covers the canvas: reddish at the top, bluish at
        // the bottom, each mixed with the other colour.
        val top = result.getPixel(80, 20)
        // Row 20 is above the photo band at rows 60–139, and row 180 below it.
        val bottom = result.getPixel(80, 180)
        // Each side is led by the colour of its own half but holds some of the other, which a
        // plain fill would not.
        assertTrue(hex(top), Color.red(top) > Color.blue(top) && Color.blue(top) > 0)
        assertTrue(hex(bottom), Color.blue(bottom) > Color.red(bottom) && Color.red(bottom) > 0)
    }

    @Test
    fun aTextureFromTheServerTilesTheBackground() {
        // Installed before the editor opens, so the texture panel's remote list includes
        // remote_stripes and remote_premium.
        TextureCatalogStandIn.install()
        val (activity, fit) = openFit()
        // The texture item opens the texture panel; its list holds the asset and remote catalogs.
        fit.chooseBackground(4)
        val panel = fit.requireView().findViewById<ImageTextureSelectionView>(com.elvalia.imagefitlib.R.id.textureSelectionView)
        // Remote items appear only after the catalog loads, so the test waits for the id before
        // finding its position.
        idleUntil { panel.adapter.items.any { it.textureDataModel.texture.textureId == "remote_stripes" } }
        val position = panel.adapter.items.indexOfFirst { it.textureDataModel.texture.textureId == "remote_stripes" }
        val recycler = panel.binding.texturesList
        recycler.scrollToPosition(position)
        idleUntil { recycler.findViewHolderForAdapterPosition(position) != null }
        // The click starts loading the texture; textureLoadResult completes when the file is
        // ready.
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The file box downloads the texture off the main thread.
        idleUntil { panel.adapter.items[position].textureLoadResult?.isCompleted == true }

        val result = fit.apply(activity)

        // Exactly one request for the texture file: choosing and applying did not fetch it twice.
        assertEquals(1, FileBoxFiles.requestCount("textures/remote_stripes.png"))
        // Above the photo the texture repeats from the canvas corner: two-pixel stripes, green
        // then white.
        assertTrue(hex(result.getPixel(0, 20)), near(TextureCatalogStandIn.REMOTE_STRIPE_COLOR, result.getPixel(0, 20)))
        // Row 20 is above the photo band at rows 50–149, and x 0 and x 2 fall in neighbouring
        // two-pixel stripes.
        assertTrue(hex(result.getPixel(2, 20)), near(Color.WHITE, result.getPixel(2, 20)))
        // Inside the photo band the photo is still drawn over the texture.
        assertTrue(near(Color.RED, result.getPixel(100, 70)))
    }

    @Test
    fun backLeavesThePhotoAsItWas() {
        val (activity, fit) = openFit()
        fit.chooseBackground(1)
        val photo = activity.shownBitmap()

        // Back is clicked instead of apply.
        fit.requireView().findViewById<View>(com.elvalia.imagefitlib.R.id.imageViewBack).performClick()
        idleUntil { activity.photoEditorFragment!!.isVisible }

        // Same instance: leaving with Back produced no new bitmap.
        assertSame(photo, activity.shownBitmap())
        // The fit screen is no longer the container's fragment.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) !is ImageFitFragment)
    }
    @Test
    fun aPremiumTextureShowsTheProBarWhichOpensTheSubscriptionScreenForIt() {
        // Provides the remote_premium texture this test needs.
        TextureCatalogStandIn.install()
        val (activity, fit) = openFit()
        fit.chooseBackground(4)
        val panel = fit.requireView().findViewById<ImageTextureSelectionView>(com.elvalia.imagefitlib.R.id.textureSelectionView)
        idleUntil { panel.adapter.items.any { it.textureDataModel.texture.textureId == "remote_premium" } }
        val position = panel.adapter.items.indexOfFirst { it.textureDataModel.texture.textureId == "remote_premium" }
        val recycler = panel.binding.texturesList
        recycler.scrollToPosition(position)
        idleUntil { recycler.findViewHolderForAdapterPosition(position) != null }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The pro bar is checked only after the premium texture has loaded.
        idleUntil { panel.adapter.items[position].textureLoadResult?.isCompleted == true }

        // The user is not pro: the pro bar covers the apply button, and it asks for the texture.
        idleUntil { fit.binding.bottomBar.visibility == View.VISIBLE }
        val photo = activity.shownBitmap()
        fit.binding.bottomBar.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is SubscriptionFragment }
        val subscription = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as SubscriptionFragment
        // The arguments name the launching library and the chosen texture's id.
        val config = subscription.requireArguments().getParcelable<SubscriptionConfig>("KEY_SUBSCRIPTION_CONFIG")!!
        assertEquals("imagefitlib", config.subscriptionLaunchType)
        assertEquals("remote_premium", config.itemId)
        // The fit fragment stays added but hidden behind the subscription screen.
        assertTrue(fit.isHidden)
        // Nothing was applied, so the editor still shows the original bitmap.
        assertSame(photo, activity.shownBitmap())
    }
}
