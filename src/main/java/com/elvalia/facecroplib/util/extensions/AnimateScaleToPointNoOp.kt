package com.elvalia.facecroplib.util.extensions

/**
 * No-op callback for scale-to-point animations.
 */
internal object AnimateScaleToPointNoOp : () -> Unit {
    /**
     * Does nothing; a shared instance for callers that need a callback.
     */
    override fun invoke() {

    }
}
