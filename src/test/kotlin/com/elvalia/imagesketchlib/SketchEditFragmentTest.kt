package com.elvalia.imagesketchlib

import com.elvalia.photoeditorlib.EditorTestSetUp
import com.elvalia.photoeditorlib.FingerTap
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.imagesketchlib.background.ColorItemViewHolder
import com.elvalia.imagesketchlib.editview.SketchColorViewHolder
import com.elvalia.imagesketchlib.sketchview.BrushType
import com.elvalia.imagesketchlib.sketchdownloader.SketchResult
import com.elvalia.imagesketchlib.sketchdownloader.WrongDateException
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.squareup.picasso.Picasso
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.SketchStandIn
import java.io.File
import java.io.FileOutputStream

/**
 * The sketch tool as the editor opens it from its deep link: the photo goes to the sketch service
 * (the stand-in answers with the outline of the photo's dark/light threshold as SVG paths), and
 * the SVG is drawn over the photo in the chosen mode.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SketchEditFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        EditorTestSetUp.prepare(app)
        val picasso = Picasso.Builder(app).build()
        try {
            Picasso.setSingletonInstance(picasso)
        } catch (alreadySet: IllegalStateException) {
            picasso.shutdown()
        }
        SketchStandIn.reset()
    }

    @After
    fun tearDown() {
        HistoryManager.clear()
    }

    /** A 200x100 PNG: the top half red, the bottom half blue. */
    private fun photoFile(): File {
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.RED)
            drawRect(0f, 50f, 200f, 100f, Paint().apply { color = Color.BLUE })
        }
        val file = File(app.cacheDir, "picked.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", condition())
    }

    private fun openSketch(photo: File = photoFile()): Pair<PhotoEditorActivity, SketchEditFragment> {
        val bundle = PhotoEditorFragmentBundle(
            photo.absolutePath, 2000, PhotoEditorTabConfig(listOf(Action.SHOW_CROP_CONTROLLER)),
            DeepLinkResult.SketchDeepLinkData
        )
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is SketchEditFragment }
        // The screen settles (its app bar post runs 300 ms after the view is made) before a tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        return activity to activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as SketchEditFragment
    }

    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.clickItem(position: Int) {
        row(position).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun SketchEditFragment.modeList(): RecyclerView =
        binding.modeLayout.findViewById<View>(com.elvalia.imagesketchlib.R.id.sketchModeRecyclerView) as RecyclerView

    private fun SketchEditFragment.drawn(): Bitmap =
        binding.sketchView.getResultBitmapObservable().blockingGet().data!!

    /** The edit panel's list of colours or backgrounds. */
    private fun SketchEditFragment.optionsList(): RecyclerView = binding.editView.binding.optionsList

    /** The adapter positions of the rows on screen whose [part] is shown. */
    private fun RecyclerView.rowsShowing(part: (RecyclerView.ViewHolder) -> View): List<Int> =
        (0 until childCount).map { getChildViewHolder(getChildAt(it)) }
            .filter { part(it).visibility == View.VISIBLE }.map { it.bindingAdapterPosition }.sorted()

    /** The rows of the mode list that show the selected frame. */
    private fun SketchEditFragment.markedModes(): List<Int> = modeList().rowsShowing {
        it.itemView.findViewById(com.elvalia.imagesketchlib.R.id.viewSketchSelectedStroke)
    }

    /** The colour in the middle of the colour swatch at [position] of the edit panel's list. */
    private fun SketchEditFragment.swatchColour(position: Int): Int {
        val swatch = (optionsList().findViewHolderForAdapterPosition(position) as SketchColorViewHolder).binding.colorView
        val bitmap = Bitmap.createBitmap(swatch.width, swatch.height, Bitmap.Config.ARGB_8888)
        swatch.draw(Canvas(bitmap))
        return bitmap.getPixel(swatch.width / 2, swatch.height / 2)
    }

    @Test
    fun singleModeDrawsTheServersOutlineAndBackgroundModeReplacesThePhotoWithTheChosenColour() {
        val (activity, sketch) = openSketch()
        val photo = activity.photoEditorFragment!!.binding.imageDisplayView.resultBitmap!!

        // The photo goes to the sketch service as the tool opens; its SVG comes back once.
        idleUntil { sketch.binding.sketchState?.sketchResult is SketchResult.Success }
        assertEquals(listOf("200x100 1"), SketchStandIn.requests())

        // SINGLE (second in the mode list) draws it; the list marks SINGLE instead of the first mode.
        assertEquals(listOf(0), sketch.markedModes())
        sketch.modeList().clickItem(1)
        idleUntil { sketch.binding.sketchView.lastSketchViewState?.sketchResult is SketchResult.Success }
        assertEquals(listOf(1), sketch.markedModes())

        // The outline between the red and blue halves comes back as a white line across the photo
        // at its middle (the mode's preset moves it left by 15/50 of the view's width); above it
        // the photo stays red.
        idleUntil {
            val drawn = sketch.drawn()
            drawn.getPixel(drawn.width / 4, drawn.height / 2) == Color.WHITE
        }
        val single = sketch.drawn()
        assertEquals(Color.RED, single.getPixel(single.width / 4, single.height / 8))
        assertEquals(Color.BLUE, single.getPixel(single.width / 4, single.height * 7 / 8))

        // BG: the same SVG over a colour chosen in the edit panel (the fourth colour, #ff99c1)
        // instead of the photo; no second upload. The panel's rows, SINGLE's until now, show BG's
        // colours (the first black where SINGLE's was white, the fourth pink where SINGLE's was a
        // gradient), and the check mark moves to the colour tapped.
        sketch.modeList().clickItem(5)
        assertEquals(listOf(5), sketch.markedModes())
        sketch.optionsList().clickItem(3)
        val pink = Color.parseColor("#ff99c1")
        idleUntil { sketch.drawn().let { it.getPixel(it.width / 4, it.height / 8) == pink } }
        assertEquals(1, SketchStandIn.requests().size)
        assertEquals(Color.BLACK, sketch.swatchColour(0))
        assertEquals(pink, sketch.swatchColour(3))
        assertEquals(listOf(3), sketch.optionsList().rowsShowing { (it as SketchColorViewHolder).binding.checkIcon })

        // With the edit panel closed the app bar shows. A second tap on BG opens the panel: the
        // app bar hides and the picture moves up by its height. The panel starts on Clear; Paint
        // lights the paint icon instead, Clear again the clear icon (the binding calls the clear
        // icon redoButton and the paint icon clearButton). Back, with Paint chosen, closes the panel
        // and sets the brush to Clear: the app bar and the picture return, and a finger on GLOW
        // (where the panel's buttons were) selects it.
        assertEquals(View.VISIBLE, sketch.binding.appBar.visibility)
        assertEquals(0f, sketch.binding.sketchView.translationY, 0f)
        val appBarHeight = app.resources.getDimension(com.elvalia.imagesketchlib.R.dimen.appBarHeight)
        sketch.modeList().clickItem(5)
        assertEquals(View.GONE, sketch.binding.appBar.visibility)
        assertEquals(-appBarHeight, sketch.binding.sketchView.translationY, 0f)
        val panel = sketch.binding.editView.binding
        val passive = Color.parseColor("#FF8A8A8A")
        fun lit() = listOf(panel.redoButton, panel.clearButton).map { ImageViewCompat.getImageTintList(it)!!.defaultColor }
        assertEquals(listOf(Color.WHITE, passive), lit())
        panel.progressContainer.performClick()
        assertEquals(listOf(passive, Color.WHITE), lit())
        panel.container.performClick()
        assertEquals(listOf(Color.WHITE, passive), lit())
        panel.progressContainer.performClick()
        FingerTap.tap(panel.undoButton)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.INVISIBLE, sketch.binding.editView.visibility)
        assertEquals(BrushType.CLEAR, sketch.binding.sketchView.brushType)
        assertEquals(View.VISIBLE, sketch.binding.appBar.visibility)
        assertEquals(0f, sketch.binding.sketchView.translationY, 0f)
        FingerTap.tap(sketch.modeList().findViewHolderForAdapterPosition(2)!!.itemView)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2), sketch.markedModes())

        // Back on BG and its pink, a tap on the green apply control hands the sketch to the editor, which shows it.
        sketch.modeList().clickItem(5)
        sketch.optionsList().clickItem(3)
        idleUntil { sketch.drawn().let { it.getPixel(it.width / 4, it.height / 8) == pink } }
        FingerTap.tap(sketch.binding.applyButton)
        idleUntil { activity.photoEditorFragment!!.binding.imageDisplayView.resultBitmap !== photo }
        val result = activity.photoEditorFragment!!.binding.imageDisplayView.resultBitmap!!
        assertEquals(pink, result.getPixel(result.width / 4, result.height * 7 / 8))
    }

    @Test
    fun aWrongDateAnswerEndsInTheWrongDateErrorAndChoosingAModeAsksAgain() {
        SketchStandIn.answerNextWith(213)
        val (_, sketch) = openSketch()

        // The service answers 213: no SVG is read, the download ends in the wrong-date error.
        idleUntil { SketchStandIn.requests() == listOf("status 213") }
        idleUntil { sketch.binding.sketchState?.sketchResult is SketchResult.Error }
        val error = sketch.binding.sketchState!!.sketchResult as SketchResult.Error
        assertTrue(error.throwable is WrongDateException)

        // Without a sketch, choosing a mode uploads the photo again: while the upload runs, the
        // spinner over the picture and the bar at its bottom show; this time the outline comes
        // back and is drawn, and both go.
        SketchStandIn.holdAnswers()
        sketch.modeList().clickItem(1)
        idleUntil { sketch.binding.contentFrame.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, sketch.binding.bottomLayout.visibility)
        SketchStandIn.release()
        idleUntil { sketch.binding.sketchView.lastSketchViewState?.sketchResult is SketchResult.Success }
        assertEquals(listOf("status 213", "200x100 1"), SketchStandIn.requests())
        assertEquals(View.GONE, sketch.binding.contentFrame.visibility)
        assertEquals(View.GONE, sketch.binding.bottomLayout.visibility)
        idleUntil { sketch.drawn().let { it.getPixel(it.width / 4, it.height / 2) == Color.WHITE } }
    }

    @Test
    fun backgroundModeFramesTheTappedBackgroundAndDropsAFinishedDownloadsProgress() {
        val (_, sketch) = openSketch()
        idleUntil { sketch.binding.sketchState?.sketchResult is SketchResult.Success }

        // SINGLE_BG (fourth in the mode list) lists the backgrounds and fetches the first at once;
        // a tap on the third frames it instead. The backgrounds' host can't be reached here, so
        // each download ends in an error, and then no row shows a download's progress any more.
        sketch.modeList().clickItem(3)
        val list = sketch.optionsList()
        idleUntil { list.findViewHolderForAdapterPosition(0) is ColorItemViewHolder }
        assertEquals(listOf(0), list.rowsShowing { (it as ColorItemViewHolder).binding.divider })
        list.clickItem(2)
        idleUntil { list.rowsShowing { (it as ColorItemViewHolder).binding.leftContainer }.isEmpty() }
        assertEquals(listOf(2), list.rowsShowing { (it as ColorItemViewHolder).binding.divider })
    }

    @Test
    fun withThePanelOpenTheWholePictureShowsAndBackClosesThePanelThenAsksBeforeDroppingTheSketch() {
        // A 100x200 photo, blue in its top 10 rows and yellow below: it fills the sketch's height,
        // and the outline lies along the blue band, near the picture's top edge.
        val file = File(app.cacheDir, "tall.png")
        val tall = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)
        Canvas(tall).apply {
            drawColor(Color.YELLOW)
            drawRect(0f, 0f, 100f, 10f, Paint().apply { color = Color.BLUE })
        }
        FileOutputStream(file).use { tall.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val (activity, sketch) = openSketch(file)
        val photo = activity.photoEditorFragment!!.binding.imageDisplayView.resultBitmap!!
        idleUntil { sketch.binding.sketchState?.sketchResult is SketchResult.Success }

        // The eight mode tiles are drawn in clearly different colours.
        val tiles = (0 until 8).map { position ->
            val tile = sketch.modeList().row(position)
            val drawn = Bitmap.createBitmap(tile.width, tile.height, Bitmap.Config.ARGB_8888)
            tile.draw(Canvas(drawn))
            drawn.getPixel(tile.width / 4, tile.height / 4)
        }
        for (a in tiles.indices) for (b in 0 until a) {
            val apart = listOf(Color::red, Color::green, Color::blue).sumOf { Math.abs(it(tiles[a]) - it(tiles[b])) }
            assertTrue("tiles $b and $a look alike: ${tiles.map { Integer.toHexString(it) }}", apart >= 120)
        }

        // BG, a second tap on it opens the panel, and a finger picks its first gradient: a white
        // background with the outline drawn in black. The whole picture shows between the screen's
        // top and the panel, its top row in the bar's place.
        FingerTap.tap(sketch.modeList().row(5))
        shadowOf(Looper.getMainLooper()).idle()
        FingerTap.tap(sketch.modeList().row(5))
        shadowOf(Looper.getMainLooper()).idle()
        FingerTap.tap(sketch.optionsList().row(5))
        idleUntil { sketch.drawn().let { it.getPixel(it.width / 2, it.height - 1) == Color.WHITE } }
        val view = sketch.binding.sketchView
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        val panelAt = IntArray(2).also { sketch.binding.editView.getLocationOnScreen(it) }
        assertTrue("the sketch's top is at y ${at[1]}", at[1] >= 0)
        assertTrue("the sketch ends at y ${at[1] + view.height}, the panel starts at ${panelAt[1]}", at[1] + view.height <= panelAt[1])
        val screen = activity.window.decorView.let { root ->
            Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        }
        assertEquals(Color.WHITE, screen.getPixel(at[0] + view.width / 2, at[1]))
        assertEquals(Color.WHITE, screen.getPixel(at[0] + view.width / 2, at[1] + view.height - 1))

        // A finger along the outline near the picture's top, with the panel's Clear brush, wipes
        // the outline there.
        idleUntil { sketch.drawn().let { picture -> (0 until picture.height).any { picture.getPixel(picture.width / 2, it) != Color.WHITE } } }
        val picture = sketch.drawn()
        val lineY = (0 until picture.height).first { picture.getPixel(picture.width / 2, it) != Color.WHITE }
        val left = (view.width - picture.width) / 2f
        FingerTap.stroke(view, lineY.toFloat(), left + picture.width / 4f, left + picture.width * 3 / 4f)
        idleUntil { sketch.drawn().getPixel(picture.width / 2, lineY) == Color.WHITE }

        // Back with Paint chosen closes the panel and sets Clear, and the screen stays.
        fun back() {
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            shadowOf(Looper.getMainLooper()).idle()
        }
        FingerTap.tap(sketch.binding.editView.binding.progressContainer)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BrushType.PAINT, view.brushType)
        back()
        assertEquals(View.INVISIBLE, sketch.binding.editView.visibility)
        assertEquals(BrushType.CLEAR, view.brushType)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) === sketch)

        // A second back asks first: Cancel keeps the brushed sketch, Discard closes the screen and
        // the editor shows the plain photo.
        fun sheet(): ActionBottomSheetDialog {
            back()
            idleUntil { activity.supportFragmentManager.findFragmentByTag("PhotoEditorLibDiscardDialog") != null }
            return activity.supportFragmentManager.findFragmentByTag("PhotoEditorLibDiscardDialog") as ActionBottomSheetDialog
        }
        val first = sheet()
        FingerTap.tap(first.binding.secondaryBtn)
        idleUntil { !first.isAdded }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) === sketch)
        assertEquals(Color.WHITE, sketch.drawn().getPixel(picture.width / 2, lineY))
        FingerTap.tap(sheet().binding.primaryBtn)
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) !is SketchEditFragment }
        assertTrue(activity.photoEditorFragment!!.binding.imageDisplayView.resultBitmap === photo)
    }
}
