package com.elvalia.maskeditlib

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.elvalia.adlib.AdManager
import com.elvalia.collagelib.CollageMediaStore
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.elvalia.popartlib.R
import com.elvalia.popartlib.ui.CysaTixActivity
import com.elvalia.popartlib.ui.CysaTixFragment
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The mask editor reached as the program reaches it: the pop art screen (started with the extras its
 * route gives it) finds the person, and its edit button opens the mask editor over it with the
 * person mask; a stroke cleared and a stroke painted (placed through the view's picture matrix) are saved into the mask file, which goes back
 * to the pop art screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MaskEditRouteTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AdManager.initialize(AdManager.AdModeConfig(app))
        val picasso = Picasso.Builder(app).build()
        try {
            Picasso.setSingletonInstance(picasso)
        } catch (alreadySet: IllegalStateException) {
            picasso.shutdown()
        }
        val mediaStore = Robolectric.setupContentProvider(CollageMediaStore::class.java, MediaStore.AUTHORITY)
        mediaStore.folder = File(app.filesDir, "Pictures").apply { mkdirs() }
    }

    /** A 210x210 grey picture with a white "person" square in its middle (60..150). */
    private fun photoFile(): File {
        val bitmap = Bitmap.createBitmap(210, 210, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(128, 128, 128))
            drawRect(60f, 60f, 150f, 150f, Paint().apply { color = Color.WHITE })
        }
        val file = File(app.cacheDir, "mask_route_photo.png")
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

    /** A finger stroke along the view row [y], from view x [fromX] to [toX]. */
    private fun stroke(view: View, y: Float, fromX: Float, toX: Float) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0))
        // The finger rests a moment (the view tells a stroke from a pinch after 150 ms or 100 px).
        Thread.sleep(200)
        for (step in 1..12) {
            view.dispatchTouchEvent(
                MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 12f, y, 0)
            )
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 130, MotionEvent.ACTION_UP, toX, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun popArtsEditButtonOpensTheMaskEditorWhoseClearedAndPaintedStrokesAreSavedBackToIt() {
        val intent = Intent(app, CysaTixActivity::class.java)
            .putExtra("KEY_BUNDLE_FILE_PATH", photoFile().absolutePath)
            .putExtra("KEY_BUNDLE_MAX_SIZE", 2000)
            .putExtra("KEY_BUNDLE_DEEPLINK_RESULT", DeepLinkResult.CysaTixDeepLinkData(null))
        val activity = Robolectric.buildActivity(CysaTixActivity::class.java, intent).setup().get()
        val popArt = activity.supportFragmentManager.findFragmentById(R.id.cysaTixFragmentContainer) as CysaTixFragment
        waitFor("the person mask") { popArt.segmentationMask != null }

        popArt.binding.imageViewEdit.performClick()
        waitFor("the mask editor") {
            activity.supportFragmentManager.fragments.any { it is MaskEditFragment && it.view != null }
        }
        val editor = activity.supportFragmentManager.fragments.first { it is MaskEditFragment } as MaskEditFragment
        assertTrue(popArt.isHidden)
        val binding = editor.binding
        val view = binding.maskEditView
        waitFor("the editor's picture") { view.width > 0 && view.result != null }
        // The editor starts from the person mask: the person is masked, the background not.
        assertTrue(Color.alpha(view.result!!.getPixel(105, 105)) > 200)
        assertEquals(0, Color.alpha(view.result!!.getPixel(20, 105)))

        // The picture covers the view (cropped at the sides): the view's row over the picture's row
        // 105, and the picture column under the left eighth of the view, on the background.
        val toView = view.drawMatrix
        val toPicture = Matrix().also { toView.invert(it) }
        val row = floatArrayOf(0f, 105f).also { toView.mapPoints(it) }[1]
        val paintedX = floatArrayOf(view.width / 16f, row).also { toPicture.mapPoints(it) }[0].toInt()
        assertTrue("picture x $paintedX", paintedX in 0 until 60)

        // The clear brush across the whole middle row, then the paint brush over its left end.
        binding.clearHolder.performClick()
        stroke(view, row, 1f, view.width - 1f)
        binding.paintHolder.performClick()
        stroke(view, row, 1f, view.width / 8f)

        binding.saveButton.performClick()
        waitFor("the mask back on the pop art screen") { popArt.maskEditResult != null && !popArt.isHidden }
        val result = popArt.maskEditResult!!
        val saved = BitmapFactory.decodeFile(result.filePath)
        assertEquals(210, saved.width)
        // Cleared in the person's middle, painted on the background at the left, the rest as found.
        assertTrue(Color.alpha(saved.getPixel(105, 105)) < 30)
        assertTrue(Color.alpha(saved.getPixel(paintedX, 105)) > 200)
        assertTrue(Color.alpha(saved.getPixel(105, 75)) > 200)
        assertEquals(0, Color.alpha(saved.getPixel(paintedX, 75)))
        assertEquals(2, result.currentDrawingDataList.size)
        waitFor("the edited mask on the pop art view") { popArt.binding.cysaTixView.editedMaskBitmap != null }
        assertSame(result.bitmap, popArt.binding.cysaTixView.editedMaskBitmap)
    }
}
