/*
 * Runs the collage screen end to end under Robolectric with native graphics. Most tests write
 * small PNGs to app storage, hand them to the collage flow as a gallery pick, and wait for the
 * collage to load. They then act through the fragment's buttons and touch events, save, and sample
 * pixels of the JPEG that the share screen is opened with. setUp registers CollageMediaStore as
 * the MediaStore provider and resets the fragment's static flags, AdManager and Picasso before
 * every test; tearDown clears AdManager again. The helpers build on each other: open calls start
 * and then waits for collageView, save decodes the file named in the started intent, and the
 * pattern tests go through openPack and clickRow, which lay lists out by hand so their rows exist.
 */
package com.elvalia.collagelib

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.LinearGradient
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.elvalia.pattern.PatternDeleteFragment
import org.robolectric.shadows.ShadowDialog
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.adlib.AdManager
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.superapplib.navigation.flow.CollageFlowResultListener
import com.elvalia.superapplib.navigation.flow.NavigationFlowHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.bitmap.util.BitmapUtils
import com.elvalia.canvastext.CanvasTextView
import com.elvalia.canvastext.TextLibFragment
import com.elvalia.collagelib.data.CollageMediaUriData
import com.elvalia.imagesharelib.ImageShareActivity
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import com.elvalia.pattern.PatternBottomSheetFragment
import com.elvalia.pattern.PatternDetailFragment
import com.elvalia.pattern.PatternHolder
import com.elvalia.pattern.PatternOnlineFragment
import standin.PatternPackStandIn
import com.squareup.picasso.Picasso
import app.patterns.PatternList
import android.widget.SeekBar
import java.io.File
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt

/**
 * The collage screen as the collage flow starts it from the gallery's pick: three photos are laid out,
 * a layout is chosen, two cells are swapped, texts are placed and dragged, and the collage is saved as a JPEG
 * that the share screen receives.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollageFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Assigned in setUp before every test; the save test reads its paths map to find the JPEG the
     * save recorded.
     */
    private lateinit var mediaStore: CollageMediaStore

    @Before
    fun setUp() {
        // Registering the provider under MediaStore.AUTHORITY routes the content-resolver calls
        // for that authority to this instance.
        mediaStore = Robolectric.setupContentProvider(CollageMediaStore::class.java, MediaStore.AUTHORITY)
        // The folder is created up front, so it exists before the collage screen is opened.
        mediaStore.folder = File(app.filesDir, "Pictures").apply { mkdirs() }
        // These are companion fields and outlive a single test, so both are set back to false
        // before each one.
        CollageFragment.isScrapBook = false
        CollageFragment.isBlur = false
        // CollageActivity shows an interstitial on each resume; the application sets the ads up.
        AdManager.instance = null
        // The instance is cleared before initialize, so no manager configured by an earlier test
        // is kept.
        AdManager.initialize(AdManager.AdModeConfig(app))
        // The pack lists load their previews with Picasso, which the application sets up.
        val picasso = Picasso.Builder(app).build()
        // Picasso allows the singleton to be set only once per process and throws
        // IllegalStateException after that; the builder made here is then shut down unused.
        try {
            Picasso.setSingletonInstance(picasso)
        } catch (alreadySet: IllegalStateException) {
            picasso.shutdown()
        }
    }

    @After
    fun tearDown() {
        // Cleared again after the test, so the next setUp starts from no manager.
        AdManager.instance = null
    }

    /**
     * Writes a 200x160 PNG filled with one colour; PNG is lossless, so the 100 quality argument
     * has no effect. It returns the file Uri with null as the second argument.
     */
    private fun photo(name: String, color: Int): CollageMediaUriData {
        val file = File(app.filesDir, "$name.png")
        file.outputStream().use {
            Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return CollageMediaUriData(Uri.fromFile(file), null)
    }

    /**
     * Polls for up to 60 seconds. Each round first idles the main looper so posted work runs, then
     * tests the condition, and sleeps 10 ms between rounds so background loads and saves can
     * progress. A condition that already holds returns after one idle without sleeping. On
     * timeout, check throws IllegalStateException naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /**
     * The gallery's pick reaches the collage flow's listener as the router registers it; the
     * listener starts CollageActivity, which is then run with the intent it was given.
     */
    private fun start(vararg photos: CollageMediaUriData): ActivityController<CollageActivity> {
        // A bare resumed activity stands in the router's place only as the fragment manager and
        // lifecycle owner for the listener.
        val router = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The listener is tied to a resumed lifecycle, so a result set under the same request key
        // is delivered to it right away rather than held.
        router.supportFragmentManager.setFragmentResultListener(
            "collage_flow_media_selection", router, CollageFlowResultListener(router, NavigationFlowHelper())
        )
        // Only the uri of each photo is passed on; the second constructor argument is null, as in
        // photo.
        val picked = GalleryFragmentResult.Selected.MultipleSelection(photos.map { MediaUriData(it.uri, null) })
        router.supportFragmentManager.setFragmentResult(
            "collage_flow_media_selection", Bundle().apply { putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", picked) }
        )
        var intent: Intent? = null
        waitFor("the collage screen to start") {
            // nextStartedActivity removes the intent from the shadow's queue, so each poll sees a
            // newly started activity or null.
            intent = shadowOf(router).nextStartedActivity
            intent != null
        }
        // Building CollageActivity with the very intent the listener started keeps its extras.
        // setup then drives create, start and resume.
        assertEquals(CollageActivity::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(CollageActivity::class.java, intent).setup()
    }

    private fun open(vararg photos: CollageMediaUriData): ActivityController<CollageActivity> {
        val controller = start(*photos)
        // The fragment exists as soon as the activity is set up, but collageView is only set once
        // the photos have loaded, hence the wait.
        val fragment = controller.get().collageFragment!!
        waitFor("the collage") { fragment.collageView != null }
        return controller
    }

    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // The coordinates are in the view's own space, because the events are dispatched straight
        // to it; the UP follows 50 ms after the DOWN, at the same point.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Idling lets any work posted by the touch handling run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Saves through the save button; gives the file the share screen was opened with. */
    private fun save(controller: ActivityController<CollageActivity>): Bitmap {
        val host = controller.get()
        host.collageFragment!!.binding.saveButton.performClick()
        var started: Intent? = null
        // Saving runs off the main thread, so the share screen's intent is polled for instead of
        // read once.
        waitFor("the share screen") {
            started = shadowOf(host).nextStartedActivity
            started != null
        }
        assertEquals(ImageShareActivity::class.java.name, started!!.component!!.className)
        val path = started!!.getStringExtra("KEY_BUNDLE_FILE_PATH")!!
        // By the time the share screen is started, the progress overlay must be hidden again.
        assertEquals(View.GONE, host.collageFragment!!.binding.saveProgressLayout.visibility)
        return BitmapFactory.decodeFile(path)
    }

    private fun assertColor(expected: Int, actual: Int) {
        // Each RGB channel may differ by at most 23, and alpha is ignored; the saved file is a
        // JPEG, whose lossy compression shifts colours. For example, expected red (255,0,0) passes
        // against (235,12,5) but fails against (230,0,0).
        val close = abs(Color.red(expected) - Color.red(actual)) < 24 &&
            abs(Color.green(expected) - Color.green(actual)) < 24 &&
            abs(Color.blue(expected) - Color.blue(actual)) < 24
        assertTrue("expected #%08X, was #%08X".format(expected, actual), close)
    }

    /** Picks the layout at position in the layout list, as a tap on its icon does. */
    private fun chooseLayout(fragment: CollageFragment, position: Int) {
        val layouts = fragment.binding.layoutRecyclerView
        // Scrolling and then measuring and laying out the list by hand at 320x48 binds the rows
        // around the position, so its view holder can be found.
        layouts.scrollToPosition(position)
        layouts.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY))
        layouts.layout(0, 0, 320, 48)
        layouts.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The click must make the chosen layout the collage's current one.
        assertEquals(position, fragment.collageView!!.currentCollageIndex)
    }

    @Test
    fun threePhotosAreLaidOutInTheChosenLayoutAndSaved() {
        val controller = open(photo("red", Color.RED), photo("green", Color.GREEN), photo("blue", Color.BLUE))
        val fragment = controller.get().collageFragment!!
        val collageView = fragment.collageView!!
        // Three photos: the 54 three-cell layouts of TileLayout, one icon each.
        assertEquals(54, collageView.collageLayouts.size)
        assertEquals(54, fragment.adapter!!.itemCount)
        // Every layout offered has exactly one cell per photo.
        assertTrue(collageView.collageLayouts.all { it.cells.size == 3 })
        // The fifth: the left half, the top right and the bottom right quarter.
        chooseLayout(fragment, 4)

        val saved = save(controller)

        // The longest side follows the memory budget (2500 px where the device tells none), at
        // most 2500 px; the collage is square.
        val budget = sqrt(BitmapUtils.getAvailableMemory(app) / 12f).toInt().let { if (it > 0) min(it, 2500) else 2500 }
        assertEquals(budget, saved.width)
        assertEquals(budget, saved.height)
        val w = saved.width
        val h = saved.height
        // Quarter points of the square: both left points fall in the red half, the top right point
        // in green, and the bottom right point in blue.
        assertColor(Color.RED, saved.getPixel(w / 4, h / 4))
        assertColor(Color.RED, saved.getPixel(w / 4, 3 * h / 4))
        assertColor(Color.GREEN, saved.getPixel(3 * w / 4, h / 4))
        assertColor(Color.BLUE, saved.getPixel(3 * w / 4, 3 * h / 4))
        // The save went through the provider registered in setUp and was recorded with a .jpg
        // path.
        assertTrue(mediaStore.paths.values.any { it.endsWith(".jpg") })
    }

    @Test
    fun theCellALayoutPutsInFrontCoversTheOthersAndTakesTheTap() {
        val controller = open(photo("red", Color.RED), photo("green", Color.GREEN), photo("blue", Color.BLUE))
        val fragment = controller.get().collageFragment!!
        val collageView = fragment.collageView!!
        // The first layout: top and bottom halves, the third photo in a square over both.
        val layout = collageView.collageLayouts[0]
        // Index 2 is the cell the layout draws in front, the square over both halves.
        assertEquals(2, layout.defaultIndex)
        val middle = layout.cells[2].bounds
        // Four pixels below the square's top edge lies inside the top half's cell as well, so
        // selecting index 2 shows that the front cell takes the tap.
        tap(collageView, middle.centerX(), middle.top + 4)
        assertEquals(2, collageView.shapeIndex)
        // The selection from the tap is cleared before the collage is saved.
        collageView.resetShapeIndex()

        val saved = save(controller)
        val w = saved.width
        val h = saved.height
        // Near the corners, at 10% in, the halves show red and green. The middle column at 30% and
        // 70% of the height shows blue, so the square covers both halves.
        assertColor(Color.RED, saved.getPixel(w / 10, h / 10))
        assertColor(Color.GREEN, saved.getPixel(w / 10, 9 * h / 10))
        assertColor(Color.BLUE, saved.getPixel(w / 2, 3 * h / 10))
        assertColor(Color.BLUE, saved.getPixel(w / 2, 7 * h / 10))
    }

    @Test
    fun aDeletedPhotoLeavesTheLayoutsOfOneFewer() {
        val controller = open(photo("red", Color.RED), photo("green", Color.GREEN), photo("blue", Color.BLUE))
        val fragment = controller.get().collageFragment!!
        val collageView = fragment.collageView!!
        chooseLayout(fragment, 4)
        // In the fifth layout, cell 1 is the top right quarter, which holds green.
        val green = collageView.collageLayouts[4].cells[1].bounds
        tap(collageView, green.centerX(), green.centerY())
        assertEquals(1, collageView.shapeIndex)
        // Delete first opens a confirmation sheet in the child fragment manager under
        // DELETE_DIALOG_KEY; its primary button confirms.
        fragment.binding.deleteButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag(CollageFragment.DELETE_DIALOG_KEY)
            as com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
        dialog.binding.primaryBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Two photos: the 31 two-cell layouts of EraserResultState, the first (left and right
        // halves) shown.
        assertEquals(2, collageView.bitmapList.size)
        assertEquals(31, collageView.collageLayouts.size)
        assertTrue(collageView.collageLayouts.all { it.cells.size == 2 })
        // After the delete, the list of layouts is rebuilt and selection falls back to index 0.
        assertEquals(0, collageView.currentCollageIndex)
        val saved = save(controller)
        // The remaining photos keep their order: red on the left, blue on the right.
        assertColor(Color.RED, saved.getPixel(saved.width / 4, saved.height / 2))
        assertColor(Color.BLUE, saved.getPixel(3 * saved.width / 4, saved.height / 2))
    }

    @Test
    fun aCellIsCroppedInTheCropScreen() {
        // 200x100: green edges, red middle square; the top cell of the second two-photo layout is
        // 2:1, so it shows the whole photo until the 1:1 crop keeps the red middle.
        val file = File(app.filesDir, "stripes.png")
        file.outputStream().use {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.GREEN)
                android.graphics.Canvas(this).drawRect(50f, 0f, 150f, 100f, android.graphics.Paint().apply { color = Color.RED })
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Blue is the first photo and the stripes are the second, which puts the stripes in cell
        // 1.
        val controller = open(photo("blue", Color.BLUE), CollageMediaUriData(Uri.fromFile(file), null))
        val activity = controller.get()
        val fragment = activity.collageFragment!!
        val collageView = fragment.collageView!!
        // Bottom half: the first photo; top half: the second.
        chooseLayout(fragment, 1)
        val top = collageView.collageLayouts[1].cells[1].bounds
        tap(collageView, top.centerX(), top.centerY())
        assertEquals(1, collageView.shapeIndex)

        // The crop button opens the crop screen on the selected cell's photo and hides the collage
        // fragment while it is shown.
        fragment.binding.cropButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val crop = activity.cropFragment!!
        assertTrue(crop.isAdded)
        assertTrue(fragment.isHidden)
        val ratios = crop.binding.aspectRatioList
        // The ratio list binds its rows after layout, so row 1 is waited for before it is clicked.
        waitFor("the ratio list") { ratios.findViewHolderForAdapterPosition(1) != null }
        ratios.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The apply button.
        crop.binding.rotateLeftButton.performClick()
        // cropFragment goes back to null once the crop screen has closed.
        waitFor("the crop to close") { activity.cropFragment == null }
        assertTrue(fragment.isVisible)

        val saved = save(controller)
        // Points at 1/8 and 7/8 of the width in the top half: uncropped, they would fall at photo
        // x 25 and 175, which are green edges. After the 1:1 crop of the red middle they are red.
        assertColor(Color.RED, saved.getPixel(saved.width / 8, saved.height / 4))
        assertColor(Color.RED, saved.getPixel(7 * saved.width / 8, saved.height / 4))
        assertColor(Color.BLUE, saved.getPixel(saved.width / 4, 3 * saved.height / 4))
    }

    @Test
    fun twoCellsAreSwapped() {
        val controller = open(photo("red", Color.RED), photo("green", Color.GREEN), photo("blue", Color.BLUE))
        val fragment = controller.get().collageFragment!!
        val collageView = fragment.collageView!!
        chooseLayout(fragment, 4)
        val cells = collageView.collageLayouts[4].cells
        val first = cells[0].bounds
        val third = cells[2].bounds
        // Kept by reference, so the identity check after the swap can show that the first cell's
        // filter config moved with its photo.
        val configOfFirst = fragment.filterConfigs[0]

        tap(collageView, first.centerX(), first.centerY())
        assertEquals(0, collageView.shapeIndex)
        // Selecting a cell shows the options row that holds the swap button.
        assertEquals(View.VISIBLE, fragment.binding.optionsLayout.visibility)
        fragment.binding.swapButton.performClick()
        assertEquals(View.VISIBLE, fragment.binding.swapInfoLayout.visibility)
        // A tap on another cell while swap mode is on completes the swap with the selected cell.
        tap(collageView, third.centerX(), third.centerY())

        assertFalse(fragment.isSwapMode)
        assertEquals(View.INVISIBLE, fragment.binding.swapInfoLayout.visibility)
        // Identity, not equality: the same config object now sits at index 2.
        assertTrue(configOfFirst === fragment.filterConfigs[2])
        // Blue now fills the left half and red the bottom right.
        val saved = save(controller)
        assertColor(Color.BLUE, saved.getPixel(saved.width / 4, saved.height / 2))
        assertColor(Color.GREEN, saved.getPixel(3 * saved.width / 4, saved.height / 4))
        assertColor(Color.RED, saved.getPixel(3 * saved.width / 4, 3 * saved.height / 4))
    }

    @Test
    fun theBorderSwitchShowsOrClosesTheSpaceBetweenThePhotos() {
        val controller = open(photo("red", Color.RED), photo("green", Color.GREEN))
        val fragment = controller.get().collageFragment!!
        val collageView = fragment.collageView!!
        // Progress 100 is set before the border is switched on, so the space between cells is wide
        // enough to move the seam.
        fragment.binding.progressSeekBar.progress = 100
        fragment.binding.borderCheckBox.isChecked = true
        val seam = collageView.collageLayouts[0].cells[0].bounds.right
        // With the border on, the left cell ends short of the middle of the view.
        assertTrue(seam < collageView.viewWidth / 2f)

        fragment.binding.borderCheckBox.isChecked = false
        assertFalse(collageView.showBorder)
        // With the border off, the left cell's right edge lies at half the view width again,
        // within half a pixel.
        assertEquals(collageView.viewWidth / 2f, collageView.collageLayouts[0].cells[0].bounds.right, 0.5f)
        // Left and right halves meet: no background between them in the saved collage.
        val saved = save(controller)
        // Three pixels either side of the middle, which with a border would be background.
        assertColor(Color.RED, saved.getPixel(saved.width / 2 - 3, saved.height / 2))
        assertColor(Color.GREEN, saved.getPixel(saved.width / 2 + 3, saved.height / 2))
    }

    /** A finger on the window at view's point (x, y), moving by dy before it lifts. */
    private fun touch(view: View, x: Float, y: Float, dy: Float = 0f) {
        // The point is shifted into window coordinates and sent to the root view, so the event
        // goes through the whole hierarchy, as a real touch would, rather than straight to one
        // view.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        // DOWN at (x, y), then MOVE and UP both at y + dy; all three share one event time.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dy, MotionEvent.ACTION_UP to dy).forEach { (action, d) ->
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + x, at[1] + y + d, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The text's drawn box in its container, which lies over the collage from the same corner. */
    private fun box(text: CanvasTextView) = android.graphics.RectF().also {
        // Fills the rect with the text's background box in the text's own space, using its current
        // width; canvasMatrix then maps it into the container's space.
        CanvasTextView.setBgRect(text.textData, it, android.graphics.Rect(), android.graphics.Rect(), text.width.toFloat())
        text.textData.canvasMatrix.mapRect(it)
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp-mdpi")
    fun textsArePlacedOnTheCanvasDraggedAndSavedWithTheCollage() {
        val controller = open(photo("blue", Color.BLUE), photo("blue2", Color.BLUE))
        val fragment = controller.get().collageFragment!!
        val collage = fragment.collageView!!
        val texts = fragment.binding.stickerViewContainer
        // The collage's extent in its own coordinates; containment in it means a text box lies on
        // the collage, since the container shares the collage's corner.
        val onCollage = android.graphics.RectF(0f, 0f, collage.width.toFloat(), collage.height.toFloat())
        for (message in listOf("HI", "YO", "ZZ")) {
            val button = fragment.binding.textButton
            // The text button is pressed through a window touch; the text editor then shows as a
            // fragment found by its tag.
            touch(button, button.width / 2f, button.height / 2f)
            val textFragment = controller.get().supportFragmentManager.findFragmentByTag("myTextLibFragmentTag") as TextLibFragment
            textFragment.requireView().findViewById<EditText>(R.id.text_lib_edit_text).setText(message)
            val ok = textFragment.requireView().findViewById<View>(R.id.text_lib_ok_button)
            touch(ok, ok.width / 2f, ok.height / 2f)
            assertTrue(textFragment.isHidden)
            // Each new text is added as the container's last child, so child 0 is HI, 1 is YO and
            // 2 is ZZ.
            val text = texts.getChildAt(texts.childCount - 1) as CanvasTextView
            assertEquals(message, text.textData.message)
            assertTrue("$message at ${box(text)}, collage $onCollage", onCollage.contains(box(text)))
        }
        // All three lie at the centre; a finger there takes the topmost: ZZ up, then YO down.
        val centre = box(texts.getChildAt(0) as CanvasTextView)
        // The first drag of -100 moves ZZ, the topmost text. The second drag starts at the centre,
        // where ZZ no longer lies, so it moves YO by +100, and HI stays put.
        touch(collage, centre.centerX(), centre.centerY(), -100f)
        touch(collage, centre.centerX(), centre.centerY(), 100f)
        val boxes = (0 until 3).map { box(texts.getChildAt(it) as CanvasTextView) }
        // Offsets in child order HI, YO, ZZ: 0, +100 and -100 px from the shared centre.
        assertEquals(listOf(0f, 100f, -100f), boxes.map { it.centerY() - centre.centerY() })

        val saved = save(controller)
        // Maps view pixels to saved pixels; for example, a 400 px wide collage saved at 2500 px
        // gives a scale of 6.25.
        val scale = saved.width / collage.width.toFloat()
        for (box in boxes) {
            // White letters over the blue photos, inside each text's box.
            var white = 0
            for (y in (box.top * scale).toInt() until (box.bottom * scale).toInt()) {
                for (x in (box.left * scale).toInt() until (box.right * scale).toInt()) {
                    val c = saved.getPixel(x, y)
                    // A pixel counts as white when all three channels exceed 200; more than 100
                    // such pixels must fall inside each scaled box.
                    if (Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) > 200) white++
                }
            }
            assertTrue("white pixels in $box: $white", white > 100)
        }
    }

    @Test
    fun anUnreadablePhotoIsLeftOutAndNoneReadableStopsTheCollageWithAMessage() {
        // A file holding plain text cannot be decoded as an image.
        val broken = CollageMediaUriData(Uri.fromFile(File(app.filesDir, "broken.png").apply { writeText("not an image") }), null)

        val withOne = open(photo("red", Color.RED), broken).get().collageFragment!!
        // Only the readable photo is kept: one bitmap and one filter config, with the layout list
        // hidden.
        assertEquals(1, withOne.bitmapList.size)
        assertEquals(1, withOne.filterConfigs.size)
        assertEquals(View.GONE, withOne.binding.layoutRecyclerView.visibility)

        // start, not open, because collageView never appears when no photo can be read; the toast
        // marks the end of the load instead.
        val fragment = start(broken).get().collageFragment!!
        waitFor("the load to end") { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.collage_lib_loading_error_message), ShadowToast.getTextOfLatestToast())
        assertEquals(null, fragment.collageView)
        // With no collage, saving stays disabled.
        assertFalse(fragment.saveButton.isEnabled)
    }

    private fun layOut(view: View, width: Int, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    private fun clickRow(list: RecyclerView, position: Int) {
        // A 2000 px tall list binds many rows at once, so the clicked position has a view holder.
        layOut(list, 320, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the background menu, the online packs and the pack at position; gives its detail. */
    private fun openPack(fragment: CollageFragment, position: Int): PatternDetailFragment {
        // The background button shows the pattern menu; its online button opens the list of packs
        // in the menu's child fragment manager, and a row opens that pack's detail.
        fragment.binding.backgroundButton.performClick()
        val menu = fragment.patternFragment!!
        menu.requireView().findViewById<View>(com.elvalia.pattern.R.id.button_pattern_online).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val online = menu.childFragmentManager.findFragmentByTag("PatternOnlineFragment") as PatternOnlineFragment
        clickRow(online.requireView().findViewById(com.elvalia.pattern.R.id.my_recycler_view), position)
        return menu.childFragmentManager.findFragmentByTag("PatternDetailFragment") as PatternDetailFragment
    }

    @Test
    fun aPatternPackIsDownloadedAndUsedAsTheBackground() {
        // The pack server is set up before the screen opens. Both PatternHolder lists are static
        // and are emptied, so no pack downloaded in another test counts as present.
        PatternPackStandIn.install()
        PatternHolder.selectedFolderNames.clear()
        PatternHolder.folderNames.clear()
        val controller = open(photo("red", Color.RED), photo("green", Color.GREEN))
        val fragment = controller.get().collageFragment!!
        // Space between the photos lets the background show.
        fragment.binding.progressSeekBar.progress = 100

        val detail = openPack(fragment, 0)
        // Row 0 of the online list is the Denim pack.
        assertEquals("Denim", detail.patternKey)
        detail.downloadButton.performClick()
        // canShow off and the progress hidden together mark a finished download; a failure leaves
        // canShow on instead.
        waitFor("the pack") { !detail.canShow && detail.progressContainer.visibility == View.INVISIBLE }
        // The download asked for the pack's zip by name.
        assertTrue(PatternPackStandIn.requests().contains("pattern_denim.zip"))
        val folder = File(PatternHolder.patternDirectory(app), "denim")
        // The zip was unpacked into a folder named after the pack under the pattern directory.
        assertTrue(File(folder, "denim_1.png").isFile)
        // The pack leaves the online list and becomes a tab after white, colours and gradients.
        assertTrue(PatternHolder.selectedFolderNames.contains("denim"))
        val menu = fragment.patternFragment!!
        val holder = menu.holder
        assertEquals(File(folder, "icon.png").absolutePath, holder.iconAdapter.items[3].filePath)

        clickRow(menu.requireView().findViewById(com.elvalia.pattern.R.id.pattern_tab_recycler_view), 3)
        // Tab 3 is the new pack; row 0 in its list is the first tile.
        clickRow(holder.recyclerView, 0)
        assertEquals(File(folder, "denim_1.png").absolutePath, menu.currentPattern.filePath)
        // A tile background is drawn through a bitmap shader on the collage's paint.
        assertTrue(fragment.collageView!!.paint.shader is BitmapShader)

        val saved = save(controller)
        // Near the corner, with the space from progress 100, the background tile shows through.
        assertColor(PatternPackStandIn.tileColor("denim", 1), saved.getPixel(4, 4))
        // Picking the tile logs a select-content event naming the tile as the item and "tile" as
        // its item name.
        val logged = FirebaseAnalytics.getInstance(app).loggedEvents.last { it.name == FirebaseAnalytics.Event.SELECT_CONTENT }
        assertEquals("denim_1", logged.params.getString(FirebaseAnalytics.Param.ITEM_ID))
        assertEquals("tile", logged.params.getString(FirebaseAnalytics.Param.ITEM_NAME))
    }

    @Test
    fun aPackTheServerDoesNotHaveCanBeTriedAgain() {
        PatternPackStandIn.install()
        // Wood is withdrawn so its download fails; it is put back at the end of the test.
        PatternPackStandIn.withdraw("wood", true)
        PatternHolder.selectedFolderNames.clear()
        val fragment = open(photo("red", Color.RED), photo("green", Color.GREEN)).get().collageFragment!!

        // Row 5 of the online list is the Wood pack.
        val detail = openPack(fragment, 5)
        assertEquals("Wood", detail.patternKey)
        detail.downloadButton.performClick()
        // After the failure, canShow is on again and the download button is shown for another try.
        waitFor("the failure") { detail.canShow }
        assertEquals(View.VISIBLE, detail.downloadButton.visibility)
        assertEquals(View.INVISIBLE, detail.progressContainer.visibility)
        assertFalse(PatternHolder.selectedFolderNames.contains("wood"))
        // No pack tab was added: the count stays at the three fixed tabs plus the built-in groups.
        assertEquals(3 + builtInGroups(), fragment.patternFragment!!.holder.iconAdapter.items.size)
        PatternPackStandIn.withdraw("wood", false)
    }

    @Test
    fun aGradientFromTheBackgroundMenuIsTheSavedCollagesBackground() {
        val controller = open(photo("red", Color.RED), photo("green", Color.GREEN))
        val fragment = controller.get().collageFragment!!
        fragment.binding.progressSeekBar.progress = 100
        // At 320 dp the button's label reads whole, on one line.
        val button = fragment.binding.backgroundButton as android.widget.Button
        // The label fits on one line within the button's width minus its padding.
        assertEquals(1, button.layout.lineCount)
        assertTrue(button.layout.getLineWidth(0) <= button.width - button.totalPaddingLeft - button.totalPaddingRight)

        fragment.binding.backgroundButton.performClick()
        val menu = fragment.patternFragment!!
        // The third tab holds the gradients; the first runs from top to bottom, #e5f7a3 to #7bf7f7.
        clickRow(menu.requireView().findViewById(com.elvalia.pattern.R.id.pattern_tab_recycler_view), 2)
        clickRow(menu.holder.recyclerView, 0)
        // A gradient background is drawn through a LinearGradient shader on the collage's paint.
        assertTrue(fragment.collageView!!.paint.shader is LinearGradient)

        val saved = save(controller)
        // Near the top edge the saved background shows the gradient's start colour, and near the
        // bottom edge its end colour.
        assertColor(Color.parseColor("#e5f7a3"), saved.getPixel(4, 4))
        assertColor(Color.parseColor("#7bf7f7"), saved.getPixel(4, saved.height - 5))
    }

    @Test
    fun aDownloadedPackIsDeletedAndReturnsToTheOnlineList() {
        PatternPackStandIn.install()
        PatternHolder.selectedFolderNames.clear()
        PatternHolder.folderNames.clear()
        val fragment = open(photo("red", Color.RED), photo("green", Color.GREEN)).get().collageFragment!!
        // Row 1 of the online list is the Doodle pack.
        val detail = openPack(fragment, 1)
        assertEquals("Doodle", detail.patternKey)
        detail.downloadButton.performClick()
        waitFor("the pack") { !detail.canShow && detail.progressContainer.visibility == View.INVISIBLE }
        val folder = File(PatternHolder.patternDirectory(app), "doodle")
        assertTrue(folder.isDirectory)
        val menu = fragment.patternFragment!!
        // One tab more than without the pack: the three fixed tabs, the built-in groups and the
        // downloaded pack.
        assertEquals(4 + builtInGroups(), menu.holder.iconAdapter.items.size)

        // The online list's delete button opens the downloaded packs; the row's button asks first.
        val online = menu.childFragmentManager.findFragmentByTag("PatternOnlineFragment") as PatternOnlineFragment
        val deleteButton = online.requireView().findViewById<View>(com.elvalia.pattern.R.id.button_pattern_delete)
        // The delete button shows while a downloaded pack exists, and the downloaded pack is
        // absent from the online list.
        assertEquals(View.VISIBLE, deleteButton.visibility)
        assertFalse(online.patternItems.any { it.subtitle.endsWith("pattern_doodle.zip") })
        deleteButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val packs = menu.childFragmentManager.findFragmentByTag("PatternDeleteFragment") as PatternDeleteFragment
        val rows = packs.requireView().findViewById<RecyclerView>(com.elvalia.pattern.R.id.pattern_delete_recycler_view)
        layOut(rows, 320, 2000)
        // Each row of the downloaded-packs list has its own delete button; it asks for
        // confirmation in an AlertDialog first.
        rows.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(com.elvalia.pattern.R.id.pattern_delete_row_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The delete removes the pack's folder and tab and lists the pack online again; with no
        // downloaded pack left, the delete button is hidden.
        assertFalse(folder.exists())
        assertFalse(PatternHolder.selectedFolderNames.contains("doodle"))
        assertEquals(3 + builtInGroups(), menu.holder.iconAdapter.items.size)
        assertTrue(online.patternItems.any { it.subtitle.endsWith("pattern_doodle.zip") })
        assertEquals(View.INVISIBLE, deleteButton.visibility)
    }

    /**
     * The number of built-in pattern groups, which the tab counts above add to the three fixed
     * tabs and one tab per downloaded pack.
     */
    private fun builtInGroups() = PatternList.patternGroups.size
}
