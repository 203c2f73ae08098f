/*
 * StyleableTextView draws text models over a picture; it is driven here by direct calls and
 * synthetic touches, and then the pixels of getResultBitmap are checked. Each test lays out a
 * 1000x1000 view over a 1000x1000 white picture so that view and picture coordinates match, adds a
 * text under id 1 and reads its model from textCollection. Fonts and presets come from the
 * editor's view models, whose lists arrive later, so waitFor idles the main looper until they do.
 */
package com.elvalia.texteditorlib.sticker

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFontsViewModel
import com.elvalia.texteditorlib.ui.view.fonts.FontItemViewState
import com.elvalia.texteditorlib.ui.fragment.TextEditorPresetsViewModel
import com.elvalia.texteditorlib.ui.view.preset.PresetItemViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The text editor's preview: a text in a font the editor offers and a chosen colour, moved by a
 * drag, is drawn into the picture where it was left; a preset's style (fill and shadow) reaches
 * the picture the same way the editor's preset list applies it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StyleableTextViewTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aTextInTheChosenFontAndColourIsDrawnIntoThePictureWhereItWasPlaced() {
        val font = editorFont()
        val view = previewOf(white(1000, 1000))
        view.addText(
            1,
            TextStyleData(
                text = "HELLO",
                textStyleFontData = font.textStyleFontData,
                textStyleColorData = TextStyleColorData(
                    TextStyleColorFontData(ShaderData.Color(listOf("#ff0000", "#ff0000")))
                )
            ),
            null
        )
        val model = view.textCollection.textModels[1]!!
        // The fill paint holds the very typeface object the font list loaded.
        assertSame(font.textStyleFontData.fontItem!!.typeFace, model.fillPaint.typeface)

        // Dragged 150 px right and 200 px down from where the editor put it.
        val before = placed(model)
        // Starting at the box's centre puts the touch on the text, so the drag moves it.
        drag(view, before.centerX(), before.centerY(), 150f, 200f)
        val after = placed(model)
        assertEquals(before.centerX() + 150f, after.centerX(), 6f)
        assertEquals(before.centerY() + 200f, after.centerY(), 6f)

        val result = view.getResultBitmap()!!
        assertEquals(1000, result.width)
        assertTrue("red letters where the text was left", redPixels(result, after) > 50)
        // No red may remain in the part of the old box that the new box does not cover, so the
        // text is drawn only where it ended up.
        assertEquals(0, redPixels(result, outside(before, after)))
    }

    @Test
    fun aPresetsFillAndShadowReachThePicture() {
        val view = previewOf(white(1000, 1000))
        view.addText(1, TextStyleData(text = "HELLO"), null)
        // The eleventh preset of the editor's list: red letters with a dark shadow 4 points below.
        val presets = TextEditorPresetsViewModel(app)
        val preset = waitFor { presets.presets.value }
            .filterIsInstance<PresetItemViewState.PresetItem>()
            .first { it.textStylePreset.text == "textStylePreset_11" }
        // Each part of the preset's style, namely fill, stroke, background, shadow and alignment,
        // is applied through its own setter.
        preset.getTextStyleData().run {
            view.setFontColorData(textStyleColorData.textStyleColorFontData)
            view.setStrokeColorData(textStyleColorData.textStyleColorStrokeData)
            view.setBackgroundColorData(textStyleColorData.textStyleColorBackgroundData)
            view.setShadowAdjustData(textStyleShadowData.adjustData)
            view.setShadowColorData(textStyleShadowData.textStyleShadowColorData)
            view.setShadowPositionData(textStyleShadowData.positionData)
            view.setAlignmentData(textStyleAlignmentData)
        }

        val result = view.getResultBitmap()!!
        val area = placed(view.textCollection.textModels[1]!!)
        assertTrue("the preset's red letters", redPixels(result, area) > 50)
        var dark = 0
        // Dark means every channel below 80; the white picture and the red fill have none, so more
        // than 20 such pixels must come from the shadow.
        forEachPixel(result, area) { c -> if (Color.red(c) < 80 && Color.green(c) < 80 && Color.blue(c) < 80) dark++ }
        assertTrue("the preset's dark shadow", dark > 20)
    }

    @Test
    fun widenedTextsGradientSpansItsNewBox() {
        val view = previewOf(white(1000, 1000))
        val redToBlue = ShaderData.Color(listOf("#ff0000", "#0000ff"), GradientDrawable.Orientation.LEFT_RIGHT)
        view.addText(1, TextStyleData(text = "HELLO", textStyleColorData = TextStyleColorData(TextStyleColorFontData(redToBlue))), null)
        val model = view.textCollection.textModels[1]!!
        val oldWidth = model.bounds.width()

        // The width handle at the box's right edge, dragged 200 px right: on one line still.
        val handle = RectF().also { model.rightMatrix.mapRect(it, model.actionButtonRect) }
        // The handle's place is the action button rect mapped through rightMatrix, in view
        // coordinates.
        drag(view, handle.centerX(), handle.centerY(), 200f, 0f)
        // More than 20 px wider shows that the drag changed the width rather than only moving the
        // box.
        assertTrue(model.bounds.width() > oldWidth + 20)

        // Painted over the new box, the gradient is half red, half blue in the box's middle.
        val box = Bitmap.createBitmap(model.bounds.width().toInt(), model.bounds.height().toInt(), Bitmap.Config.ARGB_8888)
        // Translating by the box's top-left corner draws the bounds at (0, 0) of a bitmap of
        // exactly their size, so the pixels sample the fill shader across the box alone.
        Canvas(box).apply { translate(-model.bounds.left, -model.bounds.top) }.drawRect(model.bounds, model.fillPaint)
        val middle = box.getPixel(box.width / 2, box.height / 2)
        // Across a red-to-blue gradient the midpoint mixes both equally. If the shader still
        // spanned an old 300 px width inside a 500 px box, the midpoint at 250 would be five
        // sixths of the way to blue and fail the tolerance of 30.
        assertEquals(Color.red(middle).toFloat(), Color.blue(middle).toFloat(), 30f)
    }

    private fun editorFont(): FontItemViewState {
        val fonts = TextEditorFontsViewModel(app)
        return waitFor { fonts.fontItems.value?.firstOrNull { it.textStyleFontData.fontItem?.typeFace != null } }
    }

    /**
     * Each round idles the main looper and then returns the first non-null read; after 60 s it
     * throws AssertionError.
     */
    private fun <T : Any> waitFor(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("nothing arrived in time")
    }

    private fun previewOf(picture: Bitmap): StyleableTextView {
        val view = StyleableTextView(app)
        // An exact 1000x1000 measure and layout give the view the picture's size, so placed()
        // boxes are in picture pixels.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 1000, 1000)
        view.setImageBitmap(picture)
        return view
    }

    private fun drag(view: View, x: Float, y: Float, dx: Float, dy: Float) {
        val t = SystemClock.uptimeMillis()
        // All four events share down time t and go straight to onTouchEvent; the move halfway
        // splits the drag into two steps.
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0))
        view.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0))
        view.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
    }

    /** The text's box as drawn on the picture (the view shows the picture at its own size). */
    private fun placed(model: TextModel): RectF = RectF().also { model.textMatrix.mapRect(it, model.bounds) }

    /**
     * Worked: a before box spanning y 400..650 that meets an after box starting at y 600 has its
     * bottom cut to 600, leaving 400..600; boxes that do not meet keep before whole.
     */
    private fun outside(before: RectF, after: RectF): RectF =
        RectF(before).apply { if (RectF.intersects(this, after)) bottom = after.top }

    private fun white(width: Int, height: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { Canvas(it).drawColor(Color.WHITE) }

    private fun redPixels(bitmap: Bitmap, area: RectF): Int {
        var count = 0
        // Red means red above 200 with green and blue below 80.
        forEachPixel(bitmap, area) { c -> if (Color.red(c) > 200 && Color.green(c) < 80 && Color.blue(c) < 80) count++ }
        return count
    }

    private fun forEachPixel(bitmap: Bitmap, area: RectF, action: (Int) -> Unit) {
        // Each edge is truncated and clamped to the bitmap, so an area off the picture gives an
        // empty range; right and bottom are exclusive.
        val left = area.left.toInt().coerceIn(0, bitmap.width)
        val right = area.right.toInt().coerceIn(0, bitmap.width)
        val top = area.top.toInt().coerceIn(0, bitmap.height)
        val bottom = area.bottom.toInt().coerceIn(0, bitmap.height)
        for (y in top until bottom) for (x in left until right) action(bitmap.getPixel(x, y))
    }
}
