package com.elvalia.bodyeditorlib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elvalia.bodyeditorlib.ui.bodyedit.ActionBarStyle
import com.elvalia.bodyeditorlib.ui.bodyedit.NorbeVelFragment
import com.elvalia.bodyeditorlib.ui.bodyedit.NorbeVelFragmentResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The body editor opened as NorbeVelFlow opens it after the gallery pick: a NorbeVelFragment with
 * the photo's path, the flow's request key and the toolbar style.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NorbeVelFragmentTest {

    private val results = ArrayList<NorbeVelFragmentResult>()

    /** A 200x300 "body": a dark vertical band (the torso) on a light background. */
    private fun photoFile(): File {
        val bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawRect(60f, 0f, 140f, 300f, Paint().apply { color = Color.BLACK })
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "body.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(path: String): NorbeVelFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NorbeVelFragment()
        fragment.arguments = Bundle().apply {
            putString("KEY_IMAGE_PATH", path)
            putString("KEY_REQUEST_KEY_BODY_EDITOR", "body_editor_flow_body_edit")
            putSerializable("KEY_BODY_EDITOR_ACTION_BAR_STYLE", ActionBarStyle.TOOLBAR)
        }
        activity.supportFragmentManager.setFragmentResultListener("body_editor_flow_body_edit", activity) { _, bundle ->
            bundle.getParcelable<NorbeVelFragmentResult>(NorbeVelFragment.RESULT_LISTENER_KEY_BODY)?.let { results.add(it) }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    private fun result(fragment: NorbeVelFragment): Bitmap {
        val handler = fragment.binding!!.bodyEditView.imageHandler
        return handler.nativeGetResultBitmap(handler.a)!!
    }

    private fun pixels(bitmap: Bitmap): IntArray =
        IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }

    /** Picks the tool at [index] in the tool list, as a tap on its row does. */
    private fun selectTool(fragment: NorbeVelFragment, index: Int) {
        fragment.adapter.onItemSelected!!.invoke(index)
        idle()
    }

    private fun drag(view: View, x0: Float, y0: Float, x1: Float, y1: Float) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0))
        idle()
        for (step in 1..10) {
            view.dispatchTouchEvent(
                MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * step / 10, y0 + (y1 - y0) * step / 10, 0)
            )
            idle()
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x1, y1, 0))
        idle()
    }

    @Test
    fun waistAndPushChangeTheBodyUndoRestoresItAndSaveHandsBackTheEditedFile() {
        val path = photoFile().absolutePath
        val fragment = open(path)
        val binding = fragment.binding!!
        val original = pixels(result(fragment))
        assertEquals(200 * 300, original.size)

        // Waist: the slider dragged most of the way to the right pulls the torso in at the waist.
        selectTool(fragment, 3)
        val bar = binding.deformSeekBar
        drag(bar, bar.width * 0.05f, bar.height / 2f, bar.width * 0.9f, bar.height / 2f)
        val afterWaist = pixels(result(fragment))
        assertNotEquals(original.toList(), afterWaist.toList())

        // Manual push: a drag across the torso's left edge, in the middle of the picture.
        selectTool(fragment, 0)
        val view = binding.bodyEditView
        val port = view.viewPort
        val y = port.offsetY + port.height / 2f
        drag(binding.bodyEditContainer, port.offsetX + port.width * 0.3f, y, port.offsetX + port.width * 0.6f, y)
        val afterPush = pixels(result(fragment))
        assertNotEquals(afterWaist.toList(), afterPush.toList())

        // Undo takes the push back, a second undo the waist: the photo as it came.
        binding.undo.performClick()
        idle()
        assertEquals(afterWaist.toList(), pixels(result(fragment)).toList())
        binding.undo.performClick()
        idle()
        assertEquals(original.toList(), pixels(result(fragment)).toList())
        binding.redo.performClick()
        idle()
        assertEquals(afterWaist.toList(), pixels(result(fragment)).toList())

        // Save: the editor reports the edited file (the waist applied) to the flow's key.
        binding.textViewToolBarSave.performClick()
        val until = System.nanoTime() + 60_000_000_000L
        while (results.isEmpty() && System.nanoTime() < until) {
            idle()
            Thread.sleep(10)
        }
        val applied = results.single() as NorbeVelFragmentResult.ApplyClicked
        assertEquals(path, applied.input)
        val saved = BitmapFactory.decodeFile(applied.output)
        assertNotNull(saved)
        assertEquals(200, saved.width)
        assertTrue(File(applied.output).length() > 0)
    }
}
