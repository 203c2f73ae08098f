/*
 * Robolectric tests that drive the launcher splash and MainActivity on the paused main looper,
 * then assert on the fragments shown and the intents started. Each test relies on setUp having
 * cleared the survey store and marked app usage allowed before startMain builds the activity;
 * otherwise the router would not reach the home page. Helpers poll through waitUntil, which
 * advances the looper in 100 ms steps. Views are re-measured at 1080×1920 between checks, because
 * tiles and grid items only exist after layout. Gallery picks are either clicked in the real grid
 * or posted with setFragmentResult under the flow's request key.
 */
package com.elvalia.superapplib.ui.main

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.gallerylib.TestMediaStoreProvider
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.view.gallery.MediaListView
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.collagelib.CollageActivity
import com.elvalia.collagelib.data.CollageMultipleImageData
import com.elvalia.facelib.ui.FaceLibFragment
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.ResourceIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsWidgetIconView
import com.elvalia.homepagetemplatelib.settings.SettingsFragment
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.photoeditorlib.FingerTap
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import com.elvalia.surveylib.ui.data.SurveyPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.SplashActivity
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The program's start as Android runs it: the launcher splash hands over to the main activity (the
 * router), which shows the home page once the survey is done; a home tile's deep link reaches its
 * flow, which opens the gallery under the flow's request key and the photo editor with the pick,
 * which opens the tile's tool; the face tile's gallery pick opens the face editor and the collage
 * tile's pick of several photos starts the collage screen; a notification's deep link opens its flow;
 * the top bar's settings link opens the settings screen, whose pro card leads to the paywall; and
 * a recreated main activity keeps its flows' state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class SuperAppMainActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Assigned by startMain; tests that read activity before startMain fail with an
     * uninitialised-property error.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter rather than a stored value: after controller.recreate() it returns the new activity
     * instance, which aRecreatedRouterKeepsItsFlowsDeepLink relies on.
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        // Clears billing state before each test so that purchases or approvals from an earlier
        // test do not change what the paywall or pro card shows.
        StandInBillingStore.reset()
        // The survey is done, so the router's onboarding opens the home page.
        runBlocking {
            // The survey store is emptied first. The holder is then replaced with one built on the
            // app, and only after that is usage allowed, so the router reads a fresh data source
            // whose single flag is set.
            SurveyPreferences.surveySourceStore
                .getValue(app, SurveyPreferences.`$$delegatedProperties`[0]).edit { it.clear() }
            SurveyDataSourceHolder.instance = SurveyDataSourceHolder(app)
            SurveyDataSourceHolder.instance!!.dataSource.setAllowAppUsage()
        }
    }

    @After
    fun tearDown() {
        // Reset again so billing state cannot leak into whichever test class runs next in the same
        // process.
        StandInBillingStore.reset()
    }

    /** Runs the main looper until [done], for at most 60 s of real time. */
    private fun waitUntil(done: () -> Boolean) {
        // The deadline is in wall-clock milliseconds, while the looper's own clock moves 100 ms
        // per pass; a test can therefore simulate far more than 60 s of looper time.
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            // idleFor runs every main-looper task due within the next 100 ms of simulated time.
            // The short real sleep gives background threads a chance to post their results before
            // the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // done is checked once more after the loop, so a condition that turned true on the last
        // pass still passes and only a real timeout fails.
        assertTrue("timed out", done())
    }

    /**
     * Reified so the type filter works at runtime; returns the most recently listed added fragment
     * of type T, or null when none is added.
     */
    private inline fun <reified T : Fragment> shown(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isAdded }

    /**
     * Depth-first walk, parent before children, that appends every match into the single shared
     * list and returns it; the cast is safe because isInstance was checked first.
     */
    private fun <T : View> findAll(view: View, type: Class<T>, into: MutableList<T> = mutableListOf()): List<T> {
        if (type.isInstance(view)) into += type.cast(view)!!
        if (view is ViewGroup) for (i in 0 until view.childCount) findAll(view.getChildAt(i), type, into)
        return into
    }

    /**
     * Forces an exact 1080×1920 measure and layout of the whole window, so RecyclerViews bind
     * their items and views get bounds before they are searched or clicked.
     */
    private fun layOut() {
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
    }

    private fun startMain(intent: Intent = Intent(app, MainActivity::class.java)) {
        // setup() drives the activity through create, start, resume and visible before the wait
        // for the home page begins.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        waitUntil { shown<HomePageTemplateFragment>() != null }
    }

    private fun tapTile(title: String) {
        // Written inside the wait's lambda so that, once the wait ends, it holds the last search,
        // which is known to contain a tile titled title.
        var tiles: List<ToolsWidgetIconView> = emptyList()
        waitUntil {
            // Laid out again on each pass because the home page's tiles can arrive after the first
            // layout.
            layOut()
            tiles = findAll(activity.window.decorView, ToolsWidgetIconView::class.java)
            tiles.any { it.binding.textViewToolsItem.text.toString() == title }
        }
        tiles.first { it.binding.textViewToolsItem.text.toString() == title }.binding.rootLayout.performClick()
    }

    /** A photo of the test's own, as the gallery hands it over. */
    private fun galleryPick(): Bundle {
        // A small 40×30 red JPEG in the cache directory, wrapped as a single custom-gallery
        // selection with id 1 under the result key the tests pass to setFragmentResult.
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val file = File(app.cacheDir, "router_pick.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return Bundle().apply {
            putParcelable(
                "FRAGMENT_RESULT_BUNDLE_KEY",
                GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(file), 1L)
            )
        }
    }

    /** A photo file of the test's own, listed in MediaStore (the tests' provider) with its path. */
    private fun mediaStorePhoto(): File {
        // Registers the test provider under the MediaStore authority and grants READ_MEDIA_IMAGES,
        // so the gallery's query reaches this provider and is allowed.
        Robolectric.setupContentProvider(TestMediaStoreProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val file = File(app.cacheDir, "IMG_1000.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val uri = app.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply {
                // The DATA column carries the file's absolute path, which the sketch test expects
                // back as the editor bundle's filePath.
                put(MediaStore.MediaColumns.DATA, file.absolutePath)
                put(MediaStore.MediaColumns.BUCKET_ID, "Camera".hashCode().toString())
                put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera")
                put(MediaStore.MediaColumns.DATE_ADDED, 1000L)
                put(MediaStore.MediaColumns.SIZE, file.length())
            }
        )!!
        // Opening the inserted uri through the content resolver then yields this file's bytes.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        return file
    }

    /**
     * The shown gallery's arguments carry the request key of the flow that opened it; this is null
     * while no gallery is added.
     */
    private fun galleryRequestKey(): String? =
        shown<GalleryFragment>()?.requireArguments()?.getString("KEY_REQUEST_KEY")

    @Test
    fun splashOpensTheRouterWhoseSketchTileLeadsThroughTheGalleryToTheEditorsSketchTool() {
        // Started with ACTION_MAIN, as a launcher would start it.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val splashShadow = shadowOf(splash.get())
        waitUntil { splashShadow.peekNextStartedActivity() != null }
        // nextStartedActivity consumes the intent that peekNextStartedActivity only inspected.
        val next = splashShadow.nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.get().isFinishing)

        // The photo is inserted before the router starts, so the gallery's first query already
        // lists it.
        val photo = mediaStorePhoto()
        // The splash's own intent is used, so the router starts exactly as the splash launched it.
        startMain(next)
        tapTile("Sketch")
        waitUntil { galleryRequestKey() != null }
        assertEquals("photo_edit_flow_media_selection", galleryRequestKey())

        // The gallery lists the photo a test put in MediaStore; its pick goes to the photo editor
        // with the tile's deep link, which opens the sketch tool.
        val grid = activity.findViewById<MediaListView>(com.elvalia.gallerylib.R.id.mediaListView).recyclerView
        // Re-laid out each pass until the grid has bound its first item.
        waitUntil {
            layOut()
            grid.findViewHolderForAdapterPosition(0) != null
        }
        // Position 0 is the single photo inserted by mediaStorePhoto.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoEditorActivity::class.java.name, intent.component!!.className)
        val bundle = intent.getParcelableExtra<PhotoEditorFragmentBundle>("KEY_ACTIVITY_BUNDLE")!!
        assertEquals(DeepLinkResult.SketchDeepLinkData, bundle.deepLinkResult)
        assertEquals(photo.absolutePath, bundle.filePath)
        // The editor is built from the very intent the router started, so the check covers what
        // that intent's bundle opens.
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        waitUntil {
            editor.supportFragmentManager.findFragmentById(com.elvalia.photoeditorlib.R.id.containerPhotoEditor) is SketchEditFragment
        }
    }

    @Test
    fun aNotificationsDeepLinkOpensItsFlowOverTheHomePage() {
        // The notification's deep link arrives as an intent extra when the router first starts.
        startMain(Intent(app, MainActivity::class.java).putExtra("notificationDeepLink", "https://deeplinks.example/collage"))
        waitUntil { galleryRequestKey() != null }
        assertEquals("collage_flow_media_selection", galleryRequestKey())
        // The gallery is the container's top view, over the home page.
        val container = activity.findViewById<ViewGroup>(com.elvalia.superapplib.SuperAppViewIds.superAppMainContainer)
        // The last child of a ViewGroup is drawn on top, so this shows the gallery over the home
        // page.
        assertEquals(shown<GalleryFragment>()!!.view, container.getChildAt(container.childCount - 1))
    }

    /** Opens settings by the home page's top bar icon, which answers once the template's top bar is loaded. */
    private fun openSettings(): View {
        startMain()
        waitUntil {
            layOut()
            // The click is retried on every pass because the icon may not exist yet or may not
            // respond until the top bar loads; findViewById then returns null and nothing is
            // clicked.
            activity.window.decorView.findViewById<View>(com.elvalia.homepagetemplatelib.R.id.buttonIcon)?.performClick()
            shown<SettingsFragment>() != null
        }
        // Adding the fragment and creating its view can happen on different passes, so the view is
        // awaited separately.
        waitUntil { shown<SettingsFragment>()?.view != null }
        return shown<SettingsFragment>()!!.requireView()
    }

    @Test
    fun theSettingsLinkOpensSettingsWhoseProCardOpensThePaywall() {
        val settings = openSettings()
        // The version text is filled in after the view appears, so the test waits for it before
        // comparing.
        waitUntil { settings.findViewById<TextView>(ResourceIds.textViewAppVersion).text.isNotEmpty() }
        // It shows the app's own version, the manifest's versionCode.
        val versionCode = app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode
        assertEquals("Version $versionCode", settings.findViewById<TextView>(ResourceIds.textViewAppVersion).text.toString())
        // Manage subscription opens the store's subscriptions page.
        settings.findViewById<View>(ResourceIds.layoutSettingsItemManageSubscription).performClick()
        // The click starts the store intent at once, so it can be taken without waiting.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/account/subscriptions", store.dataString)
        // An unpaid user is offered the pro card; it leads to the paywall.
        assertEquals(View.VISIBLE, settings.findViewById<View>(ResourceIds.layoutProCard).visibility)
        settings.findViewById<View>(ResourceIds.layoutProCard).performClick()
        waitUntil { shown<SuperAppPaywallFragment>() != null }
    }

    @Test
    fun settingsShareRowOffersTheStoreLinkUnderTheAppsName() {
        val settings = openSettings()
        // Gives the share row real bounds before the tap is delivered to it.
        layOut()
        FingerTap.tap(settings.findViewById(ResourceIds.layoutSettingsItemShare))
        // Runs the work the tap posted, including starting the chooser.
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text names this app's own package with a settings referrer.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}&referrer=utm_source%3Dnew_settings", send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(app.getString(com.elvalia.superapplib.R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun aRecreatedRouterKeepsItsFlowsDeepLink() {
        startMain()
        tapTile("Filter")
        waitUntil { galleryRequestKey() != null }

        // Destroys the activity and builds a new one from its saved state; activity now refers to
        // the new instance.
        controller.recreate()
        val restored = activity.photoEditFlow.deepLinkResult
        assertEquals(DeepLinkResult.FilterDeepLinkData(filterId = "", glitchId = "", overlayId = ""), restored)

        // The recreated router's listener takes the gallery's pick for the same flow.
        activity.supportFragmentManager.setFragmentResult("photo_edit_flow_media_selection", galleryPick())
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val bundle = shadowOf(activity).nextStartedActivity
            .getParcelableExtra<PhotoEditorFragmentBundle>("KEY_ACTIVITY_BUNDLE")
        assertNotNull(bundle)
        // The editor receives the same deep link that survived recreation.
        assertEquals(restored, bundle!!.deepLinkResult)
    }

    @Test
    fun theFaceTileOpensTheGalleryForTheFaceFlowWhosePickOpensTheFaceEditor() {
        startMain()
        tapTile("Face")
        waitUntil { galleryRequestKey() != null }
        assertEquals("face_edit_flow_media_selection", galleryRequestKey())
        // Opening the gallery has already stored the face flow's deep link data on the flow.
        assertTrue(activity.faceEditorFlow.deepLinkData is DeepLinkResult.FaceEditorDeepLinkData)

        activity.supportFragmentManager.setFragmentResult("face_edit_flow_media_selection", galleryPick())
        // The face editor is found by the flow's fragment tag rather than by a container id.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("face_editor_flow_face_lib_fragment_tag") is FaceLibFragment }
    }

    @Test
    fun theCollageTileOpensTheGalleryForManyPhotosWhosePickStartsTheCollageScreen() {
        startMain()
        tapTile("Collage")
        waitUntil { galleryRequestKey() != null }
        assertEquals("collage_flow_media_selection", galleryRequestKey())

        // Three 30×20 PNG files with ids 1 to 3, passed as one multiple selection.
        val photos = (1..3).map { n ->
            val file = File(app.cacheDir, "collage_pick_$n.png")
            FileOutputStream(file).use {
                Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            MediaUriData(Uri.fromFile(file), n.toLong())
        }
        activity.supportFragmentManager.setFragmentResult(
            "collage_flow_media_selection",
            Bundle().apply { putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", GalleryFragmentResult.Selected.MultipleSelection(photos)) }
        )
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CollageActivity::class.java.name, intent.component!!.className)
        val picked = intent.getParcelableExtra<CollageMultipleImageData>("multiple_selection_result")!!
        // The collage receives the same uris in the same order as they were picked.
        assertEquals(photos.map { it.uri }, picked.mediaUriList.map { it.uri })
        // A default of true means these checks pass only if the extras are present and set to
        // false.
        assertEquals(false, intent.getBooleanExtra("is_scrap_book", true))
        assertEquals(false, intent.getBooleanExtra("is_blur", true))
    }
}
