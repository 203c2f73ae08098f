package com.elvalia.doubleexposurelib

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.adlib.AdManager
import com.elvalia.collagelib.CollageMediaStore
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.doubleexposurelib.ui.SyvaVexFragment
import com.elvalia.imagesharelib.ImageShareActivity
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.MaskCatalogStandIn
import java.io.File
import kotlin.math.abs

/**
 * The double exposure screen, SyvaVexActivity started with the extras its route gives it (photo path,
 * maximum size, the deep link's mask): the person is found, the chosen mask is blended into the
 * person's silhouette (the rest stays white), and the JPEG it saves goes to the share screen; a
 * pro mask asks for the paywall instead of saving.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SyvaVexFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // As the application does at start.
        AdManager.initialize(AdManager.AdModeConfig(app))
        val picasso = Picasso.Builder(app).build()
        try {
            Picasso.setSingletonInstance(picasso)
        } catch (alreadySet: IllegalStateException) {
            picasso.shutdown()
        }
        val mediaStore = Robolectric.setupContentProvider(CollageMediaStore::class.java, MediaStore.AUTHORITY)
        mediaStore.folder = File(app.filesDir, "Pictures").apply { mkdirs() }
        MaskCatalogStandIn.install()
    }

    /**
     * A 200x200 white picture with a near-black "person" square in its middle (60..140); pure black
     * would be taken for the segmentation model's letterbox.
     */
    private fun photoFile(): File {
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawRect(60f, 60f, 140f, 140f, Paint().apply { color = Color.rgb(8, 8, 8) })
        }
        val file = File(app.cacheDir, "double_exposure_photo.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    private fun open(path: String, maskId: String?): ActivityController<SyvaVexActivity> {
        val intent = Intent(app, SyvaVexActivity::class.java)
            .putExtra("KEY_BUNDLE_FILE_PATH", path)
            .putExtra("KEY_BUNDLE_MAX_SIZE", 2000)
            .putExtra("KEY_BUNDLE_DEEPLINK_RESULT", DeepLinkResult.SyvaVexDeepLinkData(maskId))
        return Robolectric.buildActivity(SyvaVexActivity::class.java, intent).setup()
    }

    private fun fragment(controller: ActivityController<SyvaVexActivity>): SyvaVexFragment =
        controller.get().supportFragmentManager.fragments.filterIsInstance<SyvaVexFragment>().first()

    /** What the screen would save now. */
    private fun drawn(controller: ActivityController<SyvaVexActivity>): Bitmap? =
        fragment(controller).binding.syvaVexView.resultBitmapObservable.blockingGet().data

    /** Waits until the selected mask shows inside the person (whose own pixels are black). */
    private fun waitForMask(controller: ActivityController<SyvaVexActivity>, maskId: String) {
        val fragment = fragment(controller)
        waitFor("the mask $maskId") {
            fragment.maskViewModel?.selectedMaskId == maskId && drawn(controller)?.let {
                val person = it.getPixel(100, 100)
                Color.red(person) + Color.green(person) + Color.blue(person) > 120
            } == true
        }
    }

    /** Saves through the apply button; gives the JPEG the share screen was opened with. */
    private fun save(controller: ActivityController<SyvaVexActivity>): Bitmap {
        val activity = controller.get()
        fragment(controller).binding.imageViewApply.performClick()
        var started: Intent? = null
        waitFor("the share screen") {
            started = shadowOf(activity).nextStartedActivity
            started != null
        }
        assertEquals(ImageShareActivity::class.java.name, started!!.component!!.className)
        val path = started!!.getStringExtra("KEY_BUNDLE_FILE_PATH")!!
        assertTrue(path.endsWith(".jpg"))
        return BitmapFactory.decodeFile(path)
    }

    private fun assertColor(expected: Int, actual: Int, tolerance: Int = 40) {
        val close = abs(Color.red(expected) - Color.red(actual)) < tolerance &&
            abs(Color.green(expected) - Color.green(actual)) < tolerance &&
            abs(Color.blue(expected) - Color.blue(actual)) < tolerance
        assertTrue("expected #%08X, was #%08X".format(expected, actual), close)
    }

    @Test
    fun theChosenMaskIsBlendedIntoThePersonAndSavedForTheShareScreen() {
        val controller = open(photoFile().absolutePath, "forest")
        waitForMask(controller, "forest")

        val saved = save(controller)

        // The forest mask (dark green above, light green below) covers the photo, centred; it
        // shows only inside the person, the rest stays white.
        assertEquals(200, saved.width)
        assertEquals(200, saved.height)
        assertColor(Color.rgb(0x14, 0x78, 0x28), saved.getPixel(100, 80))
        assertColor(Color.rgb(0xC8, 0xE6, 0x50), saved.getPixel(100, 120))
        assertColor(Color.WHITE, saved.getPixel(20, 20))
        assertColor(Color.WHITE, saved.getPixel(180, 120))
    }

    @Test
    fun thePhotoIsShownWholeAndAsLargeAsTheScreenAllows() {
        val controller = open(photoFile().absolutePath, "forest")
        waitForMask(controller, "forest")
        val view = fragment(controller).binding.syvaVexView
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(screen))

        // The 200x200 photo fitted and centred: the person's left edge (60) lies between a white
        // pixel just outside it and a green one just inside it.
        val scale = minOf(view.width / 200f, view.height / 200f)
        val left = (view.width - 200 * scale) / 2
        val y = ((view.height - 200 * scale) / 2 + 80 * scale).toInt()
        assertColor(Color.WHITE, screen.getPixel((left + 52 * scale).toInt(), y))
        assertColor(Color.rgb(0x14, 0x78, 0x28), screen.getPixel((left + 68 * scale).toInt(), y))
    }

    @Test
    fun aMaskFromTheRemoteCatalogIsDownloadedAndBlended() {
        val controller = open(photoFile().absolutePath, MaskCatalogStandIn.REMOTE_MASK_ID)
        waitForMask(controller, MaskCatalogStandIn.REMOTE_MASK_ID)

        val saved = save(controller)

        // The served stripes are 8 of 64 px high, 25 px on the 200 px photo: red from 100 to 125,
        // white from 75 to 100, inside the person.
        assertColor(Color.RED, saved.getPixel(100, 112))
        assertColor(Color.WHITE, saved.getPixel(100, 87))
        assertColor(Color.WHITE, saved.getPixel(20, 112))
    }

    @Test
    fun aMaskPickedFromTheListAfterTheFirstIsShownIsBlendedIntoThePerson() {
        val controller = open(photoFile().absolutePath, "forest")
        waitForMask(controller, "forest")
        val selection = fragment(controller).binding.maskSelectionView
        val position = selection.adapter.items.indexOfFirst { it.maskData.maskItem.maskId == "city" }

        // The person was found before this pick: the mask loads from the segmentation result
        // already published.
        selection.binding.maskRecyclerView.scrollToPosition(position)
        waitFor("the city mask in the list") { selection.binding.maskRecyclerView.findViewHolderForAdapterPosition(position) != null }
        selection.binding.maskRecyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitFor("the city mask in the person") {
            fragment(controller).maskViewModel?.selectedMaskId == "city" && drawn(controller)?.getPixel(100, 100)?.let { isOrange(it) } == true
        }

        // The city's orange (where the forest was green) lies in the person; the rest stays white.
        val drawn = drawn(controller)!!
        assertTrue(isOrange(drawn.getPixel(100, 80)))
        assertTrue(isOrange(drawn.getPixel(100, 120)))
        assertColor(Color.WHITE, drawn.getPixel(20, 20))
    }

    private fun isOrange(color: Int) =
        Color.red(color) > Color.green(color) + 20 && Color.green(color) > Color.blue(color)

    @Test
    fun aProMaskAsksForProInsteadOfSaving() {
        val controller = open(photoFile().absolutePath, "city")
        waitForMask(controller, "city")
        val fragment = fragment(controller)

        fragment.binding.imageViewApply.performClick()
        waitFor("the pro choice") { fragment.binding.rewardedAndPlusView.visibility == View.VISIBLE }
        fragment.binding.rewardedAndPlusView.onProHolderClicked!!.invoke()

        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is SubscriptionFragment })
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun aPhotoThatCannotBeReadEndsTheScreenWithAnError() {
        val controller = open(File(app.cacheDir, "missing.png").absolutePath, null)

        waitFor("the screen to finish") { controller.get().isFinishing }

        assertEquals("Error while saving.", ShadowToast.getTextOfLatestToast())
        // The mask list still loads in the background: it is let finish and the screen ended, so
        // nothing of this test runs in the next one.
        waitFor("the mask list") { fragment(controller).maskViewModel?.selectedMaskId != null }
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
