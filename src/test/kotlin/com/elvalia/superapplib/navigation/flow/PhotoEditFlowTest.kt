package com.elvalia.superapplib.navigation.flow

import com.elvalia.photoeditorlib.FingerTap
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
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.cache.DiskCache
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.AppOpenAdSplashTest
import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.HomePageTemplateFragmentResult
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragment
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import com.elvalia.surveylib.ui.data.SurveyPreferences
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.StandInAds
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
import java.time.Duration

/**
 * The editor's links as the home page hands them to the router: `edit` and `mirror` go through
 * PhotoEditFlowStarter to the gallery, whose pick starts the photo editor with the app's tool menu
 * and the link; the editor, started from that intent, shows the photo, applies a tool into its
 * history (undo and redo step through it), saves it as the JPEG the share screen gets (whose share
 * area offers it to other apps), and opens the mirror tool on the link's preset.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class PhotoEditFlowTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var router: ActivityController<MainActivity>
    private var editor: ActivityController<PhotoEditorActivity>? = null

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
        AdManager.initialize(AdManager.AdModeConfig(app))
        DiskCache.mCacheDir = File(app.cacheDir, "photoeditor").apply { mkdirs() }
        DiskCache.prepare()
        // The mirror presets load their icons with Picasso, which the application sets up.
        val picasso = Picasso.Builder(app).build()
        try {
            Picasso.setSingletonInstance(picasso)
        } catch (alreadySet: IllegalStateException) {
            picasso.shutdown()
        }
    }

    @After
    fun tearDown() {
        editor?.pause()?.stop()?.destroy()
        if (::router.isInitialized) router.pause().stop().destroy()
        HistoryManager.clear()
        StandInBillingStore.reset()
        StandInAds.reset()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(5)
        }
    }

    /** A 200x100 PNG (or [width]x[height]): the top half red, the bottom half blue. */
    private fun photoFile(width: Int = 200, height: Int = 100): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.RED)
            drawRect(0f, height / 2f, width.toFloat(), height.toFloat(), Paint().apply { color = Color.BLUE })
        }
        val file = File(app.cacheDir, "photo_edit_route.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * The home page's [link] handed to the router and the gallery it opens answered with [photo]:
     * gives the photo editor started from the intent the router started, its bundle checked.
     */
    private fun openFromTheRouter(link: String, photo: File, deepLinkResult: DeepLinkResult): PhotoEditorActivity {
        router = Robolectric.buildActivity(MainActivity::class.java).setup()
        val manager = router.get().supportFragmentManager
        waitFor("the home page") { manager.fragments.any { it is HomePageTemplateFragment } }
        manager.setFragmentResult(
            "onboarding_flow_homepage",
            Bundle().apply { putParcelable("HPT_FRAGMENT_RESULT_BUNDLE_KEY", HomePageTemplateFragmentResult.DeepLink(link)) }
        )
        waitFor("the gallery") {
            manager.fragments.filterIsInstance<GalleryFragment>().lastOrNull { it.isAdded }
                ?.requireArguments()?.getString("KEY_REQUEST_KEY") == "photo_edit_flow_media_selection"
        }
        manager.setFragmentResult(
            "photo_edit_flow_media_selection",
            Bundle().apply {
                putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(photo), 1L))
            }
        )
        waitFor("the editor to start") { shadowOf(router.get()).peekNextStartedActivity() != null }
        val intent: Intent = shadowOf(router.get()).nextStartedActivity
        assertEquals(PhotoEditorActivity::class.java.name, intent.component!!.className)
        val bundle = intent.getParcelableExtra<PhotoEditorFragmentBundle>("KEY_ACTIVITY_BUNDLE")!!
        assertEquals(photo.absolutePath, bundle.filePath)
        assertEquals(deepLinkResult, bundle.deepLinkResult)
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().also { editor = it }.get()
        waitFor("the photo in the editor") { activity.shownBitmap() != null }
        return activity
    }

    private fun PhotoEditorActivity.shownBitmap(): Bitmap? =
        photoEditorFragment!!.binding.imageDisplayView.resultBitmap

    /** Drags the angle dial to the left by [dx] pixels, as a finger does. */
    private fun dragLeft(view: View, dx: Int) {
        val y = view.height / 2f
        val start = view.width - 10f
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, start, y, 0))
        var t = down
        for (step in 1..10) {
            t += 10
            view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, start - dx * step / 10f, y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, t + 10, MotionEvent.ACTION_UP, start - dx, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger's tap (down, then up) at the middle of [target], dispatched to the window. */
    private fun tap(activity: PhotoEditorActivity, target: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        FingerTap.tap(target)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Turned clockwise by 10 degrees, the red/blue line climbs to the right. */
    private fun assertTurned(bitmap: Bitmap) {
        assertEquals(200, bitmap.width)
        assertEquals(100, bitmap.height)
        assertEquals(Color.BLUE, bitmap.getPixel(20, 47))
        assertEquals(Color.RED, bitmap.getPixel(180, 53))
        assertEquals(Color.RED, bitmap.getPixel(100, 30))
        assertEquals(Color.BLUE, bitmap.getPixel(100, 70))
    }

    @Test
    fun theEditLinkOpensThePickInTheEditorWhereATurnIsAppliedUndoneAndRedone() {
        val activity = openFromTheRouter(DeepLinks.EDIT.uri, photoFile(), DeepLinkResult.EditDeepLinkData)
        val photo = activity.shownBitmap()!!
        assertEquals(200, photo.width)
        assertEquals(Color.RED, photo.getPixel(10, 10))
        // The app's menu: ten tools, the crop controller first; no sketch, drip, portrait or effects.
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayoutPhotoEditor)
        val actions = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.tag }
        assertEquals(Action.SHOW_CROP_CONTROLLER, actions.first())
        assertTrue(actions.containsAll(listOf(Action.FIT, Action.LIGHT_FX, Action.FILTER)))
        assertTrue(actions.none { it == Action.SKETCH || it == Action.SHOW_EFFECT_CONTROLLER })
        waitFor("the opened photo in the history") { HistoryManager.undoKeys.size == 1 }

        // The crop controller's transform item, its rotation tab, the dial 250 px to the left
        // (+10 degrees), then apply.
        activity.findViewById<View>(R.id.layoutActionTransform).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tool = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as ImageTransformFragment
        tool.binding.zoomLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dragLeft(tool.binding.angleView, 250)
        assertEquals(10, tool.binding.angleView.currentDegree)
        tool.binding.angleLayout.performClick()
        waitFor("the turned photo") { activity.shownBitmap() !== photo && HistoryManager.undoKeys.size == 2 }
        assertTrue(activity.photoEditorFragment!!.isVisible)
        assertTurned(activity.shownBitmap()!!)

        // Undo brings the opened photo back; redo the turned one.
        val fragment = activity.photoEditorFragment!!
        waitFor("undo enabled") { fragment.binding.undoButton.isEnabled }
        fragment.binding.undoButton.performClick()
        waitFor("the undone photo") { HistoryManager.redoKeys.size == 1 && activity.shownBitmap()!!.sameAs(photo) }
        waitFor("redo enabled") { fragment.binding.redoButton.isEnabled }
        fragment.binding.redoButton.performClick()
        waitFor("the redone photo") { HistoryManager.redoKeys.isEmpty() && !activity.shownBitmap()!!.sameAs(photo) }
        assertTurned(activity.shownBitmap()!!)

        // Save writes the turned photo as a JPEG and shows the share screen with it over the
        // hidden editor.
        fragment.binding.middleLayout.performClick()
        waitFor("the share screen") {
            activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is ImageShareFragment
        }
        val share = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as ImageShareFragment
        val saved = File(share.requireArguments().getString("KEY_BUNDLE_FILE_PATH")!!)
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), saved.readBytes().take(2))
        val decoded = BitmapFactory.decodeFile(saved.absolutePath)
        assertEquals(200, decoded.width)
        assertEquals(100, decoded.height)
        // JPEG keeps the colours close: the line still climbs to the right.
        assertTrue(Color.blue(decoded.getPixel(20, 44)) > 200 && Color.red(decoded.getPixel(20, 44)) < 60)
        assertTrue(Color.red(decoded.getPixel(180, 56)) > 200 && Color.blue(decoded.getPixel(180, 56)) < 60)
        assertTrue(share.isVisible)
        assertTrue(fragment.isHidden)
    }

    @Test
    fun theShareScreensShareAreaUnderAPortraitPhotoOffersTheSavedPhotoToOtherAppsByATap() {
        val activity = openFromTheRouter(DeepLinks.EDIT.uri, photoFile(400, 600), DeepLinkResult.EditDeepLinkData)
        activity.photoEditorFragment!!.binding.middleLayout.performClick()
        waitFor("the share screen's picture") {
            (activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as? ImageShareFragment)?.view
                ?.findViewById<ImageView>(com.elvalia.imagesharelib.R.id.image_view_preview)?.drawable != null
        }
        val share = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as ImageShareFragment
        val saved = File(share.requireArguments().getString("KEY_BUNDLE_FILE_PATH")!!)

        // On the default 320x470 window the picture keeps above the Save/Share row.
        tap(activity, share.requireView().findViewById(com.elvalia.imagesharelib.R.id.lyShareContainer))

        val send = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertArrayEquals(saved.readBytes(), app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
        assertTrue(share.isVisible && !activity.isFinishing)
    }

    @Test
    fun saveOnTheShareScreenShowsTheSavedNotice() {
        val activity = openFromTheRouter(DeepLinks.EDIT.uri, photoFile(), DeepLinkResult.EditDeepLinkData)
        tap(activity, activity.photoEditorFragment!!.binding.middleLayout)
        waitFor("the share screen") {
            (activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as? ImageShareFragment)?.view != null
        }
        val share = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as ImageShareFragment
        val notice = share.requireView().findViewById<View>(com.elvalia.imagesharelib.R.id.card_saved)
        // The notice of the save made as the screen opened has come and gone (3 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        assertEquals(View.GONE, notice.visibility)

        tap(activity, share.requireView().findViewById(com.elvalia.imagesharelib.R.id.lySaveContainer))

        assertTrue(notice.isShown)
    }

    @Test
    fun theMirrorLinkOpensTheEditorOnItsPresetWhoseApplyGivesTheMirroredPhoto() {
        // Preset 5: the photo above upside down, below as it is.
        val activity = openFromTheRouter(
            "${DeepLinks.MIRROR.uri}?mirrorId=5", photoFile(), DeepLinkResult.MirrorDeepLinkData(5)
        )
        waitFor("the mirror tool") {
            activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is ImageMirrorFragment
        }
        val photo = activity.shownBitmap()!!

        activity.findViewById<View>(R.id.layoutApply).performClick()
        waitFor("the mirrored photo") { activity.shownBitmap() !== photo }

        val mirrored = activity.shownBitmap()!!
        assertEquals(200, mirrored.width)
        assertEquals(100, mirrored.height)
        assertEquals(Color.BLUE, mirrored.getPixel(100, 5))
        assertEquals(Color.RED, mirrored.getPixel(100, 45))
        assertEquals(Color.RED, mirrored.getPixel(100, 55))
        assertEquals(Color.BLUE, mirrored.getPixel(100, 95))
        waitFor("the mirrored photo in the history") { HistoryManager.undoKeys.size == 2 }
    }

    @Test
    fun theEditorShowsAnUnpaidUserItsBannerWhosePaidImpressionIsLoggedUntilTheUserPays() {
        StandInAds.paidValueMicros = 2_500_000
        val activity = openFromTheRouter(DeepLinks.EDIT.uri, photoFile(), DeepLinkResult.EditDeepLinkData)
        val banner = activity.photoEditorFragment!!.binding.adBannerView
        waitFor("the banner's ad") { banner.isShown && banner.getChildAt(0) is AdView }
        // The event reaches Firebase off the main thread, after earlier tests' events.
        fun paid() = FirebaseAnalytics.getInstance(app).loggedEvents.toList().lastOrNull { it.name == "paid_ad_impression" }
        waitFor("the banner's paid impression") { paid()?.params?.getDouble("value") == 2.5 }
        val paid = paid()!!
        assertEquals("banner", paid.params.getString("format"))
        assertEquals(2.5, paid.params.getDouble("value"), 0.0)

        // Once the user has paid, the banner goes.
        AppOpenAdSplashTest.buyYearly(activity)
        waitFor("the banner to go") { !banner.isShown && banner.childCount == 0 }
    }
}
