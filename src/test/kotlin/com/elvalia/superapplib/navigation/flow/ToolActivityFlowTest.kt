package com.elvalia.superapplib.navigation.flow

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.doubleexposurelib.SyvaVexActivity
import com.elvalia.duotonelib.ui.DuoToneActivity
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.HomePageTemplateFragmentResult
import com.elvalia.imageposterlib.ImagePosterActivity
import com.elvalia.popartlib.ui.CysaTixActivity
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import com.elvalia.surveylib.ui.data.SurveyPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.MainActivity
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The duotone, pop art, poster and double exposure links as the home page hands them to the router: each opens the
 * gallery, and the gallery's pick starts the tool's activity with the photo's path, a maximum size
 * and the link, whose item the tool starts on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class ToolActivityFlowTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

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
    }

    @After
    fun tearDown() {
        StandInBillingStore.reset()
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    private fun shownGallery(): GalleryFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<GalleryFragment>().lastOrNull { it.isAdded }

    /** What a home page tile sends to the router when it is tapped. */
    private fun tapLink(link: String) {
        activity.supportFragmentManager.setFragmentResult(
            "onboarding_flow_homepage",
            Bundle().apply { putParcelable("HPT_FRAGMENT_RESULT_BUNDLE_KEY", HomePageTemplateFragmentResult.DeepLink(link)) }
        )
    }

    /** A photo of the test's own, as the gallery hands it over. */
    private fun pick(file: File) {
        activity.supportFragmentManager.setFragmentResult(
            ToolActivityFlow.MEDIA_SELECTION_REQUEST_KEY,
            Bundle().apply {
                putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(file), 1L))
            }
        )
    }

    @Test
    fun eachToolLinkLeadsThroughTheGalleryToItsActivityWithThePickedPhoto() {
        val photo = File(app.cacheDir, "tool_pick.jpg")
        FileOutputStream(photo).use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.JPEG, 95, it)
        }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { activity.supportFragmentManager.fragments.any { it is HomePageTemplateFragment } }

        val links = listOf(
            Triple("https://deeplinks.example/duotone?itemId=duo_red_green", DuoToneActivity::class.java, DeepLinkResult.DuotoneDeepLinkData("duo_red_green")),
            Triple("https://deeplinks.example/pop_art?itemId=pop_1", CysaTixActivity::class.java, DeepLinkResult.CysaTixDeepLinkData("pop_1")),
            Triple("https://deeplinks.example/poster?itemId=poster_1", ImagePosterActivity::class.java, DeepLinkResult.PosterDeepLinkData("poster_1")),
            Triple("https://deeplinks.example/double_exposure?itemId=forest", SyvaVexActivity::class.java, DeepLinkResult.SyvaVexDeepLinkData("forest"))
        )
        for ((link, activityClass, deepLinkResult) in links) {
            tapLink(link)
            waitUntil { shownGallery() != null }
            assertEquals(ToolActivityFlow.MEDIA_SELECTION_REQUEST_KEY, shownGallery()!!.requireArguments().getString("KEY_REQUEST_KEY"))

            pick(photo)
            waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(activityClass.name, intent.component!!.className)
            assertEquals(photo.absolutePath, intent.getStringExtra("KEY_BUNDLE_FILE_PATH"))
            assertTrue(intent.getIntExtra("KEY_BUNDLE_MAX_SIZE", 0) > 0)
            assertEquals(deepLinkResult, intent.getParcelableExtra("KEY_BUNDLE_DEEPLINK_RESULT"))
        }
    }
}
