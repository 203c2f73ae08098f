/*
 * Turns a bitmap into a soft alpha mask using the TensorFlow Lite model in SegmentationModel.
 * segment scales and centres the image into the model's input size using the model's shared
 * transform matrix, then packs normalized RGB floats into a direct buffer. It runs the interpreter
 * and marks each pixel whose top class is index 1 as opaque. The mask is drawn back through the
 * inverted matrix into an ALPHA_8 bitmap the size of the source, then blurred by OpenCVLib. The
 * matrix must be set before it is inverted, so these steps keep this order.
 */
package app.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import com.elvalia.opencvlib.OpenCVLib
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlin.math.min

class Segmenter(context: Context) {
    private val model = SegmentationModel(context)

    fun segment(bitmap: Bitmap): SegmentationResult {
        val startTime = System.nanoTime()

        //resize bitmap
        val resizedBitmap = Bitmap.createBitmap(model.inputWidth, model.inputHeight, Bitmap.Config.ARGB_8888)
        val resizeCanvas = Canvas(resizedBitmap)
        // The longer side is scaled to 513. For example, a 1026 × 513 bitmap gets scale 0.5 and is
        // drawn at 513 × 256.5.
        val scale = 513.0f / max(bitmap.width, bitmap.height)
        val translateX = androidx.datastore.preferences.core.CenteringOffset.of(bitmap.width, scale, 513.0f, 2.0f)
        val translateY = androidx.datastore.preferences.core.CenteringOffset.of(bitmap.height, scale, 513.0f, 2.0f)
        val transformMatrix = model.transformMatrix
        // The matrix is shared across calls, so it is reset before being rebuilt; the same matrix
        // is inverted later to map the mask back.
        transformMatrix.reset()
        transformMatrix.preScale(scale, scale)
        transformMatrix.postTranslate(translateX, translateY)
        // The black fill covers the area the scaled image leaves uncovered.
        resizeCanvas.drawColor(Color.BLACK)
        resizeCanvas.drawBitmap(bitmap, transformMatrix, null)


        // The direct buffer in native byte order matches how the interpreter reads raw float
        // input.
        val input = ByteBuffer.allocateDirect(model.inputBufferSize)
            .apply {
                order(ByteOrder.nativeOrder())
            }

        //extract bitmap's pixels'
        val pixelCount = model.inputWidth * model.inputHeight
        val intValues = IntArray(pixelCount)
        resizedBitmap.getPixels(intValues, 0, resizedBitmap.width, 0, 0, resizedBitmap.width, resizedBitmap.height)
        for (pixelValue in intValues) {
            val r = (pixelValue shr 16 and 0xFF)
            val g = (pixelValue shr 8 and 0xFF)
            val b = (pixelValue and 0xFF)

            // Normalize each channel to [-1..1]
            val normalizedRed = (r / 128f) - 1f
            val normalizedGreen = (g / 128f) - 1f
            val normalizedBlue = (b / 128f) - 1f

            // r = 0 gives −1 and r = 255 gives 255/128 − 1 ≈ 0.992. Floats go in red, green, blue
            // order per pixel, matching the 3-float stride in inputBufferSize.
            input.putFloat(normalizedRed)
            input.putFloat(normalizedGreen)
            input.putFloat(normalizedBlue)
        }

        val pre = (System.nanoTime() - startTime) / 1000000
        val inferenceStartTime = System.nanoTime()

        // The output array is indexed [batch][x][y][class], sized from the output tensor shape.
        val outputVal = Array(1) { Array(model.outputWidth) { Array(model.outputHeight) { FloatArray(model.outputChannels) } } }

        // With no interpreter, outputVal stays all zeros, so every pixel later becomes
        // transparent.
        model.interpreter?.let { interpreter ->
            // Run inference
            interpreter.run(input, outputVal)
        }

        val inference = (System.nanoTime() - inferenceStartTime) / 1000000
        val postProcessStartTime = System.nanoTime()

        val resultArray = outputVal[0]
        val maxW = resultArray.size
        val maxH = resultArray[0].size


        val resultBitmap = Bitmap.createBitmap(maxW, maxH, Bitmap.Config.ARGB_8888)
        val resultH = resultBitmap.height
        val buffer = IntArray(maxW * maxH)

        // Find highest probability class for each pixel
        for (i in 0 until maxW) {
            for (j in 0 until maxH) {
                var maxIndex = 0
                // maxValue starts at 0, so a pixel whose scores are all ≤ 0 keeps class 0.
                var maxValue = 0f
                resultArray[i][j].forEachIndexed { index, value ->
                    if (value > maxValue) {
                        maxIndex = index
                        maxValue = value
                    }
                }
                // For example, scores [0.2, 0.7] pick index 1 and give white; any other winning
                // class gives transparent.
                buffer[i * resultH + j] = if (maxIndex == 1) Color.WHITE else Color.TRANSPARENT
            }
        }
        resultBitmap.setPixels(buffer, 0, maxW, 0, 0, maxW, maxH)

        val postProcess = (System.nanoTime() - postProcessStartTime) / 1000000

        // Map generated alpha from mask bitmap to the original bitmap dimension.
        val alphaMap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8)
        val canvasAlpha = Canvas(alphaMap)
        val inverseMatrix = Matrix()
        // Inverting the resize transform draws the model-sized mask back onto the original image's
        // coordinates.
        model.transformMatrix.invert(inverseMatrix)
        canvasAlpha.drawBitmap(resultBitmap, inverseMatrix, null)

        // Blur kernel size has to be odd
        val size = inverseMatrix.mapRadius(9.0f).toInt().let {
            if (it % 2 == 0) it + 1 else it
        }

        val blurStartTime = System.nanoTime()
        OpenCVLib.gaussBlur(alphaMap, min(25, size), 0)
        val blur = (System.nanoTime() - blurStartTime) / 1000000

        model.interpreter?.close()

        return SegmentationResult(alphaMap)
    }

    inner class SegmentationResult(val bitmap: Bitmap)
}
