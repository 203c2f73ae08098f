package com.elvalia.magiclib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.collagelib.CollageMediaStore
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.HomePageTemplateFragmentResult
import com.elvalia.superapplib.navigation.flow.ToolActivityFlow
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
import org.robolectric.annotation.GraphicsMode
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.MainActivity
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The magic link as a home tile hands it to the router: the gallery, then the magic screen with the
 * picked photo, which loads the photo and lists the shipped styles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MagicRouteTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var router: ActivityController<MainActivity>

    @Before
    fun setUp() {
        StandInBillingStore.reset()
        runBlocking {
            SurveyPreferences.surveySourceStore
                .getValue(app, SurveyPreferences.`$$delegatedProperties`[0]).edit { it.clear() }
            SurveyDataSourceHolder.instance = SurveyDataSourceHolder(app)
            SurveyDataSourceHolder.instance!!.dataSource.setAllowAppUsage()
        }
        val mediaStore = Robolectric.setupContentProvider(CollageMediaStore::class.java, MediaStore.AUTHORITY)
        mediaStore.folder = File(app.filesDir, "Pictures").apply { mkdirs() }
    }

    @After
    fun tearDown() {
        StandInBillingStore.reset()
    }

    private fun waitUntil(state: () -> String = { "" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("timed out: " + state(), done())
    }

    @Test
    fun magicLinkOpensTheScreenWithThePickedPhotoAndTheStyleList() {
        val photo = File(app.cacheDir, "magic_pick.jpg")
        FileOutputStream(photo).use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(100, 60, 30)) }
                .compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        router = Robolectric.buildActivity(MainActivity::class.java).setup()
        val routerActivity = router.get()
        waitUntil { routerActivity.supportFragmentManager.fragments.any { it is HomePageTemplateFragment } }

        // The home tile's link, then the gallery's pick.
        routerActivity.supportFragmentManager.setFragmentResult(
            "onboarding_flow_homepage",
            Bundle().apply {
                putParcelable("HPT_FRAGMENT_RESULT_BUNDLE_KEY", HomePageTemplateFragmentResult.DeepLink("https://deeplinks.example/magic"))
            }
        )
        waitUntil { routerActivity.supportFragmentManager.fragments.any { it is GalleryFragment && it.isAdded } }
        routerActivity.supportFragmentManager.setFragmentResult(
            ToolActivityFlow.MEDIA_SELECTION_REQUEST_KEY,
            Bundle().apply {
                putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(photo), 1L))
            }
        )
        waitUntil { shadowOf(routerActivity).peekNextStartedActivity() != null }
        val intent = shadowOf(routerActivity).nextStartedActivity
        assertEquals("com.elvalia.magiclib.ui.MagicActivity", intent.component!!.className)
        assertEquals(DeepLinkResult.MagicDeepLinkData(null), intent.getParcelableExtra("KEY_BUNDLE_MAGIC_DEEPLINK"))

        @Suppress("UNCHECKED_CAST")
        val magic = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<AppCompatActivity>, intent)
            .setup().get()
        val styles = magic.findViewById<RecyclerView>(R.id.rvMagicItems)
        // "None" and the shipped list's two styles (remote config has no list), shown once the
        // photo is loaded.
        waitUntil({ "styles ${styles.adapter?.itemCount}, laid out ${styles.childCount}" }) {
            styles.adapter?.itemCount == 3 && styles.findViewHolderForAdapterPosition(1) != null
        }
    }
}
