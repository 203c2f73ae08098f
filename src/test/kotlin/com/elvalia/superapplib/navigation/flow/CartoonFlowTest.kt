package com.elvalia.superapplib.navigation.flow

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.facecrop.binding.FaceCropOverlayBinding
import com.elvalia.adlib.AdManager
import com.elvalia.cartoonlib.ui.ToonAppFragment
import com.elvalia.cartoonlib.ui.edit.EditFragment
import com.elvalia.cartoonlib.ui.edit.view.editview.EditView
import com.elvalia.facecroplib.FaceCropFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.photoeditorlib.FingerTap
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import com.elvalia.superapplib.ui.share.SuperAppShareFragment
import com.elvalia.superapplib.ui.share.SuperAppShareFragmentRequest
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
import standin.CartoonStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The cartoon flow as the main activity starts it: initialized on the activity, it takes the
 * gallery's pick (cartoon_flow_media_selection), opens the face crop, then the cartoon screens
 * with the crop; a save opens the share screen with the saved picture.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class CartoonFlowTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        AdManager.initialize(AdManager.AdModeConfig(app))
        CartoonStandIn.failWith = 0
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(6000) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** A 1000x800 photo in the gallery: one face-coloured oval on blue. */
    private fun galleryPhoto(): Uri {
        val bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(30, 60, 200))
            drawOval(300f, 250f, 500f, 490f, Paint().apply { color = Color.rgb(224, 172, 140) })
        }
        val file = File(app.cacheDir, "gallery.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return Uri.fromFile(file)
    }

    /** The screen on top of the main container (image loaders add headless fragments too). */
    private fun top(activity: AppCompatActivity): Fragment? =
        activity.supportFragmentManager.fragments.lastOrNull { it.id == SuperAppViewIds.superAppMainContainer }

    /** The flow on a new activity, with the gallery's pick handed over and the face crop showing its face found. */
    private fun openCrop(): Pair<AppCompatActivity, FaceCropOverlayBinding> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = SuperAppViewIds.superAppMainContainer })
        CartoonFlow().initialize(activity) { }

        // The gallery hands over the picked photo.
        activity.supportFragmentManager.setFragmentResult(
            "cartoon_flow_media_selection",
            Bundle().apply {
                putParcelable(
                    "FRAGMENT_RESULT_BUNDLE_KEY",
                    GalleryFragmentResult.Selected.SingleSelection.CustomGallery(galleryPhoto(), 7L)
                )
            }
        )
        waitUntil { top(activity) is FaceCropFragment && top(activity)?.view != null }
        val crop = top(activity) as FaceCropFragment
        val binding = FaceCropFragment::class.java.getDeclaredMethod("getBinding").let {
            it.isAccessible = true
            it.invoke(crop) as FaceCropOverlayBinding
        }
        waitUntil { binding.hintText.text.toString() == "OK" }
        return activity to binding
    }

    @Test
    fun pickedPhotoGoesThroughFaceCropAndCartoonToTheShareScreen() {
        val (activity, binding) = openCrop()
        binding.cropButton.performClick()

        // The crop is replaced by the cartoon screens, which process it into the edit screen.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("cartoon_flow_cartoon_fragment_tag") != null }
        val host = activity.supportFragmentManager.findFragmentByTag("cartoon_flow_cartoon_fragment_tag") as ToonAppFragment
        assertTrue(activity.supportFragmentManager.fragments.none { it is FaceCropFragment })
        fun editFragment() = host.childFragmentManager.fragments.filterIsInstance<EditFragment>().firstOrNull()
        waitUntil { editFragment()?.view?.findViewById<EditView>(com.elvalia.cartoonlib.R.id.editView)?.cartoonBitmap != null }

        // An unpaid user is shown the paywall as the editor opens.
        waitUntil { top(activity) is SuperAppPaywallFragment }
        assertTrue(top(activity) is SuperAppPaywallFragment)
        activity.supportFragmentManager.popBackStackImmediate()

        // Saving opens the share screen with the saved cartoon.
        editFragment()!!.requireView().findViewById<View>(com.elvalia.cartoonlib.R.id.btnSave).performClick()
        waitUntil { top(activity) is SuperAppShareFragment }
        val share = top(activity) as SuperAppShareFragment
        val request = share.requireArguments().getParcelable<SuperAppShareFragmentRequest>("SuperAppShareFragmentBundle")!!
        val saved = BitmapFactory.decodeFile(request.imgPath)
        // The cartoon's posterised skin in the middle (the share screen gets a JPEG).
        val middle = saved.getPixel(saved.width / 2, saved.height / 2)
        assertTrue(Integer.toHexString(middle), Color.red(middle) > 245 && Color.green(middle) in 162..178 && Color.blue(middle) in 162..178)
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun theCropScreensCloseGoesBackToTheScreenBeforeIt() {
        val (activity, binding) = openCrop()
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)

        FingerTap.tap(binding.rotateImage)
        waitUntil { activity.supportFragmentManager.backStackEntryCount == 0 }

        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        assertTrue(activity.supportFragmentManager.fragments.none { it is FaceCropFragment })
    }
}
