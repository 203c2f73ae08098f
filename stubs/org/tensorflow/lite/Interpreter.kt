// Stand-in for TensorFlow Lite's Interpreter (org.tensorflow:tensorflow-lite): the native runtime and
// the person-segmentation model (R.raw.segment) do not run on the JVM here. It keeps the model's
// contract, one float32 input [1, 513, 513, 3] with RGB in [-1, 1] and one float32 output
// [1, 513, 513, 2] of class scores (0 background, 1 person), and computes the scores from the input
// image itself: a pixel is "person" by how far its colour lies from the mean colour of the border of
// the picture (the letterbox, pure black, is left out and always background).
package org.tensorflow.lite

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sqrt

class Interpreter(model: ByteBuffer, options: Options?) : AutoCloseable {

    class Options {
        var numThreads: Int = -1
            private set

        fun setNumThreads(numThreads: Int): Options {
            this.numThreads = numThreads
            return this
        }
    }

    private var closed = false

    init {
        require(model.capacity() > 0) { "The model buffer is empty." }
    }

    fun getInputTensor(inputIndex: Int): Tensor {
        require(inputIndex == 0) { "Invalid input tensor index: $inputIndex" }
        return shapeTensor(intArrayOf(1, SIZE, SIZE, 3))
    }

    fun getOutputTensor(outputIndex: Int): Tensor {
        require(outputIndex == 0) { "Invalid output tensor index: $outputIndex" }
        return shapeTensor(intArrayOf(1, SIZE, SIZE, CLASSES))
    }

    fun run(input: Any, output: Any) {
        check(!closed) { "Internal error: The Interpreter has already been closed." }
        val buffer = (input as? ByteBuffer)?.duplicate()?.order(ByteOrder.nativeOrder())
            ?: throw IllegalArgumentException("The input must be a ByteBuffer of ${SIZE * SIZE * 3} floats.")
        buffer.rewind()
        require(buffer.remaining() >= SIZE * SIZE * 3 * 4) { "The input buffer holds ${buffer.remaining()} bytes." }
        val rgb = FloatArray(SIZE * SIZE * 3)
        buffer.asFloatBuffer().get(rgb)

        @Suppress("UNCHECKED_CAST")
        val scores = (output as? Array<Array<Array<FloatArray>>>)?.getOrNull(0)
            ?: throw IllegalArgumentException("The output must be a float[1][$SIZE][$SIZE][$CLASSES] array.")

        val background = borderColour(rgb)
        for (y in 0 until SIZE) {
            for (x in 0 until SIZE) {
                val i = (y * SIZE + x) * 3
                val cell = scores[y][x]
                if (isLetterbox(rgb, i)) {
                    cell[0] = 1f
                    cell[1] = 0f
                } else {
                    val dr = rgb[i] - background[0]
                    val dg = rgb[i + 1] - background[1]
                    val db = rgb[i + 2] - background[2]
                    cell[0] = THRESHOLD
                    cell[1] = sqrt(dr * dr + dg * dg + db * db)
                }
            }
        }
    }

    override fun close() {
        closed = true
    }

    // Mean colour of the outermost rows and columns of the picture inside the letterbox.
    private fun borderColour(rgb: FloatArray): FloatArray {
        var top = SIZE
        var bottom = -1
        var left = SIZE
        var right = -1
        for (y in 0 until SIZE) {
            for (x in 0 until SIZE) {
                if (!isLetterbox(rgb, (y * SIZE + x) * 3)) {
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                    if (x < left) left = x
                    if (x > right) right = x
                }
            }
        }
        val sum = FloatArray(3)
        if (bottom < 0) return floatArrayOf(-1f, -1f, -1f)
        var count = 0
        for (y in top..bottom) {
            for (x in left..right) {
                if (y != top && y != bottom && x != left && x != right) continue
                val i = (y * SIZE + x) * 3
                if (isLetterbox(rgb, i)) continue
                sum[0] += rgb[i]
                sum[1] += rgb[i + 1]
                sum[2] += rgb[i + 2]
                count++
            }
        }
        return if (count == 0) floatArrayOf(-1f, -1f, -1f) else floatArrayOf(sum[0] / count, sum[1] / count, sum[2] / count)
    }

    private fun isLetterbox(rgb: FloatArray, i: Int) = rgb[i] == -1f && rgb[i + 1] == -1f && rgb[i + 2] == -1f

    private fun shapeTensor(shape: IntArray) = object : Tensor {
        override fun shape(): IntArray = shape.copyOf()
    }

    private companion object {
        const val SIZE = 513
        const val CLASSES = 2

        // Colour distance (channels in [-1, 1]) from the border colour above which a pixel is "person".
        const val THRESHOLD = 0.35f
    }
}
