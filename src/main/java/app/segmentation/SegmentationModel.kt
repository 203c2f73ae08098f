/*
 * Loads the TensorFlow Lite model stored as a raw resource and records its tensor dimensions for
 * Segmenter. The constructor memory-maps the resource and builds a two-thread Interpreter over
 * that mapping. It then reads the input width and height, and the output width, height and channel
 * count, from the first input and output tensors. transformMatrix starts as identity, and each
 * segment call rewrites it.
 */
package app.segmentation

import android.content.Context
import android.graphics.Matrix
import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import org.tensorflow.lite.Interpreter
import com.elvalia.segmentationuilib.R

class SegmentationModel(context: Context) {
    val interpreter: Interpreter?

    val inputWidth: Int
    val inputHeight: Int
    val inputBufferSize: Int

    val outputWidth: Int
    val outputHeight: Int
    val outputChannels: Int

    val transformMatrix: Matrix

    init {
        val inputStream: MappedByteBuffer
        try {
            val modelFileDescriptor = context.resources.openRawResourceFd(R.raw.segment)

            inputStream = try {
                val fileDescriptor = modelFileDescriptor.fileDescriptor
                val startOffset = modelFileDescriptor.startOffset
                val declaredLength = modelFileDescriptor.declaredLength
                // The mapping stays valid after the stream and descriptor close, because a
                // MappedByteBuffer does not depend on the channel that created it. startOffset and
                // declaredLength limit the mapping to the resource's own bytes inside the package.
                FileInputStream(fileDescriptor).use {
                    it.channel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
                }
            } finally {
                modelFileDescriptor.close()
            }
        } catch (e: Exception) {
            // Any failure is logged and then rethrown, so construction fails rather than leaving
            // the interpreter unset.
            e.printStackTrace()
            throw e
        }

        val interpreterOptions = Interpreter.Options()
        interpreterOptions.setNumThreads(2)

        interpreter = Interpreter(inputStream, interpreterOptions)

        val inputShape = interpreter!!.getInputTensor(0).shape()
        // Shape index 0 is skipped, and indices 1 and 2 are taken as width and height. For
        // example, shape [1, 10, 10, 3] gives a 10 × 10 input and an inputBufferSize of 10 × 4 ×
        // 10 × 3 = 1200 bytes.
        inputWidth = inputShape[1]
        inputHeight = inputShape[2]
        // 4 bytes per float, RGB
        inputBufferSize = inputWidth * 4 * inputHeight * 3

        val outputShape = interpreter!!.getOutputTensor(0).shape()
        outputWidth = outputShape[1]
        outputHeight = outputShape[2]
        outputChannels = outputShape[3]

        transformMatrix = Matrix()
    }
}
