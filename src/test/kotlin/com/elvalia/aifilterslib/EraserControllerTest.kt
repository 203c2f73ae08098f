/*
 * Runs object removal end to end through the controller that EraserControllerModule builds:
 * prepareEraser uploads the photo and returns an imageId, and applyEraser pairs that id with the
 * mask. setUp clears ImageProcessStandIn and the AlreRix and EraserProcessingLocalDataSource
 * singletons, so each test builds its controller with no instance left from an earlier test.
 * tearDown clears the system property named by BASE_URL_PROPERTY. Each test checks the typed
 * result, and the log from ImageProcessStandIn.requests() shows which calls reached the platform.
 */
package com.elvalia.aifilterslib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.elvalia.aieraserlib.operations.eraser.datasource.local.processing.EraserProcessingLocalDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.operations.eraser.controller.request.EraserMethodType
import com.elvalia.aifilterslib.operations.eraser.usecase.apply.ApplyEraserResult
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.PrepareEraserResult
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.error.PrepareEraserError
import com.elvalia.eraserlib.module.EraserControllerModule
import eraserrequest.EraserApplyRequest
import eraserrequest.EraserMethod
import eraserrequest.EraserPrepareRequest
import java.io.File
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.ImageProcessStandIn

/**
 * Object removal on the AI platform as the eraser screen drives it: the controller that
 * EraserControllerModule builds prepares the photo, then erases a brushed mask (white on black,
 * as MaskFileSaver writes it) on the stand-in image-process API.
 */
@RunWith(RobolectricTestRunner::class)
class EraserControllerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // Reset each test so requests() lists only this test's calls, which the later assertions
        // on the log depend on.
        ImageProcessStandIn.reset()
        ImageProcessStandIn.install()
        // Set to null so no instance held from an earlier test is reused by the controller built
        // next.
        AlreRix.instance = null
        EraserProcessingLocalDataSource.instance = null
    }

    @After
    fun tearDown() {
        System.clearProperty(ImageProcessStandIn.BASE_URL_PROPERTY)
    }

    private fun save(name: String, bitmap: Bitmap, format: Bitmap.CompressFormat): File {
        val file = File(app.filesDir, name)
        // Quality 100 is ignored for PNG, which is lossless; for the JPEG mask it keeps
        // compression loss small.
        file.outputStream().use { bitmap.compress(format, 100, it) }
        return file
    }

    /** Blue, with a red square (the object) at 15..24. */
    private fun photo(): File {
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(30, 60, 220))
        // Pixels 15..24 on both axes form a 10x10 square, so the centre pixel (20,20) starts red.
        for (x in 15 until 25) for (y in 15 until 25) bitmap.setPixel(x, y, Color.rgb(230, 20, 20))
        return save("photo.png", bitmap, Bitmap.CompressFormat.PNG)
    }

    /** The user's brush over the object: white on black. */
    private fun mask(): File {
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLACK)
        // White spans 13..26, two pixels past the red square on every side; JPEG may soften the
        // border between white and black.
        for (x in 13 until 27) for (y in 13 until 27) bitmap.setPixel(x, y, Color.WHITE)
        return save("mask.jpg", bitmap, Bitmap.CompressFormat.JPEG)
    }

    @Test
    fun brushedObjectIsFilledFromItsSurroundings() = runBlocking {
        val controller = EraserControllerModule.getEraserController(app, app.packageName)
        val method = EraserMethod.Classic(EraserMethodType.TYPE_2)

        val prepared = controller.prepareEraser(EraserPrepareRequest("user", photo(), method))
        // The cast doubles as an assertion, since a Failed result throws ClassCastException, and
        // it smart-casts so imageId can be read.
        prepared as PrepareEraserResult.Success
        val applied = controller.applyEraser(EraserApplyRequest("user", prepared.imageId, mask(), method))
        applied as ApplyEraserResult.Success

        // appliedUrl is fetched with a plain URL stream, so the test decodes the same bytes any
        // client would get.
        val result = URL(applied.appliedUrl).openStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(40, result.width)
        val centre = result.getPixel(20, 20)
        // The centre was red (230,20,20); to pass it needs blue above 150 and red below 100, close
        // to the background (30,60,220). The message prints the pixel in hex.
        assertTrue("centre ${Integer.toHexString(centre)}", Color.blue(centre) > 150 && Color.red(centre) < 100)
        val outside = result.getPixel(3, 3)
        // (3,3) lies well outside the mask, so it must keep the background blue.
        assertTrue(Color.blue(outside) > 150)
        assertTrue(ImageProcessStandIn.requests().contains("PUT /image-process/upload eraser_apply"))
    }

    @Test
    fun wrongDeviceTimeIsATimezoneAuthError() = runBlocking {
        // The next signed-URL call answers 400 with INVALID_AUTH_MESSAGE, which the controller
        // must report as the INVALID_TIMEZONE auth error.
        ImageProcessStandIn.failNextSignedUrl(400, "INVALID_AUTH_MESSAGE")
        val controller = EraserControllerModule.getEraserController(app, app.packageName)

        val prepared = controller.prepareEraser(
            EraserPrepareRequest("user", photo(), EraserMethod.Advanced())
        ) as PrepareEraserResult.Failed

        val error = prepared.error as PrepareEraserError.AuthError
        assertEquals(SignedURLError.AuthError.Type.INVALID_TIMEZONE, error.authErrorType)
        // No PUT in the log shows the photo was never uploaded after the signed-URL failure.
        assertTrue(ImageProcessStandIn.requests().none { it.startsWith("PUT") })
    }

    @Test
    fun erasingAnImageThePlatformDoesNotKnowFails() = runBlocking {
        val controller = EraserControllerModule.getEraserController(app, app.packageName)

        // No prepare step ran, so "image-unknown" was never handed out as an imageId.
        val applied = controller.applyEraser(
            EraserApplyRequest("user", "image-unknown", mask(), EraserMethod.Advanced())
        )

        assertTrue(applied is ApplyEraserResult.Failed)
    }
}
