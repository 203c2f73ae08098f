package com.elvalia.imagetransformlib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The editor opens the transform tool as the deep-link factory does: a new ImageTransformFragment
 * with the photo in `bitmap` and the editor's `bitmapCallback`, shown in the editor's container.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageTransformFragmentTest {

    /** 200x100: the top half red, the bottom half blue. */
    private fun photo(): Bitmap {
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.RED)
        canvas.drawRect(0f, 50f, 200f, 100f, Paint().apply { color = Color.BLUE })
        return bitmap
    }

    private fun open(bitmap: Bitmap, results: MutableList<Bitmap?>): Pair<FragmentActivity, ImageTransformFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ImageTransformFragment().apply {
            this.bitmap = bitmap
            bitmapCallback = { results.add(it) }
        }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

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

    @Test
    fun rotationDialTurnsThePhotoClockwiseAndApplyHandsItBack() {
        val results = ArrayList<Bitmap?>()
        val (_, fragment) = open(photo(), results)
        val binding = fragment.binding

        // The rotation tab, then 250 px of dial to the left: +10 degrees (25 px a degree).
        binding.zoomLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dragLeft(binding.angleView, 250)
        assertEquals(10, binding.angleView.currentDegree)

        // The apply button.
        binding.angleLayout.performClick()

        assertEquals(1, results.size)
        val result = results[0]!!
        assertEquals(200, result.width)
        assertEquals(100, result.height)
        // Turned clockwise, the red/blue line climbs to the right: left of the centre just above
        // the old line is blue now, right of it just below is red; the centre stays where it was.
        assertEquals(Color.BLUE, result.getPixel(20, 47))
        assertEquals(Color.RED, result.getPixel(180, 53))
        assertEquals(Color.RED, result.getPixel(100, 30))
        assertEquals(Color.BLUE, result.getPixel(100, 70))
        // The apply hands the back press over to the editor.
        assertFalse(fragment.backPressHandler.isEnabled)
    }

    @Test
    fun horizontalSkewWidensTheRightSide() {
        // 200x100: the top quarter red, the rest blue.
        val photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        Canvas(photo).apply {
            drawColor(Color.BLUE)
            drawRect(0f, 0f, 200f, 25f, Paint().apply { color = Color.RED })
        }
        val results = ArrayList<Bitmap?>()
        val (_, fragment) = open(photo, results)
        val binding = fragment.binding

        // Horizontal is the first tab; the whole dial to the left (+20 degrees) pulls the right
        // corners out by 30 % of the size.
        dragLeft(binding.angleView, 500)
        assertEquals(20, binding.angleView.currentDegree)
        binding.angleLayout.performClick()

        val result = results.single()!!
        assertEquals(200, result.width)
        // The left edge stays, so its line is where it was; on the right the picture is taller,
        // so the line climbs and the same row is blue there now.
        assertEquals(Color.RED, result.getPixel(2, 20))
        assertEquals(Color.BLUE, result.getPixel(2, 30))
        assertEquals(Color.BLUE, result.getPixel(195, 20))
        assertEquals(Color.RED, result.getPixel(195, 5))
    }

    @Test
    fun applyKeepsThePreviewAndASecondApplyHandsBackTheSamePicture() {
        val results = ArrayList<Bitmap?>()
        val (_, fragment) = open(photo(), results)
        val binding = fragment.binding
        val view = binding.transformView
        fun preview(): Bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            .also { view.draw(Canvas(it)) }

        // A horizontal skew, then the apply button twice.
        dragLeft(binding.angleView, 250)
        val before = preview()
        binding.angleLayout.performClick()
        binding.angleLayout.performClick()

        // The preview on screen is what it was, and both applies hand back the same picture.
        assertTrue(before.sameAs(preview()))
        assertEquals(2, results.size)
        assertTrue(results[0]!!.sameAs(results[1]!!))
    }

    @Test
    fun backWithoutAnAngleLeavesTheToolAndWithOneAsksTheEditor() {
        val results = ArrayList<Bitmap?>()
        val (activity, fragment) = open(photo(), results)
        val backs = ArrayList<Boolean>()
        fragment.backPressCallback = { backs.add(it) }

        // With an angle set, back is kept by the tool and the editor is asked (true).
        dragLeft(fragment.binding.angleView, 100)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(listOf(true), backs)
        assertEquals(true, fragment.backPressHandler.isEnabled)

        // Nothing applied.
        assertEquals(0, results.size)
    }

    @Test
    fun backWithNoAngleLetsTheEditorClose() {
        val results = ArrayList<Bitmap?>()
        val (activity, fragment) = open(photo(), results)
        val backs = ArrayList<Boolean>()
        fragment.backPressCallback = { backs.add(it) }

        activity.onBackPressedDispatcher.onBackPressed()

        assertEquals(listOf(false), backs)
        assertFalse(fragment.backPressHandler.isEnabled)
    }
}
