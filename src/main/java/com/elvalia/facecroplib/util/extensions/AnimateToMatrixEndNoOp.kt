package com.elvalia.facecroplib.util.extensions

/**
 * No-op callback for matrix animations.
 */
internal object AnimateToMatrixEndNoOp : () -> Unit {
    /**
     * Does nothing, so passing it adds no work at the callback site.
     */
    override fun invoke() {

    }
}
