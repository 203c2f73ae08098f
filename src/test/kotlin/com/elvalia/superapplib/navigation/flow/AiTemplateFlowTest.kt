package com.elvalia.superapplib.navigation.flow

import analytics.AnalysisSession
import android.Manifest
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import com.elvalia.collagelib.CollageMediaStore
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.superapplib.ui.share.SuperAppShareViewModelTest
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elvalia.gallerylib.TestMediaStoreProvider
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.view.gallery.MediaListView
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.aitemplate.presenter.analysisresult.fragment.AiTemplateLibAnalysisResultFragment
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateLibColorAnalysisView
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateThisOrThatView
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.AiTemplateLibImageAnalysisFragment
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.aitemplate.DeepLinkAiTemplateType
import com.elvalia.deeplinklib.model.aitemplate.DeeplinkAiTemplateFaceDetectionType
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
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
import standin.LlmProcessStandIn

/**
 * The AI templates from their deep link: the router opens the gallery (request key
 * ai_template_flow_media_selection, one photo or two), whose pick goes to the flow; a subscriber's
 * photos are analysed at once, a user without a subscription gets the paywall first, and after
 * buying there the analysis runs on the picked photos; the result card shows. The paywall's close
 * goes back to the gallery for good.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class, shadows = [SuperAppShareViewModelTest.DeviceMediaScanner::class])
class AiTemplateFlowTest {

    private lateinit var router: RouterUnderTest
    private val activity get() = router.activity
    private val flow get() = router.activity.aiTemplateFlow
    private lateinit var mediaStore: CollageMediaStore

    @Before
    fun setUp() {
        StandInBillingStore.reset()
        LlmProcessStandIn.install()
        LlmProcessStandIn.reset()
        // The device's pictures (where the card is saved), shared through the app's file provider.
        mediaStore = Robolectric.setupContentProvider(CollageMediaStore::class.java, MediaStore.AUTHORITY)
        mediaStore.folder = File(Environment.getExternalStorageDirectory(), "Pictures").apply { mkdirs() }
        router = RouterUnderTest()
    }

    @After
    fun tearDown() {
        router.close()
        StandInBillingStore.reset()
    }

    private fun waitUntil(what: String, condition: () -> Boolean) = router.waitUntil(what, condition = condition)

    /** A photo of 120x180: the top two thirds [top], the rest [bottom]. */
    private fun photo(name: String, top: Int, bottom: Int): Uri {
        val bitmap = Bitmap.createBitmap(120, 180, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(top)
            drawRect(0f, 120f, 120f, 180f, Paint().apply { color = bottom })
        }
        val file = File(activity.filesDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Follows the AI template [link]; gives the gallery it opened, under the flow's request key. */
    private fun follow(link: String): GalleryFragment {
        val gallery = router.follow(link)
        assertEquals("ai_template_flow_media_selection", gallery.requireArguments().getString("KEY_REQUEST_KEY"))
        return gallery
    }

    /** Waits for the paywall and buys there. */
    private fun buyOnThePaywall() {
        waitUntil("the paywall") {
            activity.supportFragmentManager.fragments.any { it is SuperAppPaywallFragment && it.view != null }
        }
        val paywall = activity.supportFragmentManager.fragments.first { it is SuperAppPaywallFragment }.requireView()
        waitUntil("the products") {
            paywall.findViewById<View>(com.elvalia.superapplib.R.id.groupProducts).visibility == View.VISIBLE
        }
        StandInBillingStore.approveNextPurchase()
        paywall.findViewById<View>(com.elvalia.superapplib.R.id.purchaseButtonText).performClick()
    }

    private fun resultCard(): ViewGroup {
        waitUntil("the result card") {
            activity.supportFragmentManager.fragments.any { it is AiTemplateLibAnalysisResultFragment && it.view != null }
        }
        return activity.supportFragmentManager.fragments.first { it is AiTemplateLibAnalysisResultFragment }
            .requireView() as ViewGroup
    }

    private fun <T : View> ViewGroup.find(type: Class<T>): List<T> {
        val found = ArrayList<T>()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (type.isInstance(child)) found += type.cast(child)!!
            if (child is ViewGroup) found += child.find(type)
        }
        return found
    }

    /** The user subscribes on the paywall of the subscription link. */
    private fun subscribe() {
        router.open("https://deeplinks.example/subscription?source=home_banner")
        buyOnThePaywall()
        waitUntil("the subscription") {
            runBlocking { PayBoxInstance.getSubscriptionData().first()?.isPro == true } &&
                activity.supportFragmentManager.fragments.none { it is SuperAppPaywallFragment }
        }
    }

    @Test
    fun aSubscribersColourAnalysisShowsThePhotosColoursWithoutAPaywall() {
        subscribe()

        val gallery = follow("https://deeplinks.example/ai_template?aiTemplateType=colorAnalysis&faceDetectionType=non")
        assertEquals(DeepLinkResult.AiTemplateDeepLinkData(DeepLinkAiTemplateType.ColorAnalysis, DeeplinkAiTemplateFaceDetectionType.NON), flow.deepLinkData)
        router.pick(gallery, GalleryFragmentResult.Selected.SingleSelection.CustomGallery(
            photo("colours.png", Color.rgb(200, 40, 40), Color.rgb(40, 80, 200))
        ))

        val card = resultCard().find(AiTemplateLibColorAnalysisView::class.java).single()
        assertTrue(activity.supportFragmentManager.fragments.none { it is SuperAppPaywallFragment })
        val requests = LlmProcessStandIn.requests()
        assertEquals("POST /llm-process/signed-url 1", requests[0])
        assertTrue(requests.contains("POST /llm-process/process suiting_colors"))
        // The photo's two colours, red (two thirds) then blue, named on the card.
        val texts = card.find(TextView::class.java).map { it.text.toString() }
        assertTrue(texts.toString(), texts.contains("Vivid Red"))
        assertTrue(texts.toString(), texts.any { it.contains("red, blue") })

        // Save puts the card as drawn into the device's pictures; share offers that file to other
        // apps; close ends the flow: its screens leave the back stack.
        val result = activity.supportFragmentManager.fragments.first { it is AiTemplateLibAnalysisResultFragment }.requireView()
        result.findViewById<View>(com.elvalia.aitemplate.R.id.saveBtn).performClick()
        // The toast comes once the file is whole.
        waitUntil("the saved card") { ShadowToast.getLatestToast() != null }
        // The card's own entry (a save left running by an earlier test class may add another).
        val savedPath = (activity.supportFragmentManager.fragments.first { it is AiTemplateLibAnalysisResultFragment }
            as AiTemplateLibAnalysisResultFragment).analysisResultViewModel.uiState.value.filePath()
        assertTrue(mediaStore.paths.values.contains(savedPath))
        val savedFile = File(savedPath!!)
        val saved = BitmapFactory.decodeFile(savedFile.path)
        assertEquals(card.width, saved.width)
        assertEquals(card.height, saved.height)
        result.findViewById<View>(com.elvalia.aitemplate.R.id.shareBtn).performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        waitUntil("the share sheet") { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val shared = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(savedFile.length(), app.contentResolver.openInputStream(shared)!!.use { it.readBytes() }.size.toLong())
        result.findViewById<View>(com.elvalia.aitemplate.R.id.close).performClick()
        waitUntil("the flow's end") {
            activity.supportFragmentManager.fragments.none {
                it is AiTemplateLibAnalysisResultFragment || it is AiTemplateLibImageAnalysisFragment
            }
        }
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        // The gallery went with them: the home page is in front again.
        assertTrue(activity.supportFragmentManager.fragments.none { it is GalleryFragment })
        assertTrue(activity.supportFragmentManager.findFragmentById(SuperAppViewIds.superAppMainContainer) is HomePageTemplateFragment)
    }

    @Test
    fun anUnpaidUsersThisOrThatGoesThroughThePaywallAndTakesBothPickedPhotos() {
        val gallery = follow("https://deeplinks.example/ai_template?aiTemplateType=thisOrThat&faceDetectionType=non")
        // Two different photos, no more, no fewer.
        assertEquals(
            GallerySelectionType.Multiple(minCount = 2, maxCount = 2, allowDuplicatedSelection = false),
            gallery.requireArguments().getParcelable<GallerySelectionType>("KEY_GALLERY_SELECTION_TYPE")
        )
        val grey = photo("grey.png", Color.rgb(120, 120, 120), Color.rgb(90, 90, 90))
        val green = photo("green.png", Color.rgb(40, 170, 60), Color.rgb(240, 220, 40))
        router.pick(gallery, GalleryFragmentResult.Selected.MultipleSelection(listOf(MediaUriData(grey, null), MediaUriData(green, null))))

        // The paywall comes first: nothing is analysed or sent before the purchase.
        waitUntil("the paywall") {
            activity.supportFragmentManager.fragments.any { it is SuperAppPaywallFragment && it.view != null }
        }
        assertTrue(activity.supportFragmentManager.fragments.none { it is AiTemplateLibImageAnalysisFragment })
        assertTrue(LlmProcessStandIn.requests().isEmpty())
        buyOnThePaywall()

        val card = resultCard().find(AiTemplateThisOrThatView::class.java).single()
        val requests = LlmProcessStandIn.requests()
        assertEquals("POST /llm-process/signed-url 2", requests[0])
        assertEquals(2, requests.count { it.startsWith("POST /llm-process/upload llm-") })
        // Each picked photo has its own copy, whenever the two are saved.
        assertEquals(2, flow.selectedPaths!!.filter { File(it).isFile }.distinct().size)
        assertEquals("Green look", card.findViewById<TextView>(
            com.elvalia.aitemplate.R.id.textViewSuccessCardDescriptionTitle
        ).text.toString())
    }

    /** Taps the photo a test put in MediaStore (the tests' provider) in the [gallery]'s grid. */
    private fun tapThePhoto(gallery: GalleryFragment) {
        waitUntil("the photo in the gallery") {
            val grid = gallery.view?.findViewById<MediaListView>(com.elvalia.gallerylib.R.id.mediaListView)?.recyclerView
            grid?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            grid?.layout(0, 0, 1080, 1920)
            grid?.findViewHolderForAdapterPosition(0)?.itemView?.performClick() != null
        }
    }

    private fun paywallShown() =
        activity.supportFragmentManager.fragments.any { it is SuperAppPaywallFragment && it.view != null }

    @Test
    fun anUnpaidUsersPaywallCloseLeavesItForGoodAndAPurchaseRunsOneAnalysis() {
        Robolectric.setupContentProvider(TestMediaStoreProvider::class.java, MediaStore.AUTHORITY)
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val file = File(photo("shirt.png", Color.rgb(200, 40, 40), Color.rgb(40, 80, 200)).path!!)
        val uri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.path)
            put(MediaStore.MediaColumns.BUCKET_ID, "Camera".hashCode().toString())
            put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera")
            put(MediaStore.MediaColumns.DATE_ADDED, 1000L)
            put(MediaStore.MediaColumns.SIZE, file.length())
        })!!
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        val gallery = follow("https://deeplinks.example/ai_template?aiTemplateType=colorAnalysis&faceDetectionType=non")

        // The flow starts a session for each pick the gallery hands it.
        tapThePhoto(gallery)
        waitUntil("the paywall") { paywallShown() }
        val session = AnalysisSession.sessionId
        activity.supportFragmentManager.fragments.first { it is SuperAppPaywallFragment }
            .requireView().findViewById<View>(com.elvalia.superapplib.R.id.imageCancel).performClick()
        // Close leaves the paywall for good: the gallery under it does not hand the pick again.
        waitUntil("the gallery again") { gallery.isResumed && !paywallShown() }
        assertEquals(session, AnalysisSession.sessionId)

        // Picked again and bought: the photo is analysed once.
        tapThePhoto(gallery)
        waitUntil("the paywall again") { paywallShown() }
        val picked = AnalysisSession.sessionId
        buyOnThePaywall()
        resultCard()
        assertEquals(picked, AnalysisSession.sessionId)
        assertEquals(1, LlmProcessStandIn.requests().count { it.startsWith("POST /llm-process/signed-url") })
    }

    @Test
    fun aSingleFaceLinkStopsAPhotoWithoutAFaceBeforeAnyUpload() {
        subscribe()
        val gallery = follow("https://deeplinks.example/ai_template?aiTemplateType=roastMyStyle&faceDetectionType=single")
        // The gallery offers photos with faces first.
        assertTrue(gallery.requireArguments().getParcelable<FaceDetectionConfig>("KEY_GALLERY_FACE_DETECTION_CONFIG") != null)
        router.pick(gallery, GalleryFragmentResult.Selected.SingleSelection.CustomGallery(
            photo("sky.png", Color.rgb(40, 80, 200), Color.rgb(30, 60, 160))
        ))

        // The analysis finds no face: its dialog offers another photo, and nothing was sent.
        waitUntil("the no-face dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(
            activity.getString(com.elvalia.aitemplate.R.string.aitemplatelib_no_face),
            dialog.findViewById<TextView>(com.elvalia.aitemplate.R.id.headerWE).text.toString()
        )
        assertTrue(LlmProcessStandIn.requests().toString(), LlmProcessStandIn.requests().isEmpty())
        dialog.findViewById<TextView>(com.elvalia.aitemplate.R.id.positiveBt).performClick()
        // The analysis screen closes; the gallery is there for another photo.
        waitUntil("the analysis to close") {
            activity.supportFragmentManager.fragments.none { it is AiTemplateLibImageAnalysisFragment }
        }
        assertTrue(gallery.isAdded)
        assertTrue(activity.supportFragmentManager.fragments.none { it is AiTemplateLibAnalysisResultFragment })
    }
}
