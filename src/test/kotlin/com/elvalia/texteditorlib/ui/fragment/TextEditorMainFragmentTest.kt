package com.elvalia.texteditorlib.ui.fragment

import com.elvalia.photoeditorlib.EditorTestSetUp
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.texteditorlib.R
import com.elvalia.texteditorlib.ui.view.TextControllerType
import com.elvalia.texteditorlib.ui.view.TextControllerView
import com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView
import com.google.android.material.tabs.TabLayout
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration
import net.elvalia.marketlibrary.ui.MarketType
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
import java.io.File
import java.io.FileOutputStream

/**
 * Text as the program reaches it: the photo editor's TEXT tool opens TextEditorMainFragment on
 * the photo; a red text is written in its editor and confirmed, the editor takes the picture back,
 * and the photo it saves holds red letters where the text was placed, and nowhere else.
 * The screen is a phone's height: a new text is placed 500 pixels down the preview (TextModel),
 * which on Robolectric's default 470-pixel screen lies below the photo.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class, qualifiers = "w400dp-h900dp-mdpi")
class TextEditorMainFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        EditorTestSetUp.prepare(app)
    }

    @After
    fun tearDown() {
        HistoryManager.clear()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", condition())
    }

    private fun PhotoEditorActivity.shownBitmap(): Bitmap? =
        photoEditorFragment!!.binding.imageDisplayView.resultBitmap

    private fun redPixels(bitmap: Bitmap, area: RectF): Int {
        var count = 0
        for (y in area.top.toInt().coerceIn(0, bitmap.height) until area.bottom.toInt().coerceIn(0, bitmap.height))
            for (x in area.left.toInt().coerceIn(0, bitmap.width) until area.right.toInt().coerceIn(0, bitmap.width)) {
                val c = bitmap.getPixel(x, y)
                if (Color.red(c) > 180 && Color.green(c) < 90 && Color.blue(c) < 90) count++
            }
        return count
    }

    /** The photo editor on a white photo, its TEXT tool opened and the text "HI" written and applied. */
    private fun textToolWithText(): Pair<PhotoEditorActivity, TextEditorMainFragment> {
        val photo = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).also { Canvas(it).drawColor(Color.WHITE) }
        val file = File(app.cacheDir, "text-tool-white.png")
        FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val bundle = PhotoEditorFragmentBundle(file.absolutePath, 2000, PhotoEditorTabConfig(listOf(Action.TEXT)), null)
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idleUntil { activity.shownBitmap() != null }
        val tabs = activity.findViewById<TabLayout>(com.elvalia.photoeditorlib.R.id.tabLayoutPhotoEditor)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == Action.TEXT }.select()
        idleUntil { activity.findViewById<AddTextControllerView>(R.id.addTextControllerView)?.visibility == View.VISIBLE }
        val tool = activity.supportFragmentManager.findFragmentById(com.elvalia.photoeditorlib.R.id.containerPhotoEditor)
        assertTrue(tool is TextEditorMainFragment)

        val addText = activity.findViewById<AddTextControllerView>(R.id.addTextControllerView)
        addText.binding.textInput.setText("HI")
        addText.binding.applyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, addText.visibility)
        return activity to tool as TextEditorMainFragment
    }

    @Test
    fun theFontListsStoreIconOpensTheFontMarketOverTheEditor() {
        val (activity, tool) = textToolWithText()
        activity.findViewById<TextControllerView>(R.id.textControllerView).selectControllerType(TextControllerType.FONT)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.imageViewStoreFont).performClick()
        idleUntil { tool.childFragmentManager.fragments.any { it is MainMarketFragment && it.isResumed } }
        val market = tool.childFragmentManager.fragments.single { it is MainMarketFragment }
        assertEquals(
            listOf(MarketType.FONTS),
            market.requireArguments().getParcelable<MarketFragmentConfiguration>("KEY_BUNDLE_MARKET_CONFIGURATION")!!.marketTypes
        )
        assertTrue(tool.textEditorFragment!!.isHidden)
    }

    @Test
    fun aRedTextWrittenInTheTextToolIsInTheSavedPhotoWhereItWasPlaced() {
        val (activity, tool) = textToolWithText()
        // Red, the sixth colour of the colour list.
        activity.findViewById<TextControllerView>(R.id.textControllerView).selectControllerType(TextControllerType.COLOR)
        shadowOf(Looper.getMainLooper()).idle()
        val colours = activity.findViewById<RecyclerView>(R.id.recyclerViewColorFont)
        colours.scrollToPosition(5)
        idleUntil { colours.findViewHolderForAdapterPosition(5) != null }
        colours.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The text's box on the photo: its box on the preview with the preview's fit undone.
        val preview = tool.textEditorFragment!!.binding.previewText
        val model = preview.textCollection.textModels.values.single()
        assertEquals("HI", model.text)
        val box = RectF().also { model.textMatrix.mapRect(it, model.bounds) }
        val scale = minOf(preview.width / 400f, preview.height / 800f)
        val dx = (preview.width - 400 * scale) / 2f
        val dy = (preview.height - 800 * scale) / 2f
        val area = RectF((box.left - dx) / scale, (box.top - dy) / scale, (box.right - dx) / scale, (box.bottom - dy) / scale)

        val shown = activity.shownBitmap()!!
        activity.findViewById<View>(R.id.imgRewarded).performClick()
        idleUntil { activity.shownBitmap() !== shown && activity.photoEditorFragment!!.isVisible }

        // The editor's save: the JPEG handed to the share screen.
        activity.photoEditorFragment!!.binding.middleLayout.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(com.elvalia.photoeditorlib.R.id.containerPhotoEditor) is ImageShareFragment }
        val share = activity.supportFragmentManager.findFragmentById(com.elvalia.photoeditorlib.R.id.containerPhotoEditor) as ImageShareFragment
        val saved = BitmapFactory.decodeFile(share.requireArguments().getString("KEY_BUNDLE_FILE_PATH")!!)
        assertEquals(400, saved.width)
        assertEquals(800, saved.height)
        val inside = redPixels(saved, area)
        assertTrue("red letters where the text was placed", inside > 30)
        val near = RectF(area).apply { inset(-4f, -4f) }
        assertEquals("no red away from the text", redPixels(saved, near), redPixels(saved, RectF(0f, 0f, 400f, 800f)))
    }
}
