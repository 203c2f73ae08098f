/*
 * Drives the remove-object journey on Robolectric's main looper, from the deep link to the
 * paywall. setUp resets and installs ImageProcessStandIn and nulls the AlreRix and
 * EraserProcessingLocalDataSource instances before building a RouterUnderTest, so these start
 * unset for every test. pick saves a drawn PNG and answers the gallery with it. brushOverObject
 * sends one synthetic stroke in view coordinates. The test then steps the eraser's history and
 * follows save to the share screen. Every wait polls through the router's waitUntil, which idles
 * the looper in 50 ms steps for up to 60 seconds.
 */
package com.elvalia.superapplib.navigation.flow

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.elvalia.aieraserlib.operations.eraser.datasource.local.processing.EraserProcessingLocalDataSource
import com.elvalia.aifilterslib.AlreRix
import com.elvalia.eraserlib.EraserFragment
import com.elvalia.eraserlib.view.EraserView
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import com.elvalia.superapplib.ui.share.SuperAppShareFragment
import com.elvalia.superapplib.ui.share.SuperAppShareFragmentRequest
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.ImageProcessStandIn

/**
 * The object removal from its deep link: the router opens the gallery (request key
 * remove_object_flow_media_selection), whose pick opens the eraser on the photo; the erase can be
 * undone and redone; the erased photo is saved
 * to the share screen, whose "remove watermark" opens the paywall for an unpaid user.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class RemoveObjectFlowTest {

    /**
     * Built anew in setUp for each test and closed in tearDown, so no activity outlives its test.
     */
    private lateinit var router: RouterUnderTest
    /**
     * A getter, so each read goes back to router.activity instead of holding one instance.
     */
    private val activity get() = router.activity

    @Before
    fun setUp() {
        // Reset runs before install, and both run before the router exists, so the screens it
        // opens see this test's setup.
        ImageProcessStandIn.reset()
        ImageProcessStandIn.install()
        AlreRix.instance = null
        EraserProcessingLocalDataSource.instance = null
        // RouterUnderTest's constructor already waits for the home page, so setUp returns with it
        // shown.
        router = RouterUnderTest()
    }

    @After
    fun tearDown() {
        // The router's activity is paused, stopped and destroyed before the system property is
        // cleared.
        router.close()
        System.clearProperty(ImageProcessStandIn.BASE_URL_PROPERTY)
    }

    /**
     * Runs every task now due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Keeps the router's default limit of 60 seconds.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) = router.waitUntil(what, condition = condition)

    /** Follows the remove-object link and picks a 200x200 blue photo with a red square (the object) at 90..109. */
    private fun pick() {
        // The assert pins the request key the router gave the gallery; router.pick later answers
        // under that same key.
        val gallery = router.follow("https://deeplinks.example/remove_object")
        assertEquals("remove_object_flow_media_selection", gallery.requireArguments().getString("KEY_REQUEST_KEY"))
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(30, 60, 220))
        // until excludes 110, so the red square covers x and y 90..109 and holds the centre pixel
        // (100,100).
        for (x in 90 until 110) for (y in 90 until 110) bitmap.setPixel(x, y, Color.rgb(230, 20, 20))
        val file = File(activity.filesDir, "gallery.png")
        // A lossless PNG at quality 100, so the decoded colours are exactly those drawn.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        router.pick(gallery, GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(file)))
    }

    /** One finger stroke zigzagging over image rows 82..118, x 80..120. */
    private fun brushOverObject(view: EraserView) {
        // Points are given in image pixels and mapped in place through the view's imageMatrix into
        // the view coordinates that touch events use.
        val points = ArrayList<FloatArray>()
        var y = 82f
        var leftToRight = true
        // Rows y = 82, 88, …, 118 (7 rows, since 82 + 6·6 = 118), each with 9 points x = 80..120
        // in steps of 5, direction flipping per row: 63 points in all.
        while (y <= 118f) {
            for (i in 0..8) {
                val x = if (leftToRight) 80f + i * 5 else 120f - i * 5
                points.add(floatArrayOf(x, y).also { view.imageMatrix.mapPoints(it) })
            }
            y += 6f
            leftToRight = !leftToRight
        }
        // Every event shares this down time; event times then advance 10 ms per move, whatever the
        // wall-clock sleep below.
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, points[0][0], points[0][1], 0))
        Thread.sleep(200)
        var t = down
        for (p in points) {
            t += 10
            view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, p[0], p[1], 0))
        }
        // The stroke ends on the last zigzag point; idle() then runs whatever the touches posted.
        view.dispatchTouchEvent(MotionEvent.obtain(down, t + 10, MotionEvent.ACTION_UP, points.last()[0], points.last()[1], 0))
        idle()
    }

    @Test
    fun pickedPhotoIsErasedAndSharedAndTheWatermarkAsksForPro() {
        pick()
        // Waits for the fragment's view, not just for the fragment, since the next lines look
        // views up inside it.
        waitUntil("the eraser") { activity.supportFragmentManager.fragments.any { it is EraserFragment && it.view != null } }
        val root = activity.supportFragmentManager.fragments.first { it is EraserFragment }.requireView()
        idle()
        brushOverObject(root.findViewById(com.elvalia.eraserlib.R.id.eraserView))
        root.findViewById<View>(com.elvalia.eraserlib.R.id.buttonErase).performClick()
        val save = root.findViewById<View>(com.elvalia.eraserlib.R.id.textViewToolBarSave)
        // An enabled save button is the sign that the erase has finished.
        waitUntil("the erased photo") { save.isEnabled }

        // Undo takes the erase back (the photo with its object again), redo brings it back.
        val fragment = activity.supportFragmentManager.fragments.first { it is EraserFragment } as EraserFragment
        // The list is fetched once; history.last() is read again after each click, so each
        // assertion sees what the list holds at that moment.
        val history = fragment.eraserViewModel.historyManager.historyData.historyItemStates
        val erased = history.last().filePath
        // For the 200x200 photo the middle pixel is (100,100), inside the red square.
        fun centre(path: String) = BitmapFactory.decodeFile(path).let { it.getPixel(it.width / 2, it.height / 2) }
        // Blue above 150 at the centre means the red object was replaced by the blue around it.
        assertTrue(Color.blue(centre(erased)) > 150)
        root.findViewById<View>(com.elvalia.eraserlib.R.id.layoutUndo).performClick()
        idle()
        assertTrue(Color.red(centre(history.last().filePath)) > 150)
        root.findViewById<View>(com.elvalia.eraserlib.R.id.layoutRedo).performClick()
        idle()
        // Redo has to restore the very same file path that the erase produced.
        assertEquals(erased, history.last().filePath)
        waitUntil("the erased photo to be saveable") { save.isEnabled }
        save.performClick()
        waitUntil("the share screen") { activity.supportFragmentManager.fragments.any { it is SuperAppShareFragment && it.view != null } }

        val share = activity.supportFragmentManager.fragments.first { it is SuperAppShareFragment }
        // !! fails the test at once if the share screen was opened without its request.
        val request = share.requireArguments().getParcelable<SuperAppShareFragmentRequest>("SuperAppShareFragmentBundle")!!
        val result = BitmapFactory.decodeFile(request.imgPath)
        val centre = result.getPixel(100, 100)
        // The saved centre must be blue and no longer red; the message shows the pixel in hex for
        // a failure.
        assertTrue("centre ${Integer.toHexString(centre)}", Color.blue(centre) > 150 && Color.red(centre) < 100)

        share.requireView().findViewById<View>(com.elvalia.superapplib.SuperAppViewIds.layoutRemoveWaterMark).performClick()
        // Only the paywall fragment's presence is awaited, not its view.
        waitUntil("the paywall") { activity.supportFragmentManager.fragments.any { it is SuperAppPaywallFragment } }
    }
}
