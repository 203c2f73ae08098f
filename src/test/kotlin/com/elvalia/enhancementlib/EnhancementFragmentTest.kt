package com.elvalia.enhancementlib

import com.elvalia.photoeditorlib.FingerTap
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.elvalia.aifilterslib.AlreRix
import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.error.EnhancementError
import com.elvalia.enhancementlib.module.EnhancementControllerModule
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import org.robolectric.Shadows.shadowOf
import standin.AndroidKeyStoreStandIn
import standin.ImageProcessStandIn

/**
 * The enhancement screen as EnhancementFlow opens it after the gallery pick (the request in the
 * arguments, tag "enhancement_fragment_tag", results under ENHANCEMENT_FRAGMENT_RESULT_OBSERVE_KEY),
 * enhancing on the AI platform's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class EnhancementFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Every result the fragment posts, in arrival order; the tests read last(), which throws if
     * nothing was posted yet.
     */
    private val results = mutableListOf<EnhancementFragmentResultAction>()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        ImageProcessStandIn.reset()
        ImageProcessStandIn.install()
        AlreRix.instance = null
        EnhancementControllerModule.instance = null
    }

    @After
    fun tearDown() {
        System.clearProperty(ImageProcessStandIn.BASE_URL_PROPERTY)
    }

    private fun photo(): String {
        val bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)
        // Left half (x below 30) red, right half blue, so the classic test can check that the
        // halves keep their place: pixel (10, 20) red and (50, 20) blue.
        for (x in 0 until 60) for (y in 0 until 40) bitmap.setPixel(x, y, if (x < 30) Color.rgb(200, 40, 40) else Color.rgb(40, 40, 200))
        val file = File(app.filesDir, "picked.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file.absolutePath
    }

    /** Opens the screen the way EnhancementFlow.handleGalleryResult does. */
    private fun open(proRequiredToSave: Boolean = true): EnhancementFragment {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup(), because setup runs onCreate, where views are inflated.
        controller.get().setTheme(com.elvalia.superapplib.R.style.AppTheme)
        val activity = controller.setup().get()
        // Registered before the fragment is added, so every result the fragment sets while the
        // activity is started lands in results.
        activity.supportFragmentManager.setFragmentResultListener(
            "ENHANCEMENT_FRAGMENT_RESULT_OBSERVE_KEY", activity
        ) { _, bundle ->
            results.add(bundle.getParcelable("ENHANCEMENT_FRAGMENT_RESULT_BUNDLE_KEY")!!)
        }
        // Only the last argument varies between tests; the ADVANCED type in the list is what
        // advancedEnhancementIsProOnlyAndSendsNothing selects.
        val request = EnhancementFragmentRequest(
            photo(),
            app.packageName,
            "",
            null,
            listOf(EnhancementType.ADVANCED),
            true,
            EnhancementTypeModelData("type_1", 3),
            proRequiredToSave,
        )
        val fragment = EnhancementFragment()
        fragment.arguments = Bundle().apply { putParcelable("KEY_ENHANCEMENT_FRAGMENT_REQUEST", request) }
        // commitNow attaches the fragment at once, so its view binding and view model exist when
        // open returns.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, "enhancement_fragment_tag")
            .commitNow()
        return fragment
    }

    /**
     * The condition is checked before the deadline, so a condition already true returns at once.
     * Each round idles the main looper and sleeps 10 ms so that work on other threads can move on.
     * After 60 s, check throws IllegalStateException with the description.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Walks the whole tree and keeps only files. A null directory (getExternalFilesDir can return
     * null) gives an empty list.
     */
    private fun imagesUnder(dir: File?): List<File> =
        dir?.walkTopDown()?.filter { it.isFile }?.toList().orEmpty()

    /** A finger's tap (down, then up) at the middle of [target], dispatched to its window. */
    private fun tap(target: View) {
        // The finger lands where the control is drawn: after the layout pass its state asked for.
        waitUntil("the control's layout") {
            // idleFor moves the looper clock forward by 20 ms each round, so delayed posts run
            // before the layout state is checked again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            target.isShown && !target.isLayoutRequested && target.width > 0
        }
        FingerTap.tap(target)
    }

    @Test
    fun classicEnhancementShowsTheServersTwiceAsLargeResult() {
        val fragment = open()
        val viewModel = fragment.enhancementViewModel
        // Kept to show that the path shown afterwards is a new file.
        val original = viewModel.getCurrentViewState().originalImageFilePath

        tap(fragment.viewBinding!!.imageViewClassicTypePreview)
        // Idle progress together with CLASSIC selected means processing has finished, not just
        // started.
        waitUntil("the enhanced image") {
            viewModel.getCurrentViewState().selectedEnhancementType == EnhancementType.CLASSIC &&
                viewModel.progress.value is ProcessingState.Idle
        }

        val requests = ImageProcessStandIn.requests()
        assertTrue(requests.toString(), requests.contains("POST /image-process/signed-url enhancement"))
        assertTrue(requests.toString(), requests.contains("PUT /image-process/upload enhancement"))
        assertTrue(requests.toString(), requests.any { it.startsWith("GET /image-process/results/") })
        // The platform's result, as the file box downloaded it, is the picked photo at twice its size.
        val downloaded = (imagesUnder(app.getExternalFilesDir(null)) + imagesUnder(app.filesDir) + imagesUnder(app.cacheDir))
            .mapNotNull { file -> BitmapFactory.decodeFile(file.path)?.let { file to it } }
        assertTrue(downloaded.any { it.second.width == 120 && it.second.height == 80 })
        // The screen shows its copy in the cache's enhancement folder, at the photo's own size,
        // left half still red, right half blue.
        val shown = viewModel.getCurrentViewState().selectedEnhancedFilePath
        assertNotEquals(original, shown)
        // The shown file is the screen's own 60x40 copy, not the 120x80 download.
        assertEquals(File(app.cacheDir, "enhancement"), File(shown).parentFile)
        val bitmap = BitmapFactory.decodeFile(shown)
        assertEquals(60, bitmap.width)
        assertEquals(40, bitmap.height)
        assertTrue(Color.red(bitmap.getPixel(10, 20)) > 150 && Color.blue(bitmap.getPixel(50, 20)) > 150)
    }

    @Test
    fun saveAsksForProWhenTheRequestRequiresIt() {
        val fragment = open(proRequiredToSave = true)
        val viewModel = fragment.enhancementViewModel
        // A plain performClick is used here, without waiting for layout as tap does.
        fragment.viewBinding!!.imageViewClassicTypePreview.performClick()
        waitUntil("the enhanced image") {
            viewModel.getCurrentViewState().selectedEnhancementType == EnhancementType.CLASSIC
        }

        fragment.viewBinding!!.textViewToolBarSave.performClick()
        // A single idle is enough because, with pro required, the result is expected without a
        // server round trip.
        shadowOf(Looper.getMainLooper()).idle()

        // The cast throws ClassCastException if any other action was posted last.
        val action = results.last() as EnhancementFragmentResultAction.ProClicked
        assertEquals(EnhancementFragmentResultAction.ProClicked.OriginInfo.ProSave, action.originInfo)
    }

    @Test
    fun saveHandsTheEnhancedFileBackWhenProIsNotRequired() {
        val fragment = open(proRequiredToSave = false)
        val viewModel = fragment.enhancementViewModel
        fragment.viewBinding!!.imageViewClassicTypePreview.performClick()
        waitUntil("the enhanced image") {
            viewModel.getCurrentViewState().selectedEnhancementType == EnhancementType.CLASSIC
        }

        fragment.viewBinding!!.textViewToolBarSave.performClick()
        // Saving without pro is waited on, since the result may come after work off the main
        // thread.
        waitUntil("the save result") { results.isNotEmpty() }

        val action = results.last() as EnhancementFragmentResultAction.ApplyClicked
        // The handed-back path must be exactly the file the view state shows.
        assertEquals(viewModel.getCurrentViewState().selectedEnhancedFilePath, action.filePath)
        assertEquals(EnhancementType.CLASSIC, action.enhancementType)
    }

    @Test
    fun advancedEnhancementIsProOnlyAndSendsNothing() {
        val fragment = open()

        // Called on the view model directly rather than through a control.
        fragment.enhancementViewModel.selectEnhancementType(EnhancementType.ADVANCED)
        shadowOf(Looper.getMainLooper()).idle()

        val action = results.last() as EnhancementFragmentResultAction.ProClicked
        assertEquals(EnhancementFragmentResultAction.ProClicked.OriginInfo.AdvancedEnhancement, action.originInfo)
        // No signed-URL request at all proves nothing was uploaded for the pro-only type.
        assertTrue(ImageProcessStandIn.requests().none { it.contains("signed-url") })
    }

    @Test
    fun dailyLimitShowsTheUpgradeDialog() {
        // Queued before open so the first signed-URL request of this test gets HTTP 429.
        ImageProcessStandIn.failNextSignedUrl(429, null)
        val fragment = open()
        val viewModel = fragment.enhancementViewModel

        fragment.viewBinding!!.imageViewClassicTypePreview.performClick()
        waitUntil("the failure") { viewModel.progress.value is ProcessingState.Failed }

        val failed = viewModel.progress.value as ProcessingState.Failed
        val error = (failed.errorState as ErrorState.EnhancementErrorState).error
        assertTrue(error is EnhancementError.ExcessiveUseError)
        waitUntil("the dialog") {
            fragment.childFragmentManager.findFragmentByTag("ExcessiveUseUpgradableErrorDialog") != null
        }
        // After the failure, the selection falls back to ORIGINAL instead of staying on CLASSIC.
        assertEquals(EnhancementType.ORIGINAL, viewModel.getCurrentViewState().selectedEnhancementType)
    }

    @Test
    fun unknownAppIdIsAnAuthError() {
        // HTTP 400 with this body code is expected to map to INVALID_APP_ID.
        ImageProcessStandIn.failNextSignedUrl(400, "REQUEST_NOT_RECOGNIZED")
        val fragment = open()
        val viewModel = fragment.enhancementViewModel

        fragment.viewBinding!!.imageViewClassicTypePreview.performClick()
        waitUntil("the failure") { viewModel.progress.value is ProcessingState.Failed }

        val error = ((viewModel.progress.value as ProcessingState.Failed).errorState as ErrorState.EnhancementErrorState).error
        assertNotNull(error as? EnhancementError.AuthError)
        assertEquals(
            com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError.AuthError.Type.INVALID_APP_ID,
            (error as EnhancementError.AuthError).authErrorType
        )
        waitUntil("the dialog") { fragment.childFragmentManager.findFragmentByTag("AuthErrorDialog") != null }
    }
}
