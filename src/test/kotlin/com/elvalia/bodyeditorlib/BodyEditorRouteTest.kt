/*
 * Runs the program's MainActivity under PhotoApplication with native graphics and follows the
 * body-editing path from the home page's tools row to the paywall opened from the share screen.
 * shown finds screens by picking the last added fragment of a type, and findAll finds views by
 * walking the decor view. waitUntil measures and lays out the window at 1080x1920 on every turn so
 * that lists such as the tools row bind their items, then advances the looper. bodyPhoto makes the
 * photo, and the gallery's pick is delivered as a fragment result. Each edit is judged by
 * comparing the editor's result bitmap pixel by pixel before and after it.
 */
package com.elvalia.bodyeditorlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.bodyeditorlib.ui.bodyedit.NorbeVelFragment
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsAdapter
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsWidgetIconView
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import com.elvalia.superapplib.ui.share.SuperAppShareFragment
import com.elvalia.superapplib.ui.share.SuperAppShareFragmentRequest
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import com.elvalia.surveylib.ui.data.SurveyPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.MainActivity
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import java.io.File
import java.time.Duration

/**
 * The body editor reached as the program reaches it: the home page's "Body" tile sends its deep
 * link to the router, which opens the gallery under body_edit_flow_media_selection; the pick opens
 * the editor (NorbeVelFlow), whose save goes to the share screen, whose "remove watermark" asks an
 * unpaid user for pro.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BodyEditorRouteTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Reads the controller on every access, so it works only after the test has built
     * MainActivity.
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        // Clears billing state left by earlier tests so that the user starts unpaid.
        StandInBillingStore.reset()
        // Empties the survey DataStore and installs a fresh SurveyDataSourceHolder whose data
        // source allows app usage, so every run starts from the same survey state.
        runBlocking {
            SurveyPreferences.surveySourceStore
                .getValue(app, SurveyPreferences.`$$delegatedProperties`[0]).edit { it.clear() }
            SurveyDataSourceHolder.instance = SurveyDataSourceHolder(app)
            SurveyDataSourceHolder.instance!!.dataSource.setAllowAppUsage()
        }
    }

    @After
    fun tearDown() {
        StandInBillingStore.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(what: String, done: () -> Boolean) {
        // Each turn lays the window out, moves the looper by 100 ms and sleeps 10 ms of real time.
        // After 60 s the assertion names what was awaited.
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            layOut()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("timed out waiting for $what", done())
    }

    /**
     * Filtering on isAdded skips fragments of the type that are still listed but no longer added.
     * lastOrNull returns the most recently added one.
     */
    private inline fun <reified T : Fragment> shown(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isAdded }

    private fun <T : View> findAll(view: View, type: Class<T>, into: MutableList<T> = mutableListOf()): List<T> {
        // Depth-first walk that appends every view of the given type, the root included, to the
        // shared list into, and returns that list.
        if (type.isInstance(view)) into += type.cast(view)!!
        if (view is ViewGroup) for (i in 0 until view.childCount) findAll(view.getChildAt(i), type, into)
        return into
    }

    /** Swipes the home page's tools row (a horizontal list) until the tile named [title] is laid out, and taps it. */
    private fun tapTile(title: String) {
        // Searched again on every call, because scrolling changes which tiles are bound.
        fun tile() = findAll(activity.window.decorView, ToolsWidgetIconView::class.java)
            .firstOrNull { it.binding.textViewToolsItem.text.toString() == title }
        waitUntil("the tools row") { findAll(activity.window.decorView, ToolsWidgetIconView::class.java).isNotEmpty() }
        // first throws if no RecyclerView has a ToolsAdapter, so a missing tools row fails here.
        val row = findAll(activity.window.decorView, RecyclerView::class.java).first { it.adapter is ToolsAdapter }
        // Scrolls half the row's width at a time until the tile is bound or the row cannot move
        // further right. If the tile never appears, tile()!! fails the test.
        while (tile() == null && row.canScrollHorizontally(1)) {
            row.scrollBy(row.width / 2, 0)
            idle()
        }
        tile()!!.binding.rootLayout.performClick()
    }

    private fun layOut() {
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        // Exact 1080x1920 specs give every view a size, so the seek bar, the view port and the
        // tools row have real coordinates to work with.
        root.layout(0, 0, 1080, 1920)
    }

    /** A 200x300 "body": a dark vertical band (the torso) on a light background. */
    private fun bodyPhoto(): File {
        // White 200x300 image with a black band from x 60 to x 140 down its full height. Reshaping
        // moves the band's edges, so any edit changes pixels.
        val bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawRect(60f, 0f, 140f, 300f, Paint().apply { color = Color.BLACK })
        val file = File(app.cacheDir, "route_body.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * Sends one down, ten moves each a tenth of the way, and one up 120 ms after the down, idling
     * after each so the view handles the events in order. For example, from x 10 to x 110 the
     * moves land at 20, 30, …, 110, at times down+10 to down+100.
     */
    private fun drag(view: View, x0: Float, y0: Float, x1: Float, y1: Float) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0))
        idle()
        for (step in 1..10) {
            view.dispatchTouchEvent(
                MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * step / 10, y0 + (y1 - y0) * step / 10, 0)
            )
            idle()
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x1, y1, 0))
        idle()
    }

    private fun result(fragment: NorbeVelFragment): List<Int> {
        // Reads the current result bitmap through the edit view's image handler, passing its a,
        // and flattens it to a list so whole states compare with assertEquals.
        val handler = fragment.binding!!.bodyEditView.imageHandler
        val bitmap = handler.nativeGetResultBitmap(handler.a)!!
        return IntArray(bitmap.width * bitmap.height)
            .also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }.toList()
    }

    @Test
    fun theBodyTileLeadsThroughTheGalleryToTheEditorWhoseReshapedPhotoReachesTheShareScreen() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil("the home page") { shown<HomePageTemplateFragment>() != null }
        tapTile("Body")
        waitUntil("the gallery") { shown<GalleryFragment>() != null }
        // The gallery was opened under the body flow's request key, and the pick below is sent
        // under that same key.
        assertEquals("body_edit_flow_media_selection", shown<GalleryFragment>()!!.requireArguments().getString("KEY_REQUEST_KEY"))

        // The gallery's pick of the test's photo opens the body editor on it.
        val photo = bodyPhoto()
        // Sends the pick the gallery would send: a CustomGallery selection of the test photo under
        // FRAGMENT_RESULT_BUNDLE_KEY.
        activity.supportFragmentManager.setFragmentResult(
            "body_edit_flow_media_selection",
            Bundle().apply {
                putParcelable(
                    "FRAGMENT_RESULT_BUNDLE_KEY",
                    GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(photo), 1L)
                )
            }
        )
        // Polls until the editor is shown and its handler returns a bitmap, meaning the photo has
        // loaded.
        waitUntil("the body editor's picture") {
            shown<NorbeVelFragment>()?.binding?.bodyEditView?.imageHandler?.let { it.nativeGetResultBitmap(it.a) } != null
        }
        val editor = shown<NorbeVelFragment>()!!
        val binding = editor.binding!!
        // Baseline pixels, before any tool is used.
        val original = result(editor)

        // Waist (the fourth tool): the slider pulls the torso in; then a manual push across its edge.
        editor.adapter.onItemSelected!!.invoke(3)
        idle()
        val bar = binding.deformSeekBar
        // Drags the seek bar along its middle from 5% to 90% of its width.
        drag(bar, bar.width * 0.05f, bar.height / 2f, bar.width * 0.9f, bar.height / 2f)
        val afterWaist = result(editor)
        assertNotEquals(original, afterWaist)
        // Tool 0 is the manual push that the next drag applies.
        editor.adapter.onItemSelected!!.invoke(0)
        idle()
        val port = binding.bodyEditView.viewPort
        val y = port.offsetY + port.height / 2f
        // The drag uses view-port coordinates: at mid-height, from 30% to 60% of the port's width.
        // In the 200-wide photo, 30% is x 60, the band's left edge.
        drag(binding.bodyEditContainer, port.offsetX + port.width * 0.3f, y, port.offsetX + port.width * 0.6f, y)
        assertNotEquals(afterWaist, result(editor))

        // Undo takes the push back; the save button (enabled once the picture changed) saves it.
        binding.undo.performClick()
        idle()
        // Undo must restore the waist state exactly, pixel for pixel.
        assertEquals(afterWaist, result(editor))
        // The save button becomes enabled only after the picture has changed, which may take some
        // looper time.
        waitUntil("the save button") { binding.textViewToolBarSave.isEnabled }
        binding.textViewToolBarSave.performClick()
        waitUntil("the share screen") { shown<SuperAppShareFragment>() != null }
        // The share screen receives the saved image's path in its request.
        val shared = shown<SuperAppShareFragment>()!!.requireArguments()
            .getParcelable<SuperAppShareFragmentRequest>("SuperAppShareFragmentBundle")!!.imgPath
        val saved = BitmapFactory.decodeFile(shared)
        // Saving keeps the photo's 200x300 size, so the pixel arrays line up index by index.
        assertEquals(200, saved.width)
        assertEquals(300, saved.height)
        val savedPixels = IntArray(200 * 300).also { saved.getPixels(it, 0, 200, 0, 0, 200, 300) }
        // The saved JPEG is the waist-reshaped picture: closer to it than to the photo as picked.
        fun distance(a: List<Int>) = a.indices.sumOf { i ->
            Math.abs(Color.red(a[i]) - Color.red(savedPixels[i])).toLong()
        }
        // The distance sums the absolute red difference per pixel. In the black-and-white photo,
        // red alone tells band from background. The saved file is lossy, so it cannot match
        // exactly; the test asks only that it be nearer the waist result than the original.
        assertTrue(distance(afterWaist) < distance(original))

        // Remove watermark asks the unpaid user for pro.
        waitUntil("the share screen's view") { shown<SuperAppShareFragment>()?.view != null }
        // With the billing store reset in setUp, tapping remove watermark is expected to open the
        // paywall.
        shown<SuperAppShareFragment>()!!.requireView()
            .findViewById<View>(com.elvalia.superapplib.SuperAppViewIds.layoutRemoveWaterMark).performClick()
        waitUntil("the paywall") { shown<SuperAppPaywallFragment>() != null }
    }
}
