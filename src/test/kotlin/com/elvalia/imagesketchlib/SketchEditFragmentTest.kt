package com.elvalia.imagesketchlib

import com.elvalia.photoeditorlib.EditorTestSetUp
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.imagesketchlib.sketchdownloader.SketchResult
import com.elvalia.imagesketchlib.sketchdownloader.WrongDateException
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

    private fun openSketch(): Pair<PhotoEditorActivity, SketchEditFragment> {
        val bundle = PhotoEditorFragmentBundle(
            photoFile().absolutePath, 2000, PhotoEditorTabConfig(listOf(Action.SHOW_CROP_CONTROLLER)),
            DeepLinkResult.SketchDeepLinkData
        )
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is SketchEditFragment }
        return activity to activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as SketchEditFragment
    }

    private fun RecyclerView.clickItem(position: Int) {
        scrollToPosition(position)
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun SketchEditFragment.modeList(): RecyclerView =
        binding.modeLayout.findViewById<View>(com.elvalia.imagesketchlib.R.id.sketchModeRecyclerView) as RecyclerView

    private fun SketchEditFragment.drawn(): Bitmap =
        binding.sketchView.getResultBitmapObservable().blockingGet().data!!

    @Test
    fun singleModeDrawsTheServersOutlineAndBackgroundModeReplacesThePhotoWithTheChosenColour() {
        val (activity, sketch) = openSketch()
        val photo = activity.photoEditorFragment!!.binding.imageDisplayView.resultBitmap!!

        // The photo goes to the sketch service as the tool opens; its SVG comes back once.
        idleUntil { sketch.binding.sketchState?.sketchResult is SketchResult.Success }
        assertEquals(listOf("200x100 1"), SketchStandIn.requests())

        // SINGLE (second in the mode list) draws it.
        sketch.modeList().clickItem(1)
        idleUntil { sketch.binding.sketchView.lastSketchViewState?.sketchResult is SketchResult.Success }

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
        // instead of the photo; no second upload.
        sketch.modeList().clickItem(5)
        sketch.binding.editView.binding.optionsList.clickItem(3)
        val pink = Color.parseColor("#ff99c1")
        idleUntil { sketch.drawn().let { it.getPixel(it.width / 4, it.height / 8) == pink } }
        assertEquals(1, SketchStandIn.requests().size)

        // Apply hands the drawn sketch to the editor, which shows it.
        sketch.binding.applyButton.performClick()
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

        // Without a sketch, choosing a mode uploads the photo again; this time the outline comes
        // back and is drawn.
        sketch.modeList().clickItem(1)
        idleUntil { sketch.binding.sketchView.lastSketchViewState?.sketchResult is SketchResult.Success }
        assertEquals(listOf("status 213", "200x100 1"), SketchStandIn.requests())
        idleUntil { sketch.drawn().let { it.getPixel(it.width / 4, it.height / 2) == Color.WHITE } }
    }
}
