/*
 * Robolectric tests of the crop-rect screen, run with native graphics. The first test starts the
 * double exposure activity on a generated 300x200 picture and waits for the view to load it. It
 * then opens the crop screen, picks the second ratio and checks the crop rect that comes back. The
 * second test hosts ImageCropRectFragment alone, with a request of one ratio, and checks the
 * result its callback receives. setUp rebuilds the shared app state before each test, and waitFor
 * drives the main looper between polls.
 */
package com.elvalia.croprectlib

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Looper
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.elvalia.adlib.AdManager
import com.elvalia.collagelib.CollageMediaStore
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.doubleexposurelib.SyvaVexActivity
import com.elvalia.doubleexposurelib.ui.SyvaVexFragment
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.MaskCatalogStandIn
import java.io.File

/**
 * The crop-rect screen as the program opens it: the double exposure activity, started with the
 * extras its route gives it, opens the crop screen from its crop button on the picture; a 1:1
 * crop applied there comes back to the double exposure view as its crop rect.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCropRectFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // As the application does at start.
        AdManager.initialize(AdManager.AdModeConfig(app))
        // setSingletonInstance throws IllegalStateException once an earlier test in the same
        // process has set it; the unused instance is then shut down.
        val picasso = Picasso.Builder(app).build()
        try {
            Picasso.setSingletonInstance(picasso)
        } catch (alreadySet: IllegalStateException) {
            picasso.shutdown()
        }
        // Saves from the screens land in files under filesDir/Pictures; folder is set straight
        // away because insert needs it.
        val mediaStore = Robolectric.setupContentProvider(CollageMediaStore::class.java, MediaStore.AUTHORITY)
        mediaStore.folder = File(app.filesDir, "Pictures").apply { mkdirs() }
        MaskCatalogStandIn.install()
    }

    /**
     * Polls for up to 60 seconds, idling the main looper before each check and sleeping 10 ms
     * between checks so background work can post its results; on timeout check throws
     * IllegalStateException naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The deadline is tested only after the condition, so a condition met on the last pass
            // still passes.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    @Test
    fun aSquareCropAppliedOnTheCropScreenComesBackToTheDoubleExposureView() {
        // A 300x200 white picture with a black "person" in its middle.
        val photo = File(app.cacheDir, "crop_rect_photo.png")
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawRect(110f, 60f, 190f, 140f, Paint().apply { color = Color.BLACK })
        }
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val intent = Intent(app, SyvaVexActivity::class.java)
            .putExtra("KEY_BUNDLE_FILE_PATH", photo.absolutePath)
            .putExtra("KEY_BUNDLE_MAX_SIZE", 2000)
            .putExtra("KEY_BUNDLE_DEEPLINK_RESULT", DeepLinkResult.SyvaVexDeepLinkData(null))
        val activity = Robolectric.buildActivity(SyvaVexActivity::class.java, intent).setup().get()
        val fragmentManager = activity.supportFragmentManager
        // single() fails the test unless exactly one SyvaVexFragment is attached.
        val syvaVexFragment = fragmentManager.fragments.filterIsInstance<SyvaVexFragment>().single()
        val syvaVexView = syvaVexFragment.binding.syvaVexView
        waitFor("the picture") { syvaVexView.getSourceBitmap() != null }
        // Before any crop the rect is the whole picture.
        assertEquals(RectF(0f, 0f, 300f, 200f), syvaVexView.croppedRect)

        // The crop fragment attaches later, so it is looked up inside the wait that follows.
        syvaVexFragment.binding.imageViewLeft.performClick()
        var crop: ImageCropRectFragment? = null
        waitFor("the crop screen") {
            // Only a resumed instance is taken, and it must be laid out so the ratio list has rows
            // to click.
            crop = fragmentManager.fragments.filterIsInstance<ImageCropRectFragment>().firstOrNull { it.isResumed }
            crop?.view?.isLaidOut == true
        }
        val ratios = crop!!.view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cropRectRatioList)
        // A view holder at position 1 exists only after the RecyclerView has laid out that row.
        waitFor("the ratio list") { ratios.findViewHolderForAdapterPosition(1) != null }
        // The second ratio of the list is 1:1.
        ratios.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // This click applies the crop; the wait below expects the crop fragment to be removed
        // afterwards.
        crop!!.view!!.findViewById<android.view.View>(R.id.cropRectFlipButton).performClick()

        waitFor("the crop screen to close") { fragmentManager.fragments.none { it is ImageCropRectFragment } }
        val cropped = syvaVexView.croppedRect
        // 1:1 on a 300x200 picture is the largest square, 200x200, centred from x 50 to 250, so
        // centerX is 150; each check allows 1 px of rounding.
        assertEquals(200f, cropped.width(), 1f)
        assertEquals(200f, cropped.height(), 1f)
        assertEquals(150f, cropped.centerX(), 1f)
    }

    @Test
    fun theRequestsOnlyRatioIsTheCropsRatioAndTheRatioListIsHidden() {
        // A bare FragmentActivity hosts the fragment, so no double exposure screen is involved.
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        var result: crop.CroppedData? = null
        val fragment = ImageCropRectFragment().apply {
            arguments = android.os.Bundle().apply {
                // The request's ratio list holds only ASPECT_INS_4_5.
                putParcelable(
                    "KEY_CROP_REQUEST",
                    com.elvalia.croppylib.data.CropRequest(
                        true,
                        aspectRatioList = listOf(com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio.ASPECT_INS_4_5)
                    )
                )
            }
            // The picture is handed to the fragment directly as a 400x400 blue bitmap.
            initialBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            onApplyCallback = { result = it }
        }
        // commitNow attaches the fragment synchronously before the wait starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor("the crop screen") { fragment.view?.isLaidOut == true }

        val ratios = fragment.view!!.findViewById<android.view.View>(R.id.cropRectRatioList)
        // With a single ratio the list is made INVISIBLE, not GONE, so it keeps its place in the
        // layout.
        assertEquals(android.view.View.INVISIBLE, ratios.visibility)
        fragment.view!!.findViewById<android.view.View>(R.id.cropRectFlipButton).performClick()
        waitFor("the crop") { result != null }

        assertEquals(com.elvalia.croppylib.data.ModifyState.MODIFIED, result!!.modifyState)
        // 4:5 on the 400x400 picture: 320x400 (one pixel of rounding either way).
        assertEquals(320f, result!!.croppedBitmap!!.width.toFloat(), 1f)
        assertEquals(400f, result!!.croppedBitmap!!.height.toFloat(), 1f)
    }
}
