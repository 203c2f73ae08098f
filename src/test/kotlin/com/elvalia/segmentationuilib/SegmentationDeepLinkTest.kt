/*
 * `setUp` marks the survey as done and installs the catalog. The test then starts MainActivity
 * under PhotoApplication. Posting fragment results drives the router: first the home page's link,
 * then the gallery's pick. The PhotoEditorActivity intent the router starts is built into a second
 * activity, and the test walks down from its container to the segmentation edit fragment.
 * `waitUntil` advances the main looper between checks. `shown` finds the latest added fragment of
 * a given type in the router. HistoryManager is cleared after the test.
 */
package com.elvalia.segmentationuilib

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.HomePageTemplateFragmentResult
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.segmentationuilib.views.background.selection.pager.BackgroundPagerItemFragment
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import com.elvalia.surveylib.ui.data.SurveyPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import standin.SegmentationCatalogStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The background link `segmentation?tab=background` as the home page hands it to the router: the
 * router's photo-edit flow opens the gallery, the pick opens the photo editor with the link, and
 * the editor opens the segmentation screen on its background tab with the catalog's list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SegmentationDeepLinkTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set inside the test and read by `shown`, so `shown` may only be called after the activity is
     * built.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // The survey is done, so the router's onboarding opens the home page.
        runBlocking {
            // The survey store is cleared first, so after the next steps the allow flag is the
            // only value written.
            SurveyPreferences.surveySourceStore
                .getValue(app, SurveyPreferences.`$$delegatedProperties`[0]).edit { it.clear() }
            // A fresh holder bound to this application replaces any earlier instance before the
            // flag is set.
            SurveyDataSourceHolder.instance = SurveyDataSourceHolder(app)
            SurveyDataSourceHolder.instance!!.dataSource.setAllowAppUsage()
        }
        // The catalog is installed before any screen loads its list.
        SegmentationCatalogStandIn.install()
    }

    @After
    fun tearDown() {
        // HistoryManager is static state, cleared so it does not carry into later tests.
        HistoryManager.clear()
    }

    private fun waitUntil(done: () -> Boolean) {
        // Each pass advances the main looper by 100 ms of virtual time, then sleeps 10 ms of real
        // time. The whole wait is capped at 60 s of real time.
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    /**
     * The last added fragment of type T in the router's fragment manager, or null if there is
     * none.
     */
    private inline fun <reified T : Fragment> shown(): T? =
        controller.get().supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isAdded }

    @Test
    fun backgroundLinkFromTheHomePageOpensTheEditorsBackgroundTab() {
        // The link under test must be the background one.
        assertEquals("https://deeplinks.example/segmentation?tab=background", DeepLinks.BACKGROUND.uri)
        // `setup()` takes the router through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        waitUntil { shown<HomePageTemplateFragment>() != null }
        val router = controller.get()

        // The home page hands the link to the router as a tile's tap does.
        router.supportFragmentManager.setFragmentResult(
            "onboarding_flow_homepage",
            Bundle().apply {
                // FragmentManager delivers a result only to a listener with the same request key,
                // so both the request key and the bundle key must match what the router reads.
                putParcelable("HPT_FRAGMENT_RESULT_BUNDLE_KEY", HomePageTemplateFragmentResult.DeepLink(DeepLinks.BACKGROUND.uri))
            }
        )
        waitUntil { shown<GalleryFragment>() != null }
        // The gallery is opened with the request key that the pick below is posted under.
        assertEquals("photo_edit_flow_media_selection", shown<GalleryFragment>()!!.requireArguments().getString("KEY_REQUEST_KEY"))

        // The gallery's pick: a blue person on white.
        val bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawRect(40f, 20f, 80f, 70f, Paint().apply { color = Color.rgb(30, 60, 160) })
        }
        val file = File(app.cacheDir, "background-link.png")
        // The pick is saved as a lossless PNG so it can be passed to the gallery result as a file
        // Uri.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        router.supportFragmentManager.setFragmentResult(
            "photo_edit_flow_media_selection",
            Bundle().apply {
                putParcelable(
                    "FRAGMENT_RESULT_BUNDLE_KEY",
                    GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(file), 1L)
                )
            }
        )
        // The intent is peeked without consuming it, then taken on the next line.
        waitUntil { shadowOf(router).peekNextStartedActivity() != null }
        val intent = shadowOf(router).nextStartedActivity
        assertEquals(PhotoEditorActivity::class.java.name, intent.component!!.className)
        // The `!!` fails the test if the editor bundle is missing.
        val bundle = intent.getParcelableExtra<PhotoEditorFragmentBundle>("KEY_ACTIVITY_BUNDLE")!!
        // The link reaches the editor as segmentation data for the BACKGROUND tab.
        assertEquals(DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.BACKGROUND), bundle.deepLinkResult)

        // The editor opens the segmentation screen on the background tab with the catalog's list.
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        // The editor's container holds the segmentation screen only after its async start.
        waitUntil { editor.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is SegmentationMainFragment }
        val main = editor.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as SegmentationMainFragment
        // The wait covers the edit fragment's view, because `binding` below needs it.
        waitUntil { main.childFragmentManager.findFragmentByTag("SegmentationEditFragment")?.view != null }
        val edit = main.childFragmentManager.findFragmentByTag("SegmentationEditFragment") as SegmentationEditFragment
        // The background tab is chosen, so only the background view model exists and the
        // background selection view is slid in.
        assertEquals(SegmentationType.BACKGROUND, edit.savedState.segmentationType)
        assertNotNull(edit.backgroundViewModel)
        assertNull(edit.spiralViewModel)
        assertEquals(ViewSlideState.SLIDED_IN, edit.binding.segmentationControllerView.backgroundSelectionView.slideState)
        // A pager page whose RecyclerView shows more than one item means the catalog list has
        // loaded.
        waitUntil {
            edit.childFragmentManager.fragments.any {
                it is BackgroundPagerItemFragment && it.view != null &&
                    ((it.view as androidx.recyclerview.widget.RecyclerView).adapter?.itemCount ?: 0) > 1
            }
        }
        // The segmentation of the picked photo finishes after the screen is shown.
        waitUntil { edit.segmentationResult != null }
    }
}
