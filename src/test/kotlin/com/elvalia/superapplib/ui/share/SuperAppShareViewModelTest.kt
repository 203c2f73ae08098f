/*
 * SuperAppShareFragmentViewModel and SuperAppShareFragment run here against a MediaStore provider
 * and a media scanner defined in this file, so saved images end up as real files under external
 * Pictures. Each test builds the view model on a freshly written cache image and drives the main
 * looper until the state is Saved or Failed. It then checks the decoded pixels or the intent the
 * application started. Pro status is switched through AppProChecker.instance, which setUp and
 * tearDown clear so that no test inherits a pro user. Shares are read from Robolectric's record of
 * started activities, and their FileProvider uri is read back through the content resolver.
 */
package com.elvalia.superapplib.ui.share

import com.elvalia.photoeditorlib.FingerTap
import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import appprodata.AppProDataManager
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.photoeditorlib.EditorTestSetUp
import com.elvalia.superapplib.SuperAppViewIds
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import pro.AppProChecker
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import navigation.FragmentNavigator

/**
 * The share screen's work: the edited image is saved to the device gallery (with the watermark
 * unless the user is pro) and then shared to a chosen app or through the chooser.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [SuperAppShareViewModelTest.DeviceMediaScanner::class])
class SuperAppShareViewModelTest {

    /** The device's media scanner: it reports each scanned file back with a content uri. */
    @Implements(MediaScannerConnection::class)
    class DeviceMediaScanner {
        companion object {
            @JvmStatic
            @Implementation
            fun scanFile(
                context: android.content.Context,
                paths: Array<String>,
                mimeTypes: Array<String>?,
                callback: MediaScannerConnection.OnScanCompletedListener?
            ) {
                // Each path is reported back at once, on the calling thread, with a file uri for
                // that same path, so the caller's completion step runs before scanFile returns. A
                // null callback makes the call a no-op.
                paths.forEach { callback?.onScanCompleted(it, Uri.fromFile(File(it))) }
            }
        }
    }

    /** The device's MediaStore: each inserted image is written to the file its row names. */
    class DeviceMediaStore : ContentProvider() {
        /**
         * Every file that insert created, in insert order; tests read the single entry to find
         * where the image went.
         */
        val written = ArrayList<File>()
        /**
         * Maps each returned row uri to its file path, which query hands back in the DATA column.
         */
        val paths = HashMap<Uri, String>()
        /**
         * Set by setUp to external storage's Pictures folder; insert creates each file here under
         * its display name.
         */
        var folder: File? = null

        override fun onCreate() = true

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // Row ids count up from 1 with the number of inserts so far: the first save gets id 1
            // and a second save (the pro copy) gets id 2, so their uris differ.
            val item = ContentUris.withAppendedId(uri, written.size + 1L)
            // The file name is the DISPLAY_NAME the caller put in values, and values must not be
            // null.
            val file = File(folder, values!!.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
            written.add(file)
            paths[item] = file.absolutePath
            // Registering the stream makes the resolver's openOutputStream for this row uri write
            // into the file, which is how the saved bytes reach disk.
            shadowOf(context!!.contentResolver).registerOutputStream(item, FileOutputStream(file))
            return item
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            val cursor = MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA))
            // A uri that was never inserted gives an empty cursor that still has the DATA column,
            // not null.
            paths[uri]?.let { cursor.addRow(arrayOf<Any>(it)) }
            return cursor
        }

        /**
         * No type is reported, and delete and update change no rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var mediaStore: DeviceMediaStore

    @Before
    fun setUp() {
        // Billing reset and no pro checker: every test starts with an unpaid user.
        StandInBillingStore.reset()
        AppProChecker.instance = null
        // Registering under MediaStore.AUTHORITY routes the resolver's MediaStore inserts and
        // queries to DeviceMediaStore.
        mediaStore = Robolectric.setupContentProvider(DeviceMediaStore::class.java, MediaStore.AUTHORITY)
        // mkdirs ensures the folder exists before insert opens a FileOutputStream in it.
        mediaStore.folder = File(Environment.getExternalStorageDirectory(), "Pictures").apply { mkdirs() }
    }

    @After
    fun tearDown() {
        AppProChecker.instance = null
    }

    /** The editor's output: a blue picture in the app's cache. */
    private fun editedImage(width: Int = 400, height: Int = 300): String {
        // Every call rewrites the same cache file, so the latest image replaces any earlier one.
        val file = File(app.cacheDir, "edited.png")
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /**
     * Each call writes a new 400x300 blue image and builds a view model on its path; tests then
     * only wait, so saving starts without any further call.
     */
    private fun openShare(): SuperAppShareFragmentViewModel =
        SuperAppShareFragmentViewModel(app, SuperAppShareFragmentRequest(editedImage()), null)

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            // After 60 s of real time, check throws IllegalStateException naming what was awaited.
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // Each round advances the main looper's clock by 100 ms and runs what is due, then
            // sleeps 5 ms so work on other threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    private fun savedState(viewModel: SuperAppShareFragmentViewModel): ShareResult.Saved {
        // Stopping on Failed as well ends the wait early for a failed save; the cast below then
        // throws ClassCastException rather than waiting out 60 s.
        waitFor("the saved image") { viewModel.state.value is ShareResult.Saved || viewModel.state.value is ShareResult.Failed }
        return viewModel.state.value as ShareResult.Saved
    }

    /** The pro state as the billing code stores it after syncing an active subscription. */
    private fun userBecomesPro() {
        // A manager is created only when none is set; the later tests rely on the view model
        // reacting to appProState turning true.
        if (AppProChecker.instance == null) AppProChecker.instance = AppProDataManager(app)
        AppProChecker.instance!!.appProState.value = true
    }

    /**
     * White needs every channel above 200; blue needs blue above 200 with red and green below 60,
     * which leaves room for compression and blending.
     */
    private fun isWhite(pixel: Int) = Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 200
    private fun isBlue(pixel: Int) = Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60

    @Test
    fun anUnpaidUsersImageIsSavedToTheGalleryWithTheWatermark() {
        val saved = savedState(openShare())

        assertFalse(saved.isPro)
        assertEquals(mediaStore.written.single().absolutePath, saved.path)
        val image = BitmapFactory.decodeFile(saved.path)
        assertEquals(400, image.width)
        assertEquals(300, image.height)
        // Pixel (20, 20) is in the top-left corner, away from the watermark, so it keeps the
        // picture's blue.
        assertTrue(isBlue(image.getPixel(20, 20)))
        // The watermark sits in the bottom-right corner: 30% of the width, 4% from the right edge
        // and 3% from the bottom.
        assertTrue(isWhite(image.getPixel(330, 280)))
        // Traced for 400x300: the watermark is 120 px wide and its right edge is 16 px in, at x
        // 384, with its bottom 9 px up, at y 291. So (330, 280) falls on it and (395, 295) falls
        // in the blue margin beyond it.
        assertTrue(isBlue(image.getPixel(395, 295)))
    }

    @Test
    fun aProUsersImageIsSavedWithoutTheWatermark() {
        userBecomesPro()

        val saved = savedState(openShare())

        assertTrue(saved.isPro)
        val image = BitmapFactory.decodeFile(saved.path)
        // The spot that is white for an unpaid user stays blue here.
        assertTrue(isBlue(image.getPixel(330, 280)))
        assertTrue(isBlue(image.getPixel(20, 20)))
    }

    @Test
    fun aUserWhoBuysProOnTheScreenGetsASecondCopyWithoutTheWatermark() {
        val viewModel = openShare()
        val first = savedState(viewModel)
        assertFalse(first.isPro)

        userBecomesPro()
        // No share or save call is made: becoming pro after the first save is enough for the view
        // model to save again, with isPro set on the new state.
        waitFor("the copy without the watermark") { (viewModel.state.value as? ShareResult.Saved)?.isPro == true }

        val second = viewModel.state.value as ShareResult.Saved
        // The copy is a second MediaStore row and file, so the first image keeps its watermark, as
        // the last check shows.
        assertNotEquals(first.path, second.path)
        assertTrue(isBlue(BitmapFactory.decodeFile(second.path).getPixel(330, 280)))
        assertTrue(isWhite(BitmapFactory.decodeFile(first.path).getPixel(330, 280)))
    }

    @Test
    fun sharingToATargetAppSendsTheSavedImageToThatApp() {
        val viewModel = openShare()
        val saved = savedState(viewModel)

        // A target with a package gives an ACTION_SEND addressed to that package alone.
        viewModel.onShare(ShareTarget.WhatsAppTarget.instance)
        waitFor("the share intent") { shadowOf(app).peekNextStartedActivity() != null }

        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.whatsapp", sent.`package`)
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream uses the app's FileProvider authority, package name plus ".provider", not the
        // MediaStore row; reading it back must give exactly the saved file's bytes.
        assertEquals(app.packageName + ".provider", uri.authority)
        assertTrue(File(saved.path).readBytes().contentEquals(app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }))
    }

    @Test
    fun sharingToOtherOpensTheChooserForTheSavedImage() {
        val viewModel = openShare()
        savedState(viewModel)

        viewModel.onShare(ShareTarget.OtherTarget.instance)
        waitFor("the chooser") { shadowOf(app).peekNextStartedActivity() != null }

        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val inner = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, inner.action)
        // The inner send names no package, so the chooser can offer any app that takes it.
        assertNull(inner.`package`)
        assertEquals(app.packageName + ".provider", inner.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    @Test
    fun sharingBeforeTheImageIsSavedTellsTheUserInsteadOfSharing() {
        // An empty path cannot be loaded, so the state becomes Failed and nothing is saved.
        val viewModel = SuperAppShareFragmentViewModel(app, SuperAppShareFragmentRequest(""), null)
        val messages = ArrayList<String>()
        // Collection starts in the view model's own scope before any share, so no event is missed;
        // each event's text is resolved against the app's resources.
        viewModel.viewModelScope.launch { viewModel.eventFlow.collect { messages.add(it.provideText(app)) } }
        waitFor("the failed load") { viewModel.state.value is ShareResult.Failed }

        viewModel.onShare(ShareTarget.OtherTarget.instance)
        viewModel.onShare(ShareTarget.InstagramTarget.instance)
        waitFor("two messages") { messages.size == 2 }

        // Both messages arrive in call order and no activity starts: with no saved image, neither
        // the chooser nor the target app is opened.
        assertEquals(listOf("Something went wrong", "Instagram is not installed"), messages)
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun underAPortraitPhotoEachShareTargetStartsItsShareByATap() {
        // As the application does at start (ads; the rate dialog off), then the screen as the
        // flows add it, on the default 320x470 window.
        EditorTestSetUp.prepare(app)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The content view has the superAppMainContainer id, so the fragment added next has a view
        // with that id to go into.
        activity.setContentView(FrameLayout(activity).apply { id = SuperAppViewIds.superAppMainContainer })
        // The 900x300 image is three times taller than it is wide and taller than the window, so
        // the icons must stay tappable under a tall picture.
        val share = SuperAppShareFragment.newInstance(SuperAppShareFragmentRequest(editedImage(300, 900)), "share_test")
        FragmentNavigator.add(activity.supportFragmentManager, share)
        // The first idle attaches the fragment; the second, after the save, lets the screen update
        // for the saved state before any tap.
        shadowOf(Looper.getMainLooper()).idle()
        savedState(share.viewModel)
        shadowOf(Looper.getMainLooper()).idle()

        // Icons are tapped in turn, and each intent is removed from the started-activities queue
        // before the next tap, so the list keeps tap order.
        val sent = listOf(SuperAppViewIds.imgInstagram, SuperAppViewIds.imgWhatsapp, SuperAppViewIds.imgFaceBook, SuperAppViewIds.imgShare).map {
            FingerTap.tap(share.requireView().findViewById(it))
            waitFor("the share intent") { shadowOf(app).peekNextStartedActivity() != null }
            shadowOf(app).nextStartedActivity
        }

        // The first three icons each send to one named package; the share icon's intent names none
        // and is the chooser.
        assertEquals(listOf("com.instagram.android", "com.whatsapp", "com.facebook.katana", null), sent.map { it.`package` })
        assertEquals(Intent.ACTION_CHOOSER, sent.last().action)
    }
}
