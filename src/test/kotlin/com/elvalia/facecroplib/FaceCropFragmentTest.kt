/*
 * Drives FaceCropFragment inside a Robolectric FragmentActivity with a generated photo, then reads
 * its private view bindings by reflection to check the hint, the processing sheet and the
 * delivered result. open registers a result listener under the same key it puts in the fragment's
 * arguments, so results land in the test's list. waitUntil advances the main looper until the
 * fragment's background work shows on screen. One test crops a face, one checks that a photo
 * without a face yields no result, and one recreates the activity and counts the restored dialog
 * sheets.
 */
package com.elvalia.facecroplib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.facecrop.binding.FaceCropOverlayBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The cartoon flow opens the face crop screen with the picked photo as a FaceCropRequest under
 * KEY_FACE_CROP_REQUEST and its result key under KEY_FACE_CROP_REQUEST_KEY.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaceCropFragmentTest {

    /**
     * Skin and background differ by 194 + 112 + 60 = 366 in summed channels, far past
     * assertClose's limit of 40, so a pixel check cannot confuse them.
     */
    private val skin = Color.rgb(224, 172, 140)
    private val background = Color.rgb(30, 60, 200)

    /** A 1000x800 photo with one face-coloured oval of 200x240 whose centre is at (400, 370). */
    private fun facePhoto(face: Boolean = true): String {
        val bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(background)
        if (face) canvas.drawOval(300f, 250f, 500f, 490f, Paint().apply { color = skin })
        val file = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "face.jpg")
        // JPEG at quality 95 is lossy, which is why colours are compared with assertClose and not
        // for equality.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file.absolutePath
    }

    private fun open(path: String, results: MutableList<FaceCropFragmentResult>): FaceCropFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The listener is registered before the fragment is added, under the key the arguments
        // carry, so any result sent once the fragment runs reaches results.
        FaceCropFragment.setResultListener("cartoon_flow_face_crop", activity.supportFragmentManager, activity) {
            results.add(it)
        }
        val fragment = FaceCropFragment()
        fragment.arguments = Bundle().apply {
            putString("KEY_FACE_CROP_REQUEST_KEY", "cartoon_flow_face_crop")
            putParcelable("KEY_FACE_CROP_REQUEST", FaceCropRequest(path, 1200, 0.4f, 200.0f))
        }
        // commitNow runs the transaction synchronously, so the fragment's views and binding exist
        // as soon as open returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun waitUntil(condition: () -> Boolean) {
        // Up to 6000 passes, each advancing the looper 50 ms and sleeping 10 ms of real time for
        // background threads, about 60 s of real waiting. It returns quietly on timeout, so the
        // assertion after each call reports the failure.
        repeat(6000) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun binding(fragment: FaceCropFragment): FaceCropOverlayBinding =
        FaceCropFragment::class.java.getDeclaredMethod("getBinding").let {
            it.isAccessible = true
            it.invoke(fragment) as FaceCropOverlayBinding
        }

    /**
     * Worked example: a square of about 432 px centred on (400, 370) spans x 184 to 616 and y 154
     * to 586, so its pixel (5, 5) maps to (189, 159), outside the oval and therefore background.
     */
    @Test
    fun facePhotoIsCroppedToTheSquareAroundTheFace() {
        val results = ArrayList<FaceCropFragmentResult>()
        val fragment = open(facePhoto(), results)
        val binding = binding(fragment)
        // The analysis finds the face and frames it: the hint reads OK.
        waitUntil { binding.hintText.text.toString() == "OK" }
        assertEquals("OK", binding.hintText.text.toString())

        binding.cropButton.performClick()
        waitUntil { results.isNotEmpty() }

        // single() fails if the click delivered no result or more than one, and the cast fails for
        // any result other than ApplyClicked.
        val result = results.single() as FaceCropFragmentResult.ApplyClicked
        val cropped = BitmapFactory.decodeFile(assertNotNull(result.croppedImagePath).let { result.croppedImagePath })
        // The face's 240 px height, grown by 40 % above and below: a square of about 432 px.
        assertEquals(cropped.width, cropped.height)
        assertTrue("side ${cropped.width}", cropped.width in 425..440)
        // The face fills the middle; the corners are the background.
        assertClose(skin, cropped.getPixel(cropped.width / 2, cropped.height / 2))
        assertClose(background, cropped.getPixel(5, 5))
        assertClose(background, cropped.getPixel(cropped.width - 5, cropped.height - 5))
    }

    @Test
    fun photoWithoutFaceCannotBeCropped() {
        val results = ArrayList<FaceCropFragmentResult>()
        val fragment = open(facePhoto(face = false), results)
        val binding = binding(fragment)
        val sheet = fragment.childFragmentManager.fragments.single()
        val sheetBinding = sheet.javaClass.getDeclaredMethod("getBinding").let {
            it.isAccessible = true
            it.invoke(sheet) as app.facecrop.binding.TiledProgressBinding
        }
        waitUntil { sheetBinding.statusText.text.toString() == "No face found" }
        assertEquals("No face found", sheetBinding.statusText.text.toString())

        // Without a framed face the apply button only shakes the hint.
        binding.cropButton.performClick()
        // Twenty 50 ms steps give the looper a second in which a sent result would have arrived
        // before the list is checked.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertTrue(results.isEmpty())
    }

    @Test
    fun turningTheScreenKeepsOneProcessingSheet() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = FaceCropFragment()
        fragment.arguments = Bundle().apply {
            putString("KEY_FACE_CROP_REQUEST_KEY", "cartoon_flow_face_crop")
            // A photo without a face is used, the case in which the second test finds the sheet
            // still showing its status.
            putParcelable("KEY_FACE_CROP_REQUEST", FaceCropRequest(facePhoto(face = false), 1200, 0.4f, 200.0f))
        }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // The sheet that cannot be dismissed is restored with the screen; no second one is added.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After recreate, controller.get() returns the new activity, and single() also checks that
        // only one FaceCropFragment was restored.
        val restored = controller.get().supportFragmentManager.fragments.filterIsInstance<FaceCropFragment>().single()
        assertEquals(1, restored.childFragmentManager.fragments.count { it is DialogFragment })
    }

    private fun assertClose(expected: Int, actual: Int) {
        // Sums the absolute red, green and blue differences and ignores alpha: (224, 172, 140)
        // against (220, 175, 138) gives 4 + 3 + 2 = 9, which passes.
        val d = Math.abs(Color.red(expected) - Color.red(actual)) +
            Math.abs(Color.green(expected) - Color.green(actual)) +
            Math.abs(Color.blue(expected) - Color.blue(actual))
        assertTrue("expected ${Integer.toHexString(expected)} got ${Integer.toHexString(actual)}", d < 40)
    }
}
