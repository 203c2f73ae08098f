/*
 * Checks four home-page links that leave the router for a separate tool activity. Each test builds
 * MainActivity itself and answers the home page and the gallery with fragment results. It takes
 * the intent the router started from the shadow activity and builds the tool from that very
 * intent, so the tool starts from exactly what the router sent. setUp resets billing, marks the
 * survey done, initialises ads and Picasso, registers CollageMediaStore as the MediaStore
 * provider, installs the mask and duotone catalogs and sets the poster's items URL. The tool saves
 * its picture, and shared() reads back the JPEG passed to ImageShareActivity so pixels can be
 * checked within a per-channel tolerance.
 */
package com.elvalia.superapplib.navigation.flow

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.adlib.AdManager
import com.elvalia.collagelib.CollageMediaStore
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.doubleexposurelib.SyvaVexActivity
import com.elvalia.doubleexposurelib.ui.SyvaVexFragment
import com.elvalia.duotonelib.ui.DuoToneActivity
import com.elvalia.duotonelib.ui.DuoToneFragment
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.HomePageTemplateFragmentResult
import com.elvalia.imageposterlib.ImagePosterActivity
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.popartlib.ui.CysaTixActivity
import com.elvalia.popartlib.ui.CysaTixFragment
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import com.elvalia.surveylib.ui.data.SurveyPreferences
import com.squareup.picasso.Picasso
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
import standin.DuotoneCatalogStandIn
import standin.MaskCatalogStandIn
import standin.StandInServer
import java.io.File
import java.time.Duration
import kotlin.math.abs

/**
 * The double exposure, pop art, duotone and poster links as the home page hands them to the
 * router: each opens the gallery, whose pick starts the tool's activity with the photo's path, a
 * maximum size and the link; the tool, started from that intent, works on the photo's person with
 * the link's item and hands the JPEG it saves to the share screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class ToolActivityFlowTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set only in openFromTheRouter; tearDown checks isInitialized, so a test that fails before
     * that point does not fail again on teardown.
     */
    private lateinit var router: ActivityController<MainActivity>
    /**
     * Set through also() when the tool is built, and null until then, hence the safe calls in
     * tearDown.
     */
    private var tool: ActivityController<out AppCompatActivity>? = null

    @Before
    fun setUp() {
        // Reset here and again in tearDown, so no test starts with billing state left by another.
        StandInBillingStore.reset()
        // The survey is done, so the router's onboarding opens the home page.
        runBlocking {
            // The store is cleared first, so setAllowAppUsage below leaves it with only that
            // state.
            SurveyPreferences.surveySourceStore
                .getValue(app, SurveyPreferences.`$$delegatedProperties`[0]).edit { it.clear() }
            SurveyDataSourceHolder.instance = SurveyDataSourceHolder(app)
            SurveyDataSourceHolder.instance!!.dataSource.setAllowAppUsage()
        }
        AdManager.initialize(AdManager.AdModeConfig(app))
        // Picasso.setSingletonInstance throws IllegalStateException once a singleton exists. In a
        // later test the new instance is shut down and the first one stays in use.
        val picasso = Picasso.Builder(app).build()
        try {
            Picasso.setSingletonInstance(picasso)
        } catch (alreadySet: IllegalStateException) {
            picasso.shutdown()
        }
        // Registered under MediaStore.AUTHORITY, so MediaStore URIs in this process resolve to
        // CollageMediaStore, which writes into a Pictures folder under filesDir.
        val mediaStore = Robolectric.setupContentProvider(CollageMediaStore::class.java, MediaStore.AUTHORITY)
        mediaStore.folder = File(app.filesDir, "Pictures").apply { mkdirs() }
        MaskCatalogStandIn.install()
        DuotoneCatalogStandIn.install()
        // The poster's remote catalog is not published on the stand-in server: the bundled items alone.
        System.setProperty("imageposterlib.remoteItemsUrl", StandInServer.start() + "/filebox/no_poster_items.json")
    }

    @After
    fun tearDown() {
        // The tool's loaders stop with its screen.
        tool?.pause()?.stop()?.destroy()
        // Destroyed after the tool, and only if a test got far enough to build it.
        if (::router.isInitialized) router.pause().stop().destroy()
        StandInBillingStore.reset()
        System.clearProperty("imageposterlib.remoteItemsUrl")
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Unlike RouterUnderTest.waitUntil, this idles the looper for 50 ms before each check, so
        // even a condition already true gets one idle first.
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            // Throws IllegalStateException naming what was awaited once 60 seconds pass.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // A real pause, giving work off the main thread time to progress between idles.
            Thread.sleep(10)
        }
    }

    /**
     * The lambda draws with the Canvas as receiver. The result goes to cacheDir as a lossless PNG,
     * so the tool reads exactly the drawn colours.
     */
    private fun photoFile(name: String, width: Int, height: Int, draw: Canvas.() -> Unit): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).draw()
        val file = File(app.cacheDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * The home page's tile for [link] tapped, the gallery it opens answered with [photo]: gives the
     * tool's activity, started from the intent the router started, with its extras checked.
     */
    private fun <T : AppCompatActivity> openFromTheRouter(
        link: String,
        photo: File,
        activityClass: Class<T>,
        deepLinkResult: DeepLinkResult
    ): ActivityController<T> {
        // setup() runs create, start and resume, after which the onboarding brings up the home
        // page.
        router = Robolectric.buildActivity(MainActivity::class.java).setup()
        val manager = router.get().supportFragmentManager
        waitFor("the home page") { manager.fragments.any { it is HomePageTemplateFragment } }
        manager.setFragmentResult(
            "onboarding_flow_homepage",
            Bundle().apply { putParcelable("HPT_FRAGMENT_RESULT_BUNDLE_KEY", HomePageTemplateFragmentResult.DeepLink(link)) }
        )
        // Requires the newest added gallery to carry the tool flow's request key, so a gallery
        // opened under another key does not end the wait.
        waitFor("the gallery") {
            manager.fragments.filterIsInstance<GalleryFragment>().lastOrNull { it.isAdded }
                ?.requireArguments()?.getString("KEY_REQUEST_KEY") == ToolActivityFlow.MEDIA_SELECTION_REQUEST_KEY
        }
        manager.setFragmentResult(
            ToolActivityFlow.MEDIA_SELECTION_REQUEST_KEY,
            Bundle().apply {
                putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(photo), 1L))
            }
        )
        // peekNextStartedActivity leaves the intent queued; nextStartedActivity then takes it off
        // the queue.
        waitFor("the tool to start") { shadowOf(router.get()).peekNextStartedActivity() != null }
        val intent = shadowOf(router.get()).nextStartedActivity
        assertEquals(activityClass.name, intent.component!!.className)
        assertEquals(photo.absolutePath, intent.getStringExtra("KEY_BUNDLE_FILE_PATH"))
        // 0 is the default when the extra is missing, so any positive size passes.
        assertTrue(intent.getIntExtra("KEY_BUNDLE_MAX_SIZE", 0) > 0)
        assertEquals(deepLinkResult, intent.getParcelableExtra("KEY_BUNDLE_DEEPLINK_RESULT"))
        // Kept in tool so tearDown can stop it.
        return Robolectric.buildActivity(activityClass, intent).setup().also { tool = it }
    }

    /** The JPEG the tool handed to the share screen after [save] was pressed. */
    private fun shared(activity: AppCompatActivity, save: () -> Unit): Bitmap {
        // Each poll takes an intent off the queue; the one read when the condition turns true
        // stays in started for the checks below.
        save()
        var started: Intent? = null
        waitFor("the share screen") {
            started = shadowOf(activity).nextStartedActivity
            started != null
        }
        assertEquals(ImageShareActivity::class.java.name, started!!.component!!.className)
        val path = started!!.getStringExtra("KEY_BUNDLE_FILE_PATH")!!
        // The tool must have saved a JPEG, not a PNG like the input.
        assertTrue(path.endsWith(".jpg"))
        return BitmapFactory.decodeFile(path)
    }

    /**
     * Alpha is not compared, and the bound is strict. With the default 40, actual (30,100,50)
     * against expected #147828 differs by 10, 20 and 10 and passes; a difference of 40 fails.
     */
    private fun assertColor(expected: Int, actual: Int, tolerance: Int = 40) {
        val close = abs(Color.red(expected) - Color.red(actual)) < tolerance &&
            abs(Color.green(expected) - Color.green(actual)) < tolerance &&
            abs(Color.blue(expected) - Color.blue(actual)) < tolerance
        assertTrue("expected #%08X, was #%08X".format(expected, actual), close)
    }

    @Test
    fun theDoubleExposureLinkBlendsItsMaskIntoThePersonAndShares() {
        // A near-black person on white (pure black would be the segmentation model's letterbox).
        val photo = photoFile("route_double_exposure.png", 200, 200) {
            drawColor(Color.WHITE)
            drawRect(60f, 60f, 140f, 140f, Paint().apply { color = Color.rgb(8, 8, 8) })
        }
        val controller = openFromTheRouter(
            "https://deeplinks.example/double_exposure?itemId=forest", photo,
            SyvaVexActivity::class.java, DeepLinkResult.SyvaVexDeepLinkData("forest")
        )
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<SyvaVexFragment>().first()
        // The 8,8,8 person sums to 24. A centre sum above 120 shows the mask has been blended in,
        // and the selected mask id must match the link too.
        waitFor("the forest mask in the person") {
            fragment.maskViewModel?.selectedMaskId == "forest" &&
                fragment.binding.syvaVexView.resultBitmapObservable.blockingGet().data?.let {
                    val person = it.getPixel(100, 100)
                    Color.red(person) + Color.green(person) + Color.blue(person) > 120
                } == true
        }

        // Pressing apply is what saves; shared() then reads the JPEG passed on.
        val saved = shared(controller.get()) { fragment.binding.imageViewApply.performClick() }

        // The forest's dark green shows inside the person; outside it the picture stays white.
        assertEquals(200, saved.width)
        // (100,80) lies inside the 60..140 square, so it shows the blend.
        assertColor(Color.rgb(0x14, 0x78, 0x28), saved.getPixel(100, 80))
        // (20,20) lies outside the square.
        assertColor(Color.WHITE, saved.getPixel(20, 20))
    }

    @Test
    fun thePopArtLinkLaysThePersonOutInTheAskedGridAndShares() {
        val photo = photoFile("route_pop_art.png", 240, 240) {
            drawColor(Color.rgb(128, 128, 128))
            drawRect(60f, 60f, 180f, 180f, Paint().apply { color = Color.WHITE })
        }
        val controller = openFromTheRouter(
            "https://deeplinks.example/pop_art?itemId=pop_multiply", photo,
            CysaTixActivity::class.java, DeepLinkResult.CysaTixDeepLinkData("pop_multiply")
        )
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<CysaTixFragment>().first()
        waitFor("the person and the link's filter") {
            // Saving waits for both the person mask and the link's filter, so the output uses
            // both.
            fragment.segmentationMask != null && fragment.binding.cysaTixView.filterModel?.id == "pop_multiply"
        }

        // A 4x4 grid asked on the slider (its progress counts from 1).
        val saved = shared(controller.get()) {
            fragment.binding.seekbar.progress = 3
            fragment.binding.layoutApply.performClick()
        }

        // Sixteen 60 px tiles; tile i (row by row) takes background i % 2 and overlay i % 2: the
        // white person (15..45 in each tile) multiplied by the overlay, the background around it.
        assertEquals(240, saved.width)
        // Each 60 px tile is sampled at its centre (+30, the person) and near its corner (+5,
        // background). For example, row 1, column 2 gives i = 6, even: red at (150,90) and the
        // first background at (125,65).
        for (row in 0 until 4) {
            for (column in 0 until 4) {
                val even = (row * 4 + column) % 2 == 0
                assertColor(if (even) Color.RED else Color.BLUE, saved.getPixel(column * 60 + 30, row * 60 + 30))
                assertColor(if (even) Color.rgb(0x10, 0x20, 0x30) else Color.rgb(0xE0, 0xD0, 0x00),
                    saved.getPixel(column * 60 + 5, row * 60 + 5))
            }
        }
    }

    @Test
    fun theDuotoneLinkPutsItsColoursOnThePersonAndShares() {
        val photo = photoFile("route_duotone.png", 200, 200) {
            drawColor(Color.rgb(128, 128, 128))
            drawRect(60f, 60f, 140f, 140f, Paint().apply { color = Color.WHITE })
        }
        val controller = openFromTheRouter(
            "https://deeplinks.example/duotone?itemId=duo_blue_yellow", photo,
            DuoToneActivity::class.java, DeepLinkResult.DuotoneDeepLinkData("duo_blue_yellow")
        )
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<DuoToneFragment>().first()
        // Waits for the HDR result, an opaque drawn corner at (1,1) and the link's item both
        // selected and loaded, so the save reflects that item.
        waitFor("the link's item drawn with its background") {
            val drawn = fragment.binding.duoToneView.getResultBitmapObservable().blockingGet().data
            fragment.hdrResult != null && drawn != null && Color.alpha(drawn.getPixel(1, 1)) == 255 &&
                fragment.binding.itemSelectionView.itemSelectionAdapter.itemViewStateList
                    .any { it.isSelected && it.itemDataModel.id == "duo_blue_yellow" && it.itemLoadResult?.isReady == true }
        }

        val saved = shared(controller.get()) { fragment.binding.applyLayout.performClick() }

        // The white person takes the item's light colour, the gradient's top colour lies around it.
        assertEquals(200, saved.width)
        // (100,100) lies inside the white 60..140 square.
        assertColor(Color.YELLOW, saved.getPixel(100, 100))
        // (10,3) lies near the top edge, outside the person.
        assertColor(Color.rgb(0x80, 0xC0, 0xFF), saved.getPixel(10, 3))
    }

    @Test
    fun thePosterLinkMakesItsPosterFromThePersonAndShares() {
        val photo = photoFile("route_poster.png", 300, 375) {
            drawColor(Color.rgb(200, 200, 200))
            drawCircle(150f, 187f, 80f, Paint().apply { color = Color.rgb(200, 40, 40) })
        }
        val controller = openFromTheRouter(
            "https://deeplinks.example/poster?itemId=poster_mono", photo,
            ImagePosterActivity::class.java, DeepLinkResult.PosterDeepLinkData("poster_mono")
        )
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<ImagePosterFragment>().first()
        val posterView = fragment.binding.imagePosterView
        // The bottom-left point 20 px in and the centre both have to be opaque before saving.
        waitFor("the poster") {
            val drawn = posterView.getResultBitmapObservable().blockingGet().data
            drawn != null && Color.alpha(drawn.getPixel(20, drawn.height - 20)) == 255 &&
                Color.alpha(drawn.getPixel(drawn.width / 2, drawn.height / 2)) == 255
        }

        val saved = shared(controller.get()) { fragment.binding.saveButton.performClick() }

        // The red person through the item's grey lookup table, over the item's blue background,
        // under the foreground's yellow band at the top.
        val person = saved.getPixel(saved.width / 2, saved.height / 2)
        // Grey means each adjacent pair of channels differs by less than 20.
        assertTrue("grey expected, was #%08X".format(person),
            abs(Color.red(person) - Color.green(person)) < 20 && abs(Color.green(person) - Color.blue(person)) < 20)
        assertColor(Color.rgb(32, 64, 192), saved.getPixel(20, saved.height - 20))
        // height / 25 puts the sample near the top; for a height of 375 that is row 15.
        assertColor(Color.rgb(255, 224, 0), saved.getPixel(saved.width / 2, saved.height / 25))
    }
}
