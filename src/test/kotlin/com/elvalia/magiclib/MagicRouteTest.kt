/*
 * Drives the magic tool through the real router activity. It sends a home page deep-link result,
 * then a gallery pick of a generated 64x48 photo. It then checks that the started MagicActivity
 * lists three styles. A free style is sent to MagicStandIn and saved at two intensities, and the
 * saved pixels are compared against blended values. A pro style opens SubscriptionFragment without
 * sending a request. Removing the magic fragment drops one collector from the pro-state flow.
 * setUp and tearDown reset the billing store and MagicStandIn, clear the survey preferences and
 * register a media store provider. All waiting goes through waitUntil, which advances the main
 * looper and gives up after 60 s.
 */
package com.elvalia.magiclib

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.collagelib.CollageMediaStore
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.HomePageTemplateFragmentResult
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.magiclib.ui.magic.MagicImageFragment
import com.elvalia.superapplib.navigation.flow.ToolActivityFlow
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import com.elvalia.surveylib.ui.data.SurveyPreferences
import kotlinx.coroutines.flow.MutableStateFlow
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
import pro.AppProChecker
import standin.MagicStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.math.abs

/**
 * The magic link as a home tile hands it to the router: the gallery, then the magic screen with the
 * picked photo; a style picked from its list is applied by the artisan service (the stand-in's
 * sepia), and saving at two intensities hands the share screen a file with the style blended in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MagicRouteTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by openMagic and kept so that the router activity stays alive while the magic activity
     * runs.
     */
    private lateinit var router: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // The billing store and MagicStandIn are shared between tests, so they are reset both
        // before and after each test.
        StandInBillingStore.reset()
        MagicStandIn.reset()
        runBlocking {
            // Clears the stored survey preferences, then builds a new holder and calls
            // setAllowAppUsage on its data source, so every test starts from the same survey
            // state.
            SurveyPreferences.surveySourceStore
                .getValue(app, SurveyPreferences.`$$delegatedProperties`[0]).edit { it.clear() }
            SurveyDataSourceHolder.instance = SurveyDataSourceHolder(app)
            SurveyDataSourceHolder.instance!!.dataSource.setAllowAppUsage()
        }
        // With an error handler set, RxJava errors that cannot be delivered are printed rather
        // than thrown to the thread's uncaught-exception handler.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { it.printStackTrace() }
        // Registers CollageMediaStore under the MediaStore authority, and its folder inside
        // filesDir, so saved pictures are written inside the test's app files.
        val mediaStore = Robolectric.setupContentProvider(CollageMediaStore::class.java, MediaStore.AUTHORITY)
        mediaStore.folder = File(app.filesDir, "Pictures").apply { mkdirs() }
    }

    @After
    fun tearDown() {
        StandInBillingStore.reset()
        MagicStandIn.reset()
    }

    /**
     * Each turn advances the main looper's clock by 100 ms and sleeps 10 ms so background threads
     * can run, for up to 60 s of wall time; state is evaluated only for the failure message.
     */
    private fun waitUntil(state: () -> String = { "" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue("timed out: " + state(), done())
    }

    /** What the magic screen holds: its download state and the texts of its sheets (for failures). */
    private fun magicState(activity: AppCompatActivity): String {
        val fragment = activity.supportFragmentManager.fragments.firstOrNull() ?: return "no screen"
        // Reads the private viewModel field and its getSelectedItemState getter by reflection, so
        // renaming either one makes this diagnostic throw; it only runs when a wait has timed out.
        val viewModel = fragment.javaClass.getDeclaredField("viewModel").apply { isAccessible = true }.get(fragment)
        val state = viewModel.javaClass.getMethod("getSelectedItemState").invoke(viewModel) as androidx.lifecycle.LiveData<*>
        val sheets = fragment.childFragmentManager.fragments.map { sheet ->
            val texts = ArrayList<String>()
            fun collect(view: android.view.View?) {
                if (view is android.widget.TextView) texts += view.text.toString()
                if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
            }
            collect(sheet.view)
            "${sheet.javaClass.simpleName} $texts"
        }
        return "state ${state.value}, sheets $sheets"
    }

    /**
     * For the 64x48 photo this reads pixel (32, 24).
     */
    private fun centerPixel(path: String): Int {
        val bitmap = BitmapFactory.decodeFile(path)
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    }

    private fun assertNear(expected: Int, actual: Int, what: String) {
        // Allows each channel to be off by up to 8, which covers JPEG rounding of the saved files.
        assertTrue("$what: expected about $expected, was $actual", abs(expected - actual) <= 8)
    }

    /** The magic link from the home page, the gallery's pick: gives the magic screen the router started. */
    private fun openMagic(): AppCompatActivity {
        // A flat rgb(100, 60, 30) photo saved as JPEG at quality 100, so the centre pixel stays
        // close to that colour.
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
                // The result that the home page fragment would send when its magic tile is tapped,
                // under the request key the router listens on.
                putParcelable("HPT_FRAGMENT_RESULT_BUNDLE_KEY", HomePageTemplateFragmentResult.DeepLink("https://deeplinks.example/magic"))
            }
        )
        waitUntil { routerActivity.supportFragmentManager.fragments.any { it is GalleryFragment && it.isAdded } }
        routerActivity.supportFragmentManager.setFragmentResult(
            ToolActivityFlow.MEDIA_SELECTION_REQUEST_KEY,
            Bundle().apply {
                // The gallery's single selection of the photo file, sent under ToolActivityFlow's
                // media selection key.
                putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(photo), 1L))
            }
        )
        // peek leaves the intent queued; nextStartedActivity on the next line takes it off the
        // queue.
        waitUntil { shadowOf(routerActivity).peekNextStartedActivity() != null }
        val intent = shadowOf(routerActivity).nextStartedActivity
        assertEquals("com.elvalia.magiclib.ui.MagicActivity", intent.component!!.className)
        assertEquals(DeepLinkResult.MagicDeepLinkData(null), intent.getParcelableExtra("KEY_BUNDLE_MAGIC_DEEPLINK"))

        @Suppress("UNCHECKED_CAST")
        val magic = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<AppCompatActivity>, intent)
            .setup().get()
        val styles = magic.findViewById<RecyclerView>(R.id.rvMagicItems)
        // "None" and the shipped list's two styles.
        waitUntil({ "styles ${styles.adapter?.itemCount}, laid out ${styles.childCount}" }) {
            // A count of 3 alone is not enough: position 2 also needs a laid-out view holder
            // before the tests can click it.
            styles.adapter?.itemCount == 3 && styles.findViewHolderForAdapterPosition(2) != null
        }
        return magic
    }

    @Test
    fun magicLinkOpensTheScreenAndAPickedStyleIsSavedAtTwoIntensities() {
        val magic = openMagic()
        val styles = magic.findViewById<RecyclerView>(R.id.rvMagicItems)

        // Picks sepia (free): the service restyles the photo, the download sheet closes and the
        // effect is shown at full intensity.
        styles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val seekBar = magic.findViewById<SeekBar>(R.id.sbMagicAlpha)
        // The intensity coming back to 100 marks the restyled photo as shown.
        waitUntil({ "requests ${MagicStandIn.requests()}, intensity ${seekBar.progress}, ${magicState(magic)}" }) {
            MagicStandIn.requests().isNotEmpty() && seekBar.progress == 100
        }
        assertEquals("sepiapro sepia upload", MagicStandIn.requests()[0])

        val saved = ArrayList<String>()
        // Each save starts the share activity; nextStartedActivity removes it from the queue, so
        // the next peek waits for the second save.
        for (intensity in listOf(40, 100)) {
            seekBar.progress = intensity
            magic.findViewById<android.view.View>(R.id.ivMagicSave).performClick()
            waitUntil { shadowOf(magic).peekNextStartedActivity() != null }
            val share: Intent = shadowOf(magic).nextStartedActivity
            assertEquals(ImageShareActivity::class.java.name, share.component!!.className)
            saved += share.getStringExtra("KEY_BUNDLE_FILE_PATH")!!
        }

        // The photo's (100, 60, 30) and the stand-in's sepia of it, (91, 81, 63), blended by the
        // intensity: 40 % gives (96, 68, 43), 100 % the sepia itself.
        val at40 = centerPixel(saved[0])
        val at100 = centerPixel(saved[1])
        // The saved value is photo + intensity × (sepia − photo). At 40 %: red 100 + 0.4 × (91 −
        // 100) = 96.4, green 60 + 0.4 × 21 = 68.4 and blue 30 + 0.4 × 33 = 43.2, which truncate to
        // 96, 68 and 43.
        assertNear(96, Color.red(at40), "red at 40")
        assertNear(68, Color.green(at40), "green at 40")
        assertNear(43, Color.blue(at40), "blue at 40")
        assertNear(91, Color.red(at100), "red at 100")
        assertNear(81, Color.green(at100), "green at 100")
        assertNear(63, Color.blue(at100), "blue at 100")
    }

    @Test
    fun aProStyleSendsAnUnpaidUserToThePaywallAndIsNotSent() {
        val magic = openMagic()
        val styles = magic.findViewById<RecyclerView>(R.id.rvMagicItems)

        // "Cool" is a pro style: the subscription screen opens over the magic screen instead.
        styles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitUntil({ "fragments ${magic.supportFragmentManager.fragments}" }) {
            magic.supportFragmentManager.fragments.any { it is SubscriptionFragment }
        }
        // A further second of looper time gives any late request the chance to appear before the
        // check that none was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(MagicStandIn.requests().toString(), MagicStandIn.requests().isEmpty())
    }

    @Test
    fun closingTheMagicScreenStopsItsBannerWatchingTheProState() {
        // The cast is needed to read subscriptionCount, and it fails if the flow is not a
        // MutableStateFlow.
        val pro = AppProChecker.isAppProAsFlow(app) as MutableStateFlow<Boolean>
        val magic = openMagic()
        // The number of collectors while the magic screen is open, taken as the baseline.
        val watching = pro.subscriptionCount.value
        val screen = magic.supportFragmentManager.fragments.first { it is MagicImageFragment }

        // commitNow removes the fragment synchronously, so the count can only drop because of this
        // removal.
        magic.supportFragmentManager.beginTransaction().remove(screen).commitNow()
        waitUntil({ "watchers ${pro.subscriptionCount.value} of $watching" }) {
            // Exactly one collector fewer, not just fewer.
            pro.subscriptionCount.value == watching - 1
        }
    }
}
