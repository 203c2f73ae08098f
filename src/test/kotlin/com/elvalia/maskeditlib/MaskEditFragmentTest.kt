package com.elvalia.maskeditlib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The mask editor opened as double exposure and pop art open it: MaskEditFragment.newInstance with
 * the request, the photo and its cut-out mask set on the fragment, added to the activity.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MaskEditFragmentTest {

    private val results = ArrayList<MaskEditFragmentResultData>()
    private var errors = 0

    private fun open(photo: Bitmap?, mask: Bitmap?): MaskEditFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MaskEditFragment.newInstance(
            MaskEditFragmentRequestData(null, null, BrushType.CLEAR, 0.3f, emptyList(), emptyList())
        ).apply {
            srcBitmap = photo
            maskBitmap = mask
            resultListener = { results.add(it) }
            errorCallback = { errors++ }
        }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /** A finger stroke along the view's middle row, from [fromX] to [toX] (view pixels from the centre). */
    private fun stroke(view: View, fromX: Float, toX: Float) {
        val cx = view.width / 2f
        val cy = view.height / 2f
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, cx + fromX, cy, 0))
        for (step in 1..12) {
            view.dispatchTouchEvent(
                MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, cx + fromX + (toX - fromX) * step / 12f, cy, 0)
            )
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 130, MotionEvent.ACTION_UP, cx + toX, cy, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun photo() = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }

    private fun emptyMask() = Bitmap.createBitmap(100, 100, Bitmap.Config.ALPHA_8)

    /** Mask alpha at bitmap pixel (x, y), the photo being centred and scaled the same on both axes. */
    private fun alphaAt(mask: Bitmap, x: Int, y: Int) = Color.alpha(mask.getPixel(x, y))

    private fun save(fragment: MaskEditFragment): MaskEditFragmentResultData {
        fragment.binding.saveButton.performClick()
        val until = System.nanoTime() + 60_000_000_000L
        while (results.isEmpty() && errors == 0 && System.nanoTime() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(1, results.size)
        return results[0]
    }

    @Test
    fun paintedThenPartlyClearedMaskIsSavedWithThosePixels() {
        val fragment = open(photo(), emptyMask())
        val binding = fragment.binding
        val view = binding.maskEditView
        assertTrue(view.width > 0 && view.height > 0)

        // Paint brush, a stroke across the middle; then the clear brush over its left half.
        binding.paintHolder.performClick()
        stroke(view, -120f, 120f)
        binding.clearHolder.performClick()
        stroke(view, -140f, 0f)

        val result = save(fragment)
        val saved = BitmapFactory.decodeFile(result.filePath)
        assertNotNull(saved)
        assertEquals(100, saved.width)
        // Right of the centre the paint stays, left of it the clear took it away, off the row nothing
        // (the brush has soft edges, so "painted" is nearly opaque and "cleared" nearly transparent).
        assertTrue(alphaAt(saved, 65, 50) > 200)
        assertTrue(alphaAt(saved, 35, 50) < 30)
        assertEquals(0, alphaAt(saved, 65, 10))
        assertEquals(2, result.currentDrawingDataList.size)
        assertEquals(BrushType.CLEAR, result.lastBrushType)
        assertTrue(File(result.filePath!!).length() > 0)
    }

    @Test
    fun undoTakesTheLastStrokeOffAndRedoPutsItBack() {
        val fragment = open(photo(), emptyMask())
        val binding = fragment.binding
        val view = binding.maskEditView
        binding.paintHolder.performClick()
        stroke(view, -120f, 120f)
        binding.clearHolder.performClick()
        stroke(view, -140f, 0f)
        assertTrue(alphaAt(view.result!!, 35, 50) < 30)
        assertFalse(binding.redoHolder.isEnabled)

        binding.undoHolder.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(alphaAt(view.result!!, 35, 50) > 200)
        assertTrue(binding.redoHolder.isEnabled)

        binding.redoHolder.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(alphaAt(view.result!!, 35, 50) < 30)
        assertFalse(binding.redoHolder.isEnabled)
    }

    @Test
    fun withoutPhotoOrMaskTheErrorCallbackRunsAndSaveFails() {
        val fragment = open(null, null)
        assertEquals(1, errors)
        fragment.binding.saveButton.performClick()
        val until = System.nanoTime() + 60_000_000_000L
        while (errors < 2 && System.nanoTime() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(2, errors)
        assertTrue(results.isEmpty())
    }
}
