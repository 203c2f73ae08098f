package com.elvalia.eraserlib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.aieraserlib.operations.eraser.datasource.local.processing.EraserProcessingLocalDataSource
import com.elvalia.aifilterslib.AlreRix
import com.elvalia.aifilterslib.operations.eraser.controller.request.EraserMethodType
import com.elvalia.eraserlib.view.EraserView
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.ImageProcessStandIn

/**
 * The object-removal screen opened as RemoveObjectFlow.startEraser opens it (the request under
 * KEY_ERASER_FRAGMENT_REQUEST, method type TYPE_2 for free and pro users), brushed over an object
 * with a finger, erased on the stand-in image-process API and saved.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class EraserFragmentTest {

    /**
     * Set only in open; photo() reads filesDir from it, so the request must be built after the
     * activity exists, as open does.
     */
    private lateinit var activity: AppCompatActivity
    private val results = ArrayList<EraserFragmentResultAction>()

    @Before
    fun setUp() {
        ImageProcessStandIn.reset()
        ImageProcessStandIn.install()
        AlreRix.instance = null
        EraserProcessingLocalDataSource.instance = null
    }

    @After
    fun tearDown() {
        System.clearProperty(ImageProcessStandIn.BASE_URL_PROPERTY)
    }

    /** 200x200 blue, with a red square (the object) at 90..109. */
    private fun photo(): String {
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(30, 60, 220))
        // A 20x20 red square covering x and y 90..109; PNG keeps the colours exact.
        for (x in 90 until 110) for (y in 90 until 110) bitmap.setPixel(x, y, Color.rgb(230, 20, 20))
        val file = File(activity.filesDir, "photo.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    private fun open(): EraserFragment {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Registered before the fragment is added, so results set while the activity is started
        // are collected.
        activity.supportFragmentManager.setFragmentResultListener(
            "ERASER_FRAGMENT_RESULT_OBSERVE_KEY", activity
        ) { _, bundle ->
            results.add(bundle.getParcelable("ERASER_FRAGMENT_RESULT_BUNDLE_KEY")!!)
        }
        val request = EraserFragmentRequest(
            photo(), activity.packageName, "", EraserMethodType.TYPE_2, EraserMethodType.TYPE_2, null
        )
        val fragment = EraserFragment()
        fragment.arguments = Bundle().apply { putParcelable("KEY_ERASER_FRAGMENT_REQUEST", request) }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .commitNow()
        // Lets work the fragment posted during attach run before the caller reads its views.
        idle()
        return fragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper (and its clock) until [done], for at most 60 s of real time. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        // Unlike a check inside the loop, a timeout ends the loop quietly and the final assert
        // reports it. Each round advances the looper clock by 100 ms and sleeps 20 ms of real
        // time.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        // done() is asked once more, so a condition that became true on the last round still
        // passes.
        assertTrue("timed out", done())
    }

    /** Brushes a zigzag over image rows 82..118, x 80..120, as one finger stroke. */
    private fun brushOverObject(view: EraserView) {
        // mapPoints rewrites the array in place, turning image coordinates into the view's
        // coordinates through its current image matrix.
        val toView = { x: Float, y: Float ->
            floatArrayOf(x, y).also { view.imageMatrix.mapPoints(it) }
        }
        val points = ArrayList<FloatArray>()
        var y = 82f
        var leftToRight = true
        // Rows at y 82, 88, 94, 100, 106, 112 and 118 (7 rows), each with 9 points from x 80 to
        // 120 in steps of 5. That makes 63 points and a margin of about 10 px around the square.
        while (y <= 118f) {
            for (i in 0..8) {
                val x = if (leftToRight) 80f + i * 5 else 120f - i * 5
                points.add(toView(x, y))
            }
            y += 6f
            leftToRight = !leftToRight
        }
        val down = SystemClock.uptimeMillis()
        val first = points.first()
        // Every event carries the same down time, so the view sees one continuous gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, first[0], first[1], 0))
        // Held long enough for the gesture to count as drawing.
        Thread.sleep(200)
        var t = down
        for (p in points) {
            // Moves are stamped 10 ms apart: the last at down + 630 ms, the lift at down + 640 ms.
            t += 10
            view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, p[0], p[1], 0))
        }
        val last = points.last()
        view.dispatchTouchEvent(MotionEvent.obtain(down, t + 10, MotionEvent.ACTION_UP, last[0], last[1], 0))
        // Runs posted updates, such as enabling erase, before the caller checks them.
        idle()
    }

    @Test
    fun brushedObjectIsErasedAndTheResultSaved() {
        val fragment = open()
        val binding = fragment.view!!
        val eraserView = binding.findViewById<EraserView>(R.id.eraserView)
        val erase = binding.findViewById<android.view.View>(R.id.buttonErase)
        val save = binding.findViewById<android.view.View>(R.id.textViewToolBarSave)
        // Nothing brushed, nothing erased yet.
        assertTrue(!erase.isEnabled && !save.isEnabled)

        brushOverObject(eraserView)
        assertTrue(erase.isEnabled)

        erase.performClick()
        // Save becomes enabled only once the erase result has come back.
        waitUntil { save.isEnabled }
        assertTrue(ImageProcessStandIn.requests().contains("PUT /image-process/upload eraser_apply"))
        // The brushed mask is saved under the cache's eraser folder.
        assertTrue(File(activity.cacheDir, "eraser").list()!!.isNotEmpty())

        save.performClick()
        idle()

        // single() also asserts that exactly one result was posted.
        val action = results.single() as EraserFragmentResultAction.ApplyClicked
        assertTrue(action.hasChanges)
        assertEquals(EraserType.CLASSIC, action.eraserType)
        val result = BitmapFactory.decodeFile(action.filePath)
        assertEquals(200, result.width)
        // The object is filled from the blue around it; the rest of the photo stays blue.
        val centre = result.getPixel(100, 100)
        // (100, 100) lay inside the red square; it must now be mostly blue.
        assertTrue("centre ${Integer.toHexString(centre)}", Color.blue(centre) > 150 && Color.red(centre) < 100)
        // (20, 20) was never brushed and must stay blue.
        val outside = result.getPixel(20, 20)
        assertTrue(Color.blue(outside) > 150 && Color.red(outside) < 100)
    }

    /** The eraser view's drawn colour at image point (100, 100), the object's middle. */
    private fun drawnCentre(view: EraserView): Int {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        // The view's bitmap is in view coordinates, so the image point is mapped through
        // imageMatrix and truncated to a pixel.
        val at = floatArrayOf(100f, 100f).also { view.imageMatrix.mapPoints(it) }
        return bitmap.getPixel(at[0].toInt(), at[1].toInt())
    }

    @Test
    fun holdingCompareShowsTheOriginalAndLettingGoTheErasedPicture() {
        val root = open().view!!
        val eraserView = root.findViewById<EraserView>(R.id.eraserView)
        brushOverObject(eraserView)
        root.findViewById<android.view.View>(R.id.buttonErase).performClick()
        waitUntil { root.findViewById<android.view.View>(R.id.textViewToolBarSave).isEnabled }

        // A finger held on compare, as the window gets it, then lifted.
        val compare = root.findViewById<android.view.View>(R.id.layoutImageViewDiff)
        val at = IntArray(2).also { compare.getLocationInWindow(it) }
        // Window location plus half the size gives the centre in window coordinates, which fits
        // events sent to the root view. The window's own touch dispatch then decides which view
        // gets them.
        val x = at[0] + compare.width / 2f
        val y = at[1] + compare.height / 2f
        val time = SystemClock.uptimeMillis()
        compare.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // While the finger is down, the object's red comes back at the centre.
        val held = drawnCentre(eraserView)
        assertTrue("held ${Integer.toHexString(held)}", Color.red(held) > 150 && Color.blue(held) < 100)
        compare.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, x, y, 0))
        // After the lift, the erased blue is drawn again.
        val released = drawnCentre(eraserView)
        assertTrue("released ${Integer.toHexString(released)}", Color.blue(released) > 150 && Color.red(released) < 100)
    }
}
