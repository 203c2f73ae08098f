package com.elvalia.cartoonlib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.SaveDirectory
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.core.data.WatermarkData
import com.elvalia.cartoonlib.core.data.WatermarkPosition
import com.elvalia.cartoonlib.data.common.Error
import com.elvalia.cartoonlib.ui.edit.view.editview.EditViewData
import com.elvalia.cartoonlib.ui.eraser.EraserData
import com.elvalia.cartoonlib.ui.eraser.EraserResultData
import com.elvalia.cartoonlib.ui.eraser.data.DrawingData
import com.elvalia.cartoonlib.ui.process.ProcessingProgress
import com.elvalia.cartoonlib.ui.process.ProcessingViewModel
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
import standin.CartoonStandIn
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The processing screen builds its view model with the cropped face's ToonAppData, as the cartoon
 * flow hands it over after the face crop; the cartoon comes from the stand-in cartoon service.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class ProcessingViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // The cartoon service's headers carry the installed version.
        @Suppress("DEPRECATION")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0"
        CartoonStandIn.requests.clear()
        CartoonStandIn.failWith = 0
    }

    @After
    fun tearDown() {
        CartoonStandIn.failWith = 0
    }

    /** An 800x800 cropped face: a skin-coloured disc on blue. */
    private fun croppedFace(): String {
        val bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.rgb(30, 60, 200))
            drawCircle(400f, 400f, 250f, Paint().apply { color = Color.rgb(224, 172, 140) })
        }
        val file = File(app.cacheDir, "crop.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file.absolutePath
    }

    private fun toonAppData(path: String, editType: EditType = EditType.Def) = ToonAppData(
        editType, path,
        WatermarkData(android.R.drawable.star_on, android.R.drawable.star_off, WatermarkPosition.DEFAULT),
        null, null, null, true, SaveDirectory.INTERNAL, false, false
    )

    private fun waitForEnd(viewModel: ProcessingViewModel): ProcessingProgress {
        repeat(6000) {
            val progress = viewModel.state.value?.processingProgress
            if (progress is ProcessingProgress.Completed || progress is ProcessingProgress.Failed) return progress
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(10)
        }
        return viewModel.state.value!!.processingProgress
    }

    @Test
    fun faceIsTurnedIntoTheServersCartoonDownscaledForAFreeUser() {
        val viewModel = ProcessingViewModel(app, toonAppData(croppedFace()))

        assertTrue(waitForEnd(viewModel) is ProcessingProgress.Completed)

        // The request reached the cartoon service with its token and the remote-config model.
        val request = CartoonStandIn.requests.single { it[":path"] == "/v1/process" }
        assertTrue(request["x-cartoon-token"]!!.isNotBlank())
        assertEquals("cartoon7", request["x-ab-model"])

        // The saved cartoon, in the app's folder inside the cache: posterised colours, at most the
        // 512 px a free user keeps.
        assertEquals(File(app.cacheDir, "Photo Editor"), File(viewModel.editData.imagePath).parentFile)
        val cartoon = BitmapFactory.decodeFile(viewModel.editData.imagePath)
        assertEquals(512, cartoon.width)
        assertEquals(512, cartoon.height)
        assertEquals(Color.rgb(255, 170, 170), cartoon.getPixel(256, 256) or 0xFF000000.toInt())
        assertEquals(Color.rgb(0, 0, 255), cartoon.getPixel(20, 20) or 0xFF000000.toInt())
    }

    @Test
    fun profilePictureComesFromToonArtAfterTheUploadItAsksFor() {
        val viewModel = ProcessingViewModel(app, toonAppData(croppedFace(), EditType.Pp))

        assertTrue(waitForEnd(viewModel) is ProcessingProgress.Completed)

        // The photo key is new to ToonArt: the fetch is refused (401) and the photo is uploaded.
        val (fetch, upload) = CartoonStandIn.requests
        assertEquals("GET", fetch[":method"])
        assertTrue(fetch[":path"]!!.endsWith("_male/profilea"))
        assertEquals("POST", upload[":method"])
        assertEquals("/v3", upload[":path"])
        assertTrue(upload["x-facelab-token"]!!.isNotBlank())

        // The cartoon is kept at the request's cache key, in the cache's folder, at full size.
        assertEquals(File(app.cacheDir, "Photo Editor/cartoonlib_process"), File(viewModel.editData.imagePath).parentFile)
        val cartoon = BitmapFactory.decodeFile(viewModel.editData.imagePath)
        assertEquals(800, cartoon.width)
        assertEquals(Color.rgb(255, 170, 170), cartoon.getPixel(400, 400) or 0xFF000000.toInt())
    }

    @Test
    fun serverFaultEndsInFailureWithItsCode() {
        CartoonStandIn.failWith = 503
        val viewModel = ProcessingViewModel(app, toonAppData(croppedFace()))

        val end = waitForEnd(viewModel) as ProcessingProgress.Failed
        assertEquals(503, (end.throwable as Error.UnknownError).code)
        assertEquals("", viewModel.editData.imagePath)
    }

    @Test
    fun aPhotoThatCannotBeReadEndsInFailure() {
        val viewModel = ProcessingViewModel(app, toonAppData(File(app.cacheDir, "missing.jpg").absolutePath))

        assertTrue(waitForEnd(viewModel) is ProcessingProgress.Failed)
        assertEquals("", viewModel.editData.imagePath)
    }

    @Test
    fun anErasedStrokeStaysInPlaceWhenTheSamePhotoIsProcessedAgain() {
        // The editor kept a stroke across the middle of its 256 px wide cartoon; the server's
        // cartoon is 512 px wide. The cartoon flow hands the same data to each processing run.
        val stroke = DrawingData(Path().apply { moveTo(0f, 128f); lineTo(256f, 128f) }, 20f)
        val eraser = EraserResultData(null, EraserData(listOf(stroke), emptyList(), null))
        val data = toonAppData(croppedFace()).copy(eraserResultData = eraser, editViewData = EditViewData(256, Matrix()))
        repeat(2) {
            assertTrue(waitForEnd(ProcessingViewModel(app, data)) is ProcessingProgress.Completed)
        }

        val erased = BitmapFactory.decodeFile(eraser.resultPath)
        assertEquals(0, Color.alpha(erased.getPixel(256, 256)))
    }
}
