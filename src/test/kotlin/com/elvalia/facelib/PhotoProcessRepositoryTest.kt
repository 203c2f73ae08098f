/*
 * Runs PhotoProcessRepository against ImageProcessStandIn with a generated photo placed in the
 * processing data store, then reads the store back to check what process() wrote. setUp clears the
 * per-process singletons by reflection, so each test gets a fresh store and controller. The
 * photo's oval fixes the expected face box. One test follows the found face through applyFilter to
 * the served result image. The other expects NoFaceFoundError and no face details.
 */
package com.elvalia.facelib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.test.core.app.ApplicationProvider
import com.elvalia.aifilterslib.AlreRix
import com.elvalia.aifilterslib.operations.facelab.usecase.filters.error.FiltersError
import com.elvalia.facelib.data.photoprocess.PhotoProcessRepository
import com.elvalia.facelib.data.processingphoto.ProcessingPhotoModule
import java.io.File
import java.net.URL
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.ImageProcessStandIn

/**
 * The face editor's platform side as its view model drives it: the photo in the processing store is
 * processed (faces found, categories listed in the request's priority order), then a filter variant
 * is applied to the chosen face.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class PhotoProcessRepositoryTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val skin = Color.rgb(224, 172, 140)
    private val background = Color.rgb(30, 60, 200)

    @Before
    fun setUp() {
        // reset runs before install, so no request recorded by an earlier test shows up in
        // requests() here.
        ImageProcessStandIn.reset()
        ImageProcessStandIn.install()
        AlreRix.instance = null
        // The store and the controller are kept per process; each test starts with its own.
        for ((owner, field) in listOf(ProcessingPhotoModule to "dataStore", com.elvalia.facelib.data.alrerix.AlreRixModule to "faceLabController")) {
            owner.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(owner, null)
        }
    }

    @After
    fun tearDown() {
        // Removes the system property named by BASE_URL_PROPERTY, which would otherwise persist
        // into later tests in the same JVM.
        System.clearProperty(ImageProcessStandIn.BASE_URL_PROPERTY)
    }

    /** A 400x300 photo: blue, with one face-coloured oval in the box (100, 60)-(200, 180). */
    private fun photo(face: Boolean): File {
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(background)
        if (face) canvas.drawOval(100f, 60f, 200f, 180f, Paint().apply { color = skin })
        val file = File(context.filesDir, "face.png")
        // PNG is lossless, so the photo's pixels are exactly skin and background.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun store(file: File) = runBlocking {
        // updateData is a suspend call, hence runBlocking. Only sampledImage is replaced in the
        // stored state.
        ProcessingPhotoModule.provideDataStore(context).updateData { it.copy(sampledImage = file) }
    }

    @Test
    fun faceIsFoundAndAFilterAppliedToIt() = runBlocking {
        store(photo(face = true))
        val repository = PhotoProcessRepository(context, listOf("makeup", "tone"))

        repository.process()

        val state = ProcessingPhotoModule.provideDataStore(context).data.first()
        val face = state.faceDetails!!.single()
        assertEquals(face.faceId, state.selectedFaceId)
        // The box the ML Kit stand-in found, as fractions of the photo.
        assertEquals(0.25f, face.boundingBox.x, 0.02f)
        assertEquals(0.2f, face.boundingBox.y, 0.02f)
        assertEquals(0.25f, face.boundingBox.width, 0.02f)
        assertEquals(0.4f, face.boundingBox.height, 0.02f)
        // The priority categories first, in their order, the others after.
        assertEquals(listOf("makeup", "tone", "beard"), state.categories!!.map { it.categoryId })

        val applied = repository.applyFilter(state.imageId!!, face.faceId!!, "warm", "warm_2", "tone")

        assertEquals("warm", applied.filterId)
        assertEquals("tone", applied.categoryId)
        assertEquals(applied, PhotoProcessRepository.getAppliedFilter(state.imageId!!, face.faceId!!, "warm_2"))
        val result = URL(applied.imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
        // (150, 120) is the oval's centre. The warm result must push red past 250 and pull blue at
        // least 20 below the skin's 140.
        val inFace = result.getPixel(150, 120)
        assertTrue(Color.red(inFace) > 250 && Color.blue(inFace) < Color.blue(skin) - 20)
        // (300, 250) lies outside the face box, so it must keep the background: blue within 10 of
        // 200 and red under 60.
        val outside = result.getPixel(300, 250)
        assertTrue(Math.abs(Color.blue(outside) - Color.blue(background)) < 10 && Color.red(outside) < 60)
        val requests = ImageProcessStandIn.requests()
        // Passing the whole list as the message shows every recorded request when an expected one
        // is missing.
        assertTrue(requests.toString(), requests.contains("PUT /image-process/upload facelab"))
        assertTrue(requests.toString(), requests.contains("POST /image-process/apply-filter warm_2"))
    }

    @Test
    fun photoWithoutAFaceIsANoFaceError() = runBlocking {
        store(photo(face = false))
        val repository = PhotoProcessRepository(context, emptyList())

        try {
            repository.process()
            fail("processed a photo without a face")
        } catch (expected: FiltersError.NoFaceFoundError) {
        }
        assertEquals(null, ProcessingPhotoModule.provideDataStore(context).data.first().faceDetails)
    }
}
