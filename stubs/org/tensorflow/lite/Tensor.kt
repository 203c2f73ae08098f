// Stand-in for TensorFlow Lite's Tensor (org.tensorflow:tensorflow-lite; its native runtime does not
// run on the JVM here): the shape of one of the stand-in Interpreter's tensors.
package org.tensorflow.lite

interface Tensor {
    fun shape(): IntArray
}
