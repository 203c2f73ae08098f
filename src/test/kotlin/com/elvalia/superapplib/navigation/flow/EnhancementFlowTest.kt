package com.elvalia.superapplib.navigation.flow

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.ImageProcessStandIn

/**
 * The enhancement from its deep link: the router opens the gallery (request key
 * enhancement_flow_media_selection), whose pick opens the enhancement screen on the photo; the
 * platform enhances it to twice its size; saving asks an unpaid user for pro and opens the paywall;
 * after a purchase there the screen saves to the share screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class EnhancementFlowTest {

    private lateinit var router: RouterUnderTest
    private val activity get() = router.activity
    private val flow get() = router.activity.enhancementFlow

    @Before
    fun setUp() {
        StandInBillingStore.reset()
        ImageProcessStandIn.reset()
        ImageProcessStandIn.install()
        AlreRix.instance = null
        EnhancementControllerModule.instance = null
        router = RouterUnderTest()
    }

    @After
    fun tearDown() {
        router.close()
        StandInBillingStore.reset()
        System.clearProperty(ImageProcessStandIn.BASE_URL_PROPERTY)
    }

    private fun waitUntil(what: String, condition: () -> Boolean) = router.waitUntil(what, condition = condition)

    /** Follows the enhancement link and picks a 60x40 photo (left half red, right half blue) in its gallery. */
    private fun pick() {
        val gallery = router.follow("https://deeplinks.example/enhancement")
        assertEquals("enhancement_flow_media_selection", gallery.requireArguments().getString("KEY_REQUEST_KEY"))
        val bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)
        for (x in 0 until 60) for (y in 0 until 40) bitmap.setPixel(x, y, if (x < 30) Color.rgb(200, 40, 40) else Color.rgb(40, 40, 200))
        val file = File(activity.filesDir, "gallery.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        router.pick(gallery, GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(file)))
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
        // The platform's result is the photo at twice its size (120x80); the screen shows it at the
        // photo's own size.
        val requests = ImageProcessStandIn.requests()
        assertTrue(requests.toString(), requests.contains("PUT /image-process/upload enhancement"))
        val downloaded = listOf(activity.getExternalFilesDir(null), activity.filesDir, activity.cacheDir)
            .flatMap { dir -> dir?.walkTopDown()?.filter { it.isFile }?.toList().orEmpty() }
            .mapNotNull { BitmapFactory.decodeFile(it.path) }
        assertTrue(downloaded.any { it.width == 120 && it.height == 80 })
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
