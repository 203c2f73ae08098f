/*
 * Opens AiTemplateLibImageAnalysisFragment in a bare FragmentActivity with generated PNGs and
 * checks what each analysis type produces: the requests logged by LlmProcessStandIn, the result
 * card's texts and painted palette colours, the no-face dialog, and how a wide photo is drawn.
 * startAnalysis listens for the fragment's result before adding it, and on ResultSuccess adds
 * AiTemplateLibAnalysisResultFragment tagged "result". Because results arrive later, waitFor keeps
 * idling the main looper, with short real sleeps between turns, until a condition holds. The other
 * helpers build two-tone photos, walk view trees and read drawn pixels back with a tolerance.
 */
package com.elvalia.aitemplate

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.elvalia.aitemplate.presenter.analysisresult.fragment.AiTemplateLibAnalysisResultFragment
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateCustomPaletteView
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateLibColorAnalysisView
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateThisOrThatView
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateAnalysisType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateFaceDetectionType
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateImageAnalysisFragmentResult
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateLibImageAnalysisFragmentRequest
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.AiTemplateLibImageAnalysisFragment
import com.elvalia.aitemplate.presenter.imageanalysis.fragment.ResultListenerAdapter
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
import org.robolectric.shadows.ShadowDialog
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.LlmProcessStandIn
import java.io.File

/**
 * The AI template analysis as AiTemplateFlow starts it: the analysis screen gets the picked photos
 * under IMAGE_ANALYSIS_FRAGMENT_REQUEST, the photos go to the LLM-process API (the stand-in server
 * analyses their pixels), and on ResultSuccess the result card is added with the result data.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class AiTemplateAnalysisTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // Reset each test so requests() holds only this test's calls; the empty-log assertions
        // depend on it.
        LlmProcessStandIn.install()
        LlmProcessStandIn.reset()
    }

    /** A PNG of [width]x[height]: the top two thirds [top], the rest [bottom]. */
    private fun photo(name: String, top: Int, bottom: Int, width: Int = 120, height: Int = 180): String {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(top)
            // The bottom band starts at two thirds of the height: for 120x180, rows 120..179 take
            // [bottom]; for the wide 180x120 photo, rows 80..119.
            drawRect(0f, height * 2f / 3f, width.toFloat(), height.toFloat(), Paint().apply { color = bottom })
        }
        val file = File(app.filesDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** Opens the analysis screen as the flow does and adds the result card on ResultSuccess. */
    private fun startAnalysis(
        paths: List<String>,
        type: AiTemplateAnalysisType,
        faceDetection: AiTemplateFaceDetectionType
    ): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        // Registered before the analysis fragment is added. Because it is tied to the activity's
        // lifecycle, results are delivered only while the activity is started, and setup() has
        // already brought it that far.
        manager.setFragmentResultListener("ai_template_image_analysis", activity, ResultListenerAdapter {
            if (it is AiTemplateImageAnalysisFragmentResult.ResultSuccess) {
                // A plain commit(), so the card appears on a later main-looper turn; tests wait
                // for its view rather than assume it is there.
                manager.beginTransaction().add(android.R.id.content, AiTemplateLibAnalysisResultFragment().apply {
                    arguments = Bundle().apply {
                        // The success's resultData is handed on as the card's request under
                        // COLOR_ANALYSIS_FRAGMENT_REQUEST.
                        putParcelable("COLOR_ANALYSIS_FRAGMENT_REQUEST", it.resultData)
                        putString("KEY_REQUEST_KEY", "ai_template_color_analysis")
                    }
                }, "result").commit()
            }
        })
        val request = AiTemplateLibImageAnalysisFragmentRequest(paths, app.packageName, type, faceDetection)
        manager.beginTransaction().add(android.R.id.content, AiTemplateLibImageAnalysisFragment().apply {
            arguments = Bundle().apply {
                putParcelable("IMAGE_ANALYSIS_FRAGMENT_REQUEST", request)
                putString("KEY_REQUEST_KEY", "ai_template_image_analysis")
            }
        }, "analysis").commitNow()
        return activity
    }

    private fun waitFor(timeoutMs: Long = 60_000, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        // The condition is checked before the first idle. Once the deadline passes, check throws
        // IllegalStateException("timed out").
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // The real sleep lets wall-clock time pass between idles, since idle() only runs what
            // is already due on the looper.
            Thread.sleep(20)
        }
        // One more idle runs anything posted by the work that made the condition true.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : View> ViewGroup.find(type: Class<T>): List<T> {
        val found = ArrayList<T>()
        // Depth-first pre-order: a match is listed before its own descendants, so palettes[0] is
        // the first palette in layout order.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // The cast cannot fail here, because isInstance has just passed.
            if (type.isInstance(child)) found += type.cast(child)!!
            if (child is ViewGroup) found += child.find(type)
        }
        return found
    }

    /** The colours drawn down the palette's middle (one row a colour). */
    private fun drawnColors(view: View): List<Int> {
        // Needs a laid-out view, because createBitmap throws for a zero width or height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Samples the column at width/2 once for every pixel row.
        return (0 until bitmap.height).map { bitmap.getPixel(bitmap.width / 2, it) }
    }

    /**
     * Every channel must differ by less than 24: (200,40,40) against (220,50,30) passes, but a red
     * difference of 24 fails.
     */
    private fun near(color: Int, target: Int) =
        Math.abs(Color.red(color) - Color.red(target)) < 24 &&
            Math.abs(Color.green(color) - Color.green(target)) < 24 &&
            Math.abs(Color.blue(color) - Color.blue(target)) < 24

    @Test
    fun colourAnalysisShowsThePhotosOwnColoursOnTheResultCard() {
        val red = Color.rgb(200, 40, 40)
        val blue = Color.rgb(40, 80, 200)
        val activity = startAnalysis(
            listOf(photo("colours.png", red, blue)),
            AiTemplateAnalysisType.COLOR_ANALYSIS,
            AiTemplateFaceDetectionType.NON
        )

        waitFor { activity.supportFragmentManager.findFragmentByTag("result")?.view != null }

        val requests = LlmProcessStandIn.requests()
        // The number after signed-url matches the photo count: 1 here, 2 in the this-or-that test.
        assertEquals("POST /llm-process/signed-url 1", requests[0])
        assertTrue(requests.contains("POST /llm-process/process suiting_colors"))

        val result = activity.supportFragmentManager.findFragmentByTag("result") as Fragment
        // single() also asserts that exactly one colour-analysis view is on the card.
        val card = (result.requireView() as ViewGroup).find(AiTemplateLibColorAnalysisView::class.java).single()
        val texts = card.find(TextView::class.java).map { it.text.toString() }
        // The first palette is named after the photo's main colour, the description names both.
        assertTrue(texts.toString(), texts.contains("Vivid Red"))
        assertTrue(texts.toString(), texts.any { it.contains("red, blue") })

        // The first palette draws the photo's two colours, red taking the larger share first.
        val palettes = card.find(AiTemplateCustomPaletteView::class.java)
        val drawn = drawnColors(palettes[0])
        // Any row near each colour is enough; the share each colour takes is not measured.
        assertTrue(drawn.any { near(it, red) })
        assertTrue(drawn.any { near(it, blue) })
        // The second palette holds their soft tints.
        val tints = drawnColors(palettes[1])
        // (227,147,147) is the red mixed half and half with white: 200+55/2 ≈ 227 and 40+215/2 ≈
        // 147.
        assertTrue(tints.any { near(it, Color.rgb(227, 147, 147)) })
        // No tint row may fall within tolerance of the original red.
        assertTrue(tints.none { near(it, red) })
    }

    @Test
    fun thisOrThatUploadsBothPhotosAndPutsTheMoreColourfulOneOnTheSuccessCard() {
        // Both tones of this photo are equal in every channel, so it has no saturation at all.
        val grey = photo("grey.png", Color.rgb(120, 120, 120), Color.rgb(90, 90, 90))
        val green = photo("green.png", Color.rgb(40, 170, 60), Color.rgb(240, 220, 40))
        val activity = startAnalysis(
            listOf(grey, green),
            AiTemplateAnalysisType.THIS_OR_THAT,
            AiTemplateFaceDetectionType.NON
        )

        waitFor { activity.supportFragmentManager.findFragmentByTag("result")?.view != null }

        val requests = LlmProcessStandIn.requests()
        assertEquals("POST /llm-process/signed-url 2", requests[0])
        // One upload per photo, each path beginning with "llm-".
        assertEquals(2, requests.count { it.startsWith("POST /llm-process/upload llm-") })
        assertTrue(requests.contains("POST /llm-process/process this_or_that"))

        val card = (activity.supportFragmentManager.findFragmentByTag("result")!!.requireView() as ViewGroup)
            .find(AiTemplateThisOrThatView::class.java).single()
        // Looks ids up only inside the this-or-that view.
        fun text(id: Int) = card.findViewById<TextView>(id).text.toString()
        // The second (green and yellow) photo wins; the grey one is the failed card.
        assertEquals("Success!", text(R.id.textViewSuccessCardImageTitle))
        assertEquals("Green look", text(R.id.textViewSuccessCardDescriptionTitle))
        assertEquals("Failed...", text(R.id.textViewFailedCardImageTitle))
        assertEquals("Gray look", text(R.id.textViewFailedCardDescriptionTitle))
    }

    @Test
    fun singleFaceCheckStopsAPhotoWithoutAFaceBeforeAnyUpload() {
        // An all-blue photo with SINGLE face detection gives the face check nothing to find.
        val activity = startAnalysis(
            listOf(photo("sky.png", Color.rgb(40, 80, 200), Color.rgb(30, 60, 160))),
            AiTemplateAnalysisType.ROAST_MY_STYLE,
            AiTemplateFaceDetectionType.SINGLE
        )

        // The error dialog explains that no face was found and offers another photo.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.aitemplatelib_no_face), dialog.findViewById<TextView>(R.id.headerWE).text.toString())
        assertEquals(app.getString(R.string.aitemplatelib_choose_photo), dialog.findViewById<TextView>(R.id.positiveBt).text.toString())
        // An empty log shows the face check ends the flow before even the signed-URL request.
        assertTrue(LlmProcessStandIn.requests().isEmpty())

        // Choosing another photo closes the screen as cancelled.
        val results = ArrayList<Any?>()
        // Registering for the same key replaces the listener from startAnalysis, so from here
        // results are only recorded and never turned into a card.
        activity.supportFragmentManager.setFragmentResultListener("ai_template_image_analysis", activity, ResultListenerAdapter { results.add(it) })
        dialog.findViewById<TextView>(R.id.positiveBt).performClick()
        // Runs the main-looper work that the click posted, including delivery of the result.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one result is delivered, and it is Cancelled.
        assertEquals(listOf<Any?>(AiTemplateImageAnalysisFragmentResult.Cancelled), results)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("result") == null)
    }

    @Test
    fun aPhotoThatIsGoneShowsTheNoFaceDialogInsteadOfCrashing() {
        // A crash on the main thread reaches its uncaught-exception handler, which ends the app.
        val crashes = ArrayList<Throwable>()
        // The handler is swapped on the thread running the test and restored in finally, even when
        // waitFor times out.
        val mainThread = Thread.currentThread()
        val previousHandler = mainThread.uncaughtExceptionHandler
        mainThread.setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            // No file is written under this name in this test.
            startAnalysis(
                listOf(File(app.filesDir, "deleted.png").absolutePath),
                AiTemplateAnalysisType.ROAST_MY_STYLE,
                AiTemplateFaceDetectionType.SINGLE
            )
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        } finally {
            mainThread.uncaughtExceptionHandler = previousHandler
        }

        // Comparing against an empty list prints any captured exceptions when the assertion fails.
        assertEquals(emptyList<Throwable>(), crashes)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.aitemplatelib_no_face), dialog.findViewById<TextView>(R.id.headerWE).text.toString())
        // The unreadable path is also stopped before any request is made.
        assertTrue(LlmProcessStandIn.requests().isEmpty())
    }

    @Test
    fun aWidePhotoIsCentredAndFillsTheAnalysisScreen() {
        val blue = Color.rgb(40, 80, 200)
        val activity = startAnalysis(
            listOf(photo("wide.png", blue, blue, width = 180, height = 120)),
            AiTemplateAnalysisType.ROAST_MY_STYLE,
            AiTemplateFaceDetectionType.SINGLE
        )
        val imageView = activity.supportFragmentManager.findFragmentByTag("analysis")!!.requireView()
            .findViewById<View>(R.id.imageView)
        // Renders the image view afresh, at its current size, on each call.
        fun drawn(): Bitmap = Bitmap.createBitmap(imageView.width, imageView.height, Bitmap.Config.ARGB_8888)
            .also { imageView.draw(Canvas(it)) }

        // Waiting until the right edge shows blue means the photo has been laid out and drawn
        // before the left edge is judged.
        waitFor { imageView.width > 0 && drawn().let { near(it.getPixel(it.width - 1, it.height / 2), blue) } }

        // The photo is scaled to cover the view and centred, so the left edge shows it too.
        val bitmap = drawn()
        assertTrue(near(bitmap.getPixel(0, bitmap.height / 2), blue))
    }
}
