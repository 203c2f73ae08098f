package com.elvalia.superapplib.navigation.flow

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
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
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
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
import org.robolectric.annotation.GraphicsMode
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.LlmProcessStandIn

/**
 * The AI templates' flow as the router builds it: the deep link's data is set, the gallery's pick
 * (request key ai_template_flow_media_selection) goes to the flow; a user without a subscription
 * gets the paywall first, and after buying there the analysis runs on the picked photos and the
 * result card shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class AiTemplateFlowTest {

    private lateinit var activity: AppCompatActivity
    private val flow = AiTemplateFlow()

    @Before
    fun setUp() {
        StandInBillingStore.reset()
        LlmProcessStandIn.install()
        LlmProcessStandIn.reset()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.elvalia.superapplib.R.style.AppTheme)
        activity = controller.setup().get()
        activity.setContentView(com.elvalia.superapplib.R.layout.activity_superapp_main)
        flow.initialize(activity) { }
    }

    @After
    fun tearDown() {
        StandInBillingStore.reset()
    }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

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

    private fun pick(result: GalleryFragmentResult.Selected) {
        activity.supportFragmentManager.setFragmentResult(
            "ai_template_flow_media_selection",
            Bundle().apply { putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", result) }
        )
    }

    /** Waits for the paywall, checks nothing was analysed yet, and buys there. */
    private fun buyOnThePaywall() {
        waitUntil("the paywall") {
            activity.supportFragmentManager.fragments.any { it is SuperAppPaywallFragment && it.view != null }
        }
        assertTrue(activity.supportFragmentManager.fragments.none { it is AiTemplateLibImageAnalysisFragment })
        assertTrue(LlmProcessStandIn.requests().isEmpty())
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

    @Test
    fun anUnpaidUsersColourAnalysisGoesThroughThePaywallAndShowsThePhotosColours() {
        flow.deepLinkData = DeepLinkResult.AiTemplateDeepLinkData(
            DeepLinkAiTemplateType.ColorAnalysis,
            DeeplinkAiTemplateFaceDetectionType.NON
        )
        pick(GalleryFragmentResult.Selected.SingleSelection.CustomGallery(
            photo("colours.png", Color.rgb(200, 40, 40), Color.rgb(40, 80, 200))
        ))

        buyOnThePaywall()

        val card = resultCard().find(AiTemplateLibColorAnalysisView::class.java).single()
        val requests = LlmProcessStandIn.requests()
        assertEquals("POST /llm-process/signed-url 1", requests[0])
        assertTrue(requests.contains("POST /llm-process/process suiting_colors"))
        val texts = card.find(TextView::class.java).map { it.text.toString() }
        assertTrue(texts.toString(), texts.contains("Vivid Red"))
        assertTrue(texts.toString(), texts.any { it.contains("red, blue") })
    }

    @Test
    fun thisOrThatTakesBothPickedPhotos() {
        flow.deepLinkData = DeepLinkResult.AiTemplateDeepLinkData(
            DeepLinkAiTemplateType.ThisOrThat,
            DeeplinkAiTemplateFaceDetectionType.NON
        )
        val grey = photo("grey.png", Color.rgb(120, 120, 120), Color.rgb(90, 90, 90))
        val green = photo("green.png", Color.rgb(40, 170, 60), Color.rgb(240, 220, 40))
        pick(GalleryFragmentResult.Selected.MultipleSelection(listOf(MediaUriData(grey, null), MediaUriData(green, null))))

        buyOnThePaywall()

        val card = resultCard().find(AiTemplateThisOrThatView::class.java).single()
        val requests = LlmProcessStandIn.requests()
        assertEquals("POST /llm-process/signed-url 2", requests[0])
        assertEquals(2, requests.count { it.startsWith("POST /llm-process/upload llm-") })
        assertEquals(2, flow.selectedPaths!!.size)
        assertEquals("Green look", card.findViewById<TextView>(
            com.elvalia.aitemplate.R.id.textViewSuccessCardDescriptionTitle
        ).text.toString())
    }
}
