package com.elvalia.portraitlib

import com.elvalia.photoeditorlib.EditorTestSetUp
import com.elvalia.photoeditorlib.FingerTap
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.HomePageTemplateFragmentResult
import com.elvalia.photoeditorlib.R
import com.elvalia.maskeditlib.eraseTheMiddleRowInTheMaskEditor
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult
import com.elvalia.portraitlib.view.portrait.selection.color.PortraitColors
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.MainActivity
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The portrait screen as the program reaches it: the home page's portrait link goes to the router,
 * whose gallery pick starts the photo editor with the link, which opens ImagePortraitFragment
 * (portrait editor inside) on the photo; the stand-in mask marks the red disc as the person. The
 * bundled frame picked from the list after the person was found is loaded, a colour is picked from
 * the colour list, and done hands the picture back to the editor: the frame drawn around the
 * person in the chosen colour. (The frame is fitted to the person's box, so a person that filled
 * its box would hide it: the person here is round.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class ImagePortraitFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        StandInBillingStore.reset()
        // The survey is done, so the router's onboarding opens the home page.
        runBlocking {
            SurveyPreferences.surveySourceStore
                .getValue(app, SurveyPreferences.`$$delegatedProperties`[0]).edit { it.clear() }
            SurveyDataSourceHolder.instance = SurveyDataSourceHolder(app)
            SurveyDataSourceHolder.instance!!.dataSource.setAllowAppUsage()
        }
        EditorTestSetUp.prepare(app)
    }

    @After
    fun tearDown() {
        StandInBillingStore.reset()
        HistoryManager.clear()
    }

    /** A 100x100 PNG: a red "person" disc (radius 20 about [at],[at]) on white. */
    private fun photoFile(at: Float = 50f): File {
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        Canvas(bitmap).drawCircle(at, at, 20f, Paint().apply { color = Color.RED })
        val file = File(app.cacheDir, "portrait_photo_$at.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", condition())
    }

    /**
     * The router as the home page's portrait link reaches it: the gallery for the photo editor's
     * flow, whose pick of [photo] starts the editor with the link.
     */
    private fun editorFromTheRoutersPortraitLink(photo: File): PhotoEditorActivity {
        val router = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { router.supportFragmentManager.fragments.any { it is HomePageTemplateFragment } }
        router.supportFragmentManager.setFragmentResult(
            "onboarding_flow_homepage",
            Bundle().apply { putParcelable("HPT_FRAGMENT_RESULT_BUNDLE_KEY", HomePageTemplateFragmentResult.DeepLink("https://deeplinks.example/portrait")) }
        )
        idleUntil {
            router.supportFragmentManager.fragments.filterIsInstance<GalleryFragment>().lastOrNull()
                ?.requireArguments()?.getString("KEY_REQUEST_KEY") == "photo_edit_flow_media_selection"
        }
        router.supportFragmentManager.setFragmentResult(
            "photo_edit_flow_media_selection",
            Bundle().apply {
                putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(photo), 1L))
            }
        )
        idleUntil { shadowOf(router).peekNextStartedActivity() != null }
        val intent = shadowOf(router).nextStartedActivity
        assertEquals(PhotoEditorActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getParcelableExtra<PhotoEditorFragmentBundle>("KEY_ACTIVITY_BUNDLE")!!.deepLinkResult is DeepLinkResult.PortraitDeepLinkData)
        return Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
    }

    private fun PhotoEditorActivity.shownBitmap(): Bitmap? =
        photoEditorFragment!!.binding.imageDisplayView.resultBitmap

    private fun RecyclerView.clickItem(position: Int) {
        scrollToPosition(position)
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openPortrait(photo: File): Pair<PhotoEditorActivity, ImagePortraitEditFragment> {
        val activity = editorFromTheRoutersPortraitLink(photo)
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is ImagePortraitFragment }
        val host = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as ImagePortraitFragment
        idleUntil { host.childFragmentManager.findFragmentByTag("PortraitEdit")?.isResumed == true }
        return activity to host.childFragmentManager.findFragmentByTag("PortraitEdit") as ImagePortraitEditFragment
    }

    /** Taps the bundled frame (frame_1) once the frames are listed, and waits until it has loaded. */
    private fun ImagePortraitEditFragment.pickTheBundledFrame() {
        val selection = binding.selectionControlView.imagePortraitSelectionView
        val frameAt = { selection.portraitAdapter.viewStates.indexOfFirst { it.dataModel.portrait.portraitId == "frame_1" } }
        idleUntil { frameAt() > 0 }
        val position = frameAt()
        selection.binding.lineRecyclerView.clickItem(position)
        idleUntil { selection.portraitAdapter.viewStates[position].loader?.isCompleted == true }
    }

    @Test
    fun theBundledFrameIsDrawnAroundThePersonInTheChosenColourAndHandedBackToTheEditor() {
        val (activity, portrait) = openPortrait(photoFile())
        val shown = activity.shownBitmap()!!
        // The title shows whole between back and the actions, on the 320 dp wide screen too.
        val title = (portrait.binding as app.portrait.PortraitOverlayBinding).title
        val actions = portrait.requireView().findViewById<android.view.View>(com.elvalia.portraitlib.R.id.layoutAppBarActions)
        idleUntil { title.text.toString() == "Portrait" && title.width > 0 }
        assertTrue(title.right <= actions.left && title.paint.measureText("Portrait") <= title.width)

        // The person is found (the stand-in mask covers the red disc) and the frames are listed.
        idleUntil { portrait.binding.segmentationLoadingViewState?.segmentationResult is SegmentationResult.Success }
        // Picked after segmentation ended: the frame still loads.
        portrait.pickTheBundledFrame()

        // A colour from the colour list: black around the person, a yellow frame.
        val colours = portrait.binding.selectionControlView.colorSelectionView
            .findViewById<RecyclerView>(com.elvalia.portraitlib.R.id.recyclerView)
        colours.clickItem(1)
        assertEquals(PortraitColors.colors[1], portrait.binding.overlayView.portraitColor)
        // The frame's picture is decoded in the background; the overlay draws it once it is there.
        fun yellow(c: Int) = Color.red(c) > 0xC0 && Color.green(c) > 0xA0 && Color.blue(c) < 0x40
        fun Bitmap.yellowColumns(xs: IntRange) = xs.count { x -> (0 until height).any { y -> yellow(getPixel(x, y)) } }
        idleUntil { portrait.binding.overlayView.resultBitmapObservable.blockingGet().data!!.yellowColumns(0 until 100) > 0 }

        portrait.binding.doneIcon.performClick()
        idleUntil { activity.shownBitmap() !== shown && activity.photoEditorFragment!!.isVisible }

        val result = activity.shownBitmap()!!
        assertEquals(100, result.width)
        assertEquals(100, result.height)
        // Far from the person: the outer colour.
        assertEquals(Color.BLACK, result.getPixel(2, 2))
        // The person (fitted to three quarters of the picture, 12.5..87.5) stays on top, its head
        // and its body.
        assertEquals(Color.RED, result.getPixel(50, 35))
        assertEquals(Color.RED, result.getPixel(50, 65))
        // The frame behind the person: the bundled white frame, fitted to the person's box and
        // tinted yellow, shows where the round person does not cover the box, above and below.
        assertTrue(Integer.toHexString(result.getPixel(15, 15)), yellow(result.getPixel(15, 15)))
        assertTrue(Integer.toHexString(result.getPixel(85, 85)), yellow(result.getPixel(85, 85)))
    }

    @Test
    fun onlyThePickedItemOfThePortraitListShowsItsSelectionFrame() {
        val (_, portrait) = openPortrait(photoFile())
        idleUntil { portrait.binding.segmentationLoadingViewState?.segmentationResult is SegmentationResult.Success }
        val selection = portrait.binding.selectionControlView.imagePortraitSelectionView
        val list = selection.binding.lineRecyclerView
        fun framesFollowTheSelection() {
            val kinds = mutableSetOf<Boolean>()
            for ((position, state) in selection.portraitAdapter.viewStates.withIndex()) {
                list.scrollToPosition(position)
                idleUntil { list.findViewHolderForAdapterPosition(position) != null }
                val (frame, selected) = when (val holder = list.findViewHolderForAdapterPosition(position)) {
                    is app.portrait3.PortraitItemViewHolder -> holder.binding.selectionContainer to (state as com.elvalia.portraitlib.view.portrait.selection.portrait.ImagePortraitItemViewState).isSelected
                    is app.portrait3.PortraitItemHolder -> holder.binding.selectionContainer to (state as com.elvalia.portraitlib.view.portrait.selection.portrait.NonePortraitItemViewState).isSelected
                    else -> error("holder at $position")
                }
                kinds += selected
                assertEquals("item $position", if (selected) android.view.View.VISIBLE else android.view.View.INVISIBLE, frame.visibility)
            }
            assertEquals(setOf(true, false), kinds)
        }
        // The picked frame's item shows its frame, the "none" item does not; then the other way round.
        portrait.pickTheBundledFrame()
        framesFollowTheSelection()
        list.clickItem(0)
        framesFollowTheSelection()
    }

    @Test
    fun aSecondPortraitInTheSameSessionSegmentsAndSavesItsOwnPhoto() {
        for (at in listOf(50f, 30f)) {
            val (activity, portrait) = openPortrait(photoFile(at))
            val shown = activity.shownBitmap()!!
            idleUntil { portrait.binding.segmentationLoadingViewState?.segmentationResult is SegmentationResult.Success }
            // The person found is this photo's red disc.
            val person = (portrait.binding.segmentationLoadingViewState!!.segmentationResult as SegmentationResult.Success).segmentedRect
            assertEquals(at - 20f, person.left, 3f)
            FingerTap.tap(portrait.binding.doneIcon)
            idleUntil { activity.shownBitmap() !== shown && activity.photoEditorFragment!!.isVisible }
            activity.finish()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theAppBarsMaskEditIconOpensTheMaskEditorWhoseErasedStrokeTheSavedPortraitFollows() {
        val (activity, portrait) = openPortrait(photoFile())
        val shown = activity.shownBitmap()!!
        idleUntil { portrait.binding.segmentationLoadingViewState?.segmentationResult is SegmentationResult.Success }
        // The bundled frame, so the person is drawn.
        portrait.pickTheBundledFrame()
        // Unedited, the person's middle (the picture's, fitted to the same place) is red.
        val framed = portrait.binding.overlayView.resultBitmapObservable.blockingGet().data!!
        assertEquals(Color.RED, framed.getPixel(50, 50))
        val maskEditIcon = portrait.requireView().findViewById<android.view.View>(com.elvalia.portraitlib.R.id.maskEditIcon)
        val host = portrait.parentFragment as ImagePortraitFragment

        // The back key on the crop screen, and on the mask editor after a stroke, closes only that
        // screen: the portrait shows again with its framed picture as it was.
        fun backClosesOnly(screen: () -> androidx.fragment.app.Fragment?) {
            idleUntil { screen()?.isResumed == true }
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("the portrait tool stays", activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) === host)
            assertTrue("only the top screen closes", screen() == null && portrait.isVisible)
            assertTrue("the framed picture stays", portrait.binding.overlayView.resultBitmapObservable.blockingGet().data!!.sameAs(framed))
        }
        FingerTap.tap(portrait.binding.cropIcon)
        backClosesOnly { host.cropRectFragment }
        FingerTap.tap(maskEditIcon)
        eraseTheMiddleRowInTheMaskEditor(host, save = false) { idleUntil(it) }
        backClosesOnly { host.maskEditFragment }

        FingerTap.tap(maskEditIcon)
        // The clear brush across the picture's middle row, through the person.
        eraseTheMiddleRowInTheMaskEditor(host) { idleUntil(it) }
        idleUntil { portrait.maskEditResultData != null && portrait.isVisible }
        FingerTap.tap(portrait.binding.doneIcon)
        idleUntil { activity.shownBitmap() !== shown && activity.photoEditorFragment!!.isVisible }

        // The person (fitted to 12.5..87.5) keeps its head and body, but not its erased middle row.
        val result = activity.shownBitmap()!!
        assertEquals(Color.RED, result.getPixel(50, 35))
        assertEquals(Color.RED, result.getPixel(50, 65))
        assertNotEquals(Color.RED, result.getPixel(50, 50))
    }
}
