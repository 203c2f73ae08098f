package com.elvalia.superapplib.navigation.flow

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.aifilterslib.AlreRix
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.enhancementlib.EnhancementFragmentResultAction
import com.elvalia.enhancementlib.EnhancementType
import com.elvalia.enhancementlib.module.EnhancementControllerModule
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import com.elvalia.superapplib.ui.share.SuperAppShareFragment
import com.elvalia.superapplib.ui.share.SuperAppShareFragmentRequest
import com.android.billingclient.api.StandInBillingStore
import android.view.View
import pro.AppProChecker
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
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.ImageProcessStandIn

/**
 * The enhancement flow as the router starts it: the gallery's pick (request key
 * enhancement_flow_media_selection) opens the enhancement screen on the picked photo; saving asks an
 * unpaid user for pro and opens the paywall; after a purchase there the screen saves to the share
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class EnhancementFlowTest {

    private lateinit var activity: AppCompatActivity
    private val flow = EnhancementFlow()

    @Before
    fun setUp() {
        StandInBillingStore.reset()
        ImageProcessStandIn.reset()
        ImageProcessStandIn.install()
        AlreRix.instance = null
        EnhancementControllerModule.instance = null
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.elvalia.superapplib.R.style.AppTheme)
        activity = controller.setup().get()
        activity.setContentView(com.elvalia.superapplib.R.layout.activity_superapp_main)
        flow.initialize(activity) { }
    }

    @After
    fun tearDown() {
        StandInBillingStore.reset()
        System.clearProperty(ImageProcessStandIn.BASE_URL_PROPERTY)
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Picks a 60x40 photo (left half red, right half blue) in the gallery. */
    private fun pick() {
        val bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)
        for (x in 0 until 60) for (y in 0 until 40) bitmap.setPixel(x, y, if (x < 30) Color.rgb(200, 40, 40) else Color.rgb(40, 40, 200))
        val file = File(activity.filesDir, "gallery.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.supportFragmentManager.setFragmentResult(
            "enhancement_flow_media_selection",
            Bundle().apply {
                putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(file)))
            }
        )
    }

    private fun enhancementFragment() =
        activity.supportFragmentManager.findFragmentByTag("enhancement_fragment_tag") as EnhancementFragment?

    @Test
    fun pickedPhotoIsEnhancedAndSavedToTheShareScreenAfterBuyingPro() {
        pick()
        waitUntil("the enhancement screen") { enhancementFragment()?.view != null }
        val fragment = enhancementFragment()!!
        val viewModel = fragment.enhancementViewModel
        // The screen works on the flow's JPEG copy of the picked photo.
        val original = viewModel.getCurrentViewState().originalImageFilePath
        assertTrue(original.endsWith(".jpg") || original.endsWith(".jpeg"))
        assertEquals(60, BitmapFactory.decodeFile(original).width)

        fragment.viewBinding!!.imageViewClassicTypePreview.performClick()
        waitUntil("the enhanced image") { viewModel.getCurrentViewState().selectedEnhancementType == EnhancementType.CLASSIC }
        fragment.viewBinding!!.textViewToolBarSave.performClick()
        waitUntil("the paywall") { activity.supportFragmentManager.fragments.any { it is SuperAppPaywallFragment && it.view != null } }
        assertEquals(EnhancementFragmentResultAction.ProClicked.OriginInfo.ProSave, flow.proOrigin)

        // A purchase on the paywall closes it, and the screen saves for the now pro user: the
        // enhanced photo goes to the share screen.
        val paywall = activity.supportFragmentManager.fragments.first { it is SuperAppPaywallFragment }.requireView()
        waitUntil("the products") { paywall.findViewById<View>(com.elvalia.superapplib.R.id.groupProducts).visibility == View.VISIBLE }
        StandInBillingStore.approveNextPurchase()
        paywall.findViewById<View>(com.elvalia.superapplib.R.id.purchaseButtonText).performClick()
        waitUntil("the share screen") { activity.supportFragmentManager.fragments.any { it is SuperAppShareFragment } }
        assertTrue(AppProChecker.isAppPro())
        assertEquals(null, flow.proOrigin)
        val share = activity.supportFragmentManager.fragments.first { it is SuperAppShareFragment }
        val shared = share.requireArguments().getParcelable<SuperAppShareFragmentRequest>("SuperAppShareFragmentBundle")!!.imgPath
        assertEquals(viewModel.getCurrentViewState().selectedEnhancedFilePath, shared)
    }
}
