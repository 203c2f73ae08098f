package com.elvalia.imagefitlib

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.cache.DiskCache
import com.elvalia.adlib.AdManager
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundListAdapter
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.remoteconfiglib.ConfigSource
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.RemoteConfigManager2
import com.elvalia.remoteconfiglib.RemoteConfigManagerImpl
import com.elvalia.remoteconfiglib.SyncStatus
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs

/**
 * Fit as the program reaches it: the photo editor's FIT tool opens ImageFitFragment on the photo;
 * a background is chosen in its bottom controller and apply hands the photo, fitted into the 1:1
 * canvas on that background, back to the editor.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class ImageFitFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        AdManager.initialize(AdManager.AdModeConfig(app))
        DiskCache.mCacheDir = File(app.cacheDir, "photoeditor").apply { mkdirs() }
        DiskCache.prepare()
        FirebaseApp.initializeApp(app)
        FirebaseRemoteConfig.publishedTemplate = mapOf("rate_dialog_config" to "{\"showPercentage\":0}")
        val config = RemoteConfigManagerImpl(app, RemoteConfigManager2.Builder(app).defaultsHolder, ConfigSource.Remote, null)
        runBlocking { config.syncStatus.first { it != SyncStatus.PROCESSING } }
        RemoteConfigManager.config = config
    }

    @After
    fun tearDown() {
        HistoryManager.clear()
    }

    /** A 200x100 PNG: the top half red, the bottom half blue. */
    private fun photoFile(): File {
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.RED)
            drawRect(0f, 50f, 200f, 100f, Paint().apply { color = Color.BLUE })
        }
        val file = File(app.cacheDir, "picked.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", condition())
    }

    private fun PhotoEditorActivity.shownBitmap(): Bitmap? =
        photoEditorFragment!!.binding.imageDisplayView.resultBitmap

    /** The editor on the photo, with its FIT tool opened from the menu. */
    private fun openFit(): Pair<PhotoEditorActivity, ImageFitFragment> {
        val bundle = PhotoEditorFragmentBundle(photoFile().absolutePath, 2000, PhotoEditorTabConfig(listOf(Action.FIT)), null)
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idleUntil { activity.shownBitmap() != null }
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayoutPhotoEditor)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == Action.FIT }.select()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is ImageFitFragment }
        val fit = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as ImageFitFragment
        idleUntil { fit.view != null }
        return activity to fit
    }

    /** Taps the item at [position] of the background list (blur, white, colours, gradients, textures). */
    private fun ImageFitFragment.chooseBackground(position: Int) {
        val recycler = requireView().findViewById<RecyclerView>(com.elvalia.imagefitlib.R.id.recyclerViewBackgrounds)
        idleUntil { recycler.findViewHolderForAdapterPosition(position) != null }
        val holder = recycler.findViewHolderForAdapterPosition(position) as BackgroundListAdapter.BackgroundViewHolder
        holder.binding.imageView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun ImageFitFragment.apply(activity: PhotoEditorActivity): Bitmap {
        val photo = activity.shownBitmap()!!
        requireView().findViewById<View>(com.elvalia.imagefitlib.R.id.layoutApply).performClick()
        idleUntil { activity.shownBitmap() !== photo && activity.photoEditorFragment!!.isVisible }
        return activity.shownBitmap()!!
    }

    private fun near(expected: Int, actual: Int) =
        abs(Color.red(expected) - Color.red(actual)) <= 3 &&
            abs(Color.green(expected) - Color.green(actual)) <= 3 &&
            abs(Color.blue(expected) - Color.blue(actual)) <= 3

    private fun hex(color: Int) = Integer.toHexString(color)

    @Test
    fun thePhotoIsFittedIntoASquareOnAWhiteBackground() {
        val (activity, fit) = openFit()
        fit.chooseBackground(1)

        val result = fit.apply(activity)

        // The 200x100 photo in the 1:1 canvas: 200x200, the photo in the middle band, white above
        // and below.
        assertEquals(200, result.width)
        assertEquals(200, result.height)
        assertTrue(hex(result.getPixel(100, 20)), near(Color.WHITE, result.getPixel(100, 20)))
        assertTrue(hex(result.getPixel(100, 70)), near(Color.RED, result.getPixel(100, 70)))
        assertTrue(hex(result.getPixel(100, 130)), near(Color.BLUE, result.getPixel(100, 130)))
        assertTrue(hex(result.getPixel(100, 180)), near(Color.WHITE, result.getPixel(100, 180)))
    }

    @Test
    fun theDefaultBackgroundIsTheBlurredPhoto() {
        val (activity, fit) = openFit()

        val result = fit.apply(activity)

        assertEquals(200, result.width)
        assertEquals(200, result.height)
        // The photo keeps its sharp edge in the middle band.
        assertTrue(near(Color.RED, result.getPixel(100, 95)))
        assertTrue(near(Color.BLUE, result.getPixel(100, 105)))
        // Above and below it, the blurred photo covers the canvas: reddish at the top, bluish at
        // the bottom, each mixed with the other colour.
        val top = result.getPixel(100, 20)
        val bottom = result.getPixel(100, 180)
        assertTrue(hex(top), Color.red(top) > Color.blue(top) && Color.blue(top) > 0)
        assertTrue(hex(bottom), Color.blue(bottom) > Color.red(bottom) && Color.red(bottom) > 0)
    }
}
