package com.elvalia.cartoonlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.edit.items.KeyboardItemAdapter
import app.facecrop.binding.FaceCropOverlayBinding
import com.elvalia.adlib.AdManager
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.SaveDirectory
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.core.data.WatermarkData
import com.elvalia.cartoonlib.core.data.WatermarkPosition
import com.elvalia.cartoonlib.core.result.CartoonlibResultData
import com.elvalia.cartoonlib.ui.ToonAppFragment
import com.elvalia.cartoonlib.ui.edit.EditFragment
import com.elvalia.cartoonlib.ui.edit.view.editview.EditView
import com.elvalia.cartoonlib.ui.eraser.view.eraserview.EraserView
import com.elvalia.cartoonlib.ui.process.ProcessingFragment
import com.elvalia.facecroplib.FaceCropFragment
import com.elvalia.facecroplib.FaceCropFragmentResult
import com.elvalia.facecroplib.FaceCropRequest
import com.elvalia.photoeditorlib.FingerTap
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import standin.CartoonStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The cartoon screens as the cartoon flow joins them: the picked photo's face is cropped
 * (FaceCropFragment, key cartoon_flow_face_crop), the crop's path goes into a ToonAppData under
 * "ToonAppFragmentBundle" of a ToonAppFragment, which processes it through the stand-in cartoon
 * services and opens the edit screen; the screens post their results on the activity's manager.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class ToonAppFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val skin = Color.rgb(224, 172, 140)
    private val backdrop = Color.rgb(30, 60, 200)

    @Before
    fun setUp() {
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        AdManager.initialize(AdManager.AdModeConfig(app))
        CartoonStandIn.requests.clear()
        CartoonStandIn.failWith = 0
    }

    @After
    fun tearDown() {
        CartoonStandIn.failWith = 0
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(6000) {
            if (condition()) return
            idle()
        }
    }

    /** A 1000x800 photo: one face-coloured oval on blue. */
    private fun facePhoto(): String {
        val bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(backdrop)
            drawOval(300f, 250f, 500f, 490f, Paint().apply { color = skin })
        }
        val file = File(app.cacheDir, "picked.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file.absolutePath
    }

    /** The cartoon flow's ToonAppData for a cropped face (CartoonFlow's ApplyClicked branch). */
    private fun toonAppData(path: String, editType: EditType) = ToonAppData(
        editType, path,
        WatermarkData(R.drawable.superapp_watermark, R.drawable.superapp_watermark_remove, WatermarkPosition.DEFAULT),
        null, null, null, true, SaveDirectory.INTERNAL, false, false
    )

    /** Crops the photo's face on the face crop screen as the flow opens it; gives the crop's path. */
    private fun cropFace(activity: AppCompatActivity): String {
        val results = ArrayList<FaceCropFragmentResult>()
        FaceCropFragment.setResultListener("cartoon_flow_face_crop", activity.supportFragmentManager, activity) {
            results.add(it)
        }
        val fragment = FaceCropFragment().apply {
            arguments = Bundle().apply {
                putString("KEY_FACE_CROP_REQUEST_KEY", "cartoon_flow_face_crop")
                putParcelable("KEY_FACE_CROP_REQUEST", FaceCropRequest(facePhoto(), 1200, 0.4f, 200.0f))
            }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = FaceCropFragment::class.java.getDeclaredMethod("getBinding").let {
            it.isAccessible = true
            it.invoke(fragment) as FaceCropOverlayBinding
        }
        // The analysis frames the face; then the crop is applied.
        waitUntil { binding.hintText.text.toString() == "OK" }
        binding.cropButton.performClick()
        waitUntil { results.isNotEmpty() }
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        return (results.single() as FaceCropFragmentResult.ApplyClicked).croppedImagePath!!
    }

    /** Opens the cartoon host with the crop, as the flow does; collects the screens' results. */
    private fun openToonApp(
        activity: AppCompatActivity,
        data: ToonAppData,
        results: MutableList<CartoonlibResultData>
    ): ToonAppFragment {
        ToonAppFragment.setResultListener(activity.supportFragmentManager, activity) { results.add(it) }
        val toonAppFragment = ToonAppFragment().apply {
            arguments = Bundle().apply { putParcelable("ToonAppFragmentBundle", data) }
        }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, toonAppFragment, "cartoon_flow_cartoon_fragment_tag")
            .commitNow()
        return toonAppFragment
    }

    private fun editFragment(host: ToonAppFragment): EditFragment? =
        host.childFragmentManager.fragments.filterIsInstance<EditFragment>().firstOrNull()

    private fun editView(host: ToonAppFragment): EditView? =
        editFragment(host)?.view?.findViewById(R.id.editView)

    /** The edit screen with the processed cartoon shown. */
    private fun openEditor(editType: EditType, results: MutableList<CartoonlibResultData>): Pair<AppCompatActivity, ToonAppFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val crop = cropFace(activity)
        val host = openToonApp(activity, toonAppData(crop, editType), results)
        assertTrue(host.childFragmentManager.fragments.single() is ProcessingFragment)
        waitUntil { editView(host)?.cartoonBitmap != null }
        return activity to host
    }

    private fun colorPageItems(host: ToonAppFragment): RecyclerView {
        val edit = editFragment(host)!!
        val pager = edit.requireView().findViewById<ViewPager>(R.id.viewPagerEdit)
        waitUntil { (pager.getChildAt(0) as? RecyclerView)?.adapter?.itemCount ?: 0 > 0 }
        return pager.getChildAt(0) as RecyclerView
    }

    @Test
    fun croppedFaceIsProcessedIntoTheCartoonAndABackgroundIsApplied() {
        val results = ArrayList<CartoonlibResultData>()
        val (_, host) = openEditor(EditType.Pp, results)

        // The edit screen shows the stand-in's cartoon of the crop: posterised skin in the middle.
        val cartoon = assertNotNull(editView(host)?.cartoonBitmap).let { editView(host)!!.cartoonBitmap!! }
        assertEquals(Color.rgb(255, 170, 170), cartoon.getPixel(cartoon.width / 2, cartoon.height / 2) or 0xFF000000.toInt())
        assertTrue(CartoonStandIn.requests.any { it[":path"] == "/v3" })
        // An unpaid user is shown the paywall as the editor opens.
        assertTrue(results.first() is CartoonlibResultData.Paywall)

        // An unpaid user's picture carries the watermark in its bottom-right corner.
        val marked = editView(host)!!.getRenderedImage(true)!!
        val plain = editView(host)!!.getRenderedImage(false)!!
        var changed = 0
        for (x in (marked.width * 0.66).toInt() until (marked.width * 0.96).toInt() step 4) {
            for (y in (marked.height * 0.80).toInt() until (marked.height * 0.97).toInt() step 4) {
                if (marked.getPixel(x, y) != plain.getPixel(x, y)) changed++
            }
        }
        assertTrue("watermark pixels: $changed", changed > 20)
        assertEquals(marked.getPixel(marked.width / 2, marked.height / 2), plain.getPixel(plain.width / 2, plain.height / 2))

        // The background page: the first colour is applied at once, then the dark grey one is picked.
        val items = colorPageItems(host)
        // The page shows under the tab row, whose tabs show their own icons: background green, blur blue.
        val tabs = editFragment(host)!!.requireView().findViewById<TabLayout>(R.id.tabLayoutCategories)
        fun tabIcon(index: Int) = ((tabs.getTabAt(index)?.customView as? ViewGroup)?.getChildAt(0) as? ImageView)
            ?.drawable as? BitmapDrawable
        waitUntil { tabIcon(0) != null && tabIcon(1) != null && items.height > 0 }
        assertTrue(items.height > 0)
        assertEquals(Color.rgb(0x2E, 0xB8, 0x72), tabIcon(0)!!.bitmap.let { it.getPixel(it.width / 2, it.height / 2) })
        assertEquals(Color.rgb(0x4A, 0x90, 0xE2), tabIcon(1)!!.bitmap.let { it.getPixel(it.width / 2, it.height / 2) })
        val adapter = items.adapter as KeyboardItemAdapter
        val darkGrey = adapter.items.indexOfFirst { it.itemId == "c14" }
        // The item's tap, as its view holder hands it to the page's adapter.
        adapter.onItemClick!!.invoke(adapter.items[darkGrey])
        var rendered: Bitmap? = null
        waitUntil {
            rendered = editView(host)!!.getRenderedImage(false)
            rendered?.getPixel(2, 2) == Color.parseColor("#1E1E1E")
        }
        // The profile picture's cartoon is drawn at 90 %: the margin shows the picked background.
        assertEquals(Color.parseColor("#1E1E1E"), rendered!!.getPixel(2, 2))
        assertEquals(Color.rgb(255, 170, 170), rendered!!.getPixel(rendered!!.width / 2, rendered!!.height / 2) or 0xFF000000.toInt())

        // Saving posts the saved picture for the share screen.
        editFragment(host)!!.requireView().findViewById<View>(R.id.btnSave).performClick()
        waitUntil { results.any { it is CartoonlibResultData.Save } }
        val save = results.filterIsInstance<CartoonlibResultData.Save>().single()
        val saved = BitmapFactory.decodeFile(save.savedPath)
        assertEquals(rendered!!.width, saved.width)
        assertTrue(Color.red(saved.getPixel(2, 2)) < 60)
    }

    @Test
    fun eraserClearsTheBrushedPartOfTheCartoon() {
        val results = ArrayList<CartoonlibResultData>()
        val (_, host) = openEditor(EditType.Pp, results)
        val before = editView(host)!!.cartoonBitmap!!

        // The eraser button opens the eraser over the editor.
        editFragment(host)!!.requireView().findViewById<View>(R.id.imgEraser).performClick()
        waitUntil { host.childFragmentManager.fragments.any { it.javaClass.simpleName == "EraserFragment" } }
        val eraser: Fragment = host.childFragmentManager.fragments.first { it.javaClass.simpleName == "EraserFragment" }
        val eraserView = eraser.requireView().findViewById<EraserView>(R.id.eraserView)
        waitUntil { eraserView.bitmap != null && eraserView.width > 0 }

        // One stroke across the middle of the cartoon.
        val y = eraserView.height / 2f
        val x0 = eraserView.width * 0.3f
        val x1 = eraserView.width * 0.7f
        val time = SystemClock.uptimeMillis()
        eraserView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x0, y, 0))
        eraserView.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x1, y, 0))
        eraserView.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x1, y, 0))
        idle()
        assertEquals(1, eraserView.currentDrawingDataList.size)
        val undo = eraser.requireView().findViewById<View>(R.id.imgUndo)
        assertTrue(undo.isEnabled)

        // Undo takes the stroke back, redo puts it again.
        undo.performClick()
        idle()
        assertEquals(0, eraserView.currentDrawingDataList.size)
        eraser.requireView().findViewById<View>(R.id.imgRedo).performClick()
        idle()
        assertEquals(1, eraserView.currentDrawingDataList.size)

        // Applying brings the erased cartoon back to the editor.
        val apply = eraser.requireView().findViewById<View>(R.id.imgApply)
        waitUntil { apply.visibility == View.VISIBLE }
        apply.performClick()
        waitUntil { editView(host)!!.cartoonBitmap !== before && editFragment(host)!!.isHidden.not() }
        val erased = editView(host)!!.cartoonBitmap!!
        assertEquals(before.width, erased.width)
        // The middle of the stroke is cleared; the cartoon's corner is kept.
        assertEquals(0, Color.alpha(erased.getPixel(erased.width / 2, erased.height / 2)))
        assertEquals(255, Color.alpha(erased.getPixel(5, 5)))
    }

    @Test
    fun serverFaultShowsTheErrorAndClosingItCancelsTheCartoon() {
        CartoonStandIn.failWith = 503
        val results = ArrayList<CartoonlibResultData>()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = openToonApp(activity, toonAppData(cropFace(activity), EditType.Def), results)
        val processing = host.childFragmentManager.fragments.single() as ProcessingFragment

        waitUntil { processing.childFragmentManager.findFragmentByTag("ErrorDialog")?.view != null }
        val dialog = processing.childFragmentManager.findFragmentByTag("ErrorDialog")!!
        // An unknown server fault: the unknown error's text, without the settings link.
        val info = dialog.requireView().findViewById<android.widget.TextView>(R.id.tvInfo1)
        assertEquals(app.getString(R.string.cartoonlib_unknown_error_1), info.text.toString())

        dialog.requireView().findViewById<View>(R.id.btnClose).performClick()
        waitUntil { results.isNotEmpty() }
        assertTrue(results.single() is CartoonlibResultData.Cancel)
    }

    @Test
    fun goToSettingsOpensTheSettingsForTheErrorAndClosesTheDialog() {
        val crop = cropFace(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        // The server's 213 is a wrong date; then, with no network, no internet.
        CartoonStandIn.failWith = 213
        for (settings in listOf("android.settings.DATE_SETTINGS", "android.settings.WIFI_SETTINGS")) {
            if (settings.endsWith("WIFI_SETTINGS")) shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val results = ArrayList<CartoonlibResultData>()
            val processing = openToonApp(activity, toonAppData(crop, EditType.Def), results).childFragmentManager.fragments.single() as ProcessingFragment
            waitUntil { (processing.childFragmentManager.findFragmentByTag("ErrorDialog")?.view?.width ?: 0) > 0 }
            val dialog = processing.childFragmentManager.findFragmentByTag("ErrorDialog")!!

            FingerTap.tap(dialog.requireView().findViewById(R.id.tvGoToSettings))
            waitUntil { results.isNotEmpty() }

            assertEquals(settings, shadowOf(activity).nextStartedActivity?.action)
            assertTrue(results.single() is CartoonlibResultData.Cancel)
            assertTrue(!dialog.isAdded)
        }
    }
}
