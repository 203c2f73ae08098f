package com.elvalia.texteditorlib.ui.fragment

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.cache.DiskCache
import com.elvalia.adlib.AdManager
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
import com.elvalia.texteditorlib.R
import com.elvalia.texteditorlib.ui.view.TextControllerType
import com.elvalia.texteditorlib.ui.view.TextControllerView
import com.elvalia.texteditorlib.ui.view.addtext.AddTextControllerView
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

/**
 * Text as the program reaches it: the photo editor's TEXT tool opens TextEditorMainFragment on
 * the photo; a red text is written in its editor and confirmed, and the editor shows the photo
 * with the text drawn in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class TextEditorMainFragmentTest {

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

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", condition())
    }

    private fun PhotoEditorActivity.shownBitmap(): Bitmap? =
        photoEditorFragment!!.binding.imageDisplayView.resultBitmap

    private fun redPixels(bitmap: Bitmap): Int {
        var count = 0
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
            val c = bitmap.getPixel(x, y)
            if (Color.red(c) > 180 && Color.green(c) < 90 && Color.blue(c) < 90) count++
        }
        return count
    }

    @Test
    fun aRedTextWrittenInTheTextToolIsDrawnIntoThePhoto() {
        val photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).also { Canvas(it).drawColor(Color.WHITE) }
        val file = File(app.cacheDir, "white.png")
        FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val bundle = PhotoEditorFragmentBundle(file.absolutePath, 2000, PhotoEditorTabConfig(listOf(Action.TEXT)), null)
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idleUntil { activity.shownBitmap() != null }
        val tabs = activity.findViewById<TabLayout>(com.elvalia.photoeditorlib.R.id.tabLayoutPhotoEditor)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == Action.TEXT }.select()
        idleUntil { activity.findViewById<AddTextControllerView>(R.id.addTextControllerView)?.visibility == View.VISIBLE }
        assertTrue(activity.supportFragmentManager.findFragmentById(com.elvalia.photoeditorlib.R.id.containerPhotoEditor) is TextEditorMainFragment)

        val addText = activity.findViewById<AddTextControllerView>(R.id.addTextControllerView)
        addText.binding.textInput.setText("HI")
        addText.binding.applyButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Red, the sixth colour of the colour list.
        activity.findViewById<TextControllerView>(R.id.textControllerView).selectControllerType(TextControllerType.COLOR)
        shadowOf(Looper.getMainLooper()).idle()
        val colours = activity.findViewById<RecyclerView>(R.id.recyclerViewColorFont)
        colours.scrollToPosition(5)
        idleUntil { colours.findViewHolderForAdapterPosition(5) != null }
        colours.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val shown = activity.shownBitmap()!!
        activity.findViewById<View>(R.id.imgRewarded).performClick()
        idleUntil { activity.shownBitmap() !== shown && activity.photoEditorFragment!!.isVisible }

        val result = activity.shownBitmap()!!
        assertEquals(300, result.width)
        assertEquals(300, result.height)
        assertTrue("red letters on the photo", redPixels(result) > 30)
    }
}
