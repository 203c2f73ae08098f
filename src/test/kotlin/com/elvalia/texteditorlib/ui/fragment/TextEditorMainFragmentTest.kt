package com.elvalia.texteditorlib.ui.fragment

import com.elvalia.photoeditorlib.EditorTestSetUp
import android.app.Application
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import binding.ColorControllerBinding
import app.font.SavedFontDatabaseHolder
import app.texteditor.databinding.ToolbarAddTextBinding
import app.texteditor.textstyle.TextShadowColorPresets
import app.fonts.data.FontRepository
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.texteditorlib.R
import com.elvalia.texteditorlib.sticker.TextModel
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentType
import com.elvalia.texteditorlib.ui.view.TextControllerType
import com.elvalia.texteditorlib.ui.view.TextControllerView
import com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView
import com.elvalia.texteditorlib.ui.view.color.font.ColorFontAdapter
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.first
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration
import net.elvalia.marketlibrary.ui.MarketType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.FileBoxFiles
import pro.AppProChecker
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.math.abs

/**
 * Text as the program reaches it: the photo editor's TEXT tool opens TextEditorMainFragment on
 * the photo; a red text is written in its editor and confirmed, the editor takes the picture back,
 * and the photo it saves holds red letters where the text was placed, and nowhere else.
 * By finger taps, two texts get their own colour, font, shadow and alignment and both reach the
 * saved photo, while the toolbar names each tab and the font and shadow-colour lists mark the pick
 * alone; a PRO font turns the apply button PRO; the typing bar's cancel closes it. The background
 * panel's Pattern and Color headers bring their presets to the list's start; letters and background
 * in two patterns are saved in the patterns' colours.
 * The screen is a phone's height: a new text is placed 500 pixels down the preview (TextModel),
 * which on Robolectric's default 470-pixel screen lies below the photo.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class, qualifiers = "w400dp-h900dp-mdpi")
class TextEditorMainFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The photo's size and colour, as openTextTool makes it. */
    private var photo = Triple(400, 800, Color.WHITE)

    @Before
    fun setUp() {
        EditorTestSetUp.prepare(app)
    }

    @After
    fun tearDown() {
        HistoryManager.clear()
        System.clearProperty("fontslib.fontsDataUrl")
        AppProChecker.instance = null
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", condition())
    }

    private fun PhotoEditorActivity.shownBitmap(): Bitmap? =
        photoEditorFragment!!.binding.imageDisplayView.resultBitmap

    private fun PhotoEditorActivity.tool() =
        supportFragmentManager.findFragmentById(com.elvalia.photoeditorlib.R.id.containerPhotoEditor)

    /** A finger's touch down and up on the window, at fraction (fx, fy) of the view's part on screen. */
    private fun PhotoEditorActivity.tap(view: View, fx: Float = 0.5f, fy: Float = 0.5f) {
        val shown = Rect()
        idleUntil { view.isShown && !view.isLayoutRequested && view.getGlobalVisibleRect(shown) }
        val at = shown.left + shown.width() * fx to shown.top + shown.height() * fy
        touch(listOf(at, at))
    }

    /** A list's item as shown, once the list has settled (a picked item is redrawn by an animation). */
    private fun PhotoEditorActivity.item(list: Int, position: Int): View {
        val recycler = findViewById<RecyclerView>(list)
        idleUntil { !recycler.isAnimating && recycler.findViewHolderForAdapterPosition(position)?.itemView?.isShown == true }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Down at the first point, moves through the others, up at the last; then half a second passes
     * (a panel slides in 200 ms, the tab strip scrolls in 300 ms) and a frame is drawn, as the
     * screen draws them (Robolectric draws none): a scroll moves on only in drawing, and the tab
     * strip takes a touch while it scrolls for a drag.
     */
    private fun PhotoEditorActivity.touch(points: List<Pair<Float, Float>>) {
        val t = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        window.decorView.run { draw(Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888))) }
    }

    /** The editor openTextTool started, to leave it and come back. */
    private lateinit var editorController: ActivityController<PhotoEditorActivity>

    /** The editor on the photo (white, 400x800 unless told), its TEXT tool tapped: the typing bar is open. */
    private fun openTextTool(): PhotoEditorActivity {
        val (width, height, colour) = this.photo
        val photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { Canvas(it).drawColor(colour) }
        val file = File(app.cacheDir, "text-tool-white.png")
        FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val bundle = PhotoEditorFragmentBundle(file.absolutePath, 2000, PhotoEditorTabConfig(listOf(Action.TEXT)), null)
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        editorController = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup()
        val activity = editorController.get()
        idleUntil { activity.shownBitmap() != null }
        val tabs = activity.findViewById<TabLayout>(com.elvalia.photoeditorlib.R.id.tabLayoutPhotoEditor)
        activity.tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == Action.TEXT }.view)
        idleUntil { activity.findViewById<AddTextControllerView>(R.id.addTextControllerView)?.visibility == View.VISIBLE }
        assertTrue(activity.tool() is TextEditorMainFragment)
        return activity
    }

    /** The text's box on the photo: its box on the preview with the preview's fit undone. */
    private fun onPhoto(preview: View, model: TextModel, box: RectF = RectF().also { model.textMatrix.mapRect(it, model.bounds) }): RectF {
        val scale = minOf(preview.width / photo.first.toFloat(), preview.height / photo.second.toFloat())
        val dx = (preview.width - photo.first * scale) / 2f
        val dy = (preview.height - photo.second * scale) / 2f
        return RectF((box.left - dx) / scale, (box.top - dy) / scale, (box.right - dx) / scale, (box.bottom - dy) / scale)
    }

    /** The text editor's confirm, then the editor's save: the JPEG handed to the share screen. */
    private fun PhotoEditorActivity.confirmAndSave(click: (View) -> Unit): Bitmap {
        val shown = shownBitmap()!!
        click(findViewById(R.id.imgRewarded))
        idleUntil { shownBitmap() !== shown && photoEditorFragment!!.isVisible }
        click(photoEditorFragment!!.binding.middleLayout)
        idleUntil { tool() is ImageShareFragment }
        val saved = BitmapFactory.decodeFile((tool() as ImageShareFragment).requireArguments().getString("KEY_BUNDLE_FILE_PATH")!!)
        assertEquals(photo.first, saved.width)
        assertEquals(photo.second, saved.height)
        return saved
    }

    private fun pixels(bitmap: Bitmap, area: RectF, match: (Int) -> Boolean): Int {
        var count = 0
        for (y in area.top.toInt().coerceIn(0, bitmap.height) until area.bottom.toInt().coerceIn(0, bitmap.height))
            for (x in area.left.toInt().coerceIn(0, bitmap.width) until area.right.toInt().coerceIn(0, bitmap.width))
                if (match(bitmap.getPixel(x, y))) count++
        return count
    }

    private fun redPixels(bitmap: Bitmap, area: RectF) =
        pixels(bitmap, area) { Color.red(it) > 180 && Color.green(it) < 90 && Color.blue(it) < 90 }

    private fun darkPixels(bitmap: Bitmap, area: RectF) =
        pixels(bitmap, area) { Color.red(it) < 90 && Color.green(it) < 90 && Color.blue(it) < 90 }

    @Test
    fun aRedTextWrittenInTheTextToolIsInTheSavedPhotoWhereItWasPlaced() {
        val activity = openTextTool()
        val addText = activity.findViewById<AddTextControllerView>(R.id.addTextControllerView)
        addText.binding.textInput.setText("HI")
        addText.binding.applyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, addText.visibility)
        // Red, the sixth colour of the colour list.
        activity.findViewById<TextControllerView>(R.id.textControllerView).selectControllerType(TextControllerType.COLOR)
        shadowOf(Looper.getMainLooper()).idle()
        val colours = activity.findViewById<RecyclerView>(R.id.recyclerViewColorFont)
        colours.scrollToPosition(5)
        idleUntil { colours.findViewHolderForAdapterPosition(5) != null }
        colours.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val preview = (activity.tool() as TextEditorMainFragment).textEditorFragment!!.binding.previewText
        val model = preview.textCollection.textModels.values.single()
        assertEquals("HI", model.text)
        val area = onPhoto(preview, model)

        val saved = activity.confirmAndSave { it.performClick() }
        val inside = redPixels(saved, area)
        assertTrue("red letters where the text was placed", inside > 30)
        val near = RectF(area).apply { inset(-4f, -4f) }
        assertEquals("no red away from the text", redPixels(saved, near), redPixels(saved, RectF(0f, 0f, 400f, 800f)))
    }

    /**
     * A new text is placed at the screen's middle, 500 pixels down the preview, and enlarged 3x
     * about its centre (TextModel): on a 1200x1600 photo, at a phone size and on a 320x470 screen
     * dense enough for the preview to reach y 500, the saved photo's white letters are centred there.
     */
    @Test
    fun aNewTextOnATallPhotoIsSavedCentredWhereItIsPlaced() {
        photo = Triple(1200, 1600, Color.BLACK)
        for (screen in listOf("w400dp-h900dp-mdpi", "w320dp-h470dp-xxxhdpi")) {
            RuntimeEnvironment.setQualifiers(screen)
            val activity = openTextTool()
            val editor = (activity.tool() as TextEditorMainFragment).textEditorFragment!!
            editor.binding.addTextController.binding.textInput.setText("HI")
            activity.tap(editor.binding.addTextController.binding.applyButton)
            val preview = editor.binding.previewText
            val model = preview.textCollection.textModels.values.single()
            val placed = onPhoto(preview, model, RectF(model.bounds).apply { offset(Resources.getSystem().displayMetrics.widthPixels / 2f - model.textWidth / 2f, 500f) })
            val white = white(activity.confirmAndSave { activity.tap(it) })
            assertTrue("white letters saved at $screen", white.width() > 100)
            assertEquals(placed.centerX(), white.centerX(), 12f)
            assertEquals(placed.centerY(), white.centerY(), 12f)
        }
    }

    /** The bounds of a bitmap's white pixels. */
    private fun white(bitmap: Bitmap): RectF {
        val white = RectF(bitmap.width.toFloat(), bitmap.height.toFloat(), 0f, 0f)
        val row = IntArray(bitmap.width)
        for (y in 0 until bitmap.height) {
            bitmap.getPixels(row, 0, bitmap.width, 0, y, bitmap.width, 1)
            row.forEachIndexed { x, it -> if (Color.red(it) > 200) white.union(x.toFloat(), y.toFloat()) }
        }
        return white
    }

    /**
     * A text is touched where the preview draws it (its white letters, its handles
     * through the matrices they are drawn with), on a 1200x1600 photo at two screens: a tap selects
     * it, a double tap opens it for editing, a drag moves it, its delete handle asks, its scale
     * handle enlarges it, after a pinch zoom of the photo a tap still selects; the saved photo holds
     * the letters where they were left, at their size.
     */
    @Test
    fun aTextIsTouchedWhereItIsDrawn() {
        photo = Triple(1200, 1600, Color.BLACK)
        for (screen in listOf("w400dp-h900dp-mdpi", "w360dp-h780dp-xxhdpi")) {
            RuntimeEnvironment.setQualifiers(screen)
            val activity = openTextTool()
            val editor = (activity.tool() as TextEditorMainFragment).textEditorFragment!!
            val addText = editor.binding.addTextController
            addText.binding.textInput.setText("HI")
            activity.tap(addText.binding.applyButton)
            val preview = editor.binding.previewText
            val at = IntArray(2).also { preview.getLocationInWindow(it) }
            fun send(vararg events: MotionEvent) = events.forEach { activity.window.decorView.dispatchTouchEvent(it) }
            fun selected() = preview.textCollection.selectedId != null
            // The letters as drawn with nothing selected (a tap above them), and a point on the H.
            fun letters(): Pair<RectF, Pair<Float, Float>> {
                activity.tap(preview, 0.5f, 0.02f)
                assertTrue(!selected())
                val box = white(Bitmap.createBitmap(preview.width, preview.height, Bitmap.Config.ARGB_8888).also { preview.draw(Canvas(it)) })
                return box to (at[0] + box.left + 2f to at[1] + box.centerY())
            }
            val model = preview.textCollection.textModels.values.single()
            fun handle(matrix: Matrix) = RectF(0f, 0f, model.actionButtonConfig.boundsSize, model.actionButtonConfig.boundsSize)
                .also { matrix.mapRect(it); model.containerData.scratchMatrix.mapRect(it); it.offset(at[0].toFloat(), at[1].toFloat()) }

            val (placed, h) = letters()
            activity.touch(listOf(h, h))
            assertTrue("a tap on the letters selects at $screen", selected())
            val t = SystemClock.uptimeMillis()
            send(*listOf(0L, 20L, 100L, 120L).mapIndexed { i, d -> MotionEvent.obtain(t + d - d % 100, t + d, if (i % 2 == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_UP, h.first, h.second, 0) }.toTypedArray())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertEquals("a double tap opens it", View.VISIBLE, addText.visibility)
            assertEquals("HI", addText.binding.textInput.text.toString())
            activity.tap(addText.binding.applyButton)
            activity.touch((0..4).map { h.first to h.second - 25f * it })
            val (moved, m) = letters()
            assertEquals("the drag moves it with the finger", placed.top - 75f, moved.top, 6f)

            activity.touch(listOf(m, m))
            val delete = handle(model.topLeftMatrix)
            activity.touch(listOf(delete.centerX() to delete.centerY(), delete.centerX() to delete.centerY()))
            val sheet = editor.childFragmentManager.fragments.single { it is ActionBottomSheetDialog } as ActionBottomSheetDialog
            sheet.binding.secondaryBtn.performClick()
            val scale = handle(model.bottomRightMatrix)
            activity.touch((0..5).map { scale.centerX() + 20f * it to scale.centerY() + 8f * it })
            val (left) = letters()
            assertTrue("the scale handle enlarges it", left.width() > moved.width() * 1.2f)

            // Two fingers spread about the letters, clear of them, zoom the photo; a tap on the
            // letters still selects.
            val fingers = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val actions = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN or 0x100, *Array(3) { MotionEvent.ACTION_MOVE }, MotionEvent.ACTION_POINTER_UP or 0x100, MotionEvent.ACTION_UP)
            val s = SystemClock.uptimeMillis()
            send(*actions.zip(listOf(0.7f, 0.7f, 0.8f, 0.9f, 0.95f, 0.95f, 0.95f)).mapIndexed { i, (action, span) ->
                val n = if (i == 0 || i == 6) 1 else 2
                MotionEvent.obtain(s, s + 20L * i, action, n, fingers, Array(n) { MotionEvent.PointerCoords().apply { x = at[0] + left.centerX() + (it - 0.5f) * span * preview.width; y = at[1] + left.centerY() } }, 0, 0, 1f, 1f, 0, 0, 0, 0)
            }.toTypedArray())
            val (zoomed, z) = letters()
            assertTrue("the pinch zooms the photo", zoomed.width() > left.width() * 1.15f)
            activity.touch(listOf(z, z))
            assertTrue("a tap on the zoomed letters selects at $screen", selected())

            val saved = white(activity.confirmAndSave { activity.tap(it) })
            val expected = onPhoto(preview, model, left)
            assertEquals(expected.centerX(), saved.centerX(), 12f)
            assertEquals(expected.centerY(), saved.centerY(), 12f)
            assertEquals(expected.width(), saved.width(), 12f)
        }
    }

    @Test
    fun byFingerTapsTwoTextsGetTheirOwnColourFontShadowAndAlignmentAndBothAreSaved() {
        // The fonts catalog offers a second main font beside the app's own.
        FontRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        SavedFontDatabaseHolder.database = null
        val serif = FileBoxFiles.serve("fonts/serif.ttf", File("/usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf").readBytes(), "\"s1\"")
        System.setProperty("fontslib.fontsDataUrl", FileBoxFiles.serve("fonts_data_v2.json",
            """{"fonts": [{"fontId": "serif", "fontName": "Serif", "fontAvailableType": "free", "fontUri": "$serif", "displayListType": "main"}], "markets": []}""".toByteArray(), null))
        val activity = openTextTool()
        val editor = (activity.tool() as TextEditorMainFragment).textEditorFragment!!
        val fonts = editor.fontsViewModel!!
        idleUntil { fonts.fontItems.value?.count { it.textStyleFontData.fontItem?.typeFace != null } == 2 }
        val controller = editor.binding.textController
        val tabs = controller.binding.tabLayout
        val addText = editor.binding.addTextController
        val preview = editor.binding.previewText

        // Each text: written and applied, then its colour, shadow, alignment and font picked (tabs
        // left to right, as the strip scrolls along).
        fun write(text: String, alignment: Int, colour: Int, font: Int) {
            addText.binding.textInput.setText(text)
            activity.tap(addText.binding.applyButton)
            activity.tap(tabs.getTabAt(TextControllerType.COLOR.ordinal)!!.view)
            assertEquals("the toolbar names the tab", "Color", editor.binding.subtitleText.text.toString())
            activity.tap(activity.item(R.id.recyclerViewColorFont, colour))
            activity.tap(tabs.getTabAt(TextControllerType.SHADOW.ordinal)!!.view)
            val shadow = controller.binding.shadowView.binding
            activity.tap(shadow.tabLayout.getTabAt(1)!!.view)
            activity.tap(shadow.shadowPositionView.binding.horizontalSeekBar, if (alignment == 0) 0.95f else 0.05f)
            activity.tap(tabs.getTabAt(TextControllerType.ALIGNMENT.ordinal)!!.view)
            activity.tap(controller.binding.alignmentView.binding.tabLayout.getTabAt(alignment)!!.view)
            activity.tap(tabs.getTabAt(TextControllerType.FONT.ordinal)!!.view)
            assertEquals("the toolbar names the tab", "Font", editor.binding.subtitleText.text.toString())
            activity.tap(activity.item(R.id.recyclerViewFonts, font))
            // The font list marks the picked font alone, in blue; each row shows its own font.
            for (i in 0..1) {
                val row = (activity.item(R.id.recyclerViewFonts, i) as ViewGroup).getChildAt(0) as TextView
                assertEquals("font row $i's colour", if (i == font) 0xff2f80ed.toInt() else Color.WHITE, row.currentTextColor)
                assertSame(fonts.fontItems.value!![i].textStyleFontData.fontItem!!.typeFace, row.typeface)
            }
        }
        // Red (the sixth colour), left, in the first font; then dragged up, clear of where the
        // next text is placed, from where it is drawn (its box in the preview, with no zoom).
        write("HI", 0, 5, 0)
        // The shadow's colour list marks the tapped swatch (grey) alone; each swatch shows its own colour.
        activity.tap(tabs.getTabAt(TextControllerType.SHADOW.ordinal)!!.view)
        activity.tap(controller.binding.shadowView.binding.tabLayout.getTabAt(2)!!.view)
        activity.tap(activity.item(R.id.recyclerViewShadowColors, 2))
        val swatches = activity.findViewById<RecyclerView>(R.id.recyclerViewShadowColors)
        for (k in 0 until swatches.childCount) {
            val row = swatches.getChildAt(k)
            val position = swatches.getChildAdapterPosition(row)
            val drawn = Bitmap.createBitmap(row.width, row.height, Bitmap.Config.ARGB_8888).also { row.draw(Canvas(it)) }
            val colour = (TextShadowColorPresets.getPresets()[position].shaderData as ShaderData.Color).colorHexArray[0]
            assertEquals("swatch $position's colour", Color.parseColor(colour), drawn.getPixel(row.width / 2, row.height / 2))
            assertEquals("swatch $position's mark", position == 2, drawn.getPixel(1, row.height / 2) == Color.WHITE)
        }
        val first = preview.textCollection.textModels.values.single()
        val box = RectF().also { first.textMatrix.mapRect(it, first.bounds) }
        val at = IntArray(2).also { preview.getLocationInWindow(it) }
        val (x, y) = at[0] + box.centerX() to at[1] + box.centerY()
        activity.touch((0..6).map { x to y - 50f * it })
        // Near black (the second colour), right, in the second font; the bar opens empty.
        activity.tap(tabs.getTabAt(TextControllerType.ADD_TEXT.ordinal)!!.view)
        assertEquals(View.VISIBLE, addText.visibility)
        assertEquals("", addText.binding.textInput.text.toString())
        write("YO", 2, 1, 1)

        val second = preview.textCollection.textModels.values.last()
        assertEquals(listOf("HI", "YO"), preview.textCollection.textModels.values.map { it.text })
        val styles = preview.textCollection.textModels.keys.map { editor.textStyleStore!!.styles[it]!! }
        assertEquals(listOf(AlignmentType.LEFT, AlignmentType.RIGHT), styles.map { it.textStyleAlignmentData.alignmentType })
        assertTrue(styles[0].textStyleShadowData.positionData.shadowHorizontalValue > 0f)
        assertTrue(styles[1].textStyleShadowData.positionData.shadowHorizontalValue < 0f)
        assertNotSame(first.fillPaint.typeface, second.fillPaint.typeface)
        assertNotEquals(styles[0].textStyleFontData.fontItem!!.fontId, styles[1].textStyleFontData.fontItem!!.fontId)
        val firstArea = onPhoto(preview, first)
        val secondArea = onPhoto(preview, second)
        assertTrue(firstArea.bottom < secondArea.top)

        val saved = activity.confirmAndSave { activity.tap(it) }
        assertTrue("red letters where the first text was left", redPixels(saved, firstArea) > 30)
        assertEquals("no red in the second", 0, redPixels(saved, secondArea))
        assertTrue("dark letters where the second text was placed", darkPixels(saved, secondArea) > 30)
        assertEquals("nothing dark in the first", 0, darkPixels(saved, firstArea))
    }

    /**
     * The toolbar's apply button turns PRO ("PRO" and a crown on amber) when a PRO font is picked, and back to
     * "Apply" when a free one is, or when the user has become Pro away from the editor and comes back;
     * the font list marks the PRO font alone.
     */
    @Test
    fun aProFontTurnsTheApplyButtonProUntilAFreeFontIsPickedOrTheUserBecomesPro() {
        // The fonts catalog offers a PRO main font beside the app's own.
        FontRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        SavedFontDatabaseHolder.database = null
        val serif = FileBoxFiles.serve("fonts/proserif.ttf", File("/usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf").readBytes(), "\"p1\"")
        System.setProperty("fontslib.fontsDataUrl", FileBoxFiles.serve("pro_fonts_data_v2.json",
            """{"fonts": [{"fontId": "proserif", "fontName": "Serif", "fontAvailableType": "pro", "fontUri": "$serif", "displayListType": "main"}], "markets": []}""".toByteArray(), null))
        val activity = openTextTool()
        val editor = (activity.tool() as TextEditorMainFragment).textEditorFragment!!
        val fonts = editor.fontsViewModel!!
        idleUntil { fonts.fontItems.value?.count { it.textStyleFontData.fontItem?.typeFace != null } == 2 }
        editor.binding.addTextController.binding.textInput.setText("HI")
        activity.tap(editor.binding.addTextController.binding.applyButton)
        activity.tap(editor.binding.textController.binding.tabLayout.getTabAt(TextControllerType.FONT.ordinal)!!.view)
        val toolbar = editor.binding as ToolbarAddTextBinding
        fun assertApply(pro: Boolean) {
            assertEquals(if (pro) "PRO" else "Apply", toolbar.titleText.text.toString())
            assertEquals(if (pro) View.VISIBLE else View.GONE, toolbar.textViewPro.visibility)
            assertEquals(if (pro) 0xffffb300.toInt() else 0xff43a047.toInt(), (toolbar.toolbarLayout.background as GradientDrawable).color!!.defaultColor)
        }

        val pro = fonts.fontItems.value!!.indexOfFirst { it.textStyleFontData.fontItem?.availableType == AvailableType.PRO }
        activity.tap(activity.item(R.id.recyclerViewFonts, pro))
        assertApply(true)
        val crown = toolbar.mboundView4.drawable.toBitmap()
        // Only the PRO font's row carries the PRO icon.
        for (i in 0..1) assertEquals("font row $i's PRO icon", if (i == pro) View.VISIBLE else View.GONE, (activity.item(R.id.recyclerViewFonts, i) as ViewGroup).getChildAt(1).visibility)
        activity.tap(activity.item(R.id.recyclerViewFonts, 1 - pro))
        assertApply(false)
        assertFalse("the PRO and Apply icons look alike", crown.sameAs(toolbar.mboundView4.drawable.toBitmap()))
        activity.tap(activity.item(R.id.recyclerViewFonts, pro))
        assertApply(true)

        // Away from the editor the user becomes Pro (the state the billing code stores after a
        // sync); back in it, the button is a plain apply.
        editorController.pause().stop()
        AppProChecker.instance!!.appProState.value = true
        editorController.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertApply(false)
    }

    @Test
    fun theFontListsStoreIconOpensTheFontMarketOverTheEditor() {
        val activity = openTextTool()
        val tool = activity.tool() as TextEditorMainFragment
        val addText = activity.findViewById<AddTextControllerView>(R.id.addTextControllerView)
        addText.binding.textInput.setText("HI")
        activity.tap(addText.binding.applyButton)
        activity.findViewById<TextControllerView>(R.id.textControllerView).selectControllerType(TextControllerType.FONT)
        activity.tap(activity.findViewById(R.id.imageViewStoreFont))
        idleUntil { tool.childFragmentManager.fragments.any { it is MainMarketFragment && it.isResumed } }
        val market = tool.childFragmentManager.fragments.single { it is MainMarketFragment }
        assertEquals(
            listOf(MarketType.FONTS),
            market.requireArguments().getParcelable<MarketFragmentConfiguration>("KEY_BUNDLE_MARKET_CONFIGURATION")!!.marketTypes
        )
        assertTrue(tool.textEditorFragment!!.isHidden)
    }

    @Test
    fun theTypingBarsCancelClosesItAndAddsNoText() {
        val activity = openTextTool()
        val editor = (activity.tool() as TextEditorMainFragment).textEditorFragment!!
        val addText = editor.binding.addTextController
        addText.binding.textInput.setText("HI")
        activity.tap(addText.binding.cancelButton)
        assertEquals(View.GONE, addText.visibility)
        assertEquals("", addText.binding.textInput.text.toString())
        assertTrue(editor.binding.previewText.textCollection.textModels.isEmpty())
    }

    /** The typing bar's "HI" applied, then the colour panel opened by its tab. */
    private fun PhotoEditorActivity.openColourPanel(editor: TextEditorFragment): ColorControllerBinding {
        editor.binding.addTextController.binding.textInput.setText("HI")
        tap(editor.binding.addTextController.binding.applyButton)
        tap(editor.binding.textController.binding.tabLayout.getTabAt(TextControllerType.COLOR.ordinal)!!.view)
        return editor.binding.textController.binding.colorView.binding
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun theBackgroundsPatternHeaderBringsThePatternsAndItsColourHeaderTheColours() {
        val activity = openTextTool()
        val colour = activity.openColourPanel((activity.tool() as TextEditorMainFragment).textEditorFragment!!)
        activity.tap(colour.tabLayout.getTabAt(2)!!.view)
        val background = colour.backgroundView
        val list = background.binding.recyclerView.layoutManager as LinearLayoutManager
        activity.tap(background.binding.secondLayout)
        assertEquals("the patterns start the list", background.patternItemIndex, list.findFirstVisibleItemPosition())
        assertEquals(View.VISIBLE, background.binding.secondDivider.visibility)
        assertEquals(View.INVISIBLE, background.binding.firstDivider.visibility)
        activity.tap(background.binding.firstLayout)
        assertEquals("the colours start the list", background.colorItemIndex, list.findFirstVisibleItemPosition())
        assertEquals(View.VISIBLE, background.binding.firstDivider.visibility)
        assertEquals(View.INVISIBLE, background.binding.secondDivider.visibility)
        // The letters' and the stroke's Pattern headers likewise keep Pattern marked.
        activity.tap(colour.tabLayout.getTabAt(0)!!.view)
        activity.tap(colour.fontView.binding.layoutPattern)
        assertEquals(View.VISIBLE, colour.fontView.binding.viewPatternIndicator.visibility)
        activity.tap(colour.tabLayout.getTabAt(1)!!.view)
        activity.tap(colour.strokeView.binding.patternsLayout)
        assertEquals(View.VISIBLE, colour.strokeView.binding.divider.visibility)
    }

    @Test
    fun aTextsColourAndBackgroundPatternsAreSavedInTheirColours() {
        val activity = openTextTool()
        val editor = (activity.tool() as TextEditorMainFragment).textEditorFragment!!
        val colour = activity.openColourPanel(editor)
        // The letters in the first pattern (multicolors_1, #e63939), shown by its header.
        activity.tap(colour.fontView.binding.layoutPattern)
        val letters = (colour.fontView.binding.recyclerViewColorFont.adapter as ColorFontAdapter).items
            .indexOfFirst { it.textStyleColorFontData.shaderData is ShaderData.Pattern }
        activity.tap(activity.item(R.id.recyclerViewColorFont, letters))
        // The background in the second (multicolors_2, #396de6).
        activity.tap(colour.tabLayout.getTabAt(2)!!.view)
        activity.tap(colour.backgroundView.binding.secondLayout)
        val chosen = colour.backgroundView.patternItemIndex + 1
        activity.tap(activity.item(R.id.recyclerViewColorBackground, chosen))
        // The list is drawn again for the choice: the chosen cell shows its pattern.
        val cell = activity.item(R.id.recyclerViewColorBackground, chosen)
        val drawn = Bitmap.createBitmap(cell.width, cell.height, Bitmap.Config.ARGB_8888).also { cell.draw(Canvas(it)) }
        assertEquals(0xff396de6.toInt(), drawn.getPixel(cell.width / 2, cell.height / 2))
        val preview = editor.binding.previewText
        val area = onPhoto(preview, preview.textCollection.textModels.values.single())

        val saved = activity.confirmAndSave { activity.tap(it) }
        fun like(colour: Int) = { it: Int -> listOf(Color::red, Color::green, Color::blue).all { c -> abs(c(it) - c(colour)) < 24 } }
        assertTrue("the background's blue where the text is", pixels(saved, area, like(0x396de6)) > 100)
        assertTrue("red letters in it", pixels(saved, area, like(0xe63939)) > 30)
    }
}
