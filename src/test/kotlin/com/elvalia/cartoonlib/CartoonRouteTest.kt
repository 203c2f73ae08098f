/*
 * Runs MainActivity under PhotoApplication with native graphics and follows the cartoon path: the
 * Cartoon tile, the gallery opened with a face-detection config, the face crop, and the cartoon
 * screens showing the cartoon that CartoonStandIn returns. Screens are located with shown and
 * views with findAll. The window is laid out at 1080x1920 on every wait turn, and the gallery's
 * pick is delivered as a fragment result. In this test, waitUntil advances the looper in 50 ms
 * steps, and tapTile scrolls by adapter position. The face crop's binding is read by calling its
 * getBinding method through reflection, and the last check samples the cartoon's centre pixel.
 */
package com.elvalia.cartoonlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.facecrop.binding.FaceCropOverlayBinding
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.cartoonlib.ui.ToonAppFragment
import com.elvalia.cartoonlib.ui.edit.EditFragment
import com.elvalia.cartoonlib.ui.edit.view.editview.EditView
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType
import com.elvalia.facecroplib.FaceCropFragment
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsAdapter
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsWidgetIconView
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import com.elvalia.surveylib.ui.data.SurveyPreferences
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.MainActivity
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.CartoonStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The cartoon screens reached as the program reaches them: the home page's "Cartoon" tile sends its
 * deep link (cartoon_lib?type=default) to the router, which keeps the cartoon type in CartoonFlow and
 * opens the gallery with its faces filter under cartoon_flow_media_selection; the pick goes through
 * the face crop into the cartoon screens, which show the stand-in server's cartoon of the face.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class CartoonRouteTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        StandInBillingStore.reset()
        // Gives the package a versionName through Robolectric's package-manager shadow before the
        // activity starts. The mutable package-info accessor is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        // CartoonStandIn keeps this field between tests, so it is set back before every run.
        CartoonStandIn.failWith = 0
        // Empties the survey DataStore and installs a fresh holder that allows app usage, so the
        // survey state is the same in every run.
        runBlocking {
            SurveyPreferences.surveySourceStore
                .getValue(app, SurveyPreferences.`$$delegatedProperties`[0]).edit { it.clear() }
            SurveyDataSourceHolder.instance = SurveyDataSourceHolder(app)
            SurveyDataSourceHolder.instance!!.dataSource.setAllowAppUsage()
        }
    }

    @After
    fun tearDown() {
        StandInBillingStore.reset()
    }

    private fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            layOut()
            // Each turn lays out, moves the looper by 50 ms and sleeps 10 ms of real time, for at
            // most 60 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("timed out waiting for $what", done())
    }

    /**
     * Returns the most recently added fragment of the type, skipping any that are listed but no
     * longer added.
     */
    private inline fun <reified T : Fragment> shown(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isAdded }

    /**
     * Depth-first collection of every view of the type, the root included, into one shared list.
     */
    private fun <T : View> findAll(view: View, type: Class<T>, into: MutableList<T> = mutableListOf()): List<T> {
        if (type.isInstance(view)) into += type.cast(view)!!
        if (view is ViewGroup) for (i in 0 until view.childCount) findAll(view.getChildAt(i), type, into)
        return into
    }

    /** Scrolls the home page's tools row (a horizontal list) until the tile named [title] is laid out, and taps it. */
    private fun tapTile(title: String) {
        fun tile() = findAll(activity.window.decorView, ToolsWidgetIconView::class.java)
            .firstOrNull { it.binding.textViewToolsItem.text.toString() == title }
        waitUntil("the tools row") { findAll(activity.window.decorView, ToolsWidgetIconView::class.java).isNotEmpty() }
        val row = findAll(activity.window.decorView, RecyclerView::class.java).first { it.adapter is ToolsAdapter }
        // Tries each adapter position in turn, laying out and idling after each scroll, until the
        // tile is bound or every position has been tried. position++ increments after use, so the
        // first scroll goes to position 0.
        var position = 0
        while (tile() == null && position < row.adapter!!.itemCount) {
            row.scrollToPosition(position++)
            layOut()
            shadowOf(Looper.getMainLooper()).idle()
        }
        tile()!!.binding.rootLayout.performClick()
    }

    private fun layOut() {
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
    }

    /** A 1000x800 photo: one face-coloured oval on blue. */
    private fun facePhoto(): Uri {
        // A 1000x800 blue image with one skin-coloured oval spanning x 300–500 and y 250–490,
        // which the face crop must detect.
        val bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(30, 60, 200))
            drawOval(300f, 250f, 500f, 490f, Paint().apply { color = Color.rgb(224, 172, 140) })
        }
        val file = File(app.cacheDir, "route_face.jpg")
        // The photo is written as JPEG at quality 95, and its file Uri is returned.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun theCartoonTileLeadsThroughTheFacesGalleryAndFaceCropToTheCartoon() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil("the home page") { shown<HomePageTemplateFragment>() != null }
        tapTile("Cartoon")
        waitUntil("the gallery") { shown<GalleryFragment>() != null }
        // The gallery must carry the cartoon flow's request key and a face-detection config. The
        // activity's cartoonFlow must keep the tile's cartoon type as Default.
        val gallery = shown<GalleryFragment>()!!.requireArguments()
        assertEquals("cartoon_flow_media_selection", gallery.getString("KEY_REQUEST_KEY"))
        assertNotNull(gallery.getParcelable<FaceDetectionConfig>("KEY_GALLERY_FACE_DETECTION_CONFIG"))
        assertTrue(activity.cartoonFlow.cartoonDeepLinkData?.cartoonType is DeepLinkCartoonType.Default)

        // The gallery's pick opens the face crop, whose crop opens the cartoon screens.
        activity.supportFragmentManager.setFragmentResult(
            "cartoon_flow_media_selection",
            Bundle().apply {
                // The pick the gallery would send: a CustomGallery selection of the face photo
                // under FRAGMENT_RESULT_BUNDLE_KEY.
                putParcelable(
                    "FRAGMENT_RESULT_BUNDLE_KEY",
                    GalleryFragmentResult.Selected.SingleSelection.CustomGallery(facePhoto(), 7L)
                )
            }
        )
        // Waits for the view, not just the fragment, because the binding read below exists only
        // once the view is created.
        waitUntil("the face crop") { shown<FaceCropFragment>()?.view != null }
        val crop = shown<FaceCropFragment>()!!
        // Looks up getBinding by name, forces it accessible and calls it on the crop fragment. The
        // cast fails if it returns another type.
        val binding = FaceCropFragment::class.java.getDeclaredMethod("getBinding").let {
            it.isAccessible = true
            it.invoke(crop) as FaceCropOverlayBinding
        }
        // The hint reading OK marks the face as found. Only then is the crop button pressed.
        waitUntil("the face found") { binding.hintText.text.toString() == "OK" }
        binding.cropButton.performClick()

        waitUntil("the cartoon screens") { shown<ToonAppFragment>() != null }
        val host = shown<ToonAppFragment>()!!
        // Each step is null-safe, so the wait can poll before the EditFragment, its view or the
        // bitmap exists. Only the first EditFragment among the host's children is read.
        fun cartoon() = host.childFragmentManager.fragments.filterIsInstance<EditFragment>().firstOrNull()
            ?.view?.findViewById<EditView>(R.id.editView)?.cartoonBitmap
        waitUntil("the cartoon") { cartoon() != null }
        // The stand-in's cartoon of the cropped face: its posterised skin in the middle.
        val bitmap = cartoon()!!
        val middle = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
        // The centre pixel is checked against ranges, not one exact colour: red above 245, green
        // and blue each within 162–178. On failure the message shows the pixel in hex.
        assertTrue(Integer.toHexString(middle), Color.red(middle) > 245 && Color.green(middle) in 162..178 && Color.blue(middle) in 162..178)
    }
}
