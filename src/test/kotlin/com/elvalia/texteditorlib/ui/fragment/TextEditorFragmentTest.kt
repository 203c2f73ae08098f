package com.elvalia.texteditorlib.ui.fragment

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.font.SavedFontDatabaseHolder
import app.fonts.data.FontRepository
import com.elvalia.adlib.AdManager
import com.elvalia.texteditorlib.R
import com.elvalia.texteditorlib.sticker.StyleableTextView
import com.elvalia.texteditorlib.ui.view.TextControllerType
import com.elvalia.texteditorlib.ui.view.TextControllerView
import com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView
import com.elvalia.texteditorlib.ui.view.preset.PresetItemViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.FileBoxFiles
import java.io.File

/**
 * The text editor screen as the text tool opens it: a text is written in the add-text editor, a
 * font is picked from the font list and a colour from the colour list, and the confirm button
 * gives the picture with that text drawn where the editor placed it. The preset list shows each
 * preset's own thumbnail and frames the picked one alone.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h900dp-mdpi")
class TextEditorFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // As the application does at start (the toolbar asks the ad manager about interstitials).
        AdManager.initialize(AdManager.AdModeConfig(app))
    }

    @After
    fun tearDown() {
        System.clearProperty("fontslib.fontsDataUrl")
    }

    @Test
    fun aTextWithTheChosenFontAndColourIsDrawnIntoThePictureWhereItWasPlaced() {
        TextEditorTestHost.picture = white(400, 800)
        val host = Robolectric.buildActivity(TextEditorTestHost::class.java).setup().get()
        val editor = host.editor
        val fonts = waitFor { editor.fontsViewModel?.fontItems?.value?.takeIf { it.isNotEmpty() } }

        // The editor opens on the add-text editor; the written text is applied.
        val addText = host.findViewById<AddTextControllerView>(R.id.addTextControllerView)
        assertEquals(View.VISIBLE, addText.visibility)
        addText.binding.textInput.setText("HI")
        addText.binding.applyButton.performClick()
        idle()

        val preview = host.findViewById<StyleableTextView>(R.id.styleableTextView)
        val textId = preview.getActiveTextId()
        val model = preview.textCollection.textModels[textId]!!
        assertEquals("HI", model.text)

        // The font the list offers (the asset catalog has one main font).
        val controller = host.findViewById<TextControllerView>(R.id.textControllerView)
        controller.selectControllerType(TextControllerType.FONT)
        idle()
        val fontList = host.findViewById<RecyclerView>(R.id.recyclerViewFonts)
        fontList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertNotNull(fonts[0].textStyleFontData.fontItem!!.typeFace)
        assertSame(fonts[0].textStyleFontData.fontItem!!.typeFace, model.fillPaint.typeface)

        // Red, the sixth colour of the colour list.
        controller.selectControllerType(TextControllerType.COLOR)
        idle()
        val colours = host.findViewById<RecyclerView>(R.id.recyclerViewColorFont)
        colours.scrollToPosition(5)
        idle()
        colours.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        idle()

        host.findViewById<View>(R.id.imgRewarded).performClick()
        idle()

        val result = assertNotNullResult(host.result?.bitmap)
        assertEquals(400, result.width)
        assertEquals(800, result.height)
        val area = onPicture(preview, model, result)
        assertTrue("red letters where the text was placed", redPixels(result, area) > 30)
        val total = redPixels(result, RectF(0f, 0f, 400f, 800f))
        assertEquals("no red outside the text", redPixels(result, area), total)
    }

    @Test
    fun aPresetPickedFromThePresetListStylesTheTextInThePicture() {
        // The fonts catalog (its host stood in for) serves the eleventh preset's font; the process's
        // font repository is built anew so it reads this catalog's url.
        FontRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        SavedFontDatabaseHolder.database = null
        val nosifer = FileBoxFiles.serve("fonts/nosifer.ttf", File("/usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf").readBytes(), "\"n1\"")
        System.setProperty("fontslib.fontsDataUrl", FileBoxFiles.serve("presets/fonts_data_v2.json",
            """{"fonts": [{"fontId": "nosifer", "fontName": "Nosifer", "fontAvailableType": "free", "fontUri": "$nosifer", "displayListType": "market"}], "markets": []}""".toByteArray(), null))
        TextEditorTestHost.picture = white(400, 800)
        val host = Robolectric.buildActivity(TextEditorTestHost::class.java).setup().get()
        val presets = waitFor { host.editor.presetsViewModel?.presets?.value?.takeIf { it.isNotEmpty() } }

        val addText = host.findViewById<AddTextControllerView>(R.id.addTextControllerView)
        addText.binding.textInput.setText("HI")
        addText.binding.applyButton.performClick()
        idle()
        val preview = host.findViewById<StyleableTextView>(R.id.styleableTextView)
        val model = preview.textCollection.textModels[preview.getActiveTextId()]!!

        // The applied text opens the preset list; its eleventh preset has red letters.
        val index = presets.indexOfFirst { (it as? PresetItemViewState.PresetItem)?.textStylePreset?.text == "textStylePreset_11" }
        val presetList = host.findViewById<RecyclerView>(R.id.recyclerViewPreset)
        presetList.scrollToPosition(index)
        idle()
        presetList.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
        assertTrue(presets[index].selected)
        // The preset's font reached the text.
        val font = (presets[index] as PresetItemViewState.PresetItem).textStylePreset.textStyleData.textStyleFontData.fontItem
        assertNotNull(font?.typeFace)
        assertSame(font!!.typeFace, model.fillPaint.typeface)

        host.findViewById<View>(R.id.imgRewarded).performClick()
        idle()

        val result = assertNotNullResult(host.result?.bitmap)
        assertTrue("the preset's red letters", redPixels(result, onPicture(preview, model, result)) > 30)
    }

    @Test
    fun afterAPickAndAScrollEachPresetRowShowsItsOwnThumbnailAndOnlyThePickedOneItsFrame() {
        TextEditorTestHost.picture = white(400, 800)
        val host = Robolectric.buildActivity(TextEditorTestHost::class.java).setup().get()
        val presets = waitFor { host.editor.presetsViewModel?.presets?.value?.takeIf { it.isNotEmpty() } }
        val addText = host.findViewById<AddTextControllerView>(R.id.addTextControllerView)
        addText.binding.textInput.setText("HI")
        addText.binding.applyButton.performClick()
        idle()

        // The third preset is picked (the list is filled again), then the list is scrolled to its
        // end and back.
        val presetList = host.findViewById<RecyclerView>(R.id.recyclerViewPreset)
        presetList.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        for (end in listOf(presets.size - 1, 0)) {
            presetList.scrollToPosition(end)
            idle()
            // Each row as drawn: its middle is its preset's thumbnail colour, its edge the blue frame.
            for (k in 0 until presetList.childCount) {
                val row = presetList.getChildAt(k)
                val position = presetList.getChildAdapterPosition(row)
                val drawn = Bitmap.createBitmap(row.width, row.height, Bitmap.Config.ARGB_8888).also { row.draw(Canvas(it)) }
                val thumbnail = ContextCompat.getDrawable(app, (presets[position] as PresetItemViewState.PresetItem).textStylePreset.drawableId) as GradientDrawable
                assertEquals("row $position's thumbnail", thumbnail.color!!.defaultColor, drawn.getPixel(row.width / 2, row.height / 2))
                assertEquals("row $position's frame", position == 2, drawn.getPixel(1, row.height / 2) == 0xff2f80ed.toInt())
            }
        }
    }

    private fun assertNotNullResult(bitmap: Bitmap?): Bitmap {
        assertNotNull(bitmap)
        return bitmap!!
    }

    /** The text's box on the picture: its box on the preview, with the preview's fit undone. */
    private fun onPicture(preview: View, model: com.elvalia.texteditorlib.sticker.TextModel, picture: Bitmap): RectF {
        val box = RectF().also { model.textMatrix.mapRect(it, model.bounds) }
        val scale = minOf(preview.width / picture.width.toFloat(), preview.height / picture.height.toFloat())
        val dx = (preview.width - picture.width * scale) / 2f
        val dy = (preview.height - picture.height * scale) / 2f
        return RectF((box.left - dx) / scale, (box.top - dy) / scale, (box.right - dx) / scale, (box.bottom - dy) / scale)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Any> waitFor(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing arrived in time")
    }

    private fun white(width: Int, height: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { Canvas(it).drawColor(Color.WHITE) }

    private fun redPixels(bitmap: Bitmap, area: RectF): Int {
        var count = 0
        val left = area.left.toInt().coerceIn(0, bitmap.width)
        val right = area.right.toInt().coerceIn(0, bitmap.width)
        val top = area.top.toInt().coerceIn(0, bitmap.height)
        val bottom = area.bottom.toInt().coerceIn(0, bitmap.height)
        for (y in top until bottom) for (x in left until right) {
            val c = bitmap.getPixel(x, y)
            if (Color.red(c) > 200 && Color.green(c) < 80 && Color.blue(c) < 80) count++
        }
        return count
    }
}
